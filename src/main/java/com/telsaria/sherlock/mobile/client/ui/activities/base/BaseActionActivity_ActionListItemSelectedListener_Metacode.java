/*
 * Jeta logging metacode for the nested ActionListItemSelectedListener of BaseActionActivity:
 * applyLogger fills the listener's logger field from the named logger provider.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.base;

import com.telsaria.china.log.Logger;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BaseActionActivity_ActionListItemSelectedListener_Metacode
        implements Metacode<BaseActionActivity.ActionListItemSelectedListener>,
        LogMetacode<BaseActionActivity.ActionListItemSelectedListener> {

    @Override
    public Class<BaseActionActivity.ActionListItemSelectedListener> getMasterClass() {
        return BaseActionActivity.ActionListItemSelectedListener.class;
    }

    @Override
    public void applyLogger(BaseActionActivity.ActionListItemSelectedListener master, NamedLoggerProvider<?> provider) {
        // The name is the listener's own simple name, not the outer activity's; the cast throws
        // ClassCastException if the provider returns another logger type.
        master.logger = (Logger) provider.get("ActionListItemSelectedListener");
    }
}
