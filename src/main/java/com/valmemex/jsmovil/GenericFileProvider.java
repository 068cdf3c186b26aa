/*
 * Subclasses FileProvider without adding or overriding any member.
 */
package com.valmemex.jsmovil;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
