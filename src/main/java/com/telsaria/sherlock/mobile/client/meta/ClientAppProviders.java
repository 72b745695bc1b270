package com.telsaria.sherlock.mobile.client.meta;

import com.telsaria.china.log.Log4jContext;
import com.telsaria.china.log.Log4jLogger;
import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.rest.ClientOkHttpRestClientProvider;
import com.telsaria.sherlock.mobile.client.rest.ClientRequestInterceptor;
import com.telsaria.sherlock.mobile.client.rest.ClientRestManager;

import java.io.File;

import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Producer;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Producers of the app scope that replace the framework's: the booking server's REST manager,
 * HTTP client and request headers, and the app's loggers.
 */
public class ClientAppProviders {

    /**
     * Each logger writes to logcat and to the rolling file "logs/client.log" in the app's files.
     */
    @Producer(scope = ClientAppScope.class)
    public static class LoggerProvider implements Provider<Logger> {
        private final ClientAppScope scope;

        /**
         * The scope supplies the application whose files directory holds the logs.
         */
        public LoggerProvider(ClientAppScope scope) {
            this.scope = scope;
        }

        /**
         * No singleton flag, so each injection gets a new Log4jLogger, all writing to the same
         * client.log.
         */
        @Override
        public Logger get() {
            // This code does not create the logs folder.
            File folder = new File(scope.getApplication().getFilesDir(), "logs");
            return new Log4jLogger(new Log4jContext(folder.getPath(), "client.log"));
        }
    }

    /**
     * singleton = true: all injections in the app scope share one ClientRestManager.
     */
    @Producer(scope = ClientAppScope.class, singleton = true)
    public static class RestManagerProvider implements Provider<ClientRestManager> {
        @Override
        public ClientRestManager get() {
            return new ClientRestManager();
        }
    }

    /**
     * The booking server's session cookie is kept by the client's cookie store.
     */
    @Producer(scope = ClientAppScope.class, singleton = true)
    public static class ClientProvider implements Provider<Client> {
        @Override
        public Client get() {
            // Called once per producer, because the producer is a singleton.
            return new ClientOkHttpRestClientProvider().get();
        }
    }

    /**
     * A single interceptor serves every request made in the app scope.
     */
    @Producer(scope = ClientAppScope.class, singleton = true)
    public static class RequestInterceptorProvider implements Provider<RequestInterceptor> {
        @Override
        public RequestInterceptor get() {
            return new ClientRequestInterceptor();
        }
    }
}
