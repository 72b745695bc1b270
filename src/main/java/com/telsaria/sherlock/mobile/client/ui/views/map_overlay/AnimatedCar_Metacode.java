/*
 * Jeta metacode for AnimatedCar: getMasterClass names the class it serves, and applyLogger fills
 * the car's logger field with the provider's logger named after the class, cast to Logger.
 */
package com.telsaria.sherlock.mobile.client.ui.views.map_overlay;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Supplies the logger of AnimatedCar.
 */
public class AnimatedCar_Metacode implements Metacode<AnimatedCar>, LogMetacode<AnimatedCar> {
    @Override
    public Class<AnimatedCar> getMasterClass() {
        return AnimatedCar.class;
    }

    @Override
    public void applyLogger(AnimatedCar master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("AnimatedCar");
    }
}
