/*
 * Fills ReferralProgramStatisticsFragment's fields: four text views found by id, and a
 * SharedPreferences instance supplied by the app-wide scope. Views can be looked up either in a
 * given view tree or in an activity's whole window. Injection only takes place when the scope
 * passed in is a ChinaAppScope.
 */
package com.telsaria.sherlock.mobile.client.ui.fragments.profile.discount;

import android.app.Activity;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ReferralProgramStatisticsFragment_Metacode implements Metacode<ReferralProgramStatisticsFragment>, FindViewMetacode<ReferralProgramStatisticsFragment>, InjectMetacode<ReferralProgramStatisticsFragment> {

    public Class<ReferralProgramStatisticsFragment> getMasterClass() {
        return ReferralProgramStatisticsFragment.class;
    }

    public void applyFindViews(ReferralProgramStatisticsFragment master, Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    public void applyFindViews(ReferralProgramStatisticsFragment master, View view) {
        // Each field stays null if its id is missing from the given tree.
        master.invitationNumberTextView = (CustomFontTextView) view.findViewById(R.id.referralProgramStatisticsFragment_invitationNumberTextView);
        master.friendsCountTextView = (CustomFontTextView) view.findViewById(R.id.referralProgramStatisticsFragment_friendsCountTextView);
        master.voucherReceivedTextView = (CustomFontTextView) view.findViewById(R.id.referralProgramStatisticsFragment_voucherReceivedTextView);
        master.validaDateTextView = (CustomFontTextView) view.findViewById(R.id.referralProgramStatisticsFragment_validaDateTextView);
    }

    public void inject(final MetaScope<?> metaScope, final ReferralProgramStatisticsFragment master) {
        // For any other scope prefs is left as it was. The cast is only reached once isAssignable
        // has confirmed the scope type, and the instance comes from that scope's SharedPreferences
        // producer.
        if (metaScope.isAssignable(ChinaAppScope.class))
            master.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
    }

    /**
     * The fragment has no static members to inject, so this does nothing.
     */
    public void injectStatic(final MetaScope<?> metaScope) {
    }
}
