// Stand-in for the in-house framework com.evvivex (not the real one): local file storage helper.
package com.evvivex.oss;

/**
 * The application registers it as a bean; no project code calls a member of it, so the stand-in
 * has none besides the constructor.
 */
public class LfsUtils {

    public LfsUtils() {
    }
}
