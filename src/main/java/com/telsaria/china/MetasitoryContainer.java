/*
 * Builds a table that maps application classes, by their Class object, to a Context entry. Each
 * Context pairs the key class with a Provider that constructs that class's companion _Metacode
 * object, and with an array of Jeta types that apply to the class. get() fills a new
 * IdentityHashMap with one put per class and returns it. Nothing is kept in fields, so each call
 * rebuilds the whole table and every provider. No Metacode object is created while the table is
 * filled; a provider constructs one only when its own get() runs.
 */
package com.telsaria.china;

import java.util.IdentityHashMap;
import java.util.Map;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.androjeta.ui.OnClick;
import org.brooth.jeta.Provider;
import org.brooth.jeta.collector.TypeCollector;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;
import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.log.Log;
import org.brooth.jeta.metasitory.MapMetasitoryContainer;
import org.brooth.jeta.observer.Observe;
import org.brooth.jeta.observer.Subject;
import org.brooth.jeta.util.Implementation;

/**
 * The class has no fields, so every instance builds an identical table and separate instances
 * share no state. The only state is the map that each get() call creates and hands back to its
 * caller.
 */
public class MetasitoryContainer implements MapMetasitoryContainer {

    /**
     * Returns a newly allocated, mutable map on every call. A caller that edits its map changes
     * only that copy, and the next call starts again from an empty map. Code that looks classes up
     * often should keep the returned map rather than call this repeatedly. A lookup with a class
     * that has no put below, including a subclass of a registered class, returns null, because
     * keys match only the exact Class object.
     */
    public Map<Class<?>, Context> get() {
        // IdentityHashMap compares keys with == and System.identityHashCode instead of equals and
        // hashCode. For Class keys this finds the same matches a HashMap would, since Class does
        // not override equals. Its iteration order does not follow the order of the puts below, so
        // nothing may rely on where an entry sits in this method.
        Map<Class<?>, Context> map = new IdentityHashMap<Class<?>, Context>();
        // com.telsaria.china.ui.dialogs.BaseDialogFragment
        map.put(
                com.telsaria.china.ui.dialogs.BaseDialogFragment.class,
                new Context(com.telsaria.china.ui.dialogs.BaseDialogFragment.class,
                        new Provider<com.telsaria.china.ui.dialogs.BaseDialogFragment_Metacode>() {
                            // The class literal used as the map key and the one passed to Context
                            // must be the same. If they drifted apart, a lookup by the key would
                            // return a Context describing a different class. Each Metacode type
                            // sits in its key's package and adds _Metacode to the key's simple
                            // name; for example, ui.dialogs.BaseDialogFragment pairs with
                            // ui.dialogs.BaseDialogFragment_Metacode.
                            public com.telsaria.china.ui.dialogs.BaseDialogFragment_Metacode get() {
                                // This runs only when the provider's get() is called, not while
                                // the map is being filled. It builds a new object on each call, so
                                // two calls return two distinct instances. The line compiles only
                                // while the Metacode class has an accessible no-argument
                                // constructor.
                                return new com.telsaria.china.ui.dialogs.BaseDialogFragment_Metacode();
                            }
                        },
                        new Class[]{
                                Retain.class,
                                Log.class
                        }
                )
        );
        // com.telsaria.china.ui.base.Screen
        map.put(
                com.telsaria.china.ui.base.Screen.class,
                new Context(com.telsaria.china.ui.base.Screen.class,
                        new Provider<com.telsaria.china.ui.base.Screen_Metacode>() {
                            // An anonymous class declared inside an instance method keeps a
                            // reference to the enclosing MetasitoryContainer. So every provider,
                            // and through them the map, keeps the container reachable for as long
                            // as the map is held.
                            public com.telsaria.china.ui.base.Screen_Metacode get() {
                                // The overriding get() must return the Provider's type argument or
                                // a subtype of it. If the return type is changed to an unrelated
                                // class without also changing the type argument, the file no
                                // longer compiles.
                                return new com.telsaria.china.ui.base.Screen_Metacode();
                            }
                        },
                        new Class[]{
                                Subject.class
                        }
                )
        );
        // com.telsaria.china.ui.base.ScreenPresenter
        map.put(
                com.telsaria.china.ui.base.ScreenPresenter.class,
                new Context(com.telsaria.china.ui.base.ScreenPresenter.class,
                        new Provider<com.telsaria.china.ui.base.ScreenPresenter_Metacode>() {
                            // An entry with one element, here Observe, still passes an array, so
                            // every Context in this method is built with the same three-argument
                            // shape. Screen, directly above, is listed with Subject only, so the
                            // two neighbouring arrays share no element.
                            public com.telsaria.china.ui.base.ScreenPresenter_Metacode get() {
                                // If this constructor throws, the exception comes out of the
                                // provider's get() at lookup time, not out of
                                // MetasitoryContainer.get(). Construction is deferred until the
                                // provider is asked for an object.
                                return new com.telsaria.china.ui.base.ScreenPresenter_Metacode();
                            }
                        },
                        new Class[]{
                                Observe.class
                        }
                )
        );
        // com.telsaria.china.actions.sys.ReadMonitorTrafficStatsAction
        map.put(
                com.telsaria.china.actions.sys.ReadMonitorTrafficStatsAction.class,
                new Context(com.telsaria.china.actions.sys.ReadMonitorTrafficStatsAction.class,
                        new Provider<com.telsaria.china.actions.sys.ReadMonitorTrafficStatsAction_Metacode>() {
                            // This and the next two actions.sys entries list Log alone. Other
                            // actions.sys classes further down, such as DropDatabaseAction, list
                            // Log and Inject, and GatherDeviceInfoAction lists Inject alone. So
                            // the arrays are set per class and are not shared by package.
                            public com.telsaria.china.actions.sys.ReadMonitorTrafficStatsAction_Metacode get() {
                                // The provider keeps no reference to the object it returns, so
                                // each caller owns its instance. Concurrent calls never share one,
                                // because the provider holds no state.
                                return new com.telsaria.china.actions.sys.ReadMonitorTrafficStatsAction_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class
                        }
                )
        );
        // com.telsaria.china.actions.sys.DownloadFileAction
        map.put(
                com.telsaria.china.actions.sys.DownloadFileAction.class,
                new Context(com.telsaria.china.actions.sys.DownloadFileAction.class,
                        new Provider<com.telsaria.china.actions.sys.DownloadFileAction_Metacode>() {
                            // Same single-element Log array as the entries on either side. Only
                            // the key and the Metacode type tell this entry apart.
                            public com.telsaria.china.actions.sys.DownloadFileAction_Metacode get() {
                                return new com.telsaria.china.actions.sys.DownloadFileAction_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class
                        }
                )
        );
        // com.telsaria.china.actions.sys.ExecuteProcessAction
        map.put(
                com.telsaria.china.actions.sys.ExecuteProcessAction.class,
                new Context(com.telsaria.china.actions.sys.ExecuteProcessAction.class,
                        new Provider<com.telsaria.china.actions.sys.ExecuteProcessAction_Metacode>() {
                            // A repeated put of the same key would replace the earlier Context,
                            // and the earlier entry would be lost without any error. Each class
                            // literal here therefore has to stay unique across the whole method.
                            public com.telsaria.china.actions.sys.ExecuteProcessAction_Metacode get() {
                                return new com.telsaria.china.actions.sys.ExecuteProcessAction_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class
                        }
                )
        );
        // com.telsaria.china.ui.base.Presenter
        map.put(
                com.telsaria.china.ui.base.Presenter.class,
                new Context(com.telsaria.china.ui.base.Presenter.class,
                        new Provider<com.telsaria.china.ui.base.Presenter_Metacode>() {
                            // Presenter is listed with Log, while ScreenPresenter above is listed
                            // with Observe. Two classes in the same ui.base package carry
                            // unrelated arrays.
                            public com.telsaria.china.ui.base.Presenter_Metacode get() {
                                return new com.telsaria.china.ui.base.Presenter_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class
                        }
                )
        );
        // com.telsaria.china.rest.RestErrorHandler
        map.put(
                com.telsaria.china.rest.RestErrorHandler.class,
                new Context(com.telsaria.china.rest.RestErrorHandler.class,
                        new Provider<com.telsaria.china.rest.RestErrorHandler_Metacode>() {
                            // RestErrorHandler carries Log only, whereas RestManager,
                            // JsonManagerConverter and ChinaOkHttpClientInterceptor in the same
                            // rest package also list Inject.
                            public com.telsaria.china.rest.RestErrorHandler_Metacode get() {
                                return new com.telsaria.china.rest.RestErrorHandler_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class
                        }
                )
        );
        // com.telsaria.china.ws.ConnectionChangedBroadcastReceiver
        map.put(
                com.telsaria.china.ws.ConnectionChangedBroadcastReceiver.class,
                new Context(com.telsaria.china.ws.ConnectionChangedBroadcastReceiver.class,
                        new Provider<com.telsaria.china.ws.ConnectionChangedBroadcastReceiver_Metacode>() {
                            // The key and the Metacode type both live in the ws package. Moving
                            // the key class to another package means changing all three fully
                            // qualified names in this entry together.
                            public com.telsaria.china.ws.ConnectionChangedBroadcastReceiver_Metacode get() {
                                return new com.telsaria.china.ws.ConnectionChangedBroadcastReceiver_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class
                        }
                )
        );
        // com.telsaria.china.services.ScheduleService
        map.put(
                com.telsaria.china.services.ScheduleService.class,
                new Context(com.telsaria.china.services.ScheduleService.class,
                        new Provider<com.telsaria.china.services.ScheduleService_Metacode>() {
                            // This is the last of the Log-only entries. ScheduleService carries
                            // Log alone, while BaseService and VoiceControlService in the same
                            // services package list Log and Inject.
                            public com.telsaria.china.services.ScheduleService_Metacode get() {
                                return new com.telsaria.china.services.ScheduleService_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class
                        }
                )
        );
        // com.telsaria.china.meta.ActivityScope$Provider
        map.put(
                com.telsaria.china.meta.ActivityScope.Provider.class,
                new Context(com.telsaria.china.meta.ActivityScope.Provider.class,
                        new Provider<com.telsaria.china.meta.ActivityScope_Provider_Metacode>() {
                            // The heading comment writes nested classes with a dollar sign, as in
                            // ActivityScope$Provider, but source code uses a dot. The Metacode
                            // type name replaces the separator with an underscore, which gives
                            // ActivityScope_Provider_Metacode.
                            public com.telsaria.china.meta.ActivityScope_Provider_Metacode get() {
                                // The outer class name is required here. The plain name Provider
                                // in this file already refers to the imported
                                // org.brooth.jeta.Provider, so this nested Provider can only be
                                // written through ActivityScope.
                                return new com.telsaria.china.meta.ActivityScope_Provider_Metacode();
                            }
                        },
                        new Class[]{
                                Implementation.class
                        }
                )
        );
        // com.telsaria.china.meta.ScreenScope$Provider
        map.put(
                com.telsaria.china.meta.ScreenScope.Provider.class,
                new Context(com.telsaria.china.meta.ScreenScope.Provider.class,
                        new Provider<com.telsaria.china.meta.ScreenScope_Provider_Metacode>() {
                            // This has the same Implementation-only array as the
                            // ActivityScope.Provider entry. It is a separate key, so both entries
                            // stay in the map.
                            public com.telsaria.china.meta.ScreenScope_Provider_Metacode get() {
                                return new com.telsaria.china.meta.ScreenScope_Provider_Metacode();
                            }
                        },
                        new Class[]{
                                Implementation.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppScope$ProviderImpl
        map.put(
                com.telsaria.china.meta.ChinaAppScope.ProviderImpl.class,
                new Context(com.telsaria.china.meta.ChinaAppScope.ProviderImpl.class,
                        new Provider<com.telsaria.china.meta.ChinaAppScope_ProviderImpl_Metacode>() {
                            // This is the third Implementation-only entry. Here the nested class
                            // is ProviderImpl rather than Provider, so its Metacode type becomes
                            // ChinaAppScope_ProviderImpl_Metacode.
                            public com.telsaria.china.meta.ChinaAppScope_ProviderImpl_Metacode get() {
                                return new com.telsaria.china.meta.ChinaAppScope_ProviderImpl_Metacode();
                            }
                        },
                        new Class[]{
                                Implementation.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaModule
        map.put(
                com.telsaria.china.meta.ChinaModule.class,
                new Context(com.telsaria.china.meta.ChinaModule.class,
                        new Provider<com.telsaria.china.meta.ChinaModule_Metacode>() {
                            // Module is the only array element written with its full package,
                            // org.brooth.jeta.inject.Module, because it is not among the file's
                            // imports. Without the qualification the short name would not resolve.
                            public com.telsaria.china.meta.ChinaModule_Metacode get() {
                                // ChinaModule is the only key whose array holds Module, so a
                                // lookup filtered by that type matches this single entry.
                                return new com.telsaria.china.meta.ChinaModule_Metacode();
                            }
                        },
                        new Class[]{
                                org.brooth.jeta.inject.Module.class
                        }
                )
        );
        // com.telsaria.china.ui.fragments.list.CollectionFragment
        map.put(
                com.telsaria.china.ui.fragments.list.CollectionFragment.class,
                new Context(com.telsaria.china.ui.fragments.list.CollectionFragment.class,
                        new Provider<com.telsaria.china.ui.fragments.list.CollectionFragment_Metacode>() {
                            // No array here has more than four elements. This one and
                            // RepairActivity share Retain, Log, Inject and FindView, and
                            // PlayServicesWarningActivity keeps Log, Inject and FindView but has
                            // OnClick in place of Retain.
                            public com.telsaria.china.ui.fragments.list.CollectionFragment_Metacode get() {
                                // As with every provider, this object is created only on demand.
                                // Filling the map does not touch the fragment's Metacode
                                // constructor.
                                return new com.telsaria.china.ui.fragments.list.CollectionFragment_Metacode();
                            }
                        },
                        new Class[]{
                                Retain.class,
                                Log.class,
                                Inject.class,
                                FindView.class
                        }
                )
        );
        // com.telsaria.china.ui.activities.PlayServicesWarningActivity
        map.put(
                com.telsaria.china.ui.activities.PlayServicesWarningActivity.class,
                new Context(com.telsaria.china.ui.activities.PlayServicesWarningActivity.class,
                        new Provider<com.telsaria.china.ui.activities.PlayServicesWarningActivity_Metacode>() {
                            // OnClick appears in this array and nowhere else in the table.
                            // FindView appears in three arrays: CollectionFragment, this activity
                            // and RepairActivity.
                            public com.telsaria.china.ui.activities.PlayServicesWarningActivity_Metacode get() {
                                return new com.telsaria.china.ui.activities.PlayServicesWarningActivity_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class,
                                OnClick.class,
                                FindView.class
                        }
                )
        );
        // com.telsaria.china.ui.activities.RepairActivity
        map.put(
                com.telsaria.china.ui.activities.RepairActivity.class,
                new Context(com.telsaria.china.ui.activities.RepairActivity.class,
                        new Provider<com.telsaria.china.ui.activities.RepairActivity_Metacode>() {
                            // This array matches CollectionFragment's element for element. The
                            // arrays keep no common order (Subscribe comes first for
                            // SearchAddressMapFragment, Log first for DialogManager's neighbours),
                            // so an element's position carries no meaning visible in this file.
                            public com.telsaria.china.ui.activities.RepairActivity_Metacode get() {
                                return new com.telsaria.china.ui.activities.RepairActivity_Metacode();
                            }
                        },
                        new Class[]{
                                Retain.class,
                                Log.class,
                                Inject.class,
                                FindView.class
                        }
                )
        );
        // com.telsaria.china.ui.base.ScreenActivity
        map.put(
                com.telsaria.china.ui.base.ScreenActivity.class,
                new Context(com.telsaria.china.ui.base.ScreenActivity.class,
                        new Provider<com.telsaria.china.ui.base.ScreenActivity_Metacode>() {
                            // This is RepairActivity's array without FindView, leaving Retain, Log
                            // and Inject.
                            public com.telsaria.china.ui.base.ScreenActivity_Metacode get() {
                                // Retain appears in five arrays: BaseDialogFragment,
                                // CollectionFragment, RepairActivity, this activity and
                                // SearchAddressMapFragment.
                                return new com.telsaria.china.ui.base.ScreenActivity_Metacode();
                            }
                        },
                        new Class[]{
                                Retain.class,
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.fragments.map.SearchAddressMapFragment
        map.put(
                com.telsaria.china.ui.fragments.map.SearchAddressMapFragment.class,
                new Context(com.telsaria.china.ui.fragments.map.SearchAddressMapFragment.class,
                        new Provider<com.telsaria.china.ui.fragments.map.SearchAddressMapFragment_Metacode>() {
                            // Subscribe leads this four-element array. Subscribe also appears for
                            // DialogManager, ChinaApplication and FatalErrorHandlerFragment, which
                            // makes four keys in all.
                            public com.telsaria.china.ui.fragments.map.SearchAddressMapFragment_Metacode get() {
                                return new com.telsaria.china.ui.fragments.map.SearchAddressMapFragment_Metacode();
                            }
                        },
                        new Class[]{
                                Subscribe.class,
                                Retain.class,
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.meta.ActivityScope
        map.put(
                com.telsaria.china.meta.ActivityScope.class,
                new Context(com.telsaria.china.meta.ActivityScope.class,
                        new Provider<com.telsaria.china.meta.ActivityScope_Metacode>() {
                            // ActivityScope and ScreenScope carry the same three-element array of
                            // Scope, Subject and Observe. ChinaAppScope further down carries Scope
                            // alone.
                            public com.telsaria.china.meta.ActivityScope_Metacode get() {
                                // This entry differs from the ActivityScope.Provider entry above
                                // because the key here is the outer class, so both can be present
                                // without one replacing the other.
                                return new com.telsaria.china.meta.ActivityScope_Metacode();
                            }
                        },
                        new Class[]{
                                Scope.class,
                                Subject.class,
                                Observe.class
                        }
                )
        );
        // com.telsaria.china.meta.ScreenScope
        map.put(
                com.telsaria.china.meta.ScreenScope.class,
                new Context(com.telsaria.china.meta.ScreenScope.class,
                        new Provider<com.telsaria.china.meta.ScreenScope_Metacode>() {
                            // If ScreenScope.class were changed to ScreenScope.Provider.class
                            // here, this put would overwrite the earlier Implementation entry,
                            // because a repeated key keeps only its last value.
                            public com.telsaria.china.meta.ScreenScope_Metacode get() {
                                // Subject appears in six arrays: Screen, the two scope classes,
                                // and the three activities that pair it with Inject.
                                return new com.telsaria.china.meta.ScreenScope_Metacode();
                            }
                        },
                        new Class[]{
                                Scope.class,
                                Subject.class,
                                Observe.class
                        }
                )
        );
        // com.telsaria.china.ui.base.ChinaActivity
        map.put(
                com.telsaria.china.ui.base.ChinaActivity.class,
                new Context(com.telsaria.china.ui.base.ChinaActivity.class,
                        new Provider<com.telsaria.china.ui.base.ChinaActivity_Metacode>() {
                            // This key is com.telsaria.china.ui.base.ChinaActivity. A different
                            // class with the same simple name,
                            // com.telsaria.china.ui.activities.ChinaActivity, is registered
                            // further below. Both can coexist because the keys are distinct Class
                            // objects. They must stay fully qualified here, because importing both
                            // simple names would clash.
                            public com.telsaria.china.ui.base.ChinaActivity_Metacode get() {
                                // Subject with Inject is shared with the two ui.activities entries
                                // that follow. One of the three keys sits in ui.base and two in
                                // ui.activities.
                                return new com.telsaria.china.ui.base.ChinaActivity_Metacode();
                            }
                        },
                        new Class[]{
                                Subject.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.activities.ChinaActionBarActivity
        map.put(
                com.telsaria.china.ui.activities.ChinaActionBarActivity.class,
                new Context(com.telsaria.china.ui.activities.ChinaActionBarActivity.class,
                        new Provider<com.telsaria.china.ui.activities.ChinaActionBarActivity_Metacode>() {
                            // This array is identical to the one above and to
                            // ChinaFragmentActivity's. The three entries differ only in their key
                            // and Metacode type.
                            public com.telsaria.china.ui.activities.ChinaActionBarActivity_Metacode get() {
                                return new com.telsaria.china.ui.activities.ChinaActionBarActivity_Metacode();
                            }
                        },
                        new Class[]{
                                Subject.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.activities.ChinaFragmentActivity
        map.put(
                com.telsaria.china.ui.activities.ChinaFragmentActivity.class,
                new Context(com.telsaria.china.ui.activities.ChinaFragmentActivity.class,
                        new Provider<com.telsaria.china.ui.activities.ChinaFragmentActivity_Metacode>() {
                            // This is the last Subject-and-Inject entry. Subject does not appear
                            // again below this point.
                            public com.telsaria.china.ui.activities.ChinaFragmentActivity_Metacode get() {
                                return new com.telsaria.china.ui.activities.ChinaFragmentActivity_Metacode();
                            }
                        },
                        new Class[]{
                                Subject.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.dialogs.DialogManager
        map.put(
                com.telsaria.china.ui.dialogs.DialogManager.class,
                new Context(com.telsaria.china.ui.dialogs.DialogManager.class,
                        new Provider<com.telsaria.china.ui.dialogs.DialogManager_Metacode>() {
                            // This is the only entry that combines Subscribe, Producer and
                            // Observe. It is also the only place where Observe appears together
                            // with Log.
                            public com.telsaria.china.ui.dialogs.DialogManager_Metacode get() {
                                // Because the map is rebuilt on each MetasitoryContainer.get()
                                // call, this provider object is also new each time. Two maps never
                                // share providers, even though the providers behave the same.
                                return new com.telsaria.china.ui.dialogs.DialogManager_Metacode();
                            }
                        },
                        new Class[]{
                                Subscribe.class,
                                Log.class,
                                Producer.class,
                                Observe.class
                        }
                )
        );
        // com.telsaria.china.app.ChinaApplication
        map.put(
                com.telsaria.china.app.ChinaApplication.class,
                new Context(com.telsaria.china.app.ChinaApplication.class,
                        new Provider<com.telsaria.china.app.ChinaApplication_Metacode>() {
                            // ChinaApplication and FatalErrorHandlerFragment below carry the same
                            // array of Subscribe, Log and Inject.
                            public com.telsaria.china.app.ChinaApplication_Metacode get() {
                                return new com.telsaria.china.app.ChinaApplication_Metacode();
                            }
                        },
                        new Class[]{
                                Subscribe.class,
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.fragments.FatalErrorHandlerFragment
        map.put(
                com.telsaria.china.ui.fragments.FatalErrorHandlerFragment.class,
                new Context(com.telsaria.china.ui.fragments.FatalErrorHandlerFragment.class,
                        new Provider<com.telsaria.china.ui.fragments.FatalErrorHandlerFragment_Metacode>() {
                            // This is the last entry listing Subscribe. After FcmMessageService,
                            // the remaining keys draw only on Log, Inject, Producer and Scope.
                            public com.telsaria.china.ui.fragments.FatalErrorHandlerFragment_Metacode get() {
                                return new com.telsaria.china.ui.fragments.FatalErrorHandlerFragment_Metacode();
                            }
                        },
                        new Class[]{
                                Subscribe.class,
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.gcm.FcmMessageService
        map.put(
                com.telsaria.china.gcm.FcmMessageService.class,
                new Context(com.telsaria.china.gcm.FcmMessageService.class,
                        new Provider<com.telsaria.china.gcm.FcmMessageService_Metacode>() {
                            // TypeCollector is listed for this key only. Here it sits alongside
                            // Log, Inject and Producer, which makes this one of the four-element
                            // arrays.
                            public com.telsaria.china.gcm.FcmMessageService_Metacode get() {
                                return new com.telsaria.china.gcm.FcmMessageService_Metacode();
                            }
                        },
                        new Class[]{
                                TypeCollector.class,
                                Log.class,
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.utils.LocationUtils
        map.put(
                com.telsaria.china.utils.LocationUtils.class,
                new Context(com.telsaria.china.utils.LocationUtils.class,
                        new Provider<com.telsaria.china.utils.LocationUtils_Metacode>() {
                            // Log, Inject and Producer together form this array. The same trio is
                            // repeated for the two prefs classes, for TelephonyManager, TtsManager
                            // and AlertManager, and for ChinaOkHttpClientInterceptor.
                            public com.telsaria.china.utils.LocationUtils_Metacode get() {
                                return new com.telsaria.china.utils.LocationUtils_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.app.ShutdownBroadcastReceiver
        map.put(
                com.telsaria.china.app.ShutdownBroadcastReceiver.class,
                new Context(com.telsaria.china.app.ShutdownBroadcastReceiver.class,
                        new Provider<com.telsaria.china.app.ShutdownBroadcastReceiver_Metacode>() {
                            // Exactly Log and Inject is the most common two-element array in the
                            // table, shared by fifteen keys starting here.
                            public com.telsaria.china.app.ShutdownBroadcastReceiver_Metacode get() {
                                // A broadcast receiver key is handled the same way as any other:
                                // the map stores a factory and does not hold a receiver instance.
                                return new com.telsaria.china.app.ShutdownBroadcastReceiver_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.app.ChinaExceptionHandler
        map.put(
                com.telsaria.china.app.ChinaExceptionHandler.class,
                new Context(com.telsaria.china.app.ChinaExceptionHandler.class,
                        new Provider<com.telsaria.china.app.ChinaExceptionHandler_Metacode>() {
                            // This has the same Log and Inject pair as its neighbours. Nothing in
                            // this entry depends on the entries around it.
                            public com.telsaria.china.app.ChinaExceptionHandler_Metacode get() {
                                return new com.telsaria.china.app.ChinaExceptionHandler_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.app.BatteryLevelBroadcastReceiver
        map.put(
                com.telsaria.china.app.BatteryLevelBroadcastReceiver.class,
                new Context(com.telsaria.china.app.BatteryLevelBroadcastReceiver.class,
                        new Provider<com.telsaria.china.app.BatteryLevelBroadcastReceiver_Metacode>() {
                            // This is the third Log-and-Inject entry in a row, before the prefs
                            // classes add Producer.
                            public com.telsaria.china.app.BatteryLevelBroadcastReceiver_Metacode get() {
                                return new com.telsaria.china.app.BatteryLevelBroadcastReceiver_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.prefs.EncryptedSharedPreferencesProvider
        map.put(
                com.telsaria.china.prefs.EncryptedSharedPreferencesProvider.class,
                new Context(com.telsaria.china.prefs.EncryptedSharedPreferencesProvider.class,
                        new Provider<com.telsaria.china.prefs.EncryptedSharedPreferencesProvider_Metacode>() {
                            // The two prefs entries, this one and SharedPreferencesInitializer,
                            // have arrays of the same shape, each listing Producer after Inject.
                            public com.telsaria.china.prefs.EncryptedSharedPreferencesProvider_Metacode get() {
                                return new com.telsaria.china.prefs.EncryptedSharedPreferencesProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.prefs.SharedPreferencesInitializer
        map.put(
                com.telsaria.china.prefs.SharedPreferencesInitializer.class,
                new Context(com.telsaria.china.prefs.SharedPreferencesInitializer.class,
                        new Provider<com.telsaria.china.prefs.SharedPreferencesInitializer_Metacode>() {
                            // This matches the entry above exactly. The key and Metacode types
                            // stay in the prefs package.
                            public com.telsaria.china.prefs.SharedPreferencesInitializer_Metacode get() {
                                return new com.telsaria.china.prefs.SharedPreferencesInitializer_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.gps.PositionService
        map.put(
                com.telsaria.china.gps.PositionService.class,
                new Context(com.telsaria.china.gps.PositionService.class,
                        new Provider<com.telsaria.china.gps.PositionService_Metacode>() {
                            // Log and Inject again. PositionService and CurrentPositionProvider
                            // further down are separate gps keys with different arrays.
                            public com.telsaria.china.gps.PositionService_Metacode get() {
                                return new com.telsaria.china.gps.PositionService_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.actions.sys.DropDatabaseAction
        map.put(
                com.telsaria.china.actions.sys.DropDatabaseAction.class,
                new Context(com.telsaria.china.actions.sys.DropDatabaseAction.class,
                        new Provider<com.telsaria.china.actions.sys.DropDatabaseAction_Metacode>() {
                            // This is the first of three consecutive actions.sys entries with Log
                            // and Inject. It contrasts with the Log-only actions.sys entries near
                            // the top.
                            public com.telsaria.china.actions.sys.DropDatabaseAction_Metacode get() {
                                return new com.telsaria.china.actions.sys.DropDatabaseAction_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.actions.sys.ReadLog4jLogsAction
        map.put(
                com.telsaria.china.actions.sys.ReadLog4jLogsAction.class,
                new Context(com.telsaria.china.actions.sys.ReadLog4jLogsAction.class,
                        new Provider<com.telsaria.china.actions.sys.ReadLog4jLogsAction_Metacode>() {
                            // The Metacode name follows the key's simple name exactly, including
                            // its internal capitals and digit, so ReadLog4jLogsAction pairs with
                            // ReadLog4jLogsAction_Metacode.
                            public com.telsaria.china.actions.sys.ReadLog4jLogsAction_Metacode get() {
                                return new com.telsaria.china.actions.sys.ReadLog4jLogsAction_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.actions.sys.ClearDataAction
        map.put(
                com.telsaria.china.actions.sys.ClearDataAction.class,
                new Context(com.telsaria.china.actions.sys.ClearDataAction.class,
                        new Provider<com.telsaria.china.actions.sys.ClearDataAction_Metacode>() {
                            // This closes the run of actions.sys entries with Log and Inject.
                            // GatherDeviceInfoAction and GatherTrafficStatsAction later drop Log
                            // and keep Inject.
                            public com.telsaria.china.actions.sys.ClearDataAction_Metacode get() {
                                return new com.telsaria.china.actions.sys.ClearDataAction_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.presenters.TelephonyManager
        map.put(
                com.telsaria.china.ui.presenters.TelephonyManager.class,
                new Context(com.telsaria.china.ui.presenters.TelephonyManager.class,
                        new Provider<com.telsaria.china.ui.presenters.TelephonyManager_Metacode>() {
                            // This key is ui.presenters.TelephonyManager. It is distinct from
                            // SystemProviders.TelephonyManagerProvider near the end, which is a
                            // separate class with a Producer-only array.
                            public com.telsaria.china.ui.presenters.TelephonyManager_Metacode get() {
                                return new com.telsaria.china.ui.presenters.TelephonyManager_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.ui.TtsManager
        map.put(
                com.telsaria.china.ui.TtsManager.class,
                new Context(com.telsaria.china.ui.TtsManager.class,
                        new Provider<com.telsaria.china.ui.TtsManager_Metacode>() {
                            // This has the Log, Inject and Producer trio shared with LocationUtils
                            // and the prefs classes.
                            public com.telsaria.china.ui.TtsManager_Metacode get() {
                                return new com.telsaria.china.ui.TtsManager_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.ui.AlertManager
        map.put(
                com.telsaria.china.ui.AlertManager.class,
                new Context(com.telsaria.china.ui.AlertManager.class,
                        new Provider<com.telsaria.china.ui.AlertManager_Metacode>() {
                            // This is the same trio as TtsManager above. The three ui entries
                            // differ only in the key and the Metacode type.
                            public com.telsaria.china.ui.AlertManager_Metacode get() {
                                return new com.telsaria.china.ui.AlertManager_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.ui.fragments.map.ChinaMapFragment
        map.put(
                com.telsaria.china.ui.fragments.map.ChinaMapFragment.class,
                new Context(com.telsaria.china.ui.fragments.map.ChinaMapFragment.class,
                        new Provider<com.telsaria.china.ui.fragments.map.ChinaMapFragment_Metacode>() {
                            // ChinaMapFragment carries Log and Inject, while
                            // SearchAddressMapFragment in the same package also lists Subscribe
                            // and Retain.
                            public com.telsaria.china.ui.fragments.map.ChinaMapFragment_Metacode get() {
                                return new com.telsaria.china.ui.fragments.map.ChinaMapFragment_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.orm.VersionedEntityProvider
        map.put(
                com.telsaria.china.orm.VersionedEntityProvider.class,
                new Context(com.telsaria.china.orm.VersionedEntityProvider.class,
                        new Provider<com.telsaria.china.orm.VersionedEntityProvider_Metacode>() {
                            // Log and Inject. VersionedEntityProvider, DbManager and
                            // RawResDbManagerProvider are three separate orm keys, and the last of
                            // them lists Inject alone.
                            public com.telsaria.china.orm.VersionedEntityProvider_Metacode get() {
                                return new com.telsaria.china.orm.VersionedEntityProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.orm.DbManager
        map.put(
                com.telsaria.china.orm.DbManager.class,
                new Context(com.telsaria.china.orm.DbManager.class,
                        new Provider<com.telsaria.china.orm.DbManager_Metacode>() {
                            // DbManager is unrelated as a key to ChinaAppProviders.DbManagerScheme
                            // further down. Each is looked up only by its own Class object.
                            public com.telsaria.china.orm.DbManager_Metacode get() {
                                return new com.telsaria.china.orm.DbManager_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.rest.ChinaOkHttpClientInterceptor
        map.put(
                com.telsaria.china.rest.ChinaOkHttpClientInterceptor.class,
                new Context(com.telsaria.china.rest.ChinaOkHttpClientInterceptor.class,
                        new Provider<com.telsaria.china.rest.ChinaOkHttpClientInterceptor_Metacode>() {
                            // ChinaOkHttpClientInterceptor is the only rest class whose array
                            // includes Producer.
                            public com.telsaria.china.rest.ChinaOkHttpClientInterceptor_Metacode get() {
                                return new com.telsaria.china.rest.ChinaOkHttpClientInterceptor_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.rest.JsonManagerConverter
        map.put(
                com.telsaria.china.rest.JsonManagerConverter.class,
                new Context(com.telsaria.china.rest.JsonManagerConverter.class,
                        new Provider<com.telsaria.china.rest.JsonManagerConverter_Metacode>() {
                            // Log and Inject. The Metacode type sits in the rest package next to
                            // its key.
                            public com.telsaria.china.rest.JsonManagerConverter_Metacode get() {
                                return new com.telsaria.china.rest.JsonManagerConverter_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.rest.RestManager
        map.put(
                com.telsaria.china.rest.RestManager.class,
                new Context(com.telsaria.china.rest.RestManager.class,
                        new Provider<com.telsaria.china.rest.RestManager_Metacode>() {
                            // RestManager differs as a key from
                            // ChinaAppProviders.RestManagerScheme near the end. The two arrays
                            // also differ, Log and Inject here and Producer there.
                            public com.telsaria.china.rest.RestManager_Metacode get() {
                                return new com.telsaria.china.rest.RestManager_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.services.BaseIntentService
        map.put(
                com.telsaria.china.services.BaseIntentService.class,
                new Context(com.telsaria.china.services.BaseIntentService.class,
                        new Provider<com.telsaria.china.services.BaseIntentService_Metacode>() {
                            // BaseIntentService, VoiceControlService and BaseService share the Log
                            // and Inject array.
                            public com.telsaria.china.services.BaseIntentService_Metacode get() {
                                return new com.telsaria.china.services.BaseIntentService_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.services.VoiceControlService
        map.put(
                com.telsaria.china.services.VoiceControlService.class,
                new Context(com.telsaria.china.services.VoiceControlService.class,
                        new Provider<com.telsaria.china.services.VoiceControlService_Metacode>() {
                            // This has the same array as its services neighbours. A change to one
                            // of them does not affect the others.
                            public com.telsaria.china.services.VoiceControlService_Metacode get() {
                                return new com.telsaria.china.services.VoiceControlService_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.services.BaseService
        map.put(
                com.telsaria.china.services.BaseService.class,
                new Context(com.telsaria.china.services.BaseService.class,
                        new Provider<com.telsaria.china.services.BaseService_Metacode>() {
                            // This is the last of the fifteen Log-and-Inject entries. From here
                            // on, no array lists Log.
                            public com.telsaria.china.services.BaseService_Metacode get() {
                                return new com.telsaria.china.services.BaseService_Metacode();
                            }
                        },
                        new Class[]{
                                Log.class,
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppScope
        map.put(
                com.telsaria.china.meta.ChinaAppScope.class,
                new Context(com.telsaria.china.meta.ChinaAppScope.class,
                        new Provider<com.telsaria.china.meta.ChinaAppScope_Metacode>() {
                            // ChinaAppScope lists Scope alone, unlike ActivityScope and
                            // ScreenScope, which add Subject and Observe.
                            public com.telsaria.china.meta.ChinaAppScope_Metacode get() {
                                // The ChinaAppScope outer class and its nested ProviderImpl are
                                // separate keys with separate Metacode types,
                                // ChinaAppScope_Metacode here and
                                // ChinaAppScope_ProviderImpl_Metacode earlier.
                                return new com.telsaria.china.meta.ChinaAppScope_Metacode();
                            }
                        },
                        new Class[]{
                                Scope.class
                        }
                )
        );
        // com.telsaria.china.log.Log4jLogger
        map.put(
                com.telsaria.china.log.Log4jLogger.class,
                new Context(com.telsaria.china.log.Log4jLogger.class,
                        new Provider<com.telsaria.china.log.Log4jLogger_Metacode>() {
                            // Log4jLogger lists Inject without Log, which makes it the first of a
                            // group of Inject-only entries.
                            public com.telsaria.china.log.Log4jLogger_Metacode get() {
                                return new com.telsaria.china.log.Log4jLogger_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.utils.UiUtils
        map.put(
                com.telsaria.china.utils.UiUtils.class,
                new Context(com.telsaria.china.utils.UiUtils.class,
                        new Provider<com.telsaria.china.utils.UiUtils_Metacode>() {
                            // Inject with Producer is shared by UiUtils, RouteUtils, TimeProvider
                            // and ActionExecutor.
                            public com.telsaria.china.utils.UiUtils_Metacode get() {
                                return new com.telsaria.china.utils.UiUtils_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.utils.Toast
        map.put(
                com.telsaria.china.utils.Toast.class,
                new Context(com.telsaria.china.utils.Toast.class,
                        new Provider<com.telsaria.china.utils.Toast_Metacode>() {
                            // This key is utils.Toast. Its Metacode type utils.Toast_Metacode is
                            // named fully qualified, so no other class with the simple name Toast
                            // can be picked up by mistake.
                            public com.telsaria.china.utils.Toast_Metacode get() {
                                return new com.telsaria.china.utils.Toast_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.utils.RouteUtils
        map.put(
                com.telsaria.china.utils.RouteUtils.class,
                new Context(com.telsaria.china.utils.RouteUtils.class,
                        new Provider<com.telsaria.china.utils.RouteUtils_Metacode>() {
                            // This has the Inject and Producer pair, the same as UiUtils above.
                            public com.telsaria.china.utils.RouteUtils_Metacode get() {
                                return new com.telsaria.china.utils.RouteUtils_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.utils.SystemUtils
        map.put(
                com.telsaria.china.utils.SystemUtils.class,
                new Context(com.telsaria.china.utils.SystemUtils.class,
                        new Provider<com.telsaria.china.utils.SystemUtils_Metacode>() {
                            // Inject only, like Log4jLogger and MetaHelper.
                            public com.telsaria.china.utils.SystemUtils_Metacode get() {
                                return new com.telsaria.china.utils.SystemUtils_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.meta.MetaHelper
        map.put(
                com.telsaria.china.meta.MetaHelper.class,
                new Context(com.telsaria.china.meta.MetaHelper.class,
                        new Provider<com.telsaria.china.meta.MetaHelper_Metacode>() {
                            // MetaHelper lists Inject only. It has no Producer, unlike
                            // TimeProvider, which follows.
                            public com.telsaria.china.meta.MetaHelper_Metacode get() {
                                return new com.telsaria.china.meta.MetaHelper_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.app.TimeProvider
        map.put(
                com.telsaria.china.app.TimeProvider.class,
                new Context(com.telsaria.china.app.TimeProvider.class,
                        new Provider<com.telsaria.china.app.TimeProvider_Metacode>() {
                            // This has the Inject and Producer pair. TimeProvider and
                            // ActionExecutor are the last keys to carry it.
                            public com.telsaria.china.app.TimeProvider_Metacode get() {
                                return new com.telsaria.china.app.TimeProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.actions.ActionExecutor
        map.put(
                com.telsaria.china.actions.ActionExecutor.class,
                new Context(com.telsaria.china.actions.ActionExecutor.class,
                        new Provider<com.telsaria.china.actions.ActionExecutor_Metacode>() {
                            // ActionExecutor lists Inject and Producer, while Action and
                            // RestAction further down list Inject alone.
                            public com.telsaria.china.actions.ActionExecutor_Metacode get() {
                                return new com.telsaria.china.actions.ActionExecutor_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class,
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.actions.sys.GatherDeviceInfoAction
        map.put(
                com.telsaria.china.actions.sys.GatherDeviceInfoAction.class,
                new Context(com.telsaria.china.actions.sys.GatherDeviceInfoAction.class,
                        new Provider<com.telsaria.china.actions.sys.GatherDeviceInfoAction_Metacode>() {
                            // GatherDeviceInfoAction and GatherTrafficStatsAction list only
                            // Inject, in contrast to the actions.sys entries above that list Log.
                            public com.telsaria.china.actions.sys.GatherDeviceInfoAction_Metacode get() {
                                return new com.telsaria.china.actions.sys.GatherDeviceInfoAction_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.actions.sys.GatherTrafficStatsAction
        map.put(
                com.telsaria.china.actions.sys.GatherTrafficStatsAction.class,
                new Context(com.telsaria.china.actions.sys.GatherTrafficStatsAction.class,
                        new Provider<com.telsaria.china.actions.sys.GatherTrafficStatsAction_Metacode>() {
                            // This is the same single-element Inject array as the entry above. The
                            // key is still actions.sys.
                            public com.telsaria.china.actions.sys.GatherTrafficStatsAction_Metacode get() {
                                return new com.telsaria.china.actions.sys.GatherTrafficStatsAction_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.actions.Action
        map.put(
                com.telsaria.china.actions.Action.class,
                new Context(com.telsaria.china.actions.Action.class,
                        new Provider<com.telsaria.china.actions.Action_Metacode>() {
                            // Action and RestAction are keyed separately. A lookup by
                            // RestAction.class does not fall back to the Action entry, even if
                            // RestAction were a subclass, because keys match by identity.
                            public com.telsaria.china.actions.Action_Metacode get() {
                                return new com.telsaria.china.actions.Action_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.actions.rest.RestAction
        map.put(
                com.telsaria.china.actions.rest.RestAction.class,
                new Context(com.telsaria.china.actions.rest.RestAction.class,
                        new Provider<com.telsaria.china.actions.rest.RestAction_Metacode>() {
                            // Inject only. The key is actions.rest.RestAction and its Metacode
                            // type is actions.rest.RestAction_Metacode.
                            public com.telsaria.china.actions.rest.RestAction_Metacode get() {
                                return new com.telsaria.china.actions.rest.RestAction_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.PressAndHoldToRunListener
        map.put(
                com.telsaria.china.ui.PressAndHoldToRunListener.class,
                new Context(com.telsaria.china.ui.PressAndHoldToRunListener.class,
                        new Provider<com.telsaria.china.ui.PressAndHoldToRunListener_Metacode>() {
                            // Inject only, for a ui-package listener class.
                            public com.telsaria.china.ui.PressAndHoldToRunListener_Metacode get() {
                                return new com.telsaria.china.ui.PressAndHoldToRunListener_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.dialogs.ChinaDialogFragment
        map.put(
                com.telsaria.china.ui.dialogs.ChinaDialogFragment.class,
                new Context(com.telsaria.china.ui.dialogs.ChinaDialogFragment.class,
                        new Provider<com.telsaria.china.ui.dialogs.ChinaDialogFragment_Metacode>() {
                            // ChinaDialogFragment lists Inject, while ChinaDialogFragmentDelegator
                            // near the end lists Producer alone. The two are separate keys.
                            public com.telsaria.china.ui.dialogs.ChinaDialogFragment_Metacode get() {
                                return new com.telsaria.china.ui.dialogs.ChinaDialogFragment_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.fragments.ChinaFragment
        map.put(
                com.telsaria.china.ui.fragments.ChinaFragment.class,
                new Context(com.telsaria.china.ui.fragments.ChinaFragment.class,
                        new Provider<com.telsaria.china.ui.fragments.ChinaFragment_Metacode>() {
                            // ChinaFragment lists Inject, while ChinaFragmentDelegator lists
                            // Producer. The pattern matches the dialog pair above.
                            public com.telsaria.china.ui.fragments.ChinaFragment_Metacode get() {
                                return new com.telsaria.china.ui.fragments.ChinaFragment_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.BaseUiDelegator
        map.put(
                com.telsaria.china.ui.BaseUiDelegator.class,
                new Context(com.telsaria.china.ui.BaseUiDelegator.class,
                        new Provider<com.telsaria.china.ui.BaseUiDelegator_Metacode>() {
                            // Inject only, for BaseUiDelegator in the ui package.
                            public com.telsaria.china.ui.BaseUiDelegator_Metacode get() {
                                return new com.telsaria.china.ui.BaseUiDelegator_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.activities.ChinaActivity
        map.put(
                com.telsaria.china.ui.activities.ChinaActivity.class,
                new Context(com.telsaria.china.ui.activities.ChinaActivity.class,
                        new Provider<com.telsaria.china.ui.activities.ChinaActivity_Metacode>() {
                            // This key is com.telsaria.china.ui.activities.ChinaActivity, which is
                            // distinct from com.telsaria.china.ui.base.ChinaActivity registered
                            // earlier. The full package is what tells the two apart.
                            public com.telsaria.china.ui.activities.ChinaActivity_Metacode get() {
                                // Inject only. The base ChinaActivity, by contrast, pairs Subject
                                // with Inject.
                                return new com.telsaria.china.ui.activities.ChinaActivity_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.ui.activities.ChinaPreferenceActivity
        map.put(
                com.telsaria.china.ui.activities.ChinaPreferenceActivity.class,
                new Context(com.telsaria.china.ui.activities.ChinaPreferenceActivity.class,
                        new Provider<com.telsaria.china.ui.activities.ChinaPreferenceActivity_Metacode>() {
                            // Inject only, like the other activities entries that do not list
                            // Subject.
                            public com.telsaria.china.ui.activities.ChinaPreferenceActivity_Metacode get() {
                                return new com.telsaria.china.ui.activities.ChinaPreferenceActivity_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.orm.RawResDbManagerProvider
        map.put(
                com.telsaria.china.orm.RawResDbManagerProvider.class,
                new Context(com.telsaria.china.orm.RawResDbManagerProvider.class,
                        new Provider<com.telsaria.china.orm.RawResDbManagerProvider_Metacode>() {
                            // This is one of the orm keys and lists Inject without Log.
                            public com.telsaria.china.orm.RawResDbManagerProvider_Metacode get() {
                                return new com.telsaria.china.orm.RawResDbManagerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.rest.OkHttpRestClientProvider
        map.put(
                com.telsaria.china.rest.OkHttpRestClientProvider.class,
                new Context(com.telsaria.china.rest.OkHttpRestClientProvider.class,
                        new Provider<com.telsaria.china.rest.OkHttpRestClientProvider_Metacode>() {
                            // This is the last Inject-only entry. From the next entry to the end
                            // of the method, each array holds exactly one element, Producer.
                            public com.telsaria.china.rest.OkHttpRestClientProvider_Metacode get() {
                                return new com.telsaria.china.rest.OkHttpRestClientProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Inject.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppProviders$EventBusProvider
        map.put(
                com.telsaria.china.meta.ChinaAppProviders.EventBusProvider.class,
                new Context(com.telsaria.china.meta.ChinaAppProviders.EventBusProvider.class,
                        new Provider<com.telsaria.china.meta.ChinaAppProviders_EventBusProvider_Metacode>() {
                            // This is the first of eight nested ChinaAppProviders classes, each
                            // registered under its own key. The outer ChinaAppProviders has no
                            // entry of its own, so a lookup by ChinaAppProviders.class returns
                            // null.
                            public com.telsaria.china.meta.ChinaAppProviders_EventBusProvider_Metacode get() {
                                // For nested keys, the Metacode type joins outer and inner names
                                // with an underscore, so ChinaAppProviders.EventBusProvider pairs
                                // with ChinaAppProviders_EventBusProvider_Metacode.
                                return new com.telsaria.china.meta.ChinaAppProviders_EventBusProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppProviders$DbManagerScheme
        map.put(
                com.telsaria.china.meta.ChinaAppProviders.DbManagerScheme.class,
                new Context(com.telsaria.china.meta.ChinaAppProviders.DbManagerScheme.class,
                        new Provider<com.telsaria.china.meta.ChinaAppProviders_DbManagerScheme_Metacode>() {
                            // This is DbManagerScheme nested in ChinaAppProviders, not the orm
                            // DbManager key. Its array is Producer only.
                            public com.telsaria.china.meta.ChinaAppProviders_DbManagerScheme_Metacode get() {
                                return new com.telsaria.china.meta.ChinaAppProviders_DbManagerScheme_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppProviders$RestManagerScheme
        map.put(
                com.telsaria.china.meta.ChinaAppProviders.RestManagerScheme.class,
                new Context(com.telsaria.china.meta.ChinaAppProviders.RestManagerScheme.class,
                        new Provider<com.telsaria.china.meta.ChinaAppProviders_RestManagerScheme_Metacode>() {
                            // RestManagerScheme follows the same nested-class naming as its
                            // neighbours. Its Metacode type is
                            // ChinaAppProviders_RestManagerScheme_Metacode.
                            public com.telsaria.china.meta.ChinaAppProviders_RestManagerScheme_Metacode get() {
                                return new com.telsaria.china.meta.ChinaAppProviders_RestManagerScheme_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppProviders$LoggerProvider
        map.put(
                com.telsaria.china.meta.ChinaAppProviders.LoggerProvider.class,
                new Context(com.telsaria.china.meta.ChinaAppProviders.LoggerProvider.class,
                        new Provider<com.telsaria.china.meta.ChinaAppProviders_LoggerProvider_Metacode>() {
                            // Producer only. LoggerProvider is a nested class with no link, as a
                            // key, to Log4jLogger above.
                            public com.telsaria.china.meta.ChinaAppProviders_LoggerProvider_Metacode get() {
                                return new com.telsaria.china.meta.ChinaAppProviders_LoggerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppProviders$ConverterProvider
        map.put(
                com.telsaria.china.meta.ChinaAppProviders.ConverterProvider.class,
                new Context(com.telsaria.china.meta.ChinaAppProviders.ConverterProvider.class,
                        new Provider<com.telsaria.china.meta.ChinaAppProviders_ConverterProvider_Metacode>() {
                            // Producer only, under the ChinaAppProviders outer class.
                            public com.telsaria.china.meta.ChinaAppProviders_ConverterProvider_Metacode get() {
                                return new com.telsaria.china.meta.ChinaAppProviders_ConverterProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppProviders$RequestInterceptorProvider
        map.put(
                com.telsaria.china.meta.ChinaAppProviders.RequestInterceptorProvider.class,
                new Context(com.telsaria.china.meta.ChinaAppProviders.RequestInterceptorProvider.class,
                        new Provider<com.telsaria.china.meta.ChinaAppProviders_RequestInterceptorProvider_Metacode>() {
                            // Producer only. The nested class name, the Metacode type and the
                            // heading comment must all change together if the class is renamed.
                            public com.telsaria.china.meta.ChinaAppProviders_RequestInterceptorProvider_Metacode get() {
                                return new com.telsaria.china.meta.ChinaAppProviders_RequestInterceptorProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppProviders$ClientProvider
        map.put(
                com.telsaria.china.meta.ChinaAppProviders.ClientProvider.class,
                new Context(com.telsaria.china.meta.ChinaAppProviders.ClientProvider.class,
                        new Provider<com.telsaria.china.meta.ChinaAppProviders_ClientProvider_Metacode>() {
                            // Producer only, for the nested ClientProvider.
                            public com.telsaria.china.meta.ChinaAppProviders_ClientProvider_Metacode get() {
                                return new com.telsaria.china.meta.ChinaAppProviders_ClientProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.ChinaAppProviders$ErrorHandlerProvider
        map.put(
                com.telsaria.china.meta.ChinaAppProviders.ErrorHandlerProvider.class,
                new Context(com.telsaria.china.meta.ChinaAppProviders.ErrorHandlerProvider.class,
                        new Provider<com.telsaria.china.meta.ChinaAppProviders_ErrorHandlerProvider_Metacode>() {
                            // This is the last of the eight ChinaAppProviders entries.
                            // ErrorHandlerProvider is a different key from the rest package's
                            // RestErrorHandler.
                            public com.telsaria.china.meta.ChinaAppProviders_ErrorHandlerProvider_Metacode get() {
                                return new com.telsaria.china.meta.ChinaAppProviders_ErrorHandlerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$ApplicationProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.ApplicationProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.ApplicationProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_ApplicationProvider_Metacode>() {
                            // This is the first of twelve nested SystemProviders classes. As with
                            // ChinaAppProviders, the outer SystemProviders class has no entry.
                            public com.telsaria.china.meta.SystemProviders_ApplicationProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_ApplicationProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$ContextProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.ContextProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.ContextProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_ContextProvider_Metacode>() {
                            // The nested class is named ContextProvider, which is unrelated to the
                            // Context type constructed on this same entry. Writing it through
                            // SystemProviders keeps the two names apart.
                            public com.telsaria.china.meta.SystemProviders_ContextProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_ContextProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$SharedPreferencesProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.SharedPreferencesProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.SharedPreferencesProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_SharedPreferencesProvider_Metacode>() {
                            // Producer only, like every SystemProviders entry.
                            public com.telsaria.china.meta.SystemProviders_SharedPreferencesProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_SharedPreferencesProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$ResourcesProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.ResourcesProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.ResourcesProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_ResourcesProvider_Metacode>() {
                            // The Metacode type is SystemProviders_ResourcesProvider_Metacode,
                            // formed by the outer-underscore-inner rule.
                            public com.telsaria.china.meta.SystemProviders_ResourcesProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_ResourcesProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$AudioManagerProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.AudioManagerProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.AudioManagerProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_AudioManagerProvider_Metacode>() {
                            // Producer only, for the nested AudioManagerProvider.
                            public com.telsaria.china.meta.SystemProviders_AudioManagerProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_AudioManagerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$LocationManagerProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.LocationManagerProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.LocationManagerProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_LocationManagerProvider_Metacode>() {
                            // Producer only. The key is SystemProviders.LocationManagerProvider,
                            // which is separate from utils.LocationUtils above.
                            public com.telsaria.china.meta.SystemProviders_LocationManagerProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_LocationManagerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$VibratorProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.VibratorProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.VibratorProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_VibratorProvider_Metacode>() {
                            // Producer only, for the nested VibratorProvider.
                            public com.telsaria.china.meta.SystemProviders_VibratorProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_VibratorProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$TelephonyManagerProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.TelephonyManagerProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.TelephonyManagerProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_TelephonyManagerProvider_Metacode>() {
                            // This is SystemProviders.TelephonyManagerProvider, which is not the
                            // ui.presenters.TelephonyManager entry. The two keys have different
                            // arrays and Metacode types.
                            public com.telsaria.china.meta.SystemProviders_TelephonyManagerProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_TelephonyManagerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$ActivityManagerProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.ActivityManagerProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.ActivityManagerProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_ActivityManagerProvider_Metacode>() {
                            // Producer only, for the nested ActivityManagerProvider.
                            public com.telsaria.china.meta.SystemProviders_ActivityManagerProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_ActivityManagerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$ConnectivityManagerProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.ConnectivityManagerProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.ConnectivityManagerProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_ConnectivityManagerProvider_Metacode>() {
                            // Producer only. The Metacode type is
                            // SystemProviders_ConnectivityManagerProvider_Metacode.
                            public com.telsaria.china.meta.SystemProviders_ConnectivityManagerProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_ConnectivityManagerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$NotificationManagerProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.NotificationManagerProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.NotificationManagerProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_NotificationManagerProvider_Metacode>() {
                            // Producer only, for the nested NotificationManagerProvider.
                            public com.telsaria.china.meta.SystemProviders_NotificationManagerProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_NotificationManagerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.SystemProviders$WindowManagerProvider
        map.put(
                com.telsaria.china.meta.SystemProviders.WindowManagerProvider.class,
                new Context(com.telsaria.china.meta.SystemProviders.WindowManagerProvider.class,
                        new Provider<com.telsaria.china.meta.SystemProviders_WindowManagerProvider_Metacode>() {
                            // This is the last of the twelve SystemProviders entries.
                            public com.telsaria.china.meta.SystemProviders_WindowManagerProvider_Metacode get() {
                                return new com.telsaria.china.meta.SystemProviders_WindowManagerProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.meta.ActivityScopeProviders$LayoutInflaterProvider
        map.put(
                com.telsaria.china.meta.ActivityScopeProviders.LayoutInflaterProvider.class,
                new Context(com.telsaria.china.meta.ActivityScopeProviders.LayoutInflaterProvider.class,
                        new Provider<com.telsaria.china.meta.ActivityScopeProviders_LayoutInflaterProvider_Metacode>() {
                            // ActivityScopeProviders is a different outer class from
                            // ActivityScope. ActivityScope's own nested Provider is registered
                            // near the top with Implementation, and this nested class is
                            // registered with Producer.
                            public com.telsaria.china.meta.ActivityScopeProviders_LayoutInflaterProvider_Metacode get() {
                                return new com.telsaria.china.meta.ActivityScopeProviders_LayoutInflaterProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.gps.CurrentPositionProvider
        map.put(
                com.telsaria.china.gps.CurrentPositionProvider.class,
                new Context(com.telsaria.china.gps.CurrentPositionProvider.class,
                        new Provider<com.telsaria.china.gps.CurrentPositionProvider_Metacode>() {
                            // CurrentPositionProvider is a top-level gps class, so its Metacode
                            // name has no outer-class segment. It lists Producer, while
                            // PositionService in the same package lists Log and Inject.
                            public com.telsaria.china.gps.CurrentPositionProvider_Metacode get() {
                                return new com.telsaria.china.gps.CurrentPositionProvider_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.actions.map.GetMapRouteAction
        map.put(
                com.telsaria.china.actions.map.GetMapRouteAction.class,
                new Context(com.telsaria.china.actions.map.GetMapRouteAction.class,
                        new Provider<com.telsaria.china.actions.map.GetMapRouteAction_Metacode>() {
                            // GetMapRouteAction lists Producer only, unlike the actions.sys
                            // classes, which list Log, Inject or both.
                            public com.telsaria.china.actions.map.GetMapRouteAction_Metacode get() {
                                return new com.telsaria.china.actions.map.GetMapRouteAction_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.ui.base.ScreenManager
        map.put(
                com.telsaria.china.ui.base.ScreenManager.class,
                new Context(com.telsaria.china.ui.base.ScreenManager.class,
                        new Provider<com.telsaria.china.ui.base.ScreenManager_Metacode>() {
                            // ScreenManager lists Producer only. The other ui.base keys, Screen,
                            // ScreenPresenter, Presenter, ScreenActivity and ChinaActivity, all
                            // carry different arrays.
                            public com.telsaria.china.ui.base.ScreenManager_Metacode get() {
                                return new com.telsaria.china.ui.base.ScreenManager_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator
        map.put(
                com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator.class,
                new Context(com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator.class,
                        new Provider<com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator_Metacode>() {
                            // This is the first of three delegator keys, each with a Producer-only
                            // array.
                            public com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator_Metacode get() {
                                return new com.telsaria.china.ui.dialogs.ChinaDialogFragmentDelegator_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.ui.fragments.ChinaFragmentDelegator
        map.put(
                com.telsaria.china.ui.fragments.ChinaFragmentDelegator.class,
                new Context(com.telsaria.china.ui.fragments.ChinaFragmentDelegator.class,
                        new Provider<com.telsaria.china.ui.fragments.ChinaFragmentDelegator_Metacode>() {
                            // This has the same single-element Producer array as the dialog
                            // delegator above. It is separate from the ChinaFragment key.
                            public com.telsaria.china.ui.fragments.ChinaFragmentDelegator_Metacode get() {
                                return new com.telsaria.china.ui.fragments.ChinaFragmentDelegator_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.ui.activities.ChinaActivityDelegator
        map.put(
                com.telsaria.china.ui.activities.ChinaActivityDelegator.class,
                new Context(com.telsaria.china.ui.activities.ChinaActivityDelegator.class,
                        new Provider<com.telsaria.china.ui.activities.ChinaActivityDelegator_Metacode>() {
                            // ChinaActivityDelegator is in ui.activities. Its array, Producer,
                            // shares nothing with activities.ChinaActivity's Inject.
                            public com.telsaria.china.ui.activities.ChinaActivityDelegator_Metacode get() {
                                return new com.telsaria.china.ui.activities.ChinaActivityDelegator_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.json.GsonJsonManager
        map.put(
                com.telsaria.china.json.GsonJsonManager.class,
                new Context(com.telsaria.china.json.GsonJsonManager.class,
                        new Provider<com.telsaria.china.json.GsonJsonManager_Metacode>() {
                            // Producer only, for a json-package key.
                            public com.telsaria.china.json.GsonJsonManager_Metacode get() {
                                return new com.telsaria.china.json.GsonJsonManager_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // com.telsaria.china.gcm.GcmMessageType
        map.put(
                com.telsaria.china.gcm.GcmMessageType.class,
                new Context(com.telsaria.china.gcm.GcmMessageType.class,
                        new Provider<com.telsaria.china.gcm.GcmMessageType_Metacode>() {
                            // This is the final put. Nothing depends on its position, since the
                            // identity map does not keep insertion order.
                            public com.telsaria.china.gcm.GcmMessageType_Metacode get() {
                                return new com.telsaria.china.gcm.GcmMessageType_Metacode();
                            }
                        },
                        new Class[]{
                                Producer.class
                        }
                )
        );
        // The filled map is returned as it is, not wrapped read-only. A caller may add or remove
        // entries, and that affects only this returned instance.
        return map;
    }
}
