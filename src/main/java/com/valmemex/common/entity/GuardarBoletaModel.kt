/*
 * Carries a due date and total as strings, a list of current-account ids, and a nullable list of
 * active payment ids.
 */
package com.valmemex.common.entity

import java.util.ArrayList

class GuardarBoletaModel(
    var FechaVencimiento: String,
    var ImporteTotal: String,
    var IdsCuentaCorriente: ArrayList<Int>,
    var IdsBoletaPagoActivas: ArrayList<Int>?
)
