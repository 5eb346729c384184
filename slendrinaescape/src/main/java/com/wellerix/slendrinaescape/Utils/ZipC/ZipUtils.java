/*
 * Streams a zip entry by entry, recreating its folders and files under outDir.
 */
package com.wellerix.slendrinaescape.Utils.ZipC;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Unpacks every entry of the zip under outDir and reports each unpacked file.
     */
    public static void unpackZipListener(String zipPath, String outDir, ZipListener listener) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are made here since an entry's folder may not come before it in the zip.
                file.getParentFile().mkdirs();
                // Reads only the current entry's bytes from the stream, replacing any existing
                // file.
                Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // The listener sees each file after it is fully written.
                listener.onZipFile(file);
            }
        }
    }
}
