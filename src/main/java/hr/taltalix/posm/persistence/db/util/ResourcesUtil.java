package hr.taltalix.posm.persistence.db.util;

import java.io.InputStream;

public final class ResourcesUtil {

    private ResourcesUtil() {
    }

    /**
     * Opens a classpath resource relative to the given class; a missing resource fails unchecked.
     */
    public static InputStream getStreamFromStringPath(Class<?> clazz, String path) {
        InputStream stream = clazz.getResourceAsStream(path);
        if (stream == null) {
            throw new IllegalStateException("Resurs ne postoji: " + path);
        }
        return stream;
    }
}
