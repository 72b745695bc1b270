/*
 * Shows a list that mixes entity items of type T with separator items of type S in one
 * Serializable data list. Each constructor passes its options to CollectionFragment and then finds
 * the separator class from the subclass's generic type arguments. isSeparator uses that class to
 * send each item to getSeparatorView or getEntityView. On every data change, insertSeparators
 * drops the old separators and rebuilds them with needSeparator and createSeparator. The adapter
 * skips separators when it picks its load-after item.
 */
package com.telsaria.china.ui.fragments.list;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Any item that is an instance of the separator class is treated as a separator, so T values must
 * never be instances of it.
 */
public abstract class SeparatorCollectionFragment<T extends Serializable, S extends Serializable> extends CollectionFragment<Serializable> {

    /**
     * Set by the constructors; stays null if no class in the chain supplies a concrete second type
     * argument.
     */
    private Class<S> separatorClass;

    protected SeparatorCollectionFragment(boolean isDynamicCollection) {
        super(isDynamicCollection);

        // Resolve the separator class from the nearest subclass declaring both type arguments
        List<Class<?>> hierarchy = Lists.newArrayList();
        // Collects the concrete class and each ancestor below SeparatorCollectionFragment,
        // starting with the concrete class.
        for (Class<?> clazz = getClass(); clazz != SeparatorCollectionFragment.class; clazz = clazz.getSuperclass()) {
            hierarchy.add(clazz);
        }
        // Walks outward from the direct subclass and takes the first generic superclass with two
        // arguments whose second is a concrete class. For Feed extends
        // SeparatorCollectionFragment<Post, DateHeader>, the hierarchy is [Feed] and
        // separatorClass becomes DateHeader. A type variable in that position moves the search to
        // the next subclass.
        for (int i = hierarchy.size() - 1; i >= 0; i--) {
            Type superClass = hierarchy.get(i).getGenericSuperclass();
            // Each class checked before a match must extend a parameterized type, or this cast
            // throws ClassCastException.
            Type[] genericParams = ((ParameterizedType) superClass).getActualTypeArguments();
            if (genericParams.length == 2 && genericParams[1] instanceof Class) {
                separatorClass = (Class<S>) genericParams[1];
                break;
            }
        }
    }

    /**
     * Resolves the separator class the same way as the first constructor; only the arguments
     * passed to the base differ.
     */
    protected SeparatorCollectionFragment(boolean isDynamicCollection, int layout) {
        super(isDynamicCollection, layout);

        List<Class<?>> hierarchy = Lists.newArrayList();
        for (Class<?> clazz = getClass(); clazz != SeparatorCollectionFragment.class; clazz = clazz.getSuperclass()) {
            hierarchy.add(clazz);
        }
        for (int i = hierarchy.size() - 1; i >= 0; i--) {
            Type superClass = hierarchy.get(i).getGenericSuperclass();
            Type[] genericParams = ((ParameterizedType) superClass).getActualTypeArguments();
            if (genericParams.length == 2 && genericParams[1] instanceof Class) {
                separatorClass = (Class<S>) genericParams[1];
                break;
            }
        }
    }

    protected SeparatorCollectionFragment(boolean isDynamicCollection, int layout, boolean swipeEnable) {
        super(isDynamicCollection, layout, swipeEnable);

        List<Class<?>> hierarchy = Lists.newArrayList();
        for (Class<?> clazz = getClass(); clazz != SeparatorCollectionFragment.class; clazz = clazz.getSuperclass()) {
            hierarchy.add(clazz);
        }
        for (int i = hierarchy.size() - 1; i >= 0; i--) {
            Type superClass = hierarchy.get(i).getGenericSuperclass();
            Type[] genericParams = ((ParameterizedType) superClass).getActualTypeArguments();
            if (genericParams.length == 2 && genericParams[1] instanceof Class) {
                separatorClass = (Class<S>) genericParams[1];
                break;
            }
        }
    }

