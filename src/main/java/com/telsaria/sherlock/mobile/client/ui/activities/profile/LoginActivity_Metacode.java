/*
 * Prepares a LoginActivity: it names its logger and binds its toolbar, content layout and continue
 * button by resource id, with no dependency injection.
 */
package com.telsaria.sherlock.mobile.client.ui.activities.profile;

import com.telsaria.sherlock.mobile.client.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.log.LogMetacode;

public class LoginActivity_Metacode implements Metacode<LoginActivity>, LogMetacode<LoginActivity>, FindViewMetacode<LoginActivity> {
  public Class<LoginActivity> getMasterClass() {
    return LoginActivity.class;
  }

  public void applyLogger(LoginActivity master, org.brooth.jeta.log.NamedLoggerProvider<?> provider) {
    master.logger = (com.telsaria.china.log.Logger) provider.get("LoginActivity");
  }

  public void applyFindViews(LoginActivity master, android.app.Activity activity) {
    // Searches from the window's decor view, so the content view must already be set.
    applyFindViews(master, activity.getWindow().getDecorView());
  }

  /**
   * Any id not found leaves its field null.
   */
  public void applyFindViews(LoginActivity master, android.view.View view) {
    master.toolbarView = (com.telsaria.sherlock.mobile.client.ui.views.ToolbarView) view.findViewById(R.id.toolbar);
    master.contentLayout = (android.widget.RelativeLayout) view.findViewById(R.id.loginActivity_contentLayout);
    master.continueButton = (com.telsaria.sherlock.mobile.client.ui.views.BottomButton) view.findViewById(R.id.loginActivity_continueButton);
  }
}
