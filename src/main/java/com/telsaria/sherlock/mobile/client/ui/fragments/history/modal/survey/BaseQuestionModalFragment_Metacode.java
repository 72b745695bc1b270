/*
 * Connects BaseQuestionModalFragment to the Jeta library. It names the fragment's logger, binds
 * its view fields by id from an activity window or a view, saves and restores questionNum in a
 * Bundle, and injects storageBean from ClientAppScope. The fragment's onViewCreated and onResume
 * dereference these fields, so finding the views and injection have to take place before those
 * callbacks.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.history.modal.survey;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.BottomButton;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class BaseQuestionModalFragment_Metacode implements Metacode<BaseQuestionModalFragment>, LogMetacode<BaseQuestionModalFragment>, FindViewMetacode<BaseQuestionModalFragment>, RetainMetacode<BaseQuestionModalFragment>, InjectMetacode<BaseQuestionModalFragment> {

    @Override
    public Class<BaseQuestionModalFragment> getMasterClass() {
        return BaseQuestionModalFragment.class;
    }

    @Override
    public void applyLogger(BaseQuestionModalFragment master, NamedLoggerProvider<?> provider) {
        // The logger is named with the fragment's simple class name.
        master.logger = (Logger)provider.get("BaseQuestionModalFragment");
    }

    @Override
    public void applyFindViews(BaseQuestionModalFragment master, Activity activity) {
        // The activity variant searches the whole window's decor view, so each id has to be unique
        // across that window.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(BaseQuestionModalFragment master, View view) {
        // findViewById returns null when the id is not found under the given view, so that field
        // stays null.
        master.nextButton = (TextView)view.findViewById(R.id.baseQuestionModalFragment_nextButton);
        master.cancelButtonImageView = (ImageView)view.findViewById(R.id.baseQuestionModalFragment_cancelButtonImageView);
        master.questionTextView = (TextView)view.findViewById(R.id.baseQuestionModalFragment_questionTextView);
        master.questionContent = (FrameLayout)view.findViewById(R.id.baseQuestionModalFragment_questionContent);
        master.backButton = (TextView)view.findViewById(R.id.baseQuestionModalFragment_backButton);
        master.counterTextView = (TextView)view.findViewById(R.id.baseQuestionModalFragment_counterTextView);
        master.continueButton = (BottomButton)view.findViewById(R.id.baseQuestionModalFragment_continueButton);
    }

    @Override
    public void applySaveRetains(BaseQuestionModalFragment master, Bundle bundle) {
        // questionNum is the only value saved here; the answers are kept in the SurveyContext held
        // by storageBean.
        bundle.putInt("BaseQuestionModalFragment_questionNum", master.questionNum);
    }

    @Override
    public void applyRestoreRetains(BaseQuestionModalFragment master, Bundle bundle) {
        // getInt gives 0 when the key is missing, which selects the first question.
        master.questionNum = bundle.getInt("BaseQuestionModalFragment_questionNum");
    }

    @Override
    public void inject(final MetaScope<?> scope, final BaseQuestionModalFragment master) {
        // In any scope that is not assignable to ClientAppScope, storageBean is left unset.
        if (scope.isAssignable(ClientAppScope.class))
            master.storageBean = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_app_utils_StorageBean_ClientAppScope_MetaProducer().getInstance();
    }

    @Override
    public void injectStatic(final MetaScope<?> scope) {
    }

}
