package com.telsaria.china.utils;

public class ReflectionUtils {

    /**
     * Simple name of the class that called into the caller of this method, e.g. for a logger
     * method called from Foo it gives "Foo". Frames of this class and of the direct caller's class
     * are skipped.
     */
    public static String getInvokerClassName() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String self = ReflectionUtils.class.getName();
        String caller = null;
        // The stack starts with the innermost frame, so the first class other than ReflectionUtils
        // is the direct caller.
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (className.equals(self)) {
                continue;
            }
            if (caller == null) {
                caller = className;
            } else if (!className.equals(caller)) {
                return simpleName(className);
            }
        }
        // When every frame belongs to the caller's class, that class's name is returned.
        return caller != null ? simpleName(caller) : null;
    }

    private static String simpleName(String className) {
        String name = className.substring(className.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        // e.g. com.a.Foo$Bar gives Foo. A name starting with '$' is kept whole.
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
