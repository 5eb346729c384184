/*
 * Called with each regular file once it is unpacked from a zip.
 */
package com.wellerix.slendrinaescape.Utils.ZipC;

import java.io.File;

public interface ZipListener {

    public void onZipFile(File file);
}
