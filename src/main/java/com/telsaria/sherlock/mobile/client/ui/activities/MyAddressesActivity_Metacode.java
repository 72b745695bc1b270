/*
 * Prepares a MyAddressesActivity for use: it gives the activity a logger, binds eleven of its view
 * fields to views in the window, and fills its details-screen class field from the application
 * scope. Each apply or inject method writes straight into the activity's fields, so they must run
 * on a live activity. View binding only works once the layout has been inflated. MetaProducerImpl
 * is the reverse side: through it the ClientAppScope can hand out this activity's class or a new
 * instance of it.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.ui.views.CityProfileHeaderView2;
import com.telsaria.sherlock.mobile.client.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.ui.views.ProfileRecyclerEmptyLayout;
import com.telsaria.sherlock.mobile.client.ui.views.ToolbarView;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.log.LogMetacode;
import org.brooth.jeta.log.NamedLoggerProvider;

public class MyAddressesActivity_Metacode
    implements Metacode<MyAddressesActivity>, LogMetacode<MyAddressesActivity>,
        FindViewMetacode<MyAddressesActivity>, InjectMetacode<MyAddressesActivity> {

  /**
   * Reports which activity type every method here writes into.
   */
  public Class<MyAddressesActivity> getMasterClass() {
    return MyAddressesActivity.class;
  }

  /**
   * The logger is requested under the fixed name "MyAddressesActivity" and cast to Logger, so the
   * provider has to return that type for this name.
   */
  public void applyLogger(MyAddressesActivity master, NamedLoggerProvider<?> loggerProvider) {
    master.logger = (Logger)loggerProvider.get("MyAddressesActivity");
  }

  /**
   * Searches from the window's decor view rather than the content view, so views outside the
   * content area, such as a toolbar, are found as well.
   */
  public void applyFindViews(MyAddressesActivity master, Activity root) {
    applyFindViews(master, root.getWindow().getDecorView());
  }

  /**
   * findViewById returns null for an id that is not in the hierarchy, so a call made before
   * setContentView leaves every field null. The toolbar uses the shared R.id.toolbar id, while
   * every other field uses an id with the myAddressesActivity_ prefix.
   */
  public void applyFindViews(MyAddressesActivity master, View root) {
    master.cityProfileHeaderView = (CityProfileHeaderView2)root.findViewById(R.id.myAddressesActivity_cityProfileHeaderView);
    master.progressContainer = (LinearLayout)root.findViewById(R.id.myAddressesActivity_progressContainer);
    master.emptyLayout = (ProfileRecyclerEmptyLayout)root.findViewById(R.id.myAddressesActivity_emptyLayout);
    master.myAddressesTitleTextView = (CustomFontTextView)root.findViewById(R.id.myAddressesActivity_myAddressesTitleTextView);
    master.contentContainer = (NestedScrollView)root.findViewById(R.id.myAddressesActivity_contentContainer);
    master.progressBar = (ProgressWheel)root.findViewById(R.id.myAddressesActivity_progressBar);
    master.globalAddressesLayout = (LinearLayout)root.findViewById(R.id.myAddressesActivity_globalAddressesLayout);
    master.globalAddressesRecycler = (RecyclerView)root.findViewById(R.id.myAddressesActivity_globalAddressesRecycler);
    master.toolbarView = (ToolbarView)root.findViewById(R.id.toolbar);
    master.myAddressesLayout = (LinearLayout)root.findViewById(R.id.myAddressesActivity_myAddressesLayout);
    master.myAddressesRecycler = (RecyclerView)root.findViewById(R.id.myAddressesActivity_myAddressesRecycler);
  }

  /**
   * The field is filled only when the scope is a ClientAppScope or a subtype of it; for any other
   * scope it keeps its previous value. It receives the details activity's Class, not an instance,
   * and the cast to MetaScopeImpl is what gives access to the producer accessor.
   */
  public void inject(final MetaScope<?> __scope, final MyAddressesActivity master) {
    if (__scope.isAssignable(ClientAppScope.class)) {
      master.myAddressDetailsActivity = ((ClientAppScope_Metacode.MetaScopeImpl<?>)__scope)
          .com_telsaria_sherlock_mobile_client_ui_activities_MyAddressDetailsActivity_ClientAppScope_MetaProducer()
          .getEntityClass();
    }
  }

  /**
   * Has no body, so nothing is injected into static fields.
   */
  public void injectStatic(final MetaScope<?> __scope) {

  }

  /**
   * getEntityClass returns the activity class, getInstance builds a new activity on every call,
   * and isImplemented always returns true.
   */
  @SuppressWarnings("unchecked")
  public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_ui_activities_MyAddressesActivity_MetaProducer {
    /**
     * Holds the scope passed to the constructor; none of the methods shown here read it.
     */
    public ClientAppScope __scope__;

    public MetaProducerImpl(ClientAppScope __scope__) {
      this.__scope__ = __scope__;
    }

    public Class<? extends MyAddressesActivity> getEntityClass() {
      return MyAddressesActivity.class;
    }

    public MyAddressesActivity getInstance() {
      return new MyAddressesActivity();
    }

    public boolean isImplemented() {
      return true;
    }
  }

}
