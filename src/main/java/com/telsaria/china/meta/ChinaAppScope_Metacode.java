/*
 * Builds and caches the Jeta injection producers that make up ChinaAppScope. getMetaScope wraps a
 * scope object in a MetaScopeImpl, which keeps one producer field per injectable type. Each typed
 * accessor creates its producer on the first call, under a lock on a Class object, and returns
 * that same object on later calls. getMetaProducer maps a requested Class to the matching accessor
 * by identity comparison and returns null for any class it does not list. The nested interfaces
 * fix the getInstance signature each producer must offer, and every producer is built with the
 * wrapped scope object rather than with the MetaScopeImpl itself.
 */
package com.telsaria.china.meta;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.WindowManager;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.ActionExecutor_Metacode;
import com.telsaria.china.actions.map.GetMapRouteAction;
import com.telsaria.china.actions.map.GetMapRouteAction_Metacode;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.app.TimeProvider_Metacode;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.gcm.FcmMessageService;
import com.telsaria.china.gcm.FcmMessageService_Metacode;
import com.telsaria.china.gcm.GcmMessageType;
import com.telsaria.china.gcm.GcmMessageType_Metacode;
import com.telsaria.china.gps.CurrentPositionProvider;
import com.telsaria.china.gps.CurrentPositionProvider_Metacode;
import com.telsaria.china.json.GsonJsonManager_Metacode;
import com.telsaria.china.json.JsonManager;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider;
import com.telsaria.china.prefs.EncryptedSharedPreferencesProvider_Metacode;
import com.telsaria.china.prefs.SharedPreferencesInitializer;
import com.telsaria.china.prefs.SharedPreferencesInitializer_Metacode;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor;
import com.telsaria.china.rest.ChinaOkHttpClientInterceptor_Metacode;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.ui.AlertManager;
import com.telsaria.china.ui.AlertManager_Metacode;
import com.telsaria.china.ui.TtsManager;
import com.telsaria.china.ui.TtsManager_Metacode;
import com.telsaria.china.ui.base.ScreenManager;
import com.telsaria.china.ui.base.ScreenManager_Metacode;
import com.telsaria.china.ui.presenters.TelephonyManager;
import com.telsaria.china.ui.presenters.TelephonyManager_Metacode;
import com.telsaria.china.utils.LocationUtils;
import com.telsaria.china.utils.LocationUtils_Metacode;
import com.telsaria.china.utils.RouteUtils;
import com.telsaria.china.utils.RouteUtils_Metacode;
import com.telsaria.china.utils.UiUtils;
import com.telsaria.china.utils.UiUtils_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.MetaProducer;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeMetacode;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Implements both Metacode and MetaScopeMetacode for ChinaAppScope, so one object reports the
 * master class and also builds scope wrappers.
 */
public class ChinaAppScope_Metacode implements Metacode<ChinaAppScope>, MetaScopeMetacode<ChinaAppScope> {
    /**
     * Returns a class literal, so the answer is the same for every instance and needs no scope.
     */
    public Class<ChinaAppScope> getMasterClass() {
        return ChinaAppScope.class;
    }

    /**
     * Each call builds a new MetaScopeImpl with empty producer fields. Two calls with the same
     * scope object therefore give two independent sets of producers, and callers that want
     * producers reused must keep and reuse the returned MetaScope.
     */
    public MetaScope<ChinaAppScope> getMetaScope(ChinaAppScope scope) {
        return new MetaScopeImpl<>(scope);
    }

    /**
     * Holds the wrapped scope plus one lazily created producer per injectable type. Every field
     * starts null, and its accessor fills it on the first request and returns the stored producer
     * afterwards. The type bound lets a subclass of ChinaAppScope be wrapped while producers still
     * receive it through getScope().
     */
    public static class MetaScopeImpl<S extends ChinaAppScope> implements MetaScope<S> {
        /**
         * The object handed to every producer constructor. It is final and set once in the
         * constructor, so all producers of one MetaScopeImpl share the same scope.
         */
        private final S scope;

        /**
         * Producer fields follow one rule: null until the matching accessor is first called.
         * Android framework types (this one, the platform TelephonyManager, WindowManager,
         * Resources, ConnectivityManager, AudioManager, Vibrator, LocationManager, Context,
         * Application, SharedPreferences, ActivityManager) are filled from same-package
         * SystemProviders_* metacode classes.
         */
        private android_app_NotificationManager_MetaProducer notificationManagerProducer;

        /**
         * Producer for the presenters TelephonyManager imported above. It is a different class
         * from android.telephony.TelephonyManager, which has its own field,
         * androidTelephonyManagerProducer.
         */
        private com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer telephonyManagerProducer;

        private com_telsaria_china_ui_AlertManager_MetaProducer alertManagerProducer;

        private com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer sharedPreferencesInitializerProducer;

        /**
         * The retrofit pieces (RequestInterceptor, Client, Converter, ErrorHandler), together with
         * DbManager, RestManager, EventBus and Logger, are filled from same-package
         * ChinaAppProviders_* metacode classes rather than from a metacode of the type itself.
         */
        private retrofit_RequestInterceptor_MetaProducer requestInterceptorProducer;

