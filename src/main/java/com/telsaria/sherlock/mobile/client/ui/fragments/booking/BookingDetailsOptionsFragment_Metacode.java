/*
 * Prepares a BookingDetailsOptionsFragment for use by setting its logger, binding its view fields
 * and injecting its services, and gives ClientAppScope a way to create the fragment. The logger
 * comes from a named provider. Eighteen view fields are resolved by resource id, either from an
 * activity window or from a given view. Services are filled in only when the scope is a
 * ChinaAppScope. A static provider installed on the fragment class asks the ClientAppScope
 * producer for instances, and MetaProducerImpl supplies a new fragment for each request.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BookingDetailsOptionsFragment_Metacode implements Metacode<BookingDetailsOptionsFragment>, LogMetacode<BookingDetailsOptionsFragment>, FindViewMetacode<BookingDetailsOptionsFragment>, InjectMetacode<BookingDetailsOptionsFragment> {

	public Class<BookingDetailsOptionsFragment> getMasterClass() { return BookingDetailsOptionsFragment.class; }

	public void applyLogger(final BookingDetailsOptionsFragment master, final NamedLoggerProvider<?> loggerProvider) {
		// The provider is asked for the fragment's own name, and its result is cast to Logger, so
		// any other type throws ClassCastException.
		master.logger = (Logger) loggerProvider.get("BookingDetailsOptionsFragment");
	}

	public void applyFindViews(final BookingDetailsOptionsFragment master, final Activity activity) {
		// Using the window's decor view lets the lookups reach every id in the activity's whole
		// hierarchy, not just one fragment's subtree.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	/**
	 * Each field gets the result of findViewById on this view's subtree, so an id missing from the
	 * layout leaves that field null. A view of a different class than the field throws
	 * ClassCastException at the cast.
	 */
	public void applyFindViews(final BookingDetailsOptionsFragment master, final View view) {
		master.delayProgressBar = (DilatingDotsProgressBar) view.findViewById(R.id.bookingDetailsOptionsFragment_delayProgressBar);
		master.optionsLayout = (LinearLayout) view.findViewById(R.id.bookingDetailsOptionsFragment_optionsLayout);
		master.paymentLayout = (LinearLayout) view.findViewById(R.id.bookingDetailsOptionsFragment_paymentLayout);
		master.dateDiscountLayout = (RelativeLayout) view.findViewById(R.id.bookingDetailsOptionsFragment_dateDiscountLayout);
		master.serviceLayout = (ViewPager) view.findViewById(R.id.bookingDetailsOptionsFragment_serviceLayout);
		master.paymentImageView = (ImageView) view.findViewById(R.id.bookingDetailsOptionsFragment_paymentImageView);
		master.passengerCountTextView = (TextView) view.findViewById(R.id.bookingDetailsOptionsFragment_passengerCountTextView);
		master.discountContainerLayout = (LinearLayout) view.findViewById(R.id.bookingDetailsOptionsFragment_discountContainerLayout);
		master.driverNoteTextView = (TextView) view.findViewById(R.id.bookingDetailsOptionsFragment_driverNoteTextView);
		master.addDiscountTextView = (TextView) view.findViewById(R.id.bookingDetailsOptionsFragment_addDiscountTextView);
		master.instructionCountTextView = (TextView) view.findViewById(R.id.bookingDetailsOptionsFragment_instructionCountTextView);
		master.paymentTextView = (TextView) view.findViewById(R.id.bookingDetailsOptionsFragment_paymentTextView);
		master.dateLayout = (RelativeLayout) view.findViewById(R.id.bookingDetailsOptionsFragment_dateLayout);
		master.noOptionsTextView = (CustomFontTextView) view.findViewById(R.id.bookingDetailsOptionsFragment_noOptionsTextView);
		master.addDiscountImageView = (ImageView) view.findViewById(R.id.bookingDetailsOptionsFragment_addDiscountImageView);
		master.dateImageView = (ImageView) view.findViewById(R.id.bookingDetailsOptionsFragment_dateImageView);
		master.dateTextView = (TextView) view.findViewById(R.id.bookingDetailsOptionsFragment_dateTextView);
		master.addDiscountLayout = (LinearLayout) view.findViewById(R.id.bookingDetailsOptionsFragment_addDiscountLayout);
	}

	/**
	 * A scope that is not assignable to ChinaAppScope leaves both fields untouched, so they keep
	 * whatever value they held before.
	 */
	public void inject(final MetaScope<?> metaScope, final BookingDetailsOptionsFragment master) {

		if (metaScope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl<?> scope = (ChinaAppScope_Metacode.MetaScopeImpl) metaScope;

			// Each injection asks the scope's producer again, so whether fragments share one
			// executor depends on that producer.
			master.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
			master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	/**
	 * The provider is replaced only for a ClientAppScope, and any other scope leaves the static
	 * field as it was.
	 */
	public void injectStatic(final MetaScope<?> metaScope) {
		if (metaScope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
			BookingDetailsOptionsFragment.provider = new Provider<BookingDetailsOptionsFragment>() {
				// The anonymous provider keeps a reference to the scope and asks its producer on
				// every get() call, so it does not cache an instance.
				public BookingDetailsOptionsFragment get() { return (BookingDetailsOptionsFragment) scope.com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_ClientAppScope_MetaProducer().getInstance(); }
			};
		}
	}

	/**
	 * The scope is stored, but getInstance never reads it. Each call builds a new fragment with
	 * the no-argument constructor, and isImplemented reports that the producer is usable.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_fragments_booking_BookingDetailsOptionsFragment_MetaProducer {
		public ClientAppScope __scope__;
		public MetaProducerImpl(final ClientAppScope scope) { this.__scope__ = scope; }
		public Class<? extends BookingDetailsOptionsFragment> getEntityClass() { return BookingDetailsOptionsFragment.class; }
		public BookingDetailsOptionsFragment getInstance() { return new BookingDetailsOptionsFragment(); }
		public boolean isImplemented() { return true; }
	}
}
