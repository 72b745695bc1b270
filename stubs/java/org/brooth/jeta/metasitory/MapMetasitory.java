// Stands in for the Jeta runtime (org.brooth.jeta), which the registry does not serve.
package org.brooth.jeta.metasitory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.brooth.jeta.Metacode;

/**
 * Merges the modules' {@link MapMetasitoryContainer}s and finds metacode by master class. A
 * container added later replaces an earlier one's entry for the same class.
 */
public class MapMetasitory {

    private volatile Map<Class<?>, MapMetasitoryContainer.Context> meta =
            new IdentityHashMap<Class<?>, MapMetasitoryContainer.Context>();
    private final Map<Class<?>, Metacode<?>> metacodes = new HashMap<Class<?>, Metacode<?>>();

    public MapMetasitory(MapMetasitoryContainer... containers) {
        for (MapMetasitoryContainer container : containers)
            add(container);
    }

    public synchronized void add(MapMetasitoryContainer container) {
        Map<Class<?>, MapMetasitoryContainer.Context> merged =
                new IdentityHashMap<Class<?>, MapMetasitoryContainer.Context>(meta);
        Map<Class<?>, MapMetasitoryContainer.Context> added = container.get();
        merged.putAll(added);
        for (Class<?> masterClass : added.keySet())
            metacodes.remove(masterClass);
        meta = merged;
    }

    public MapMetasitoryContainer.Context getContext(Class<?> masterClass) {
        return meta.get(masterClass);
    }

    /**
     * The metacode of exactly {@code masterClass}, or null. One instance per class is kept.
     */
    public Metacode<?> getMetacode(Class<?> masterClass) {
        MapMetasitoryContainer.Context context = meta.get(masterClass);
        if (context == null)
            return null;
        synchronized (metacodes) {
            Metacode<?> metacode = metacodes.get(masterClass);
            if (metacode == null) {
                metacode = context.metacodeProvider.get();
                metacodes.put(masterClass, metacode);
            }
            return metacode;
        }
    }

    /**
     * The metacode of {@code masterClass} and of its superclasses that is of
     * {@code metacodeType}, the topmost superclass first, so a subclass's metacode is applied
     * after (and over) its parents'.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getHierarchy(Class<?> masterClass, Class<T> metacodeType) {
        List<T> result = new ArrayList<T>();
        for (Class<?> c = masterClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Metacode<?> metacode = getMetacode(c);
            if (metacodeType.isInstance(metacode))
                result.add((T) metacode);
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * The metacode of {@code masterClass} or of its nearest superclass that has one of
     * {@code metacodeType}, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getNearest(Class<?> masterClass, Class<T> metacodeType) {
        for (Class<?> c = masterClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Metacode<?> metacode = getMetacode(c);
            if (metacodeType.isInstance(metacode))
                return (T) metacode;
        }
        return null;
    }

    /**
     * The metacode of every master registered with {@code annotation}.
     */
    public List<Metacode<?>> search(Class<? extends Annotation> annotation) {
        List<Metacode<?>> result = new ArrayList<Metacode<?>>();
        for (MapMetasitoryContainer.Context context : meta.values())
            if (context.hasAnnotation(annotation))
                result.add(getMetacode(context.masterClass));
        return result;
    }
}
