package com.telsaria.sherlock.mobile.client.ui.fragments.profile;

import android.os.Bundle;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.model.LoginModel;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Holds the login model of the login screens in a retained fragment, so a login in progress
 * outlives a recreation of the screen.
 */
@Producer(scope = ClientAppScope.class)
public class BaseLoginModelFragment extends ChinaFragment {

    @Inject
    protected static Provider<BaseLoginModelFragment> provider;

    static {
        // Runs when the class loads, so provider is set before newInstance is first called.
        MetaHelper.injectStatic(BaseLoginModelFragment.class);
    }

    public static BaseLoginModelFragment newInstance() {
        // Comes from the scope's producer, which builds a new fragment on each call.
        return provider.get();
    }

    private final LoginModel loginModel = new LoginModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the same LoginModel across recreation, so a login in progress goes on.
        setRetainInstance(true);
    }

    public LoginModel getLoginModel() {
        return loginModel;
    }
}
