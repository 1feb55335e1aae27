// Stand-in for the in-house framework com.evvivex (not the real one): the program's environment.
package com.evvivex.logger;

import java.io.File;

/**
 * Where the program keeps its files. baseDir() is, in this order: the value set by the
 * auto-configuration from the Spring property evvivex.base-dir, the system property
 * evvivex.base-dir, the environment variable EVVIVEX_BASE_DIR, else the folder "data" under the
 * working directory. It is absolute, always ends with "/", and is created when missing.
 */
public final class Env {

    private static final Env ENV = new Env();
    private static volatile String configured;

    private Env() {
    }

    public static Env env() {
        return ENV;
    }

    /** Sets the base folder (blank resets to the default). */
    public static void setBaseDir(String dir) {
        configured = dir == null || dir.trim().isEmpty() ? null : dir.trim();
    }

    public String baseDir() {
        String dir = configured;
        if (dir == null) {
            dir = System.getProperty("evvivex.base-dir");
        }
        if (dir == null || dir.trim().isEmpty()) {
            dir = System.getenv("EVVIVEX_BASE_DIR");
        }
        if (dir == null || dir.trim().isEmpty()) {
            dir = System.getProperty("user.dir") + "/data";
        }
        File f = new File(dir.trim()).getAbsoluteFile();
        f.mkdirs();
        String path = f.getPath().replace(File.separatorChar, '/');
        return path.endsWith("/") ? path : path + "/";
    }
}
