/*
 * Connects AddDiscountModalFragment to the Jeta meta framework. It sets a named logger and binds
 * four views from a view tree. It saves and restores the job and discount type through a Bundle,
 * so they survive the fragment being recreated. Instance injection uses a ChinaAppScope to supply
 * an ActionExecutor, while the static provider needs a ClientAppScope, so a scope satisfies each
 * check separately. MetaProducerImpl creates each new fragment.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AddDiscountModalFragment_Metacode implements Metacode<AddDiscountModalFragment>, LogMetacode<AddDiscountModalFragment>, FindViewMetacode<AddDiscountModalFragment>, RetainMetacode<AddDiscountModalFragment>, InjectMetacode<AddDiscountModalFragment> {

	@Override
	public Class<AddDiscountModalFragment> getMasterClass() {
		return AddDiscountModalFragment.class;
	}

	@Override
	public void applyLogger(final AddDiscountModalFragment master, final NamedLoggerProvider<?> loggerProvider) {
		master.logger = (Logger)loggerProvider.get("AddDiscountModalFragment");
	}

	@Override
	public void applyFindViews(final AddDiscountModalFragment master, final Activity activity) {
		// Searches the activity's whole decor view, not only the fragment's own layout.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(final AddDiscountModalFragment master, final View view) {
		// An id missing from the given tree leaves that field null; each lookup is independent of
		// the others.
		master.errorTextView = (TextView)view.findViewById(R.id.addDiscountModalFragment_errorTextView);
		master.baseLayout = (RelativeLayout)view.findViewById(R.id.addDiscountModalFragment_baseLayout);
		master.discountEditText = (CustomFontEditText)view.findViewById(R.id.addDiscountModalFragment_discountEditText);
		master.percentImageView = (ImageView)view.findViewById(R.id.addDiscountModalFragment_percentImageView);
	}

	@Override
	public void applySaveRetains(final AddDiscountModalFragment master, final Bundle bundle) {
		// Keys are prefixed with the class name to avoid collisions with other entries in the same
		// Bundle. putSerializable accepts only Serializable values, so JobContext and DiscountType
		// must both implement it.
		bundle.putSerializable("AddDiscountModalFragment_job", master.job);
		bundle.putSerializable("AddDiscountModalFragment_discountType", master.discountType);
	}

	@Override
	public void applyRestoreRetains(final AddDiscountModalFragment master, final Bundle bundle) {
		// Restore must use exactly the keys used when saving; a missing key gives null, which then
		// overwrites the field.
		master.job = (JobContext)bundle.getSerializable("AddDiscountModalFragment_job");
		master.discountType = (DiscountType)bundle.getSerializable("AddDiscountModalFragment_discountType");
	}

	@Override
	public void inject(final MetaScope<?> scope, final AddDiscountModalFragment master) {
		// Only a ChinaAppScope supplies the ActionExecutor; with any other scope the field keeps
		// its previous value.
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
			// getInstance is called once per inject call, and the result is stored on this
			// fragment.
			master.actionExecutor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
	    }
	}

	@Override
	public void injectStatic(final MetaScope<?> scope) {
		if (scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ClientAppScope_Metacode.MetaScopeImpl<?>)scope;
			AddDiscountModalFragment.provider = new Provider<AddDiscountModalFragment>() {
				@Override public AddDiscountModalFragment get() {
					// The ClientAppScope producer is looked up again on every get() call.
					return scopeImpl.com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_ClientAppScope_MetaProducer().getInstance();
				}
			};
	    }
	}

	@SuppressWarnings("unchecked")
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_AddDiscountModalFragment_MetaProducer {

		@SuppressWarnings("unused")
		public ClientAppScope __scope__; // see ClientAppScope

		public MetaProducerImpl(ClientAppScope __scope__) {
			this.__scope__ = __scope__;
		}

		@Override
		public boolean isImplemented() {
			return true;
		}

		@Override
		public Class<? extends AddDiscountModalFragment> getEntityClass() {
			return AddDiscountModalFragment.class;
		}

		@Override
		public AddDiscountModalFragment getInstance() {
			// Each call returns a new fragment; the stored scope is not used.
			return new AddDiscountModalFragment();
		}
	}
}
