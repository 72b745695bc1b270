/*
 * Binds a MyAddressSearchByNameFragment to its logger, its four view fields and its static
 * provider through the Jeta metacode interfaces. applyFindViews fills footer, rootView,
 * footerImage and footerTitle by resource id, either from a given view or from an activity's decor
 * view. injectStatic sets the provider only for a ClientAppScope scope, and each get() asks that
 * scope's producer. MetaProducerImpl's getInstance builds a new fragment on every call.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.address;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class MyAddressSearchByNameFragment_Metacode implements Metacode<MyAddressSearchByNameFragment>, LogMetacode<MyAddressSearchByNameFragment>, FindViewMetacode<MyAddressSearchByNameFragment>, InjectMetacode<MyAddressSearchByNameFragment> {

	@Override
	public Class<MyAddressSearchByNameFragment> getMasterClass() {
		return MyAddressSearchByNameFragment.class;
	}

	@Override
	public void applyLogger(MyAddressSearchByNameFragment master, NamedLoggerProvider<?> provider) {
		// The tag is the fixed string "MyAddressSearchByNameFragment", so it does not follow any
		// renaming of the class.
		master.logger = (Logger) provider.get("MyAddressSearchByNameFragment");
	}

	@Override
	public void applyFindViews(MyAddressSearchByNameFragment master, Activity activity) {
		// Looks the ids up across the whole activity hierarchy by passing the window's decor view
		// to the View overload.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(MyAddressSearchByNameFragment master, View view) {
		// An id missing from the searched tree leaves its field null, and onViewCreated then fails
		// on footer or rootView.
		master.footer = (RelativeLayout) view.findViewById(R.id.myAddressSearchByNameFragment_footer);
		master.rootView = (RelativeLayout) view.findViewById(R.id.myAddressSearchByNameFragment_rootView);
		master.footerImage = (AppCompatImageView) view.findViewById(R.id.myAddressSearchByNameFragment_footerImage);
		master.footerTitle = (CustomFontTextView) view.findViewById(R.id.myAddressSearchByNameFragment_footerTitle);
	}

	@Override
	public void injectStatic(final MetaScope<?> scope) {
		// For any scope that is not a ClientAppScope, newInstance has no provider set by this
		// class.
		if(scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl) scope;
			MyAddressSearchByNameFragment.provider = new Provider<MyAddressSearchByNameFragment>() {
				public MyAddressSearchByNameFragment get() {
					// The producer is found on the captured scope at call time, so each
					// newInstance call goes through it again.
					return s.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_ClientAppScope_MetaProducer().getInstance();
				}
			};
		}
	}

	/**
	 * Nothing is injected into an instance here; the fragment gets only its logger, views and
	 * static provider from this class.
	 */
	@Override
	public void inject(final MetaScope<?> scope, final MyAddressSearchByNameFragment master) {
	}

	// MetaProducers
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_address_MyAddressSearchByNameFragment_MetaProducer {
		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}

		@Override
		public boolean isImplemented() {
			return true;
		}

		@Override
		public Class<? extends MyAddressSearchByNameFragment> getEntityClass() {
			return MyAddressSearchByNameFragment.class;
		}

		@Override
		public MyAddressSearchByNameFragment getInstance() {
			// A new fragment is built on every call and nothing is cached.
			return new MyAddressSearchByNameFragment();
		}
	}
}
