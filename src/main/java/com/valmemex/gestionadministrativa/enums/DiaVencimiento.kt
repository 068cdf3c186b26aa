/*
 * Due-day choices, each pairing a numeric code with a display label.
 */
package com.valmemex.gestionadministrativa.enums

enum class DiaVencimiento(val value: Pair<Int, String>) {
    Default(Pair(-1, "")),
    Del2Al5(Pair(1, "Del 2 al 5 del mes")),
    Al10(Pair(2, "Al 10 del mes"))
}
