/*
 * Data for a request to raise the aid limit, possibly cancelling an earlier aid with its amount,
 * id and date.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;
import java.util.Date;

public class SolicitudAyudaAmpliadaModel implements Serializable {

    public int IdSolicitudAmpliacion;
    public String MensajePedidoAmpliacionLimite;
    public String TelefonoAmpliacionLimite;
    /**
     * The Boolean and Double fields are boxed and may be null, so they need a null check before
     * unboxing; int fields default to 0.
     */
    public Boolean CancelaAyudaanterior;
    public Double MontoAprobado;
    public Double MontoACancelar;
    public int IdAyudaACancelar;
    public Date FechaAyudaACancelar;
    public Boolean MostrarMensajeSolicitud;
    public Boolean SolicitudAprobada;
    public Date FechaVencimiento;
    public int CantidadCuotasAprobadas;

    public SolicitudAyudaAmpliadaModel() {
    }
}