        private retrofit_client_Client_MetaProducer clientProducer;

        private com_telsaria_china_utils_LocationUtils_MetaProducer locationUtilsProducer;

        /**
         * Filled from ChinaAppProviders_DbManagerScheme_Metacode, a Scheme class rather than a
         * Provider class. The accessor code is the same as for the others; only the implementation
         * class differs.
         */
        private com_telsaria_china_orm_DbManager_MetaProducer dbManagerProducer;

        /**
         * Producer for the platform android.telephony.TelephonyManager. The simple name
         * TelephonyManager is taken by the presenters import, so this file writes the platform
         * type fully qualified wherever it appears.
         */
        private android_telephony_TelephonyManager_MetaProducer androidTelephonyManagerProducer;

        private android_view_WindowManager_MetaProducer windowManagerProducer;

        private com_telsaria_china_gps_CurrentPositionProvider_MetaProducer currentPositionProviderProducer;

        private com_telsaria_china_utils_RouteUtils_MetaProducer routeUtilsProducer;

        /**
         * Its producer interface differs from the others: instances are built from two LatLng
         * points passed to getInstance.
         */
        private com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer getMapRouteActionProducer;

        private android_content_res_Resources_MetaProducer resourcesProducer;

        private com_telsaria_china_app_TimeProvider_MetaProducer timeProviderProducer;

        private retrofit_converter_Converter_MetaProducer converterProducer;

        private android_net_ConnectivityManager_MetaProducer connectivityManagerProducer;

        private com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer encryptedSharedPreferencesProviderProducer;

        /**
         * Like DbManager, filled from a Scheme metacode in ChinaAppProviders.
         */
        private com_telsaria_china_rest_RestManager_MetaProducer restManagerProducer;

        private android_media_AudioManager_MetaProducer audioManagerProducer;

        private com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer chinaOkHttpClientInterceptorProducer;

        private android_os_Vibrator_MetaProducer vibratorProducer;

        private android_location_LocationManager_MetaProducer locationManagerProducer;

        private com_telsaria_china_ui_TtsManager_MetaProducer ttsManagerProducer;

        private com_telsaria_china_gcm_FcmMessageService_MetaProducer fcmMessageServiceProducer;

        private com_telsaria_china_utils_UiUtils_MetaProducer uiUtilsProducer;

        private com_telsaria_china_events_EventBus_MetaProducer eventBusProducer;

        private android_content_Context_MetaProducer contextProducer;

        private android_app_Application_MetaProducer applicationProducer;

        private android_content_SharedPreferences_MetaProducer sharedPreferencesProducer;

        /**
         * Declared for JsonManager but filled from GsonJsonManager_Metacode, so a request for
         * JsonManager is served by that implementation's producer.
         */
        private com_telsaria_china_json_JsonManager_MetaProducer jsonManagerProducer;

        private retrofit_ErrorHandler_MetaProducer errorHandlerProducer;

        /**
         * Its producer interface declares no getInstance, so holders of this producer only have
         * what MetaProducer itself defines.
         */
        private com_telsaria_china_gcm_GcmMessageType_MetaProducer gcmMessageTypeProducer;

        private android_app_ActivityManager_MetaProducer activityManagerProducer;

        private com_telsaria_china_actions_ActionExecutor_MetaProducer actionExecutorProducer;

        private com_telsaria_china_log_Logger_MetaProducer loggerProducer;

        private com_telsaria_china_ui_base_ScreenManager_MetaProducer screenManagerProducer;

        /**
         * Only stores the scope and creates no producer. Wrapping a scope does no work until a
         * type is first requested.
         */
        public MetaScopeImpl(S scope) {
            this.scope = scope;
        }

        /**
         * The accessors call this method rather than reading the field. A subclass that overrides
         * getScope therefore changes the object every producer is built with.
         */
        public S getScope() {
            return scope;
        }

        /**
         * Compares with ==, so only ChinaAppScope.class itself yields true. A subclass of
         * ChinaAppScope, a superclass, or any other class yields false, even when S is a subclass.
         */
        public boolean isAssignable(Class scopeClass) {
            return scopeClass == ChinaAppScope.class;
        }

