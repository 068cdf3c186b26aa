/*
 * Bundles purchase data: credit limit, installment due dates, transactions, card statements, a
 * credential header and two paged consumption lists.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComprasComerciosModel implements Serializable {
    public LimiteModel Limite;

    public List<VencimientoCuotasModel> VencimientoCuotas;

    public List<TransaccionModel> Transaccion;

    public List<ResumenTarjetasModel> ReporteResumenTarjeta;

    public CredencialEncabezadoModel CredencialEncabezado;

    /**
     * Un listado paginado de consumos actuales.
     */
    public ConsumosModel ConsumosActuales;
    /**
     * Un listado paginado de consumos pendientes.
     */
    public ConsumosModel ConsumosPendientes;

    public boolean TieneSolicitudBajaEnCurso;

    /**
     * Every reference field starts as an empty list or an empty sub-model, and the cancellation
     * flag starts as false, so a new instance holds no nulls.
     */
    public ComprasComerciosModel() {
        Limite = new LimiteModel();
        VencimientoCuotas = new ArrayList();
        Transaccion = new ArrayList();
        ReporteResumenTarjeta = new ArrayList();
        CredencialEncabezado = new CredencialEncabezadoModel();
        ConsumosActuales = new ConsumosModel();
        ConsumosPendientes = new ConsumosModel();
        TieneSolicitudBajaEnCurso = false;
    }
}
