/*
 * Builds and caches Retrofit service proxies for one endpoint. Components come from injection
 * first, then from constructor arguments that override them; the first getService builds a
 * RestAdapter from whichever components are non-null, and later calls reuse cached services until
 * setEndpoint drops both the cache and the adapter.
 */
package com.telsaria.china.rest;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@SuppressWarnings("unchecked") public class RestManager {

	private String endpoint;
	/**
	 * Cache of created service proxies keyed by interface class, with weak keys.
	 */
	protected Map<Class, Object> services = Collections.synchronizedMap(new WeakHashMap<Class, Object>());

	protected retrofit.client.Client client;
	protected Converter converter;
	protected RequestInterceptor requestInterceptor;
	protected ErrorHandler errorHandler;
	protected Logger logger;

	protected RestAdapter restAdapter;

	public RestManager(String endpoint) {
		MetaHelper.inject(this);
		MetaHelper.createLoggers(this);
		MetaHelper.registerSubscriber(this);
		this.endpoint = endpoint;
	}

	public RestManager(String endpoint, retrofit.client.Client client) {
		// Injection runs inside this(endpoint), so the client argument assigned afterwards
		// replaces the injected client, even when it is null.
		this(endpoint);
		this.client = client;
	}

	public RestManager(String endpoint, Converter converter) {
		this(endpoint);
		this.converter = converter;
	}


	public RestManager(String endpoint, retrofit.client.Client client, Converter converter) {
		this(endpoint);
		this.client = client;
		this.converter = converter;
	}

	public <S> S getService(Class<S> serviceClass) {
		if (services.containsKey(serviceClass)) {
			return (S) services.get(serviceClass);
		} else {
			// Reuses the existing adapter if there is one; a new one is built only on first use or
			// after setEndpoint.
			restAdapter = getRestAdapter();
			S service = restAdapter.create(serviceClass);
			services.put(serviceClass, service);
			return service;
		}
	}

	public RestAdapter getRestAdapter() {
		if (restAdapter == null) {
			initRestAdapter();
		}
		return restAdapter;
	}

	/**
	 * Components left null are not passed to the builder, so Retrofit's own defaults apply for
	 * them.
	 */
	protected void initRestAdapter() {
		RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(getEndpoint());
		if (requestInterceptor != null) {
			builder.setRequestInterceptor(requestInterceptor);
		}
		if (converter != null) {
			builder.setConverter(converter);
		}
		if (client != null) {
			builder.setClient(client);
		}
		if (errorHandler != null) {
			builder.setErrorHandler(errorHandler);
		}

		restAdapter = builder.build();
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		// Clearing both forces the next getService to build a fresh adapter on the new endpoint.
		services.clear();
		restAdapter = null;
		this.endpoint = endpoint;
	}

	public retrofit.client.Client getClient() {
		return client;
	}

	public RequestInterceptor getRequestInterceptor() {
		return requestInterceptor;
	}
}
