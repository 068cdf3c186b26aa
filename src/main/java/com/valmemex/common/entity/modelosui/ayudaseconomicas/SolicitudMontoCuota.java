/*
 * Data holder for a requested amount, instalment count and interest.
 */
package com.valmemex.common.entity.modelosui.ayudaseconomicas;

public class SolicitudMontoCuota {

    public float montoSolicitado;
    public int cantidadCuotas;
    public float interes;
}
