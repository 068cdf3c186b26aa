/*
 * Pairs each medical area with a numeric id from 0 to 5 and a display label; one label contains a
 * line break.
 */
package com.valmemex.autorizaciones.enums

enum class MedicalArea(val value: Pair<Int, String>) {
    Default(Pair(0, "SALUD")),
    Odontologia(Pair(1, "ODONTOLOGIA")),
    Bioquimica(Pair(2, "BIOQUIMICA")),
    PracticaAmbulatoria(Pair(3, "PRACTICAS\nAMBULATORIAS")),
    Farmacia(Pair(4, "FARMACIA")),
    Prevencion(Pair(5, "PREVENCIÓN"))
}
