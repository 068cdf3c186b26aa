/*
 * A plain holder with no behaviour of its own. It bundles a limit, due-instalment and transaction
 * lists, card summaries, a credential header, two consumption pages and a boolean flag. Every
 * parameter defaults to null or false, so an instance can be built from any subset of named
 * arguments.
 */
package com.valmemex.common.entity.miscompras

import com.valmemex.common.entity.comercios.TransaccionModel
import com.valmemex.common.entity.comercios.VencimientoCuotasModel

class ComprasComerciosModelKotlin (

    val limite: LimiteModelKotlin? = null,
    var VencimientoCuotas: List<VencimientoCuotasModel?>? = null,
    var Transaccion: List<TransaccionModel?>? = null,
    var ReporteResumenTarjeta: List<ResumenTarjetasModelKotlin?>? = null,
    var CredencialEncabezado: CredencialEncabezadoModelKotlin? = null,
    var ConsumosActuales: ConsumosModelKotlin? = null,
    var ConsumosPendientes: ConsumosModelKotlin? = null,
    var TieneSolicitudBajaEnCurso: Boolean = false
)
