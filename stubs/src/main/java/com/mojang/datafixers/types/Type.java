// Stand-in for DataFixerUpper's com.mojang.datafixers.types.Type: not the real library. Only named (as null) by
// BlockEntityType.Builder.build; the stand-in has no data fixing.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
