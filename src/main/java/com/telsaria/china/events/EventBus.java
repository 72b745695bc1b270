package com.telsaria.china.events;

import org.brooth.jeta.eventbus.BaseEventBus;

/**
 * The application's event bus. Events are delivered on the publishing thread.
 */
public class EventBus extends BaseEventBus {
}
