/*
 * Links ChinaModule to the Jeta metasitory as its master class.
 */
package com.telsaria.china.meta;

import org.brooth.jeta.Metacode;

public class ChinaModule_Metacode implements Metacode<ChinaModule> {

    @Override
    public Class<ChinaModule> getMasterClass() {
        return ChinaModule.class;
    }
}
