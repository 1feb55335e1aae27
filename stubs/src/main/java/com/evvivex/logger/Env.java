// Stand-in for the in-house framework com.evvivex (not the real one): the program's environment.
package com.evvivex.logger;

import java.io.File;

/**
 * Where the program keeps its files: baseDir() is the folder "data" under the working directory.
 * It is absolute, always ends with "/", and is created when missing.
 */
public final class Env {

    private static final Env ENV = new Env();

    private Env() {
    }

    public static Env env() {
        return ENV;
    }

    public String baseDir() {
        File f = new File(System.getProperty("user.dir"), "data").getAbsoluteFile();
        f.mkdirs();
        String path = f.getPath().replace(File.separatorChar, '/');
        return path.endsWith("/") ? path : path + "/";
    }
}
