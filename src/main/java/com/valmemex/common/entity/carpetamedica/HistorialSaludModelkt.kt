/*
 * Holds one health-history result as immutable data: subtype and member lists, a state, an
 * optional storage record and an integer.
 */
package com.valmemex.common.entity.carpetamedica

import java.util.ArrayList

data class HistorialSaludModelkt(
    val SubTipos: ArrayList<SubTipoModelkt>,
    val Socios: ArrayList<SocioHistorialSaludModelkt>,
    val Estado: EstadoActualAlmacenamientoModelkt,
    val Almacenamiento: AlmacenamientoHistoriaClinicaModelkt?,
    val MayorDeEdad: Int
)
