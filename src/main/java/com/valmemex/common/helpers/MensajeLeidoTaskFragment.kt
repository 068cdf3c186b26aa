package com.valmemex.common.helpers

import android.webkit.MimeTypeMap

/** Gives the MIME type of a downloaded attachment from its file extension. */
class MensajeLeidoTaskFragment {
    companion object {
        fun obtenerTipoMime(extension: String?): String =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.orEmpty().trimStart('.').lowercase())
                ?: "application/octet-stream"
    }
}
