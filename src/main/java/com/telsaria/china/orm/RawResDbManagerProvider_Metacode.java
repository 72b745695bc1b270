package com.telsaria.china.orm;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Meta class generated for {@link com.telsaria.china.orm.RawResDbManagerProvider}
 *
 */
public class RawResDbManagerProvider_Metacode implements Metacode<RawResDbManagerProvider>, InjectMetacode<RawResDbManagerProvider> {
    // metaclass adapter

    public RawResDbManagerProvider_Metacode() {
        super();
    }

    @Override
    public Class<RawResDbManagerProvider> getMasterClass() {
        return RawResDbManagerProvider.class;
    }

    // inject #application

    @Override
    public void inject(final MetaScope<?> metaScope, final RawResDbManagerProvider master) {
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;
            // capture #application
            master.application = __scope__.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
