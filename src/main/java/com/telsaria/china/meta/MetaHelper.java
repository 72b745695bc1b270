/*
 * A static façade over the Jeta controllers. init builds a MapMetasitory from module containers
 * and creates the application scope and its meta scope. It then publishes the singleton, injects
 * the helper itself and re-injects every recorded static master. Every other static method goes
 * through getInstance, which throws until init has run, and builds a new controller over the
 * shared metasitory for each call. Activity scopes are made lazily in activityMetaScope, kept in a
 * map keyed weakly by activity, and removed when the scope reports its CloseEvent.
 */
package com.telsaria.china.meta;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.WeakHashMap;

import org.brooth.androjeta.retain.RetainController;
import org.brooth.androjeta.ui.FindViewController;
import org.brooth.androjeta.ui.OnClickController;
import org.brooth.jeta.Provider;
import org.brooth.jeta.collector.TypeCollectorController;
import org.brooth.jeta.eventbus.SubscriberController;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.InjectController;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeController;
import org.brooth.jeta.inject.StaticInjectController;
import org.brooth.jeta.log.LogController;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.metasitory.MapMetasitory;
import org.brooth.jeta.metasitory.MapMetasitoryContainer;
import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.ObservableController;
import org.brooth.jeta.observer.ObserverController;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.util.ImplementationController;

/**
 * The framework's entry to the Jeta runtime: one instance, set up by {@link #init}, holding the
 * metasitory, the application scope and the scope of every live activity.
 */
public class MetaHelper {

    /**
     * Volatile, so a helper published by init on one thread is seen by getInstance on any other.
     * init is synchronized, so two inits cannot interleave their setup.
     */
    private static volatile MetaHelper instance;

    /**
     * No statement in this class assigns these two fields. bus() and loggerProvider() return
     * whatever the injection of this helper in init leaves in them.
     */
    protected EventBus bus;
    protected Provider<Logger> loggerFactory;

    private final Application application;
    private final MapMetasitory metasitory;
    private ChinaAppScope appScope;
    private MetaScope<? extends ChinaAppScope> appMetaScope;
    /**
     * Each call asks loggerFactory for a logger and names it. Since the logger producer is not a
     * singleton, two names give two loggers instead of renaming one.
     */
    private final NamedLoggerProvider<Logger> namedLoggerProvider = new NamedLoggerProvider<Logger>() {
        @Override
        public Logger get(String name) {
            Logger logger = loggerFactory.get();
            logger.setName(name);
            return logger;
        }
    };
    /**
     * Static, so it outlives any one helper: each init re-injects every class recorded here into
     * the new application scope. Copy-on-write lets that loop run on a snapshot while injectStatic
     * adds from another thread.
     */
    private static final Set<Class<?>> staticMasters = new CopyOnWriteArraySet<Class<?>>();

    /**
     * Weak keys let a destroyed activity whose scope never closed be collected together with its
     * entry. WeakHashMap is not thread-safe, so every access locks the map itself.
     */
    private final Map<Activity, MetaScope<? extends ActivityScope>> activityScopes =
            new WeakHashMap<Activity, MetaScope<? extends ActivityScope>>();

    private MetaHelper(Application application, MapMetasitory metasitory) {
        this.application = application;
        this.metasitory = metasitory;
    }

    /**
     * Builds the metasitory from the modules' containers (the framework's and the app's),
     * creates the application scope through the highest-priority {@link ChinaAppScope.Provider}
     * and injects this helper's own fields from it. Called first thing in the application's
     * onCreate; a new application (as each test run creates) replaces the previous helper.
     */
    public static synchronized MetaHelper init(Application application, MapMetasitoryContainer... containers) {
        // The metasitory spans all containers passed in, so an app module's implementations
        // compete on priority with the framework's.
        MetaHelper helper = new MetaHelper(application, new MapMetasitory(containers));
        ChinaAppScope.Provider scopeProvider =
                new ImplementationController<ChinaAppScope.Provider>(helper.metasitory, ChinaAppScope.Provider.class).getImplementation();
        // A null result means no provider was found. init stops here instead of publishing a
        // helper without a scope.
        if (scopeProvider == null)
            throw new IllegalStateException("no implementation of ChinaAppScope.Provider is registered");
        helper.appScope = scopeProvider.get(application);
        // The meta scope wraps the scope the provider built, possibly an app subclass, and is what
        // every inject call resolves producers against.
        helper.appMetaScope = new MetaScopeController<ChinaAppScope>(helper.metasitory, helper.appScope).get();
        // Set before the helper's own injection, since producers it runs may use MetaHelper.
        instance = helper;
        new InjectController<MetaHelper>(helper.metasitory, helper).inject(helper.appMetaScope);
        // Re-fills classes recorded by earlier injectStatic calls. After a second init, their
        // static fields point at the new scope's objects rather than the old one's.
        for (Class<?> masterClass : staticMasters) {
            new StaticInjectController(helper.metasitory, masterClass).inject(helper.appMetaScope);
        }
        return helper;
    }

