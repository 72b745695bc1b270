// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.eventbus;

public interface SubscriberMetacode<M> {

    SubscriptionHandler applySubscribers(EventBus bus, M master);
}
