/*
 * Registers StorageBean with the app scope. The nested producer builds the StorageBean lazily on
 * the first getInstance call and returns the same object on every later call.
 */
package com.telsaria.sherlock.mobile.client.app.utils;

import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

/**
 * Meta class generated for {@link com.telsaria.sherlock.mobile.client.app.utils.StorageBean}
 *
 */
public class StorageBean_Metacode implements Metacode<StorageBean> {
    // metaclass adapter

    public StorageBean_Metacode() {
        super();
    }

    @Override
    public Class<StorageBean> getMasterClass() {
        return StorageBean.class;
    }

    // meta producer

    /**
     * One instance per producer, shared by every screen of the app scope.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_app_utils_StorageBean_MetaProducer {
        /**
         * Marked volatile so that a thread seeing a non-null reference also sees the fully built
         * object, which the unlocked first check in getInstance relies on.
         */
        private volatile StorageBean instance;
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        @Override
        public Class<? extends StorageBean> getEntityClass() {
            return StorageBean.class;
        }

        @Override
        public StorageBean getInstance() {
            // Double-checked locking: the outer test skips the lock once the object exists, and
            // the inner test under the lock stops two threads that both saw null from each
            // creating one.
            if(instance == null) {
                synchronized (this) {
                    if(instance == null) {
                        instance = new StorageBean();
                    }
                }
            }
            return instance;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
