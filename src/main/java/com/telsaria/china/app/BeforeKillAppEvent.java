package com.telsaria.china.app;

import org.brooth.jeta.eventbus.BaseMessage;

/**
 * Published right before the application's process ends, so what must survive can be saved.
 */
public class BeforeKillAppEvent extends BaseMessage {
}