    public static MetaHelper getInstance() {
        // Read into a local so the null check and the return use one read of the volatile field.
        MetaHelper helper = instance;
        if (helper == null)
            throw new IllegalStateException("MetaHelper is not initialized; call MetaHelper.init() in Application.onCreate()");
        return helper;
    }

    public static MapMetasitory metasitory() {
        return getInstance().metasitory;
    }

    public static Application app() {
        return getInstance().application;
    }

    public static ChinaAppScope appScope() {
        return getInstance().appScope;
    }

    public static MetaScope<? extends ChinaAppScope> appMetaScope() {
        return getInstance().appMetaScope;
    }

    public static EventBus bus() {
        return getInstance().bus;
    }

    public static Provider<Logger> loggerProvider() {
        return getInstance().loggerFactory;
    }

    /**
     * Fills the master's {@code @Inject} fields from the application scope.
     */
    public static void inject(Object master) {
        MetaHelper helper = getInstance();
        // A new controller is built per call over the shared metasitory and resolves producers
        // from the application meta scope only. Activity-scoped types need the overload that takes
        // an activity.
        new InjectController<Object>(helper.metasitory, master).inject(helper.appMetaScope);
    }

    /**
     * Fills the master's {@code @Inject} fields from the scope of {@code activity}.
     */
    public static void inject(Object master, Activity activity) {
        MetaHelper helper = getInstance();
        // Creates the activity's scope on first use. A fragment or view injected before its
        // activity still gets the same scope that the activity later shares.
        new InjectController<Object>(helper.metasitory, master).inject(activityMetaScope(activity));
    }

    /**
     * The class's static fields are filled again from the scope of each later application.
     */
    public static void injectStatic(Class<?> masterClass) {
        MetaHelper helper = getInstance();
        // Recorded before injecting, so the class is re-injected by later inits. A class added
        // twice is kept once by the set.
        staticMasters.add(masterClass);
        new StaticInjectController(helper.metasitory, masterClass).inject(helper.appMetaScope);
    }

    public static void createLoggers(Object master) {
        MetaHelper helper = getInstance();
        // LogController names each logger through namedLoggerProvider, which pulls a new logger
        // from loggerFactory for every name.
        new LogController<Object>(helper.metasitory, master).createLoggers(helper.namedLoggerProvider);
    }

    public static SubscriptionHandler registerSubscriber(Object master) {
        MetaHelper helper = getInstance();
        // Subscribes on the helper's bus. This class offers no unregister, so the returned handler
        // is the caller's way to end the subscription.
        return new SubscriberController<Object>(helper.metasitory, master).registerSubscriber(helper.bus);
    }

    /**
     * Registers the master's {@code @Observe} methods on {@code observable}, taken as an
     * instance of exactly {@code observableClass}.
     */
    public static ObserverHandler registerObserver(Object master, Object observable, Class<?> observableClass) {
        // ActivityScope calls this once per class, from the activity's own class up to but not
        // including Activity. That way @Observe methods declared at each level of the hierarchy
        // are registered.
        return new ObserverController<Object>(metasitory(), master).registerObserver(observable, observableClass);
    }

    public static void createObservable(Object master) {
        // Fills the master's @Subject fields, such as ActivityScope.observers. It must run before
        // anything registers on them, which is why ActivityScope calls it first in its
        // constructor.
        new ObservableController<Object>(metasitory(), master).createObservable();
    }

    /**
     * The scope of {@code activity}, created on first use through the highest-priority
     * {@link ActivityScope.Provider} and dropped when it closes.
     */
    public static ActivityScope activityScope(Activity activity) {
        // Creates the scope if the activity has none yet, exactly as activityMetaScope does.
        return activityMetaScope(activity).getScope();
    }

