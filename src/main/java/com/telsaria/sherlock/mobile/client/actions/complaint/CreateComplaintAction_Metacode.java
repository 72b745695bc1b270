package com.telsaria.sherlock.mobile.client.actions.complaint;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires CreateComplaintAction for jeta. It declares no injected fields of its own; the ones it
 * inherits are filled by the metacode of its superclasses.
 */
public class CreateComplaintAction_Metacode implements Metacode<CreateComplaintAction>, InjectMetacode<CreateComplaintAction> {
    @Override
    public Class<CreateComplaintAction> getMasterClass() {
        return CreateComplaintAction.class;
    }

    /**
     * Left empty because this class declares no injected fields.
     */
    @Override
    public void inject(final MetaScope<?> _scope, final CreateComplaintAction master) {
    }

    /**
     * No static injected fields.
     */
    @Override
    public void injectStatic(final MetaScope<?> _scope) {
    }
}
