/*
 * Writes app log lines through log4j, each prefixed with a timestamp and shaped by a Log4jContext
 * that holds the formats, the length limit and the file settings. The first logging call in the
 * process configures log4j once for all instances, then binds this instance to a cached log4j
 * logger. Each level method builds its text through getMessage. The constructor's injection
 * supplies the time provider that getMessage reads.
 */
package com.telsaria.china.log;

import android.os.Environment;
import android.util.Log;

import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.ReflectionUtils;
import com.telsaria.china.utils.StringUtils;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Log4jLogger implements Logger {

    /**
     * Shared by all instances; once set, it marks log4j as configured, so the context of the first
     * instance to log decides the configuration for every later one.
     */
    private static LogConfigurator logConfigurator;
    protected Log4jContext log4jContext;
    protected SimpleDateFormat dateFormatter;

    protected org.apache.log4j.Logger logger;
    protected String name;

    protected TimeProvider timeProvider;

    public Log4jLogger() {
        // Injection runs first so that timeProvider is set; the default context applied here may
        // then be replaced by the chained constructors.
        MetaHelper.inject(this);
        setLog4jContext(new Log4jContext());
    }

    public Log4jLogger(Log4jContext log4jContext) {
        this();
        setLog4jContext(log4jContext);
    }

    public Log4jLogger(String name, Log4jContext log4jContext) {
        this(log4jContext);
        this.name = name;
    }

    public void setLog4jContext(Log4jContext log4jContext) {
        this.log4jContext = log4jContext;
        // The English locale keeps month and day names the same on every device.
        this.dateFormatter = new SimpleDateFormat(log4jContext.dateFormat, Locale.ENGLISH);
        this.dateFormatter.setTimeZone(log4jContext.timeZone);
    }

    public void setTimeZone(TimeZone timeZone) {
        dateFormatter.setTimeZone(timeZone);
    }

    protected String getMessage(LogLevel logLevel, String name, String msg) {
        // The device default zone is forced on each call, so a zone set through setTimeZone or the
        // context holds only until the next message.
        TimeZone zone = TimeZone.getDefault();
        if (!dateFormatter.getTimeZone().equals(zone))
            dateFormatter.setTimeZone(zone);

        // The message format receives four arguments in order: level id, thread name, logger name
        // and text; the timestamp and a space go first, and StringUtils.limitText then bounds the
        // line using maxLogLength.
        return StringUtils.limitText(dateFormatter.format(timeProvider.getDate()) + " " +
                String.format(Locale.ENGLISH, log4jContext.messageFormat, logLevel.getId(), Thread.currentThread().getName(), name, msg),
                log4jContext.maxLogLength, 0);
    }

    private org.apache.log4j.Logger getLogger() {
        if (logConfigurator == null)
            config();

        if (name == null)
            name = ReflectionUtils.getInvokerClassName();

        // The '#'-prefixed log4j logger is looked up once and cached, so a later setName changes
        // only the name shown in messages.
        if (logger == null)
            logger = org.apache.log4j.Logger.getLogger("#" + name);

        return logger;
    }

    private void config() {

        if (logConfigurator == null)
            synchronized (Logger.class) {
                if (logConfigurator == null) {
                    logConfigurator = new LogConfigurator();
                    config(logConfigurator);
                    logConfigurator.configure();
                }
            }
    }

    protected void config(LogConfigurator logConfigurator) {
        if (log4jContext.writeToFiles) {
            // A non-blank folder name moves the log file to that folder on external storage,
            // creating it if needed; if that fails, the context's folderPath is kept.
            if (log4jContext.sdFolderName != null && !log4jContext.sdFolderName.trim().isEmpty()) {
                File sd = Environment.getExternalStorageDirectory();
                if (sd.exists()) {
                    File root = new File(sd, log4jContext.sdFolderName);
                    if (root.exists() || root.mkdir())
                        log4jContext.folderPath = root.getPath();
                }
            }

            logConfigurator.setFileName(log4jContext.folderPath + File.separatorChar + log4jContext.fileName);
            logConfigurator.setMaxFileSize(log4jContext.maxFileSize);
            logConfigurator.setMaxBackupSize(log4jContext.maxBackupFiles);
        } else {
            logConfigurator.setUseFileAppender(false);
        }
        logConfigurator.setFilePattern(log4jContext.pattern);
        logConfigurator.setRootLevel(log4jContext.level);
    }

    @Override
    public void v(String msg) {
        org.apache.log4j.Logger logger = getLogger();
        // Trace, debug and info check the level before building the message; warn and error always
        // build it.
        if (logger.isTraceEnabled())
            logger.trace(getMessage(LogLevel.TRACE, name, msg));
    }

    @Override
    public void v(String msg, Object... args) {
        v(String.format(msg, args));
    }

    @Override
    public void d(String msg) {
        org.apache.log4j.Logger logger = getLogger();
        if (logger.isDebugEnabled())
            logger.debug(getMessage(LogLevel.DEBUG, name, msg));
    }

    @Override
    public void d(String msg, Object... args) {
        d(String.format(msg, args));
    }

    @Override
    public void i(String msg) {
        org.apache.log4j.Logger logger = getLogger();
        if (logger.isInfoEnabled())
            logger.info(getMessage(LogLevel.INFO, name, msg));
    }

    @Override
    public void i(String msg, Object... args) {
        i(String.format(msg, args));
    }

    @Override
    public void w(String msg) {
        getLogger().warn(getMessage(LogLevel.WARN, name, msg));
    }

    @Override
    public void w(String msg, Object... args) {
        w(String.format(msg, args));
    }

    @Override
    public void e(String msg) {
        getLogger().error(getMessage(LogLevel.ERROR, name, msg));
    }

    @Override
    public void e(String msg, Object... args) {
        e(String.format(msg, args));
    }

    @Override
    public void e(String msg, Throwable e) {
        getLogger().error(getMessage(LogLevel.ERROR, name, msg), e);
        printStackTraceToLogcat("#", e);
    }

    @Override
    public void e(String msg, Throwable e, Object... args) {
        getLogger().error(String.format(msg, args), e);
        printStackTraceToLogcat("#", e);
    }

    private void printStackTraceToLogcat(String name, Throwable e) {
        // Each throwable logs its own line and frames and then recurses into its cause, so a chain
        // of one exception and two causes gives three blocks.
        Log.e(name, "\tCaused by: " + e.toString());

        StackTraceElement[] elements = e.getStackTrace();
        if (ArrayUtils.isNotEmpty(elements)) {
            for (StackTraceElement element : elements) {
                Log.e(name, "\t\t" + element.toString());
            }
        }

        Throwable t = e.getCause();
        if (t != null)
            printStackTraceToLogcat(name, t);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
