// Stand-in for Fabric API's Event: its listeners in the order they registered, all called by the host.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    public void invokeAll(Consumer<T> call) { listeners.forEach(call); }
}
