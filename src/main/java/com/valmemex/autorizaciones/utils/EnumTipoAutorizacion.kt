/*
 * Maps authorization type codes to display names. Protesis (36) is declared after 39, so
 * declaration order does not follow code order. Three entries share the name INTERNACION.
 */
package com.valmemex.autorizaciones.utils

enum class EnumTipoAutorizacion(val value: Int, val nombrePractica: String) {
    Default(0, "SALUD"),
    PracticaAmbulatoria(24, "PRÁCTICA AMBULATORIA"),
    Medicamento(25, "MEDICAMENTO"),
    Odontologia(26, "ODONTOLOGÍA"),
    /**
     * The embedded newline splits this name across two lines wherever it is shown.
     */
    FichaTratamientoProlongado(27, "FICHA TRAT.\nPROLONGADO"),
    PracticaBioquimica(29, "PRÁCTICA BIOQUÍMICA"),
    AnulacionAmbulatoria(33, "ANULACIÓN DE PRÁCTICA AMBULATORIA"),
    AnulacionBioquimica(34, "ANULACIÓN DE PRÁCTICA BIOQUÍMICA"),
    Internacion(37, "INTERNACION"),
    CodigoInternacion(38, "INTERNACION"),
    AnulacionInternacion(39, "INTERNACION"),
    Protesis(36, "PROTESIS")
}
