/*
 * Mutable request holder of person, member, account, destination and extension ids, plus a float
 * amount and an installment count.
 */
package com.valmemex.jsmovil.datos.modelosui.ayudaseconomicas;

public class PedidoAyudaInmediataViewModel {

    public int idPersona;
    public String Dni;
    public int NumeroSocio;
    public float Monto;
    public int CantidadCuotas;
    public int IdCuentaPago;
    public int IdDestino;
    public int IdSolicitudAmpliacion;

}
