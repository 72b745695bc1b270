/*
 * newInstance goes through a static Provider, which the static initializer asks MetaHelper to
 * inject, so instances come from the ClientAppScope producer. Each instance creates one LoginModel
 * and one ProfileModel at construction and returns the same objects from its getters.
 * setRetainInstance in onCreate keeps the instance, and with it both models, when the host
 * activity is recreated.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.os.Bundle;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.model.LoginModel;
import com.telsaria.sherlock.mobile.client.model.ProfileModel;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Holds the models of the account screen in a retained fragment, so their running tasks outlive
 * a recreation of the screen.
 */
@Producer(scope = ClientAppScope.class)
public class AccountInfoActiveModelFragment extends ChinaFragment {

    @Inject
    protected static Provider<AccountInfoActiveModelFragment> provider;

    static {
        // Runs once when the class loads, before any newInstance call. If the injection leaves
        // provider unset, newInstance throws NullPointerException.
        MetaHelper.injectStatic(AccountInfoActiveModelFragment.class);
    }

    public static AccountInfoActiveModelFragment newInstance() {
        return provider.get();
    }

    /**
     * These are final and created per instance, so a getter returns the same model for the whole
     * life of this fragment.
     */
    private final LoginModel loginModel = new LoginModel();
    private final ProfileModel profileModel = new ProfileModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }

    public ProfileModel getProfileModel() {
        return profileModel;
    }
}
