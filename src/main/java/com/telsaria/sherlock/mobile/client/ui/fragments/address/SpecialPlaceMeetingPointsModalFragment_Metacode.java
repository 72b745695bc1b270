/*
 * Gives SpecialPlaceMeetingPointsModalFragment a logger under a fixed tag.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Names the logger of SpecialPlaceMeetingPointsModalFragment.
 */
public class SpecialPlaceMeetingPointsModalFragment_Metacode implements Metacode<SpecialPlaceMeetingPointsModalFragment>, LogMetacode<SpecialPlaceMeetingPointsModalFragment> {

    @Override
    public Class<SpecialPlaceMeetingPointsModalFragment> getMasterClass() {
        return SpecialPlaceMeetingPointsModalFragment.class;
    }

    @Override
    public void applyLogger(SpecialPlaceMeetingPointsModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        // The tag is literal, so a class rename leaves logs under the old name; the provider must
        // supply the app's Logger type for the cast.
        master.logger = (Logger) loggerProvider.get("SpecialPlaceMeetingPointsModalFragment");
    }
}
