package com.telsaria.china.log;

import org.apache.log4j.Level;

import java.util.TimeZone;

/**
 * Settings of Log4jLogger: line format and, when writeToFiles is set, the rolling log file.
 */
public class Log4jContext {

    public String dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
    public TimeZone timeZone = TimeZone.getDefault();
    /**
     * Arguments: level id, thread name, logger name, message.
     */
    public String messageFormat = "%s/[%s] %s: %s";
    public int maxLogLength = 4000;

    public boolean writeToFiles = false;
    /**
     * When set, logs go to this folder on external storage if it is available.
     */
    public String sdFolderName;
    public String folderPath;
    public String fileName = "app.log";
    /**
     * 1024 * 1024 = 1048576 bytes per file. With 5 backups the files hold up to six times that.
     */
    public long maxFileSize = 1024 * 1024;
    public int maxBackupFiles = 5;

    public String pattern = "%m%n";
    public Level level = Level.DEBUG;

    public Log4jContext() {
    }

    public Log4jContext(String folderPath, String fileName) {
        // Using this constructor turns file writing on.
        this.writeToFiles = true;
        this.folderPath = folderPath;
        this.fileName = fileName;
    }
}
