package com.wellerix.slendrinaescape.Engines.Utils.StringFunctions;

import java.util.UUID;

public class StringUtils {
    /** Forward slashes only, no doubled, leading or trailing ones, no outer blanks. */
    public static String fixPath(String path) {
        if (path == null) return null;
        String fixed = path.trim().replace('\\', '/').replaceAll("/{2,}", "/");
        if (fixed.startsWith("/")) fixed = fixed.substring(1);
        if (fixed.endsWith("/")) fixed = fixed.substring(0, fixed.length() - 1);
        return fixed;
    }

    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }
}
