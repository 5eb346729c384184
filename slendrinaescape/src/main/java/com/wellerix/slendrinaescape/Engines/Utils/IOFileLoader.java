package com.wellerix.slendrinaescape.Engines.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class IOFileLoader {
    /** Reads the rest of the stream as UTF-8 text and closes it. */
    public static String loadTextFromFile(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
