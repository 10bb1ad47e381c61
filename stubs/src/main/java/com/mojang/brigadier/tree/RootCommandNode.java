// Stand-in for Mojang's brigadier (com.mojang.brigadier); not the real library.
package com.mojang.brigadier.tree;

/** The unnamed root; its children are the commands' first words. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null);
    }

    @Override public String getName() { return ""; }
    @Override public String toString() { return "<root>"; }
}
