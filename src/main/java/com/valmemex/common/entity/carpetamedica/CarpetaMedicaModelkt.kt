/*
 * Groups a list of DocumentoDfmModelkt with a list of ContenidoDFMkt.
 */
package com.valmemex.common.entity.carpetamedica

data class CarpetaMedicaModelkt(val DocumentacionCarpetaMedicaAgrupada : ArrayList<DocumentoDfmModelkt>,
                                val Documentos : ArrayList<ContenidoDFMkt>)
