package com.telsaria.china.orm;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

/**
 * Meta class generated for {@link com.telsaria.china.orm.VersionedEntityProvider}
 *
 */
public class VersionedEntityProvider_Metacode implements Metacode<VersionedEntityProvider>, LogMetacode<VersionedEntityProvider>, InjectMetacode<VersionedEntityProvider> {
    // metaclass adapter

    public VersionedEntityProvider_Metacode() {
        super();
    }

    @Override
    public Class<VersionedEntityProvider> getMasterClass() {
        return VersionedEntityProvider.class;
    }

    // log logger

    @Override
    public void applyLogger(final VersionedEntityProvider master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (com.telsaria.china.log.Logger) loggerProvider.get("VersionedEntityProvider");
    }

    // inject #dbManager

    @Override
    public void inject(final MetaScope<?> metaScope, final VersionedEntityProvider master) {
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // capture #dbManager
            master.dbManager = __scope__.com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
