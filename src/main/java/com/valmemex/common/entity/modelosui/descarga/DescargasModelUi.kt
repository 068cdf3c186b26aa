/*
 * Pairs url with nombreArchivo; both fields are mutable and non-null.
 */
package com.valmemex.common.entity.modelosui.descarga

data class DescargasModelUi(
    var url: String,
    var nombreArchivo: String
)
