// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event: not the real Fabric API.
package net.fabricmc.fabric.api.event;

/** An event: listeners registered in order; invoker() calls them (as the event's invoker factory decides). */
public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() { return invoker; }

    public abstract void register(T listener);
}
