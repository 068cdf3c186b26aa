/*
 * Maps a file name to a File; subclasses decide the directory.
 */
package com.valmemex.jsmovil.ui.comun;

import java.io.File;

public abstract class FileLocator {
    public abstract File locate(String fileName);
}
