/*
 * Sets the logger field declared in ScheduleService itself to the provider's logger named
 * "ScheduleService"; BaseService's own field is filled by BaseService_Metacode.
 */
package com.telsaria.china.services;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Wires ScheduleService to its logger.
 */
public class ScheduleService_Metacode implements Metacode<ScheduleService>, LogMetacode<ScheduleService> {
    @Override
	public Class<ScheduleService> getMasterClass() {
		return ScheduleService.class;
	}
	
	@Override
	public void applyLogger(ScheduleService master, NamedLoggerProvider<?> provider) {
		master.logger = (Logger) provider.get("ScheduleService");
	}
}
