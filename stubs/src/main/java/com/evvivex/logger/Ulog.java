// Stand-in for the in-house framework com.evvivex (not the real one): static logging.
package com.evvivex.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Logs through SLF4J under the logger name "evvivex"; a Throwable is logged with its stack. */
public final class Ulog {

    private static final Logger LOG = LoggerFactory.getLogger("evvivex");

    private Ulog() {
    }

    public static void info(Object o) {
        if (o instanceof Throwable) {
            LOG.info(String.valueOf(o), (Throwable) o);
        } else {
            LOG.info(String.valueOf(o));
        }
    }

    public static void warn(Object o) {
        if (o instanceof Throwable) {
            LOG.warn(String.valueOf(o), (Throwable) o);
        } else {
            LOG.warn(String.valueOf(o));
        }
    }

    public static void error(Object o) {
        if (o instanceof Throwable) {
            LOG.error(String.valueOf(o), (Throwable) o);
        } else {
            LOG.error(String.valueOf(o));
        }
    }

    public static void debug(Object o) {
        if (o instanceof Throwable) {
            LOG.debug(String.valueOf(o), (Throwable) o);
        } else {
            LOG.debug(String.valueOf(o));
        }
    }
}
