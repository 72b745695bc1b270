/*
 * Connects AddDriverNotesModalFragment to the Jeta meta framework. It sets a named logger, binds a
 * single edit text and keeps the job across recreation through a Bundle. In a ChinaAppScope it
 * injects an ActionExecutor. injectStatic does nothing, so this fragment's static state is never
 * set here.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontEditText;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class AddDriverNotesModalFragment_Metacode implements Metacode<AddDriverNotesModalFragment>, LogMetacode<AddDriverNotesModalFragment>, FindViewMetacode<AddDriverNotesModalFragment>, RetainMetacode<AddDriverNotesModalFragment>, InjectMetacode<AddDriverNotesModalFragment> {

	@Override
	public Class<AddDriverNotesModalFragment> getMasterClass() {
		return AddDriverNotesModalFragment.class;
	}

	@Override
	public void applyLogger(final AddDriverNotesModalFragment master, final NamedLoggerProvider<?> loggerProvider) {
		master.logger = (Logger)loggerProvider.get("AddDriverNotesModalFragment");
	}

	@Override
	public void applyFindViews(final AddDriverNotesModalFragment master, final Activity activity) {
		applyFindViews(master, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(final AddDriverNotesModalFragment master, final View view) {
		// The lookup uses the given tree; if the id is absent, editText becomes null.
		master.editText = (CustomFontEditText)view.findViewById(R.id.addDriverNotesModalFragment_editText);
	}

	@Override
	public void applySaveRetains(final AddDriverNotesModalFragment master, final Bundle bundle) {
		// The key carries the class name as a prefix, and restore must use the identical key.
		bundle.putSerializable("AddDriverNotesModalFragment_job", master.job);
	}

	@Override
	public void applyRestoreRetains(final AddDriverNotesModalFragment master, final Bundle bundle) {
		// If the bundle lacks the key, job becomes null rather than keeping its earlier value.
		master.job = (JobContext)bundle.getSerializable("AddDriverNotesModalFragment_job");
	}

	@Override
	public void inject(final MetaScope<?> scope, final AddDriverNotesModalFragment master) {
		// Scopes not assignable to ChinaAppScope leave actionExecutor unchanged.
		if (scope.isAssignable(ChinaAppScope.class)) {
			final ChinaAppScope_Metacode.MetaScopeImpl<?> scopeImpl = (ChinaAppScope_Metacode.MetaScopeImpl<?>)scope;
			master.actionExecutor = scopeImpl.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
	    }
	}

	@Override
	public void injectStatic(final MetaScope<?> scope) {
		// empty
	}
}
