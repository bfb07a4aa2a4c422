/*
 * Holds one process-wide Logger, starting as a LoggerDefault instance, which any caller may
 * replace through setLogger.
 */
package com.fenretra.app.lib.photoview.log;

public final class LogManager {
    private static Logger logger = new LoggerDefault();

    public static void setLogger(Logger logger) {
        LogManager.logger = logger;
    }

    public static Logger getLogger() {
        return logger;
    }
}
