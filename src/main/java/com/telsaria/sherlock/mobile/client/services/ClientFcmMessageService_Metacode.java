/*
 * Fills a ClientFcmMessageService's application and notification manager from the application
 * scope's producers. The interfaces it implements tie it to that master class. injectStatic is
 * empty because the service has no static injected fields.
 */
package com.telsaria.sherlock.mobile.client.services;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.services.ClientFcmMessageService}
 *
 */
public class ClientFcmMessageService_Metacode implements Metacode<ClientFcmMessageService>, InjectMetacode<ClientFcmMessageService> {
    // metaclass adapter

    public ClientFcmMessageService_Metacode() {
        super();
    }

    @Override
    public Class<ClientFcmMessageService> getMasterClass() {
        return ClientFcmMessageService.class;
    }

    // inject #application, #notificationManager

    @Override
    public void inject(final MetaScope<?> metaScope, final ClientFcmMessageService master) {
        // Any other scope leaves both fields as they were, and the service reads both on every
        // message.
        if(metaScope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) metaScope;
            // capture #application
            master.application = __scope__.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
            // capture #notificationManager
            master.notificationManager = __scope__.android_app_NotificationManager_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    @Override
    public void injectStatic(final MetaScope<?> metaScope) {
    }

}
