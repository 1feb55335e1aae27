// Stand-in for the in-house framework com.evvivex (not the real one): reading settings early.
package com.evvivex.logger;

import org.yaml.snakeyaml.Yaml;

import java.io.InputStream;
import java.util.Map;

public final class LoggerUtils {

    private LoggerUtils() {
    }

    /**
     * The value at a dotted key ("spring.datasource") in a YAML file on the class path (for
     * example "/config/application.yml"): a Map for a section, else the scalar. The first YAML
     * document that has the key wins; a key may also be written with its dots in one line
     * ("spring.datasource:"). Gives null when the file or key is missing; never throws.
     */
    public static Object readYmlValue(String classpathYaml, String dottedKey) {
        String path = classpathYaml.startsWith("/") ? classpathYaml : "/" + classpathYaml;
        try (InputStream in = LoggerUtils.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            for (Object doc : new Yaml().loadAll(in)) {
                Object v = find(doc, dottedKey);
                if (v != null) {
                    return v;
                }
            }
        } catch (Exception e) {
            Ulog.warn("cannot read " + dottedKey + " from " + classpathYaml + ": " + e.getMessage());
        }
        return null;
    }

    private static Object find(Object node, String key) {
        if (!(node instanceof Map)) {
            return null;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        if (map.containsKey(key)) {
            return map.get(key);
        }
        for (int dot = key.indexOf('.'); dot > 0; dot = key.indexOf('.', dot + 1)) {
            Object child = map.get(key.substring(0, dot));
            if (child != null) {
                Object v = find(child, key.substring(dot + 1));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
