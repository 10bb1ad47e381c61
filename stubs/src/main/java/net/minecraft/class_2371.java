// Stand-in for the game class net.minecraft.util.collection.DefaultedList (intermediary class_2371): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** A list that holds no nulls; a fixed-size one is cleared back to its default element. */
public class class_2371<E> extends java.util.AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement; // null for a growable list

    protected class_2371(List<E> delegate, E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    public static <E> class_2371<E> of() { return new class_2371<>(new ArrayList<>(), null); }

    @SafeVarargs
    public static <E> class_2371<E> method_10212(E p0, E... p1) { return new class_2371<>(Arrays.asList(p1.clone()), p0); } // copyOf

    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int p0, E p1) { // ofSize
        Objects.requireNonNull(p1);
        Object[] items = new Object[p0];
        Arrays.fill(items, p1);
        return new class_2371<>(Arrays.asList((E[]) items), p1);
    }

    @Override public E get(int index) { return delegate.get(index); }
    @Override public E set(int index, E element) { return delegate.set(index, Objects.requireNonNull(element)); }
    @Override public void add(int index, E element) { delegate.add(index, Objects.requireNonNull(element)); }
    @Override public E remove(int index) { return delegate.remove(index); }
    @Override public int size() { return delegate.size(); }

    @Override
    public void clear() {
        if (initialElement == null) delegate.clear();
        else for (int i = 0; i < size(); i++) set(i, initialElement);
    }
}
