/*
 * Intercepts every OkHttp call to gate it on a process-wide on/off switch, log method, URL, status
 * and time, and record whether the last attempt failed with an I/O error. Non-200 responses are
 * published on the event bus as UnsuccessfulResponseEvent; subscribers decide whether the request
 * is retried, and one decision can settle all concurrently pending responses with the same status
 * code. Registered OkHttpClient instances are held weakly so their calls can be cancelled on
 * demand, on disable or when connectivity drops, and so their cookies can be read or cleared.
 */
package com.telsaria.china.rest;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.os.SystemClock;

import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.os.SimpleAsyncTask;
import com.telsaria.china.utils.BooleanUtils;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ChinaOkHttpClientInterceptor implements Interceptor {

	/**
	 * Only the presence of this key is checked, so any value lifts the disabled state for that one
	 * request.
	 */
	private static final String FORCE_ENABLED_HEADER_KEY = "force-enabled";
	public static final String FORCE_ENABLED_HEADER = FORCE_ENABLED_HEADER_KEY + ": 1";
	private static final String DO_NOT_RESOLVE_ERRORS_HEADER_KEY = "no-resolved-error-codes";
	public static final String DO_NOT_RESOLVE_ERRORS_HEADER = DO_NOT_RESOLVE_ERRORS_HEADER_KEY + ": 1";
	/**
	 * Static, so enable and disable on any instance switch the gate for every instance.
	 */
	protected static boolean enabled = true;
	protected Logger logger;

	protected Application app;
	protected EventBus bus;
	/**
	 * Maps each non-200 response awaiting a decision to its outcome; a null value means no verdict
	 * yet.
	 */
	protected final Map<Response, Boolean> unresolvedResponses = Collections.synchronizedMap(new HashMap<Response, Boolean>());
	/**
	 * Backed by a WeakHashMap, so a client drops out once nothing else references it; iterating
	 * requires holding the set's lock, as the loops below do.
	 */
	protected final Set<OkHttpClient> clients = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<OkHttpClient, Boolean>()));

	protected ChinaOkHttpClientInterceptor() {
		// Injection must come first because app is used just below and logger inside the receiver.
		MetaHelper.inject(this);
		MetaHelper.createLoggers(this);
		MetaHelper.registerSubscriber(this);

		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getExtras() != null) {
					NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
					if (ni != null) {
						if (ni.getState() == State.CONNECTED) {
							logger.i("connected to connection provider: " + ni.getTypeName() + "/" + ni.getSubtypeName());
						} else if (ni.getState() == State.DISCONNECTED) {
							logger.i("disconnected from connection provider: " + ni.getTypeName() + "/" + ni.getSubtypeName());
							// Moves cancellation off the main thread when the broadcast is
							// delivered there.
							if (Looper.myLooper() == Looper.getMainLooper()) {
								new SimpleAsyncTask<Void>() {
									@Override
									protected Void doInBackground(Object... params) {
										closeActiveConnections();
										return null;
									}
								}.executeFromPool();
							} else {
								closeActiveConnections();
							}
						}
					}
				}
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void enable() {
		logger.i("enable");
		enabled = true;
	}

	public void disable() {
		logger.i("disable");
		enabled = false;
		closeActiveConnections();
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public void closeConnections(Object tag) {
		logger.i("closeConnections");
		synchronized (clients) {
			for (OkHttpClient client : clients) {
				client.cancel(tag);
			}
		}
	}

	public void closeActiveConnections() {
		logger.i("closeActiveConnections");
		// The tag claims equality with every object, so tag matching that compares through this
		// object's equals hits every call regardless of its own tag.
		closeConnections(new Object() {
			@Override public boolean equals(Object o) {
				return true;
			}
		});
	}

	public void clearCookies() {
		logger.i("clearCookies()");
		synchronized (clients) {
			for (OkHttpClient client : clients) {
				CookieHandler cookieHandler = client.getCookieHandler();
				if (cookieHandler instanceof CookieManager) {
					((CookieManager) cookieHandler).getCookieStore().removeAll();
				}
			}
		}
	}

	public List<HttpCookie> getCookies() {
		logger.i("getCookies()");
		List<HttpCookie> result = new ArrayList<>();
		synchronized (clients) {
			for (OkHttpClient client : clients) {
				CookieHandler cookieHandler = client.getCookieHandler();
				if (cookieHandler instanceof CookieManager) {
					// Clients sharing one CookieManager each add its cookies, so the list can hold
					// duplicates.
					result.addAll(((CookieManager) cookieHandler).getCookieStore().getCookies());
				}
			}
		}
		return result;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request req = chain.request();

		if (!isEnabled(req)) {
			throw new IOException("disabled");
		}
		Long t1 = SystemClock.elapsedRealtime();
		logger.d("> %s %s",
				req.method(), req.url().toString());

		Response res;
		try {
			res = process(chain, req);
		} catch (IOException ex) {
			// Any I/O failure from the chain sets the flag; any response, even a failed status,
			// clears it below.
			networkProblems = true;
			throw ex;
		}
		long taken = SystemClock.elapsedRealtime() - t1;
		networkProblems = false;

		String responseMessageStr = String.format(Locale.US, "< %d, %dms", res.code(), taken);
		if (res.code() == 200) {
			logger.d(responseMessageStr);
		} else {
			logger.w(responseMessageStr);
		}

		if (res.code() != 200 && req.header(DO_NOT_RESOLVE_ERRORS_HEADER_KEY) == null) {
			unresolvedResponses.put(res, null);
			// Only one thread publishes at a time, and a response whose entry an earlier event
			// already set is not published again. Example: two 401s pending together; the first
			// event's resolve-all verdict is copied to the second, which then skips publishing and
			// goes straight to retry or return.
			synchronized (this) {
				if (unresolvedResponses.get(res) == null) {
					UnsuccessfulResponseEvent event = new UnsuccessfulResponseEvent(res);
					bus.publish(event);
					if (event.isResolvedAll() != null) {//as soon as there is one resolved, show is resolved to all
						synchronized (unresolvedResponses) {
							for (Response response : unresolvedResponses.keySet()) {//resolve all pending
								if (response.code() == res.code()) {
									unresolvedResponses.put(response, event.isResolvedAll());
								}
							}
						}
					} else {
						// Without a resolve-all verdict, a null per-response verdict counts as not
						// resolved.
						unresolvedResponses.put(res, BooleanUtils.isTrue(event.isResolved()));
					}
				}
			}

			boolean resolved = unresolvedResponses.get(res);
			unresolvedResponses.remove(res);

			// Closes the old body before recursing; the retry passes through the enabled check and
			// error publishing again, so a handler that keeps resolving causes repeated retries.
			if (resolved) {//retry request
				res.body().close();
				return intercept(chain);
			} else {
				return res;
			}
		} else {
			return res;
		}
	}

	/**
	 * Расширение логики перехватчика OkHttpClient.
	 * @param req Перехватываемый запрос.
	 * @return true - Разрешить выполнить запрос. false - Отменить выполнение запроса.
	 */
	protected boolean isEnabled(Request req) {
		return enabled || req.header(FORCE_ENABLED_HEADER_KEY) != null;
	}
	protected Response process(Chain chain, Request req) throws IOException {
		return chain.proceed(req);
	}

	protected volatile boolean networkProblems = false;
	public boolean hasNetworkProblems() {
		return networkProblems;
	}

	public void addOkHttpClient(OkHttpClient client) {
		clients.add(client);
	}
}
