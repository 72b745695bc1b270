package com.telsaria.china.log;

/**
 * Log levels with the one-letter id written into each log line.
 */
public enum LogLevel {

    /**
     * TRACE writes "V", the letter of Logger.v.
     */
    TRACE("V"),
    DEBUG("D"),
    INFO("I"),
    WARN("W"),
    ERROR("E");

    private final String id;

    LogLevel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
