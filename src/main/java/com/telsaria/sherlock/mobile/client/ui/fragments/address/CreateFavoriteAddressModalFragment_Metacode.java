/*
 * Supplies CreateFavoriteAddressModalFragment with its named logger, its four views found by id,
 * saving and restoring of favouriteAddress through the bundle, and the static provider that
 * newInstance uses. injectStatic, which the fragment's static block requests through MetaHelper,
 * assigns the provider only when the scope is a ClientAppScope. The provider then asks that
 * scope's producer for an instance, and MetaProducerImpl creates it with the plain constructor.
 * Per-instance injection does nothing, so the fragment's state comes from newInstance and from the
 * retain bundle.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

@SuppressWarnings("all")
public class CreateFavoriteAddressModalFragment_Metacode implements Metacode<CreateFavoriteAddressModalFragment>, LogMetacode<CreateFavoriteAddressModalFragment>, FindViewMetacode<CreateFavoriteAddressModalFragment>, RetainMetacode<CreateFavoriteAddressModalFragment>, InjectMetacode<CreateFavoriteAddressModalFragment> {

    @Override
    public Class<CreateFavoriteAddressModalFragment> getMasterClass() {
        return CreateFavoriteAddressModalFragment.class;
    }

    @Override
    public void applyLogger(final CreateFavoriteAddressModalFragment master, NamedLoggerProvider<?> loggerProvider) {
        master.logger = (Logger) loggerProvider.get("CreateFavoriteAddressModalFragment");
    }

    @Override
    public void applyFindViews(final CreateFavoriteAddressModalFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(final CreateFavoriteAddressModalFragment master, View view) {
        // Each lookup searches under the given view, and a field stays null if its id is missing
        // from the layout.
        master.favoriteEditText = (CustomFontEditText) view.findViewById(R.id.createFavoriteAddressModalFragment_favoriteEditText);
        master.notesEditText = (CustomFontEditText) view.findViewById(R.id.createFavoriteAddressModalFragment_notesEditText);
        master.iconImageView = (ImageView) view.findViewById(R.id.createFavoriteAddressModalFragment_iconImageView);
        master.editLayout = (TextInputLayout) view.findViewById(R.id.createFavoriteAddressModalFragment_editLayout);
    }

    @Override
    public void applySaveRetains(final CreateFavoriteAddressModalFragment master, Bundle outState) {
        // Only favouriteAddress is retained here, and customerType is not written under this
        // fragment's keys.
        outState.putSerializable("CreateFavoriteAddressModalFragment_favouriteAddress", master.favouriteAddress);
    }

    @Override
    public void applyRestoreRetains(final CreateFavoriteAddressModalFragment master, Bundle savedInstanceState) {
        master.favouriteAddress = (FavouriteAddress) savedInstanceState.getSerializable("CreateFavoriteAddressModalFragment_favouriteAddress");
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
        // For any other kind of scope the provider is left unassigned.
        if (scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            // The provider captures the cast scope and asks it for the producer on every get call,
            // so each call returns whatever the producer's getInstance gives.
            com.telsaria.sherlock.mobile.client.ui.fragments.address.CreateFavoriteAddressModalFragment.provider = new Provider<CreateFavoriteAddressModalFragment>() {
               @Override
               public CreateFavoriteAddressModalFragment get() {
                  return clientScope.com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_ClientAppScope_MetaProducer().getInstance();
               }
            };
        }
    }

    @Override
    public void inject(final MetaScope<?> scope, final CreateFavoriteAddressModalFragment master) {
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_CreateFavoriteAddressModalFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public Class<? extends CreateFavoriteAddressModalFragment> getEntityClass() {
            return CreateFavoriteAddressModalFragment.class;
        }

        @Override
        public CreateFavoriteAddressModalFragment getInstance() {
            // Each call builds a new fragment, so newInstance never reuses an existing one.
            return new CreateFavoriteAddressModalFragment();
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
