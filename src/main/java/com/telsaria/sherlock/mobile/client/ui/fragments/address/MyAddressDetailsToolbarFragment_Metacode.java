/*
 * Binds a MyAddressDetailsToolbarFragment to its logger, its views and its static provider through
 * the Jeta metacode interfaces. applyLogger sets the logger, and applyFindViews fills eight view
 * fields by resource id, either from a given view or from an activity's decor view. injectStatic
 * installs the static provider only for a ClientAppScope scope, and that provider asks the scope's
 * producer for an instance on every call. MetaProducerImpl's getInstance builds a new fragment
 * each time it is called.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class MyAddressDetailsToolbarFragment_Metacode implements Metacode<MyAddressDetailsToolbarFragment>, LogMetacode<MyAddressDetailsToolbarFragment>, FindViewMetacode<MyAddressDetailsToolbarFragment>, InjectMetacode<MyAddressDetailsToolbarFragment> {

	@Override
	public Class<MyAddressDetailsToolbarFragment> getMasterClass() {
		return MyAddressDetailsToolbarFragment.class;
	}

	@Override
	public void applyLogger(MyAddressDetailsToolbarFragment master, NamedLoggerProvider<?> provider) {
		// The logger name is the fixed string "MyAddressDetailsToolbarFragment", so renaming the
		// class does not change the tag this fragment logs under.
		master.logger = (Logger) provider.get("MyAddressDetailsToolbarFragment");
	}

	@Override
	public void applyFindViews(MyAddressDetailsToolbarFragment master, Activity activity) {
		// Passes the window's decor view to the View overload, so the ids are looked up across the
		// whole activity hierarchy rather than only inside the fragment's own layout.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(MyAddressDetailsToolbarFragment master, View view) {
		// findViewById returns null for an id that is not in the searched tree, which leaves that
		// field null. An id that names a different widget type makes its cast throw
		// ClassCastException.
		master.toolbarSearchImage = (AppCompatImageView) view.findViewById(R.id.myAddressDetailsToolbarFragment_toolbarSearchImage);
		master.toolbarTitle = (CustomFontTextView) view.findViewById(R.id.myAddressDetailsToolbarFragment_toolbarTitle);
		master.addressBarContainer = (CardView) view.findViewById(R.id.myAddressDetailsToolbarFragment_addressBarContainer);
		master.rootView = (RelativeLayout) view.findViewById(R.id.myAddressDetailsToolbarFragment_rootView);
		master.toolbarTitleContainer = (RelativeLayout) view.findViewById(R.id.myAddressDetailsToolbarFragment_toolbarTitleContainer);
		master.addressBarImage = (AppCompatImageView) view.findViewById(R.id.myAddressDetailsToolbarFragment_addressBarImage);
		master.toolbarLeftButton = (AppCompatImageView) view.findViewById(R.id.myAddressDetailsToolbarFragment_toolbarLeftButton);
		master.addressBarEditText = (CustomFontEditText) view.findViewById(R.id.myAddressDetailsToolbarFragment_addressBarEditText);
	}

	@Override
	public void injectStatic(final MetaScope<?> scope) {
		// Any scope that is not assignable to ClientAppScope is ignored, and
		// MyAddressDetailsToolbarFragment.provider keeps whatever value it had.
		if(scope.isAssignable(ClientAppScope.class)) {
			// The cast assumes that an assignable scope is a
			// ClientAppScope_Metacode.MetaScopeImpl; any other implementation throws
			// ClassCastException here.
			final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl) scope;
			MyAddressDetailsToolbarFragment.provider = new Provider<MyAddressDetailsToolbarFragment>() {
				public MyAddressDetailsToolbarFragment get() {
					// The producer is looked up on the captured scope each time get() runs, not
					// once when the provider is installed.
					return s.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_ClientAppScope_MetaProducer().getInstance();
				}
			};
		}
	}

	/**
	 * No per-instance injection happens here, so the fragment receives only its logger, its views
	 * and the static provider through this class.
	 */
	@Override
	public void inject(final MetaScope<?> scope, final MyAddressDetailsToolbarFragment master) {
	}

	// MetaProducers
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressDetailsToolbarFragment_MetaProducer {
		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}

		@Override
		public boolean isImplemented() {
			// Returning true marks this producer as a real implementation for the scope.
			return true;
		}

		@Override
		public Class<? extends MyAddressDetailsToolbarFragment> getEntityClass() {
			return MyAddressDetailsToolbarFragment.class;
		}

		@Override
		public MyAddressDetailsToolbarFragment getInstance() {
			// No instance is cached, so two calls give two separate fragments.
			return new MyAddressDetailsToolbarFragment();
		}
	}
}
