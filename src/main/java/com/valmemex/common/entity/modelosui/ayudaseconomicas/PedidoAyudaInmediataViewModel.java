/*
 * Plain field holder with an amount, member and person identifiers, a payment account, an
 * instalment count and several ids.
 */
package com.valmemex.common.entity.modelosui.ayudaseconomicas;

public class PedidoAyudaInmediataViewModel {

    public float Monto;
    public String Dni;
    public int NumeroSocio;
    public int idPersona;
    public int IdCuentaPago;
    public int IdSolicitudAmpliacion;
    public int CantidadCuotas;
    public int IdDestino;
}
