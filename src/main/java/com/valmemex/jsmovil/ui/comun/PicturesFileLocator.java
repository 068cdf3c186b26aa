/*
 * Resolves a file name inside the shared public Pictures directory on external storage, without
 * checking that the file exists.
 */
package com.valmemex.jsmovil.ui.comun;

import android.os.Environment;

import java.io.File;

public final class PicturesFileLocator extends FileLocator {
    @Override
    public File locate(String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
    }
}
