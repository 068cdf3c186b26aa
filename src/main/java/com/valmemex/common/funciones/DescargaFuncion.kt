package com.valmemex.common.funciones

/**
 * Códigos de ResultModel.funcion de las descargas; las pantallas piden la descarga de un documento con 11.
 */
enum class DescargaFuncion(val value: Int) {
    DESCARGAR_PDF_REINTEGRO(10),
    DESCARGAR_DOCUMENTO(11);
}
