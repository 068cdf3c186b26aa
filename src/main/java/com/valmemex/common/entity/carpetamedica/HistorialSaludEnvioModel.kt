/*
 * Mutable bundle of field-value pairs, document paths, owner id, member number, insertion date and
 * note; only the owner id has a default, -1.
 */
package com.valmemex.common.entity.carpetamedica

data class HistorialSaludEnvioModel(
    var CampoValor: HashMap<String, String>,
    var IdPersonaPropietaria: Int = -1,
    var RutaDocumento: List<String>,
    var NumeroSocio: Int,
    var FechaInsercion: String,
    var Observacion: String
)
