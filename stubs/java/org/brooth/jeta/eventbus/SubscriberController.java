// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.eventbus;

import org.brooth.jeta.metasitory.MapMetasitory;

/**
 * Subscribes a master's {@code @Subscribe} methods, its superclasses' included, to a bus.
 */
public class SubscriberController<M> {

    private final MapMetasitory metasitory;
    private final M master;

    public SubscriberController(MapMetasitory metasitory, M master) {
        this.metasitory = metasitory;
        this.master = master;
    }

    @SuppressWarnings("unchecked")
    public SubscriptionHandler registerSubscriber(EventBus bus) {
        SubscriptionHandler handler = new SubscriptionHandler();
        for (SubscriberMetacode<M> metacode : metasitory.getHierarchy(master.getClass(), SubscriberMetacode.class))
            handler.add(metacode.applySubscribers(bus, master));
        return handler;
    }
}
