/*
 * Keeps HTTP cookies in memory, keyed only by cookie name. A cookie added for any URI replaces an
 * earlier one with the same name, whatever its host, and both lookup methods return every
 * unexpired cookie regardless of the URI asked for. Every read and write of the map and the URI
 * set happens while holding one non-fair lock. Reads prune expired cookies as a side effect. URIs
 * recorded on add are reduced to an http scheme plus host, and are used only by getURIs and
 * cleared by removeAll.
 */
package com.telsaria.sherlock.mobile.client.rest;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class ClientCookieStore implements CookieStore {
    private Map<String, HttpCookie> cookieJar = new HashMap<>();
    private Set<URI> uris = new HashSet<>();
    private ReentrantLock lock = new ReentrantLock(false);

    @Override
    public void add(URI uri, HttpCookie cookie) {
        Objects.requireNonNull(cookie, "cookie is null");

        lock.lock();
        try {
            cookieJar.put(cookie.getName(), cookie);
            // getEffectiveURI returns null for a null uri, and HashSet accepts that null; getURIs
            // filters it out later.
            uris.add(getEffectiveURI(uri));
        } finally {
            lock.unlock();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // The uri argument is ignored, and unlike getCookies the returned list is mutable.
        List<HttpCookie> cookies = new ArrayList<HttpCookie>();
        List<String> cookiesToRemove = new ArrayList<>();
        lock.lock();
        try {
            for (Map.Entry<String, HttpCookie> it : cookieJar.entrySet()) {
                if (it.getValue().hasExpired()) {
                    cookiesToRemove.add(it.getKey());
                    continue;
                }

                cookies.add(it.getValue());
            }

            // Expired keys are removed after the loop because removing from the HashMap while
            // iterating its entrySet would throw ConcurrentModificationException.
            for (String key : cookiesToRemove) {
                cookieJar.remove(key);
            }
        } finally {
            lock.unlock();
        }

        return cookies;
    }

    @Override
    public List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        List<String> cookiesToRemove = new ArrayList<>();
        lock.lock();
        try {
            for (Map.Entry<String, HttpCookie> it : cookieJar.entrySet()) {
                if (it.getValue().hasExpired()) {
                    cookiesToRemove.add(it.getKey());
                    continue;
                }
                cookies.add(it.getValue());
            }

            for (String key : cookiesToRemove) {
                cookieJar.remove(key);
            }
        } finally {
            lock.unlock();
        }

        return Collections.unmodifiableList(cookies);
    }

    @Override
    public List<URI> getURIs() {
        lock.lock();
        try {
            List<URI> copy = new ArrayList<>(uris);
            // Drops the null entry recorded when add was called with a null URI.
            copy.remove(null);
            return Collections.unmodifiableList(copy);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        Objects.requireNonNull(cookie, "cookie is null");

        lock.lock();
        try {
            String name = cookie.getName();
            // Matching is by name only and the uri is ignored, so a different cookie object with
            // the same name also removes the stored one.
            HttpCookie previousCookie = cookieJar.remove(name);
            return previousCookie != null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean removeAll() {
        lock.lock();
        try {
            // The result reflects cookies only, so a store whose cookies were all pruned but which
            // still holds URIs reports false.
            boolean result = !cookieJar.isEmpty();
            cookieJar.clear();
            uris.clear();
            return result;
        } finally {
            lock.unlock();
        }
    }

    private URI getEffectiveURI(URI uri) {
        if (uri == null) {
            return null;
        }

        try {
            uri = new URI("http", uri.getHost(), null, null, null);
        } catch (URISyntaxException ignore) {
            // If the rebuilt URI is not valid syntax, the original URI is stored unchanged.
            return uri;
        }
        return uri;
    }
}