    public static MetaScope<? extends ActivityScope> activityMetaScope(final Activity activity) {
        final MetaHelper helper = getInstance();
        // Holding the map's lock across lookup and creation means two threads asking for the same
        // activity build only one scope.
        synchronized (helper.activityScopes) {
            MetaScope<? extends ActivityScope> metaScope = helper.activityScopes.get(activity);
            if (metaScope != null)
                return metaScope;

            // Looked up on each creation, not cached, so the highest-priority provider is always
            // taken from the current metasitory.
            ActivityScope.Provider scopeProvider =
                    new ImplementationController<ActivityScope.Provider>(helper.metasitory, ActivityScope.Provider.class).getImplementation();
            if (scopeProvider == null)
                throw new IllegalStateException("no implementation of ActivityScope.Provider is registered");
            // The ActivityScope constructor already subscribes to the activity's lifecycle events,
            // so ON_DESTROY will later close this scope.
            ActivityScope scope = scopeProvider.get(activity);
            metaScope = new MetaScopeController<ActivityScope>(helper.metasitory, scope).get();
            helper.activityScopes.put(activity, metaScope);
            // Runs on close, whether it comes from ON_DESTROY or a direct call, and removes the
            // entry. A later request for the same activity then builds a fresh scope instead of
            // returning the closed one.
            scope.observers.register(new EventObserver<ActivityScope.CloseEvent>() {
                @Override
                public void onEvent(ActivityScope.CloseEvent event) {
                    // Takes the same lock as the lookup, since close may run on a thread that does
                    // not hold it.
                    synchronized (helper.activityScopes) {
                        helper.activityScopes.remove(activity);
                    }
                }
            });
            return metaScope;
        }
    }

    public static void findViews(Activity master) {
        new FindViewController<Activity>(metasitory(), master).findViews(master);
    }

    public static void findViews(Fragment master) {
        // Uses the fragment's view, which getView returns as null until onCreateView has supplied
        // one.
        new FindViewController<Fragment>(metasitory(), master).findViews(master.getView());
    }

    public static void findViews(View master) {
        new FindViewController<View>(metasitory(), master).findViews(master);
    }

    /**
     * For masters that are not the view owner themselves, such as view holders and delegators.
     */
    public static void findViews(Object master, View root) {
        // The master holds the fields while root supplies the views, so the same master can be
        // bound against different roots.
        new FindViewController<Object>(metasitory(), master).findViews(root);
    }

    public static void findViews(Object master, Activity activity) {
        new FindViewController<Object>(metasitory(), master).findViews(activity);
    }

    public static void bindOnClicks(Activity master) {
        new OnClickController<Activity>(metasitory(), master).addListeners(master);
    }

    public static void bindOnClicks(Fragment master) {
        // Like the fragment findViews, this needs the fragment's view to exist already.
        new OnClickController<Fragment>(metasitory(), master).addListeners(master.getView());
    }

    public static void bindOnClicks(View master) {
        new OnClickController<View>(metasitory(), master).addListeners(master);
    }

    public static void bindOnClicks(Object master, View root) {
        new OnClickController<Object>(metasitory(), master).addListeners(root);
    }

    public static void bindOnClicks(Object master, Activity activity) {
        new OnClickController<Object>(metasitory(), master).addListeners(activity);
    }

    public static void saveRetains(Object master, Bundle outState) {
        // Writes the master's retained fields into outState, for restoreRetains to read back into
        // a later instance.
        new RetainController<Object>(metasitory(), master).save(outState);
    }

    /**
     * Does nothing for a null state, so a first start keeps the fields' initial values.
     */
    public static void restoreRetains(Object master, Bundle savedState) {
        new RetainController<Object>(metasitory(), master).restore(savedState);
    }

    public static List<Class<?>> collectTypes(Class<?> masterClass, Class<? extends Annotation> annotation) {
        // Returns the types the metasitory associates with masterClass under the given annotation.
        return new TypeCollectorController(metasitory(), masterClass).getTypes(annotation);
    }

    public static <I> I getImplementation(Class<I> of) {
        // Callers should be ready for null when nothing is registered, as init and
        // activityMetaScope are for their providers.
        return new ImplementationController<I>(metasitory(), of).getImplementation();
    }
}
