package com.telsaria.sherlock.mobile.client.model;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * The model declares no injected fields of its own; the action executor of ActiveModel is filled by
 * its metacode.
 */
public class JobActiveModel_Metacode implements Metacode<JobActiveModel>, InjectMetacode<JobActiveModel> {
    @Override
    public Class<JobActiveModel> getMasterClass() {
        return JobActiveModel.class;
    }

    @Override
    public void inject(final MetaScope<?> scope, final JobActiveModel master) {
    }

    /**
     * JobActiveModel has no static injected fields either, so this stays empty.
     */
    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }
}
