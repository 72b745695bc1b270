/*
 * Declares the application-scope producers for the event bus, loggers, Retrofit's converter,
 * request interceptor, client and error handler, plus two abstract schemes for DbManager and
 * RestManager. Each concrete class builds its object in get. The singleton flag decides whether
 * the scope keeps one object or calls get again, as the matching MetaProducerImpl classes show.
 * Producers that need the Application take the ChinaAppScope in their constructor and read it only
 * inside get.
 */
package com.telsaria.china.meta;

import android.app.Application;
import android.os.Build;

import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Log4jContext;
import com.telsaria.china.log.Log4jLogger;
import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.JsonManagerConverter;
import com.telsaria.china.rest.OkHttpRestClientProvider;
import com.telsaria.china.rest.RestErrorHandler;
import com.telsaria.china.rest.RestManager;

import java.io.File;
import java.util.Locale;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * Producers of the application scope for the framework's services built from other libraries'
 * types. The schemes have no implementation here: the application's scope produces its DbManager
 * and RestManager.
 */
public class ChinaAppProviders {

    /**
     * Singleton, so every master injected from the same application scope receives the same
     * EventBus and sees events posted by the others.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class EventBusProvider implements Provider<EventBus> {
        @Override
        public EventBus get() {
            return new EventBus();
        }
    }

    /**
     * Each logger writes to logcat and to the rolling file "logs/app.log" in the app's files.
     */
    @Producer(scope = ChinaAppScope.class)
    public static class LoggerProvider implements Provider<Logger> {
        private final ChinaAppScope scope;

        public LoggerProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public Logger get() {
            // For a files dir F the folder is F/logs, and the context gets that path and the name
            // app.log. The producer is not a singleton, so each call builds a separate logger and
            // context over the same file.
            File folder = new File(scope.getApplication().getFilesDir(), "logs");
            return new Log4jLogger(new Log4jContext(folder.getPath(), "app.log"));
        }
    }

    /**
     * Abstract with no get. Its producer reports isImplemented false and throws
     * UnsupportedOperationException from getInstance, so injecting DbManager needs a scope that
     * produces it itself.
     */
    @Producer(scope = ChinaAppScope.class)
    public static abstract class DbManagerScheme implements Provider<DbManager> {
    }

    /**
     * Same arrangement as DbManagerScheme, for RestManager.
     */
    @Producer(scope = ChinaAppScope.class)
    public static abstract class RestManagerScheme implements Provider<RestManager> {
    }

    /**
     * Singleton, so all Retrofit setup in the scope shares one JsonManagerConverter.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class ConverterProvider implements Provider<Converter> {
        @Override
        public Converter get() {
            return new JsonManagerConverter();
        }
    }

    /**
     * Tells the server who is calling: the app's package and version and the device's language.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class RequestInterceptorProvider implements Provider<RequestInterceptor> {
        private final ChinaAppScope scope;

        public RequestInterceptorProvider(ChinaAppScope scope) {
            this.scope = scope;
        }

        @Override
        public RequestInterceptor get() {
            Application application = scope.getApplication();
            String versionName;
            // Any failure of the lookup falls back to "unknown", so the interceptor is still built
            // and requests still carry a user agent.
            try {
                versionName = application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), 0).versionName;
            } catch (Exception e) {
                versionName = "unknown";
            }
            // Fixed when the singleton is built. For example, package a.b, version 1.2, Android 13
            // and model X give "a.b/1.2 (Android 13; X)".
            final String userAgent = application.getPackageName() + '/' + versionName
                    + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ')';
            return new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("User-Agent", userAgent);
                    // Read on every request rather than captured, so a change of the default
                    // locale after the singleton was built still reaches the header.
                    request.addHeader("Accept-Language", Locale.getDefault().toLanguageTag());
                }
            };
        }
    }

    /**
     * Singleton, so every request made through this scope's client shares one client object from
     * OkHttpRestClientProvider.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class ClientProvider implements Provider<Client> {
        @Override
        public Client get() {
            return new OkHttpRestClientProvider().get();
        }
    }

    /**
     * Singleton RestErrorHandler shared by the whole application scope.
     */
    @Producer(scope = ChinaAppScope.class, singleton = true)
    public static class ErrorHandlerProvider implements Provider<ErrorHandler> {
        @Override
        public ErrorHandler get() {
            return new RestErrorHandler();
        }
    }
}
