/*
 * Wires a HistoryItemActivity with a named logger, sixteen view fields, three event-bus
 * subscriptions and dependencies from two scopes. applySubscribers registers one observer per
 * event type on the given bus, forwards each event to the matching master method, and collects the
 * registrations in the SubscriptionHandler it returns. inject runs two independent scope checks: a
 * scope assignable to both ChinaAppScope and ClientAppScope fills all six fields, while a scope
 * matching neither leaves them untouched. MetaProducerImpl returns new activity objects for the
 * client app scope.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.eventbus.EventBus;
import org.brooth.jeta.eventbus.SubscriberMetacode;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.observer.EventObserver;

public class HistoryItemActivity_Metacode implements Metacode<HistoryItemActivity>, LogMetacode<HistoryItemActivity>, FindViewMetacode<HistoryItemActivity>, SubscriberMetacode<HistoryItemActivity>, InjectMetacode<HistoryItemActivity> {

	@Override
	public Class<HistoryItemActivity> getMasterClass() {
		return HistoryItemActivity.class;
	}

// applyLogger 
	@Override
	public void applyLogger(HistoryItemActivity master, NamedLoggerProvider<?> provider) {
		// The logger is cast to the app's Logger type, so a provider of another type fails here
		// with a ClassCastException.
		master.logger = (com.telsaria.china.log.Logger)provider.get("HistoryItemActivity");
	}

// applyFindViews
	@Override
	public void applyFindViews(HistoryItemActivity master, Activity activity) {
		// The decor view is the root of the whole window, so the View overload can reach views
		// outside the content layout.
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(HistoryItemActivity master, View view) {
		// Each lookup sets its field to null when the id is not found in the tree.
		master.jobDateMessageTextView = view.findViewById(R.id.historyItemActivity_jobDateMessageTextView);
		master.showPassengerLocationLayout = view.findViewById(R.id.historyItemActivity_showPassengerLocationLayout);
		master.mainLayout = view.findViewById(R.id.historyItemActivity_mainLayout);
		master.driverLayoutCardView = view.findViewById(R.id.historyItemActivity_driverLayoutCardView);
		master.showPassengerLocationTitle = view.findViewById(R.id.historyItemActivity_showPassengerLocationTitle);
		master.slidingLayout = view.findViewById(R.id.historyItemActivity_slidingLayout);
		// Unlike the other ids, map_fragment and toolbar have no historyItemActivity_ prefix.
		// findViewById returns the first matching view in the tree, so if the window holds several
		// views with these ids, that first one is bound.
		master.mapFragmentContainer = view.findViewById(R.id.map_fragment);
		master.toolbarView = view.findViewById(R.id.toolbar);
		master.showPassengerLocationIcon = view.findViewById(R.id.historyItemActivity_showPassengerLocationIcon);
		master.scrollView = view.findViewById(R.id.historyItemActivity_scrollView);
		master.driverInfoLayout = view.findViewById(R.id.historyItemActivity_driverInfoLayout);
		master.actionMenuButton = view.findViewById(R.id.historyItemActivity_actionMenuButton);
		master.showPassengerLocationDetailsLayout = view.findViewById(R.id.historyItemActivity_showPassengerLocationDetailsLayout);
		master.fullscreenProgressLayout = view.findViewById(R.id.historyItemActivity_fullscreenProgressLayout);
		master.actionButtonLayout = view.findViewById(R.id.historyItemActivity_actionButtonLayout);
		master.arrivalTextView = view.findViewById(R.id.historyItemActivity_arrivalTextView);
	}

// applySubscribers(...)
	@Override
	public SubscriptionHandler applySubscribers(EventBus bus, final HistoryItemActivity master) {
			// One handler collects every registration made below, each stored under its event
			// class, and is returned to the caller.
			SubscriptionHandler handler = new SubscriptionHandler();
			// The observer captures master, so the activity stays reachable from the bus for as
			// long as this registration remains. Each event of this type is forwarded to
			// onJobUpdatedEvent.
			handler.add(com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.JobUpdatedEvent.class,
					bus.register(com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.JobUpdatedEvent.class,
							new EventObserver<com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.JobUpdatedEvent>() {

						@Override
						public void onEvent(com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.JobUpdatedEvent event) {
							master.onJobUpdatedEvent(event);
						}

					}, 0));
			// Driver position events are forwarded to onReceivedDriverPosition, and this
			// registration passes the same trailing argument 0 as the other two.
			handler.add(com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent.class,
					bus.register(com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent.class,
							new EventObserver<com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent>() {

						@Override
						public void onEvent(com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.ReceivedDriverPositionEvent event) {
							master.onReceivedDriverPosition(event);
						}

					}, 0));
			// Failed job updates are forwarded to onJobUpdateFailedEvent.
			handler.add(com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.JobUpdateFailedEvent.class,
					bus.register(com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.JobUpdateFailedEvent.class,
							new EventObserver<com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.JobUpdateFailedEvent>() {

						@Override
						public void onEvent(com.telsaria.sherlock.mobile.client.services.HistoryItemActivitySubscriptionService.JobUpdateFailedEvent event) {
							master.onJobUpdateFailedEvent(event);
						}

					}, 0));
		return handler;
	}

// inject(...)
	@Override
	public void inject(final MetaScope<?> scope, final HistoryItemActivity master) {
		// This check guards the cast below. The four fields in this block come from ChinaAppScope
		// producers.
		if (scope.isAssignable(com.telsaria.china.meta.ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			master.prefs = __scope__.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			master.timeProvider = __scope__.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
			// This bus is the app's com.telsaria.china.events.EventBus, which is a different type
			// from the org.brooth.jeta EventBus that applySubscribers registers on.
			master.bus = __scope__.com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
			master.actionExecutor = __scope__.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
		}
		// This is checked independently of the block above rather than as an else, so both blocks
		// can run for one scope.
		if (scope.isAssignable(com.telsaria.sherlock.mobile.client.meta.ClientAppScope.class)) {
			ClientAppScope_Metacode.MetaScopeImpl<?> __scope__ = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
			// The direction action and the StorageBean come from ClientAppScope producers, reached
			// through the ClientAppScope_Metacode.MetaScopeImpl cast.
			master.getDirectionDataAction = __scope__.com_telsaria_sherlock_mobile_client_actions_map_GetDirectionDataAction_ClientAppScope_MetaProducer().getInstance();
			master.storageBean = __scope__.com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
		}
	}

	/**
	 * The body is empty, so no static members are injected.
	 */
	@Override
	public void injectStatic(final MetaScope<?> scope) {
	}

// MetaProducerImpl
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_HistoryItemActivity_MetaProducer {

		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}

		@Override
		public HistoryItemActivity getInstance() {
			// Returns a new object on every call.
			return new HistoryItemActivity();
		}

		@Override
		public Class<? extends HistoryItemActivity> getEntityClass() {
			return HistoryItemActivity.class;
		}
		
		public boolean isImplemented() {
			return true;
		}
		
	}
}
