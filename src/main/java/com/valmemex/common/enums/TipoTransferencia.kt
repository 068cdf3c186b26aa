/*
 * Transfer direction, download or upload, identified only by name or ordinal.
 */
package com.valmemex.common.enums

enum class TipoTransferencia {
    download, upload;
}