    /**
     * Overloads that take a LoadCollectionAction pass it to the base; the separator class is
     * resolved the same way.
     */
    protected SeparatorCollectionFragment(boolean isDynamicCollection, LoadCollectionAction<Serializable> action) {
        super(isDynamicCollection, action);

        List<Class<?>> hierarchy = Lists.newArrayList();
        for (Class<?> clazz = getClass(); clazz != SeparatorCollectionFragment.class; clazz = clazz.getSuperclass()) {
            hierarchy.add(clazz);
        }
        for (int i = hierarchy.size() - 1; i >= 0; i--) {
            Type superClass = hierarchy.get(i).getGenericSuperclass();
            Type[] genericParams = ((ParameterizedType) superClass).getActualTypeArguments();
            if (genericParams.length == 2 && genericParams[1] instanceof Class) {
                separatorClass = (Class<S>) genericParams[1];
                break;
            }
        }
    }

    protected SeparatorCollectionFragment(boolean isDynamicCollection, LoadCollectionAction<Serializable> action, int layout) {
        super(isDynamicCollection, action, layout);

        List<Class<?>> hierarchy = Lists.newArrayList();
        for (Class<?> clazz = getClass(); clazz != SeparatorCollectionFragment.class; clazz = clazz.getSuperclass()) {
            hierarchy.add(clazz);
        }
        for (int i = hierarchy.size() - 1; i >= 0; i--) {
            Type superClass = hierarchy.get(i).getGenericSuperclass();
            Type[] genericParams = ((ParameterizedType) superClass).getActualTypeArguments();
            if (genericParams.length == 2 && genericParams[1] instanceof Class) {
                separatorClass = (Class<S>) genericParams[1];
                break;
            }
        }
    }

    protected SeparatorCollectionFragment(boolean isDynamicCollection, LoadCollectionAction<Serializable> action, int layout, boolean swipeEnable) {
        super(isDynamicCollection, action, layout, swipeEnable);

        List<Class<?>> hierarchy = Lists.newArrayList();
        for (Class<?> clazz = getClass(); clazz != SeparatorCollectionFragment.class; clazz = clazz.getSuperclass()) {
            hierarchy.add(clazz);
        }
        for (int i = hierarchy.size() - 1; i >= 0; i--) {
            Type superClass = hierarchy.get(i).getGenericSuperclass();
            Type[] genericParams = ((ParameterizedType) superClass).getActualTypeArguments();
            if (genericParams.length == 2 && genericParams[1] instanceof Class) {
                separatorClass = (Class<S>) genericParams[1];
                break;
            }
        }
    }

    protected SeparatorCollectionFragment(boolean isDynamicCollection, LoadCollectionAction<Serializable> action, boolean swipeEnable) {
        super(isDynamicCollection, action, swipeEnable);

        List<Class<?>> hierarchy = Lists.newArrayList();
        for (Class<?> clazz = getClass(); clazz != SeparatorCollectionFragment.class; clazz = clazz.getSuperclass()) {
            hierarchy.add(clazz);
        }
        for (int i = hierarchy.size() - 1; i >= 0; i--) {
            Type superClass = hierarchy.get(i).getGenericSuperclass();
            Type[] genericParams = ((ParameterizedType) superClass).getActualTypeArguments();
            if (genericParams.length == 2 && genericParams[1] instanceof Class) {
                separatorClass = (Class<S>) genericParams[1];
                break;
            }
        }
    }

    protected SeparatorCollectionFragment(boolean isDynamicCollection, boolean swipeEnable) {
        super(isDynamicCollection, swipeEnable);

        List<Class<?>> hierarchy = Lists.newArrayList();
        for (Class<?> clazz = getClass(); clazz != SeparatorCollectionFragment.class; clazz = clazz.getSuperclass()) {
            hierarchy.add(clazz);
        }
        for (int i = hierarchy.size() - 1; i >= 0; i--) {
            Type superClass = hierarchy.get(i).getGenericSuperclass();
            Type[] genericParams = ((ParameterizedType) superClass).getActualTypeArguments();
            if (genericParams.length == 2 && genericParams[1] instanceof Class) {
                separatorClass = (Class<S>) genericParams[1];
                break;
            }
        }
    }

