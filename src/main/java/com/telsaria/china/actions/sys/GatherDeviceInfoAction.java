/*
 * Collects a one-off diagnostic snapshot of the app, OS, hardware, GPS, network, memory, system
 * features, stored preferences and the installed Google Play services version into an ordered map.
 * Every collaborator comes from injected fields, which must be set before execute runs. Each call
 * re-reads live system state, so two calls can differ.
 */
package com.telsaria.china.actions.sys;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.telsaria.china.R;
import com.telsaria.china.actions.Action;

import org.brooth.jeta.inject.Inject;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

public class GatherDeviceInfoAction extends Action<Map<String, Object>> {

  @Inject
  protected Application application;
  @Inject
  protected ActivityManager activityManager;
  @Inject
  protected ConnectivityManager connectivityManager;
  @Inject
  protected LocationManager locationManager;
  @Inject
  protected SharedPreferences prefs;

  @Override
  public Map<String, Object> execute() {

    // A linked map keeps insertion order, so the sections come out in the order they are added
    // below.
    Map<String, Object> info = Maps.newLinkedHashMap();

    // 1. App
    info.put("IMEI", ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE))
      .getDeviceId());
    info.put("App Name", application.getString(R.string.app_name));
    info.put("App UID", Process.myUid());
    // Missing preference keys fall back to 0 or null, so a fresh install still produces every key.
    info.put("API Version Code", prefs.getInt("APP_VERSION_CODE", 0));
    info.put("App Version", prefs.getString("APP_VERSION_NAME", null));
    info.put("App Build", prefs.getLong("APP_BUILD_NUMBER", 0));

    // 2. OS
    info.put("OS ID", Build.VERSION.CODENAME);
    info.put("OS Version", Build.VERSION.RELEASE);

    // 3. Hardware
    info.put("DEVICE", Build.DEVICE);
    info.put("DEVICE MODEL", Build.MODEL);
    info.put("HARDWARE", Build.HARDWARE);
    info.put("PRODUCT", Build.PRODUCT);
    info.put("DISPLAY", Build.DISPLAY);
    info.put("FINGERPRINT", Build.FINGERPRINT);
    info.put("LOCALE", Locale.getDefault());

    /// 4. GPS
    info.put("GPS enable", locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));

    // 5. Network
    final NetworkInfo mobile3G = connectivityManager
      .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    // getNetworkInfo can return null when the device lacks that network type; the null check then
    // reports false rather than throwing.
    info.put("3G available", mobile3G != null && mobile3G.isAvailable());
    info.put("3G connected", mobile3G != null && mobile3G.isConnected());
    final NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    info.put("Wifi available", wifi != null && wifi.isAvailable());
    info.put("Wifi connected", wifi != null && wifi.isConnected());

    // 6. Memory
    info.put("Memory Class (Mb of heap)", activityManager.getMemoryClass());
    // maxMemory is in bytes and integer division truncates, e.g. 268435456 / 1024 / 1024 = 256.
    info.put("Allowed Max Memory (Mb)", (Runtime.getRuntime().maxMemory() / 1024 / 1024));

    // 7. Features
    info.put("\nFeatures", Lists.newArrayList(
      FluentIterable.from(Arrays.asList(application.getPackageManager().getSystemAvailableFeatures()))
        .transform(new Function<FeatureInfo, String>() {
          @Nullable @Override public String apply(FeatureInfo input) {
            // A null FeatureInfo becomes a null element in the list instead of failing the
            // transform.
            return input == null ? null : input.name;
          }
        }).iterator()
      )
    );

    // The stored value is a lazy Guava view over the preferences map, so each string is built when
    // the collection is read.
    info.put("\nSharedPreferences",
      Maps.transformEntries(prefs.getAll(), new Maps.EntryTransformer<String, Object, String>() {
        @Override
        public String transformEntry(@Nullable String key, @Nullable Object value) {
          // Null keys or values are concatenated as the text "null", e.g. "token=null".
          return key + '=' + value;
        }
      }).values()

    );

    // If the lookup throws, for example when the package is not installed, the exception is
    // wrapped unchecked and propagates out of execute, so no map is returned.
    try {
      PackageInfo pInfo = application.getPackageManager()
        .getPackageInfo("com.google.android.gms", 0);
      if (pInfo != null) {
        info.put("GMS", pInfo.versionName);
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    return info;
  }
}
