// Stand-in for the Mastercard Gateway Android SDK, a payment service; it refuses unless a test switches it on. See README.
package com.mastercard.gateway.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Gateway API request or response: nested maps, addressed by dotted paths such as
 * "sourceOfFunds.provided.card.number".
 */
public class GatewayMap extends LinkedHashMap<String, Object> {

    public GatewayMap() {
    }

    public GatewayMap(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> nested = (Map<String, Object>) value;
                value = new GatewayMap(nested);
            }
            super.put(entry.getKey(), value);
        }
    }

    /**
     * Sets the value at a dotted path, making the maps on the way.
     */
    public GatewayMap set(String path, Object value) {
        String[] keys = path.split("\\.");
        GatewayMap map = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = map.get(keys[i]);
            if (!(next instanceof GatewayMap)) {
                next = new GatewayMap();
                map.put(keys[i], next);
            }
            map = (GatewayMap) next;
        }
        map.put(keys[keys.length - 1], value);
        return this;
    }

    /**
     * The value at a dotted path, or null.
     */
    public Object getPath(String path) {
        Object value = this;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    /**
     * Removes the value at a dotted path.
     */
    public void removePath(String path) {
        int last = path.lastIndexOf('.');
        Object parent = last < 0 ? this : getPath(path.substring(0, last));
        if (parent instanceof Map) {
            ((Map<?, ?>) parent).remove(path.substring(last + 1));
        }
    }
}
