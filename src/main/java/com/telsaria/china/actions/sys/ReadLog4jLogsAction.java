/*
 * Builds one text report. It opens with a header line holding TimeProvider's date, then an
 * optional line with the stored fatal error cause. After that comes each log file's content under
 * a "----- name -----" separator. The files are read from the root log4j logger's appenders at
 * call time. When a file cannot be read, its separator and any lines read before the error stay in
 * the report, and the error is logged.
 */
package com.telsaria.china.actions.sys;

import android.content.SharedPreferences;

import com.telsaria.china.actions.Action;
import com.telsaria.china.app.C;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.RollingFileAppender;
import org.brooth.jeta.inject.Inject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Collects the log4j log files, oldest backup first, under a header with the current time and the
 * cause of the last fatal error, if one is stored.
 */
public class ReadLog4jLogsAction extends Action<String> {

    protected Logger logger;
    @Inject
    protected TimeProvider timeProvider;
    @Inject
    protected SharedPreferences prefs;

    @Override
    protected String execute() {
        StringBuilder sb = new StringBuilder();
        sb.append("Logs (till: '").append(timeProvider.getDate()).append("')\n");
        // The null default means the line is left out when no cause was stored.
        String fatalCause = prefs.getString(C.prefs.FATAL_ERROR_FORCE_CLOSE_CAUSE, null);
        if (fatalCause != null) {
            sb.append("Last fatal error: ").append(fatalCause).append('\n');
        }

        for (File file : getLogFiles()) {
            // The separator is written before the file is opened, so a file that fails to open
            // still shows its name with no content.
            sb.append("\n----- ").append(file.getName()).append(" -----\n");
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } catch (IOException e) {
                // The error is logged and the loop goes on with the next file, so one bad file
                // does not lose the rest.
                logger.w("can't read %s: %s", file, e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Files of the root logger's file appenders; for a rolling appender its backups come first,
     * highest (oldest) number first.
     */
    protected List<File> getLogFiles() {
        List<File> files = new ArrayList<>();
        Enumeration<?> appenders = org.apache.log4j.Logger.getRootLogger().getAllAppenders();
        while (appenders.hasMoreElements()) {
            Appender appender = (Appender) appenders.nextElement();
            // Appenders that do not write to a file, and file appenders with no file set, are
            // skipped.
            if (!(appender instanceof FileAppender) || ((FileAppender) appender).getFile() == null) {
                continue;
            }
            String fileName = ((FileAppender) appender).getFile();
            if (appender instanceof RollingFileAppender) {
                // With maxBackupIndex 3 and app.log, this checks app.log.3, app.log.2 and
                // app.log.1, then app.log is added, so the report runs oldest to newest; missing
                // backups are skipped.
                for (int i = ((RollingFileAppender) appender).getMaxBackupIndex(); i > 0; i--) {
                    File backup = new File(fileName + '.' + i);
                    if (backup.exists()) {
                        files.add(backup);
                    }
                }
            }
            File file = new File(fileName);
            // The current file is listed only when it exists.
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }
}
