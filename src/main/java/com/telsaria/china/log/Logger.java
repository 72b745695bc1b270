/*
 * Logging interface with a plain and a String.format variant at each of the verbose, debug, info,
 * warn and error levels; the error level also takes a Throwable, and the logger's name can be set.
 */
package com.telsaria.china.log;

/**
 * Application logger. The formatting variants take String.format arguments.
 */
public interface Logger {

    void v(String msg);

    void v(String msg, Object... args);

    void d(String msg);

    void d(String msg, Object... args);

    void i(String msg);

    void i(String msg, Object... args);

    void w(String msg);

    void w(String msg, Object... args);

    void e(String msg);

    void e(String msg, Object... args);

    /**
     * The Throwable is passed separately from the message, so it is not used as a format argument.
     */
    void e(String msg, Throwable e);

    void e(String msg, Throwable e, Object... args);

    /**
     * Sets the name the logger reports itself under.
     */
    void setName(String name);
}