    @Override
    public View getItemView(LayoutInflater inflater, Serializable item, View convertView, ViewGroup parent) {
        // Dispatches on the item's runtime class, using unchecked casts to S or T.
        if (isSeparator(item)) {
            return getSeparatorView(getActivity().getLayoutInflater(), (S) item, convertView, parent);
        } else {
            return getEntityView(getActivity().getLayoutInflater(), (T) item, convertView, parent);
        }
    }

    protected boolean isSeparator(Serializable item) {
        // isInstance also matches subclasses of S and returns false for null.
        return separatorClass.isInstance(item);
    }

    @Override
    protected LoadCollectionAdapter createAdapter() {
        // Uses the adapter whose load-after item ignores separators.
        return new SeparatorCollectionAdapter();
    }

    @Override
    protected void processDataAfterChange() {
        // Rebuilding the separators on each data change keeps them in line with the current items
        // and prevents duplicates from building up.
        insertSeparators();
    }

    protected void insertSeparators() {
        // Starts from the items alone, so separators from a previous pass are discarded.
        ArrayList<Serializable> newData = Lists.newArrayList();
        Iterables.addAll(newData, Iterables.filter(data, new Predicate<Serializable>() {
            @Override
            public boolean apply(Serializable dataItem) {
                return !isSeparator(dataItem);
            }
        }));
        List<Pair<Integer, Serializable>> separatorsToInsert = new ArrayList<>();
        // The first comparison passes a null previous item, so needSeparator decides whether the
        // list opens with a separator.
        T dataItem = null;
        for (int i = 0; i < newData.size(); i++) {
            T prevDataItem = dataItem;
            dataItem = (T) newData.get(i);
            if (needSeparator(prevDataItem, dataItem)) {
                // The target index adds the number of separators recorded so far, because each
                // earlier insertion shifts the later items right by one. For items a,b,c with
                // separators before a and c, the pairs are (0,Sa) and (3,Sc), which produce
                // Sa,a,b,Sc,c.
                separatorsToInsert.add(new Pair<Integer, Serializable>(i + separatorsToInsert.size(), createSeparator(dataItem)));
            }
        }
        // Insertions must run in the order they were recorded, ascending, for those shifted
        // indices to hold.
        for (Pair<Integer, Serializable> separatorToInsert : separatorsToInsert) {
            newData.add(separatorToInsert.first, separatorToInsert.second);
        }

        // Replaces the list reference instead of editing data in place.
        data = newData;
    }

    protected void setDataAction(LoadCollectionAction<? extends T> action) {
        // Unchecked cast that lets subclasses pass an action producing T where the base expects
        // Serializable items.
        setAction((LoadCollectionAction<Serializable>) action);
    }

    /**
     * Receives the item that will follow the new separator.
     */
    protected abstract S createSeparator(T dataItem);

    /**
     * prevItem is null for the first item in the list.
     */
    protected abstract boolean needSeparator(T prevItem, T curItem);

    public abstract View getEntityView(LayoutInflater inflater, T item, View convertView, ViewGroup parent);

    public abstract View getSeparatorView(LayoutInflater inflater, S item, View convertView, ViewGroup parent);


    protected class SeparatorCollectionAdapter extends LoadCollectionAdapter {
        @Override
        protected Serializable getLoadAfterItem() {
            // Returns the first non-separator item in data, or null when there is none.
            for (Serializable item : data) {
                if (!isSeparator(item)) {
                    return item;
                }
            }
            return null;
        }
    }
}