        /**
         * The first accessor shows the pattern every accessor below repeats. The outer check
         * avoids locking once the producer exists, and the inner check stops two threads that both
         * saw null from each building a producer. The lock is the producer interface's Class
         * object, which is shared by every MetaScopeImpl instance, so first calls for the same
         * type on different scopes wait on each other.
         */
        public android_app_NotificationManager_MetaProducer android_app_NotificationManager_ChinaAppScope_MetaProducer() {
            // Fast path: once the field is set, this test fails and the cached producer is
            // returned without entering the lock.
            if(this.notificationManagerProducer == null) {
                // Synchronizes on the interface class, not on this instance. Different types use
                // different locks and never block each other.
                synchronized(android_app_NotificationManager_MetaProducer.class) {
                    // Repeated inside the lock because another thread may have set the field while
                    // this one was waiting.
                    if(this.notificationManagerProducer == null) {
                        // Built with getScope(), so the producer sees the scope object and not
                        // this wrapper.
                        this.notificationManagerProducer = new SystemProviders_NotificationManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            // The same producer object is returned on every call for this MetaScopeImpl.
            return this.notificationManagerProducer;
        }

        /**
         * Locks on the presenters interface class, which is different from the lock guarding the
         * platform TelephonyManager. The two first calls can run at the same time.
         */
        public com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer com_telsaria_china_ui_presenters_TelephonyManager_ChinaAppScope_MetaProducer() {
            if(this.telephonyManagerProducer == null) {
                synchronized(com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer.class) {
                    if(this.telephonyManagerProducer == null) {
                        this.telephonyManagerProducer = new TelephonyManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.telephonyManagerProducer;
        }

        /**
         * This accessor caches only the producer. Whether its getInstance returns one AlertManager
         * or a new one per call is decided inside AlertManager_Metacode, not here.
         */
        public com_telsaria_china_ui_AlertManager_MetaProducer com_telsaria_china_ui_AlertManager_ChinaAppScope_MetaProducer() {
            if(this.alertManagerProducer == null) {
                synchronized(com_telsaria_china_ui_AlertManager_MetaProducer.class) {
                    if(this.alertManagerProducer == null) {
                        this.alertManagerProducer = new AlertManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.alertManagerProducer;
        }

        /**
         * Producer comes from SharedPreferencesInitializer's own metacode, built with the scope
         * like the others.
         */
        public com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer com_telsaria_china_prefs_SharedPreferencesInitializer_ChinaAppScope_MetaProducer() {
            if(this.sharedPreferencesInitializerProducer == null) {
                synchronized(com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer.class) {
                    if(this.sharedPreferencesInitializerProducer == null) {
                        this.sharedPreferencesInitializerProducer = new SharedPreferencesInitializer_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.sharedPreferencesInitializerProducer;
        }

        /**
         * RequestInterceptor is a retrofit library interface, so its producer comes from the
         * ChinaAppProviders request-interceptor metacode in this package.
         */
        public retrofit_RequestInterceptor_MetaProducer retrofit_RequestInterceptor_ChinaAppScope_MetaProducer() {
            if(this.requestInterceptorProducer == null) {
                synchronized(retrofit_RequestInterceptor_MetaProducer.class) {
                    if(this.requestInterceptorProducer == null) {
                        this.requestInterceptorProducer = new ChinaAppProviders_RequestInterceptorProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.requestInterceptorProducer;
        }

        /**
         * The retrofit Client producer comes from ChinaAppProviders as well. Its Client type is
         * the retrofit.client one imported above.
         */
        public retrofit_client_Client_MetaProducer retrofit_client_Client_ChinaAppScope_MetaProducer() {
            if(this.clientProducer == null) {
                synchronized(retrofit_client_Client_MetaProducer.class) {
                    if(this.clientProducer == null) {
                        this.clientProducer = new ChinaAppProviders_ClientProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.clientProducer;
        }

        /**
         * Producer taken from LocationUtils' own metacode.
         */
        public com_telsaria_china_utils_LocationUtils_MetaProducer com_telsaria_china_utils_LocationUtils_ChinaAppScope_MetaProducer() {
            if(this.locationUtilsProducer == null) {
                synchronized(com_telsaria_china_utils_LocationUtils_MetaProducer.class) {
                    if(this.locationUtilsProducer == null) {
                        this.locationUtilsProducer = new LocationUtils_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.locationUtilsProducer;
        }

        /**
         * Uses the DbManager Scheme metacode; the double-checked creation is identical to the
         * Provider-based accessors.
         */
        public com_telsaria_china_orm_DbManager_MetaProducer com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer() {
            if(this.dbManagerProducer == null) {
                synchronized(com_telsaria_china_orm_DbManager_MetaProducer.class) {
                    if(this.dbManagerProducer == null) {
                        this.dbManagerProducer = new ChinaAppProviders_DbManagerScheme_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.dbManagerProducer;
        }

        /**
         * Locks on the platform-telephony interface class, separate from the presenters
         * TelephonyManager lock above.
         */
        public android_telephony_TelephonyManager_MetaProducer android_telephony_TelephonyManager_ChinaAppScope_MetaProducer() {
            if(this.androidTelephonyManagerProducer == null) {
                synchronized(android_telephony_TelephonyManager_MetaProducer.class) {
                    if(this.androidTelephonyManagerProducer == null) {
                        this.androidTelephonyManagerProducer = new SystemProviders_TelephonyManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.androidTelephonyManagerProducer;
        }

        /**
         * WindowManager is obtained through the SystemProviders window-manager metacode.
         */
        public android_view_WindowManager_MetaProducer android_view_WindowManager_ChinaAppScope_MetaProducer() {
            if(this.windowManagerProducer == null) {
                synchronized(android_view_WindowManager_MetaProducer.class) {
                    if(this.windowManagerProducer == null) {
                        this.windowManagerProducer = new SystemProviders_WindowManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.windowManagerProducer;
        }

        /**
         * Producer taken from CurrentPositionProvider's own metacode.
         */
        public com_telsaria_china_gps_CurrentPositionProvider_MetaProducer com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer() {
            if(this.currentPositionProviderProducer == null) {
                synchronized(com_telsaria_china_gps_CurrentPositionProvider_MetaProducer.class) {
                    if(this.currentPositionProviderProducer == null) {
                        this.currentPositionProviderProducer = new CurrentPositionProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.currentPositionProviderProducer;
        }

        /**
         * Producer taken from RouteUtils' own metacode.
         */
        public com_telsaria_china_utils_RouteUtils_MetaProducer com_telsaria_china_utils_RouteUtils_ChinaAppScope_MetaProducer() {
            if(this.routeUtilsProducer == null) {
                synchronized(com_telsaria_china_utils_RouteUtils_MetaProducer.class) {
                    if(this.routeUtilsProducer == null) {
                        this.routeUtilsProducer = new RouteUtils_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.routeUtilsProducer;
        }

        /**
         * The producer is cached like the rest, but each GetMapRouteAction is created by calling
         * getInstance(from, to) on it. The route end points are supplied by the caller at that
         * point and are never stored in this scope.
         */
        public com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer com_telsaria_china_actions_map_GetMapRouteAction_ChinaAppScope_MetaProducer() {
            if(this.getMapRouteActionProducer == null) {
                synchronized(com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer.class) {
                    if(this.getMapRouteActionProducer == null) {
                        this.getMapRouteActionProducer = new GetMapRouteAction_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.getMapRouteActionProducer;
        }

        /**
         * Resources comes through the SystemProviders resources metacode.
         */
        public android_content_res_Resources_MetaProducer android_content_res_Resources_ChinaAppScope_MetaProducer() {
            if(this.resourcesProducer == null) {
                synchronized(android_content_res_Resources_MetaProducer.class) {
                    if(this.resourcesProducer == null) {
                        this.resourcesProducer = new SystemProviders_ResourcesProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.resourcesProducer;
        }

        /**
         * Producer taken from TimeProvider's own metacode.
         */
        public com_telsaria_china_app_TimeProvider_MetaProducer com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer() {
            if(this.timeProviderProducer == null) {
                synchronized(com_telsaria_china_app_TimeProvider_MetaProducer.class) {
                    if(this.timeProviderProducer == null) {
                        this.timeProviderProducer = new TimeProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.timeProviderProducer;
        }

        /**
         * The retrofit Converter producer comes from ChinaAppProviders.
         */
        public retrofit_converter_Converter_MetaProducer retrofit_converter_Converter_ChinaAppScope_MetaProducer() {
            if(this.converterProducer == null) {
                synchronized(retrofit_converter_Converter_MetaProducer.class) {
                    if(this.converterProducer == null) {
                        this.converterProducer = new ChinaAppProviders_ConverterProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.converterProducer;
        }

        /**
         * ConnectivityManager comes through the SystemProviders connectivity metacode.
         */
        public android_net_ConnectivityManager_MetaProducer android_net_ConnectivityManager_ChinaAppScope_MetaProducer() {
            if(this.connectivityManagerProducer == null) {
                synchronized(android_net_ConnectivityManager_MetaProducer.class) {
                    if(this.connectivityManagerProducer == null) {
                        this.connectivityManagerProducer = new SystemProviders_ConnectivityManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.connectivityManagerProducer;
        }

        /**
         * Producer taken from EncryptedSharedPreferencesProvider's own metacode. It is a separate
         * field and type from the plain SharedPreferences producer further down.
         */
        public com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer() {
            if(this.encryptedSharedPreferencesProviderProducer == null) {
                synchronized(com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer.class) {
                    if(this.encryptedSharedPreferencesProviderProducer == null) {
                        this.encryptedSharedPreferencesProviderProducer = new EncryptedSharedPreferencesProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.encryptedSharedPreferencesProviderProducer;
        }

        /**
         * Uses the RestManager Scheme metacode from ChinaAppProviders.
         */
        public com_telsaria_china_rest_RestManager_MetaProducer com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer() {
            if(this.restManagerProducer == null) {
                synchronized(com_telsaria_china_rest_RestManager_MetaProducer.class) {
                    if(this.restManagerProducer == null) {
                        this.restManagerProducer = new ChinaAppProviders_RestManagerScheme_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.restManagerProducer;
        }

        /**
         * AudioManager comes through the SystemProviders audio metacode.
         */
        public android_media_AudioManager_MetaProducer android_media_AudioManager_ChinaAppScope_MetaProducer() {
            if(this.audioManagerProducer == null) {
                synchronized(android_media_AudioManager_MetaProducer.class) {
                    if(this.audioManagerProducer == null) {
                        this.audioManagerProducer = new SystemProviders_AudioManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.audioManagerProducer;
        }

        /**
         * Producer taken from ChinaOkHttpClientInterceptor's own metacode. It is a different type
         * from retrofit's RequestInterceptor, which has its own producer above.
         */
        public com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer() {
            if(this.chinaOkHttpClientInterceptorProducer == null) {
                synchronized(com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer.class) {
                    if(this.chinaOkHttpClientInterceptorProducer == null) {
                        this.chinaOkHttpClientInterceptorProducer = new ChinaOkHttpClientInterceptor_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.chinaOkHttpClientInterceptorProducer;
        }

        /**
         * Vibrator comes through the SystemProviders vibrator metacode.
         */
        public android_os_Vibrator_MetaProducer android_os_Vibrator_ChinaAppScope_MetaProducer() {
            if(this.vibratorProducer == null) {
                synchronized(android_os_Vibrator_MetaProducer.class) {
                    if(this.vibratorProducer == null) {
                        this.vibratorProducer = new SystemProviders_VibratorProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.vibratorProducer;
        }

        /**
         * LocationManager comes through the SystemProviders location metacode. It is separate from
         * the app's CurrentPositionProvider producer.
         */
        public android_location_LocationManager_MetaProducer android_location_LocationManager_ChinaAppScope_MetaProducer() {
            if(this.locationManagerProducer == null) {
                synchronized(android_location_LocationManager_MetaProducer.class) {
                    if(this.locationManagerProducer == null) {
                        this.locationManagerProducer = new SystemProviders_LocationManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.locationManagerProducer;
        }

        /**
         * Producer taken from TtsManager's own metacode.
         */
        public com_telsaria_china_ui_TtsManager_MetaProducer com_telsaria_china_ui_TtsManager_ChinaAppScope_MetaProducer() {
            if(this.ttsManagerProducer == null) {
                synchronized(com_telsaria_china_ui_TtsManager_MetaProducer.class) {
                    if(this.ttsManagerProducer == null) {
                        this.ttsManagerProducer = new TtsManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.ttsManagerProducer;
        }

        /**
         * Producer taken from FcmMessageService's own metacode.
         */
        public com_telsaria_china_gcm_FcmMessageService_MetaProducer com_telsaria_china_gcm_FcmMessageService_ChinaAppScope_MetaProducer() {
            if(this.fcmMessageServiceProducer == null) {
                synchronized(com_telsaria_china_gcm_FcmMessageService_MetaProducer.class) {
                    if(this.fcmMessageServiceProducer == null) {
                        this.fcmMessageServiceProducer = new FcmMessageService_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.fcmMessageServiceProducer;
        }

        /**
         * Producer taken from UiUtils' own metacode.
         */
        public com_telsaria_china_utils_UiUtils_MetaProducer com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer() {
            if(this.uiUtilsProducer == null) {
                synchronized(com_telsaria_china_utils_UiUtils_MetaProducer.class) {
                    if(this.uiUtilsProducer == null) {
                        this.uiUtilsProducer = new UiUtils_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.uiUtilsProducer;
        }

        /**
         * EventBus is produced through the ChinaAppProviders event-bus metacode, not through a
         * metacode of EventBus itself.
         */
        public com_telsaria_china_events_EventBus_MetaProducer com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer() {
            if(this.eventBusProducer == null) {
                synchronized(com_telsaria_china_events_EventBus_MetaProducer.class) {
                    if(this.eventBusProducer == null) {
                        this.eventBusProducer = new ChinaAppProviders_EventBusProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.eventBusProducer;
        }

        /**
         * Context comes through the SystemProviders context metacode. It is a separate producer
         * from Application, even though Application is a Context.
         */
        public android_content_Context_MetaProducer android_content_Context_ChinaAppScope_MetaProducer() {
            if(this.contextProducer == null) {
                synchronized(android_content_Context_MetaProducer.class) {
                    if(this.contextProducer == null) {
                        this.contextProducer = new SystemProviders_ContextProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.contextProducer;
        }

        /**
         * Application has its own SystemProviders metacode and cache field, so requesting
         * Application never reuses the Context producer.
         */
        public android_app_Application_MetaProducer android_app_Application_ChinaAppScope_MetaProducer() {
            if(this.applicationProducer == null) {
                synchronized(android_app_Application_MetaProducer.class) {
                    if(this.applicationProducer == null) {
                        this.applicationProducer = new SystemProviders_ApplicationProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.applicationProducer;
        }

        /**
         * Plain SharedPreferences comes through SystemProviders, independent of the
         * encrypted-preferences provider above.
         */
        public android_content_SharedPreferences_MetaProducer android_content_SharedPreferences_ChinaAppScope_MetaProducer() {
            if(this.sharedPreferencesProducer == null) {
                synchronized(android_content_SharedPreferences_MetaProducer.class) {
                    if(this.sharedPreferencesProducer == null) {
                        this.sharedPreferencesProducer = new SystemProviders_SharedPreferencesProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.sharedPreferencesProducer;
        }

        /**
         * Fills the JsonManager field from GsonJsonManager_Metacode. Changing which implementation
         * backs JsonManager means changing this constructor call.
         */
        public com_telsaria_china_json_JsonManager_MetaProducer com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer() {
            if(this.jsonManagerProducer == null) {
                synchronized(com_telsaria_china_json_JsonManager_MetaProducer.class) {
                    if(this.jsonManagerProducer == null) {
                        this.jsonManagerProducer = new GsonJsonManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.jsonManagerProducer;
        }

        /**
         * The retrofit ErrorHandler producer comes from ChinaAppProviders.
         */
        public retrofit_ErrorHandler_MetaProducer retrofit_ErrorHandler_ChinaAppScope_MetaProducer() {
            if(this.errorHandlerProducer == null) {
                synchronized(retrofit_ErrorHandler_MetaProducer.class) {
                    if(this.errorHandlerProducer == null) {
                        this.errorHandlerProducer = new ChinaAppProviders_ErrorHandlerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.errorHandlerProducer;
        }

        /**
         * The producer comes from GcmMessageType's own metacode. Its interface offers no typed
         * getInstance.
         */
        public com_telsaria_china_gcm_GcmMessageType_MetaProducer com_telsaria_china_gcm_GcmMessageType_ChinaAppScope_MetaProducer() {
            if(this.gcmMessageTypeProducer == null) {
                synchronized(com_telsaria_china_gcm_GcmMessageType_MetaProducer.class) {
                    if(this.gcmMessageTypeProducer == null) {
                        this.gcmMessageTypeProducer = new GcmMessageType_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.gcmMessageTypeProducer;
        }

        /**
         * ActivityManager comes through the SystemProviders activity-manager metacode.
         */
        public android_app_ActivityManager_MetaProducer android_app_ActivityManager_ChinaAppScope_MetaProducer() {
            if(this.activityManagerProducer == null) {
                synchronized(android_app_ActivityManager_MetaProducer.class) {
                    if(this.activityManagerProducer == null) {
                        this.activityManagerProducer = new SystemProviders_ActivityManagerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.activityManagerProducer;
        }

        /**
         * Producer taken from ActionExecutor's own metacode.
         */
        public com_telsaria_china_actions_ActionExecutor_MetaProducer com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer() {
            if(this.actionExecutorProducer == null) {
                synchronized(com_telsaria_china_actions_ActionExecutor_MetaProducer.class) {
                    if(this.actionExecutorProducer == null) {
                        this.actionExecutorProducer = new ActionExecutor_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.actionExecutorProducer;
        }

        /**
         * Logger is produced through the ChinaAppProviders logger metacode.
         */
        public com_telsaria_china_log_Logger_MetaProducer com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer() {
            if(this.loggerProducer == null) {
                synchronized(com_telsaria_china_log_Logger_MetaProducer.class) {
                    if(this.loggerProducer == null) {
                        this.loggerProducer = new ChinaAppProviders_LoggerProvider_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.loggerProducer;
        }

        /**
         * The last accessor. Producer taken from ScreenManager's own metacode.
         */
        public com_telsaria_china_ui_base_ScreenManager_MetaProducer com_telsaria_china_ui_base_ScreenManager_ChinaAppScope_MetaProducer() {
            if(this.screenManagerProducer == null) {
                synchronized(com_telsaria_china_ui_base_ScreenManager_MetaProducer.class) {
                    if(this.screenManagerProducer == null) {
                        this.screenManagerProducer = new ScreenManager_Metacode.MetaProducerImpl(getScope());
                    }
                }
            }
            return this.screenManagerProducer;
        }

        /**
         * Finds the producer for a requested class by testing it with == against each listed type
         * in turn, then calling that type's accessor. Only exact class matches succeed: passing a
         * subtype of a listed class does not match the listed supertype. For example,
         * getMetaProducer(Vibrator.class) fails every earlier test, reaches the Vibrator branch,
         * and returns the producer android_os_Vibrator_ChinaAppScope_MetaProducer() returns,
         * creating it on that first call. The unchecked casts rely on each branch's producer
         * interface extending MetaProducer of exactly the class just tested.
         */
        @SuppressWarnings("unchecked")
        public <E> MetaProducer<? extends E> getMetaProducer(Class<E> entityClass) {
            if(entityClass == NotificationManager.class) {
                // Going through the accessor rather than the field is what creates the producer on
                // the first lookup. Reading the field directly would give null until some accessor
                // had run.
                return (MetaProducer<? extends E>) android_app_NotificationManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == TelephonyManager.class) {
                // This simple name refers to the presenters TelephonyManager. The platform class
                // is tested by its full name further down, and each resolves to its own producer.
                return (MetaProducer<? extends E>) com_telsaria_china_ui_presenters_TelephonyManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == AlertManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_AlertManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == SharedPreferencesInitializer.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_prefs_SharedPreferencesInitializer_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == RequestInterceptor.class) {
                return (MetaProducer<? extends E>) retrofit_RequestInterceptor_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == Client.class) {
                return (MetaProducer<? extends E>) retrofit_client_Client_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == LocationUtils.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_utils_LocationUtils_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == DbManager.class) {
                // Returns the producer made from the DbManager Scheme metacode.
                return (MetaProducer<? extends E>) com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == android.telephony.TelephonyManager.class) {
                return (MetaProducer<? extends E>) android_telephony_TelephonyManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == WindowManager.class) {
                return (MetaProducer<? extends E>) android_view_WindowManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == CurrentPositionProvider.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_gps_CurrentPositionProvider_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == RouteUtils.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_utils_RouteUtils_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == GetMapRouteAction.class) {
                // Returns the producer, not an action. The caller must still pass two LatLng
                // values to its getInstance.
                return (MetaProducer<? extends E>) com_telsaria_china_actions_map_GetMapRouteAction_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == Resources.class) {
                return (MetaProducer<? extends E>) android_content_res_Resources_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == TimeProvider.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == Converter.class) {
                return (MetaProducer<? extends E>) retrofit_converter_Converter_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == ConnectivityManager.class) {
                return (MetaProducer<? extends E>) android_net_ConnectivityManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == EncryptedSharedPreferencesProvider.class) {
                // Matches only EncryptedSharedPreferencesProvider.class. A request for
                // SharedPreferences.class is handled by a later branch.
                return (MetaProducer<? extends E>) com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == RestManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_rest_RestManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == AudioManager.class) {
                return (MetaProducer<? extends E>) android_media_AudioManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == ChinaOkHttpClientInterceptor.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_rest_ChinaOkHttpClientInterceptor_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == Vibrator.class) {
                return (MetaProducer<? extends E>) android_os_Vibrator_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == LocationManager.class) {
                return (MetaProducer<? extends E>) android_location_LocationManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == TtsManager.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_ui_TtsManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == FcmMessageService.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_gcm_FcmMessageService_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == UiUtils.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == EventBus.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == Context.class) {
                // Only Context.class itself reaches this branch. Application.class fails this test
                // and matches the next one, getting the Application producer.
                return (MetaProducer<? extends E>) android_content_Context_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == Application.class) {
                return (MetaProducer<? extends E>) android_app_Application_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == SharedPreferences.class) {
                return (MetaProducer<? extends E>) android_content_SharedPreferences_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == JsonManager.class) {
                // A JsonManager request is answered with the producer built from
                // GsonJsonManager_Metacode.
                return (MetaProducer<? extends E>) com_telsaria_china_json_JsonManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == ErrorHandler.class) {
                return (MetaProducer<? extends E>) retrofit_ErrorHandler_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == GcmMessageType.class) {
                // The producer returned here has no typed getInstance of its own.
                return (MetaProducer<? extends E>) com_telsaria_china_gcm_GcmMessageType_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == ActivityManager.class) {
                return (MetaProducer<? extends E>) android_app_ActivityManager_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == ActionExecutor.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == Logger.class) {
                return (MetaProducer<? extends E>) com_telsaria_china_log_Logger_ChinaAppScope_MetaProducer();
            }
            else if(entityClass == ScreenManager.class) {
                // Last listed type. Reordering these branches would not change any result, because
                // each tests a different class.
                return (MetaProducer<? extends E>) com_telsaria_china_ui_base_ScreenManager_ChinaAppScope_MetaProducer();
            }

            // Reached for any class not listed above, including a null argument, since null equals
            // none of the class literals. Callers must handle a null producer.
            return null;
        }
    }

    /**
     * Each nested interface narrows MetaProducer to one type and fixes the getInstance signature
     * its implementation must provide. MetaScopeImpl's fields and accessors are typed by these
     * interfaces, so a new injectable type needs an interface here, a field, an accessor and a
     * getMetaProducer branch.
     */
    public interface android_app_NotificationManager_MetaProducer extends MetaProducer<NotificationManager> {
        NotificationManager getInstance();
    }

    /**
     * Typed for the presenters TelephonyManager, which is distinct from the platform interface
     * further down.
     */
    public interface com_telsaria_china_ui_presenters_TelephonyManager_MetaProducer extends MetaProducer<TelephonyManager> {
        TelephonyManager getInstance();
    }

    public interface com_telsaria_china_ui_AlertManager_MetaProducer extends MetaProducer<AlertManager> {
        AlertManager getInstance();
    }

    public interface com_telsaria_china_prefs_SharedPreferencesInitializer_MetaProducer extends MetaProducer<SharedPreferencesInitializer> {
        SharedPreferencesInitializer getInstance();
    }

    public interface retrofit_RequestInterceptor_MetaProducer extends MetaProducer<RequestInterceptor> {
        RequestInterceptor getInstance();
    }

    public interface retrofit_client_Client_MetaProducer extends MetaProducer<Client> {
        Client getInstance();
    }

    public interface com_telsaria_china_utils_LocationUtils_MetaProducer extends MetaProducer<LocationUtils> {
        LocationUtils getInstance();
    }

    public interface com_telsaria_china_orm_DbManager_MetaProducer extends MetaProducer<DbManager> {
        DbManager getInstance();
    }

    /**
     * The platform TelephonyManager appears fully qualified in both the type argument and the
     * return type, because the simple name is bound to the presenters class.
     */
    public interface android_telephony_TelephonyManager_MetaProducer extends MetaProducer<android.telephony.TelephonyManager> {
        android.telephony.TelephonyManager getInstance();
    }

    public interface android_view_WindowManager_MetaProducer extends MetaProducer<WindowManager> {
        WindowManager getInstance();
    }

    public interface com_telsaria_china_gps_CurrentPositionProvider_MetaProducer extends MetaProducer<CurrentPositionProvider> {
        CurrentPositionProvider getInstance();
    }

    public interface com_telsaria_china_utils_RouteUtils_MetaProducer extends MetaProducer<RouteUtils> {
        RouteUtils getInstance();
    }

    /**
     * The only getInstance in this file that takes arguments: the two LatLng points an action is
     * built from.
     */
    public interface com_telsaria_china_actions_map_GetMapRouteAction_MetaProducer extends MetaProducer<GetMapRouteAction> {
        GetMapRouteAction getInstance(LatLng from, LatLng to);
    }

    public interface android_content_res_Resources_MetaProducer extends MetaProducer<Resources> {
        Resources getInstance();
    }

    public interface com_telsaria_china_app_TimeProvider_MetaProducer extends MetaProducer<TimeProvider> {
        TimeProvider getInstance();
    }

    public interface retrofit_converter_Converter_MetaProducer extends MetaProducer<Converter> {
        Converter getInstance();
    }

    public interface android_net_ConnectivityManager_MetaProducer extends MetaProducer<ConnectivityManager> {
        ConnectivityManager getInstance();
    }

    public interface com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_MetaProducer extends MetaProducer<EncryptedSharedPreferencesProvider> {
        EncryptedSharedPreferencesProvider getInstance();
    }

    public interface com_telsaria_china_rest_RestManager_MetaProducer extends MetaProducer<RestManager> {
        RestManager getInstance();
    }

    public interface android_media_AudioManager_MetaProducer extends MetaProducer<AudioManager> {
        AudioManager getInstance();
    }

    public interface com_telsaria_china_rest_ChinaOkHttpClientInterceptor_MetaProducer extends MetaProducer<ChinaOkHttpClientInterceptor> {
        ChinaOkHttpClientInterceptor getInstance();
    }

    public interface android_os_Vibrator_MetaProducer extends MetaProducer<Vibrator> {
        Vibrator getInstance();
    }

    public interface android_location_LocationManager_MetaProducer extends MetaProducer<LocationManager> {
        LocationManager getInstance();
    }

    public interface com_telsaria_china_ui_TtsManager_MetaProducer extends MetaProducer<TtsManager> {
        TtsManager getInstance();
    }

    public interface com_telsaria_china_gcm_FcmMessageService_MetaProducer extends MetaProducer<FcmMessageService> {
        FcmMessageService getInstance();
    }

    public interface com_telsaria_china_utils_UiUtils_MetaProducer extends MetaProducer<UiUtils> {
        UiUtils getInstance();
    }

    public interface com_telsaria_china_events_EventBus_MetaProducer extends MetaProducer<EventBus> {
        EventBus getInstance();
    }

    /**
     * Context and Application get separate interfaces and producers. getMetaProducer chooses
     * between them by exact class.
     */
    public interface android_content_Context_MetaProducer extends MetaProducer<Context> {
        Context getInstance();
    }

    public interface android_app_Application_MetaProducer extends MetaProducer<Application> {
        Application getInstance();
    }

    public interface android_content_SharedPreferences_MetaProducer extends MetaProducer<SharedPreferences> {
        SharedPreferences getInstance();
    }

    /**
     * Implemented by the producer from GsonJsonManager_Metacode, per the JsonManager accessor.
     */
    public interface com_telsaria_china_json_JsonManager_MetaProducer extends MetaProducer<JsonManager> {
        JsonManager getInstance();
    }

    public interface retrofit_ErrorHandler_MetaProducer extends MetaProducer<ErrorHandler> {
        ErrorHandler getInstance();
    }

    /**
     * Unlike the other producer interfaces here, this one adds no getInstance, leaving only what
     * MetaProducer declares.
     */
    public interface com_telsaria_china_gcm_GcmMessageType_MetaProducer extends MetaProducer<GcmMessageType> {
    }

    public interface android_app_ActivityManager_MetaProducer extends MetaProducer<ActivityManager> {
        ActivityManager getInstance();
    }

    public interface com_telsaria_china_actions_ActionExecutor_MetaProducer extends MetaProducer<ActionExecutor> {
        ActionExecutor getInstance();
    }

    public interface com_telsaria_china_log_Logger_MetaProducer extends MetaProducer<Logger> {
        Logger getInstance();
    }

    public interface com_telsaria_china_ui_base_ScreenManager_MetaProducer extends MetaProducer<ScreenManager> {
        ScreenManager getInstance();
    }
}
