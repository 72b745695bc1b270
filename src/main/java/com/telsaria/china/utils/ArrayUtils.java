/*
 * Static helpers for membership tests, index lookups, emptiness checks, array insertion and array
 * retyping over collections and arrays. The boolean membership methods go through the indexInArray
 * overloads, which return -1 for a null container or a null search value, so callers cannot tell
 * absence from null input. Comparison uses the search value's equals unless an Equalator is
 * passed, in which case the Equalator alone decides.
 */
package com.telsaria.china.utils;

import androidx.recyclerview.widget.SortedList;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public class ArrayUtils {

    // Removes matches in place through sourceList's own iterator, so sourceList must support
    // Iterator.remove; an element goes if the comparator matches it against any element of
    // excludeList. Nothing happens when either list is null or empty. Example: source [1,2,3] and
    // exclude [2,4] with value equality leave [1,3].
    public static <A, B> void excludeDuplicates(List<A> sourceList, List<B> excludeList, Equalator<A, B> comparator) {
        if (!isEmpty(sourceList) && !isEmpty(excludeList)) {

            boolean notInList;
            for (Iterator<A> iterator = sourceList.iterator(); iterator.hasNext(); ) {
                A a = iterator.next();
                notInList = true;
                for (B b : excludeList) {
                    if (comparator.equal(a, b)) {
                        notInList = false;
                        break;
                    }
                }
                if (!notInList) {
                    iterator.remove();
                }
            }

        }
    }

    // Returns a new array one longer with element at position and later elements shifted right;
    // position must be in 0..arr.length. Example: [a,b] at 1 gives [a,x,b].
    public static <T> T[] insert(T[] arr, T element, int position) {

        // Arrays.copyOf keeps arr's runtime array type, which lets the cast on return succeed, and
        // leaves the new last slot null until the tail shift fills it.
        Object newarray[] = Arrays.copyOf(arr, arr.length + 1);
        newarray[position] = element;
        // Shifts the tail from position one slot right, overwriting the stale copy; with
        // position == arr.length nothing moves.
        System.arraycopy(arr, position, newarray, position + 1, arr.length - position);
        return (T[]) newarray;
    }

    public static <T> boolean isNotInArray(Collection<T> array, T object) {
        return !isInArray(array, object);
    }

    public static <T, P> boolean isInArray(Collection<T> array, P object, Equalator<T, P> equalator) {
        return indexInArray(array, object, equalator) != -1;
    }

    public static <T, P> boolean isInArray(Collection<T> array, P object) {
        return indexInArray(array, object, null) != -1;
    }

    // Positions are counted in the collection's iteration order and the first match wins, so
    // duplicates report the earliest index: [a,b,b] searched for b gives 1. Without an Equalator,
    // object.equals(t) is called, so null elements are compared without throwing.
    public static <T, P> int indexInArray(Collection<T> array, P object, Equalator<T, P> equalator) {
        if (array != null && object != null) {
            int i = 0;
            for (T t : array) {

                if (equalator != null) {
                    if (equalator.equal(t, object)) {
                        return i;
                    }
                } else {
                    if (object.equals(t)) {
                        return i;
                    }
                }
                i++;
            }
        }
        return -1;
    }

    // Each element of objects must be found by equals. An empty objects array gives true, a null
    // element in it never matches and gives false, and objects itself must not be null.
    public static <T> boolean isAllInArray(T[] array, T[] objects) {
        for (T object : objects) {
            if (!isInArray(array, object)) {
                return false;
            }
        }
        return true;
    }

    // True only if one single array in the collection holds all of objects; an empty collection
    // gives false.
    public static <T> boolean isAllInAnyArray(Collection<T[]> array, T[] objects) {
        for (T[] ts : array) {
            if (isAllInArray(ts, objects)) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean isInAnyArray(Collection<T[]> array, T object) {
        for (T[] ts : array) {
            if (isInArray(ts, object)) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean isInArray(T[] array, T object) {
        return indexInArray(array, object) != -1;
    }

    public static <T> int indexInArray(T[] array, T object) {
        if (array != null && object != null) {
            int i = 0;
            for (T t : array) {
                if (object.equals(t)) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    public static boolean isInArray(int[] array, int value) {
        if (array != null) {
            for (int a : array) {
                if (value == a) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return !isNotEmpty(list);
    }

    public static boolean isEmpty(SortedList<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(Object[] list) {
        return list != null && list.length > 0;
    }

    public static boolean isEmpty(Object[] objects) {
        return !isNotEmpty(objects);
    }

    // A new copy of type to is made every time. If an element cannot be stored there, the
    // ArrayStoreException becomes a ClassCastException naming both component types, and a null
    // array throws NullPointerException.
    public static <T> T[] castIfNot(Object[] array, Class<T[]> to) {
        try {
            return Arrays.copyOf(array, array.length, to);
        } catch (ArrayStoreException e) {
            throw new ClassCastException(String.valueOf(array.getClass().getComponentType()) + " can not be casted to " + to.getComponentType());
        }
    }

    // A count of zero or less gives true for any non-null list.
    public static boolean hasElements(Collection<?> list, int count) {
        return list != null && list.size() >= count;
    }
}
