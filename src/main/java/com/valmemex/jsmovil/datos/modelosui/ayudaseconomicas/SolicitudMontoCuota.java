/*
 * Plain holder of a requested float amount, a float interest and an installment count.
 */
package com.valmemex.jsmovil.datos.modelosui.ayudaseconomicas;

public class SolicitudMontoCuota {
    public float montoSolicitado;
    public float interes;
    public int cantidadCuotas;
}
