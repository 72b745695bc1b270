/*
 * Ties ClientModule to Jeta by naming it as the master class, and does nothing more.
 */
package com.telsaria.sherlock.mobile.client.meta;

import org.brooth.jeta.Metacode;

public class ClientModule_Metacode implements Metacode<ClientModule> {

    @Override
    public Class<ClientModule> getMasterClass() {
        return ClientModule.class;
    }
}
