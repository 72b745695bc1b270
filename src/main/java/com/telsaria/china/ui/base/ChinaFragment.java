package com.telsaria.china.ui.base;

/**
 * The framework's base fragment under its ui.base name; all its behaviour is that of
 * {@link com.telsaria.china.ui.fragments.ChinaFragment}.
 */
public abstract class ChinaFragment extends com.telsaria.china.ui.fragments.ChinaFragment {
}
