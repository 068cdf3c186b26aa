/*
 * Pairs a debt flag with a list of period summaries.
 */
package com.valmemex.common.entity.cuentacorriente

class DatosCuentaCorriente (
    var TieneDeuda : Boolean,
    var ListaResumenes : ArrayList<ResumenCuentaCorrienteModel>
)
