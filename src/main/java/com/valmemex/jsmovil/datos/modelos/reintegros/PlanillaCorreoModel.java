/*
 * Serializable mail planilla for a reintegro, holding the address and the reception, printing and
 * acknowledgement dates. recibido returns the stored RecibidoOk flag without looking at any of the
 * dates.
 */
package com.valmemex.jsmovil.datos.modelos.reintegros;

import java.io.Serializable;
import java.util.Date;

public class PlanillaCorreoModel implements Serializable  {
    public int Id;
    public String DomicilioEnvio;
    public Date FechaRecepcion;
    public Date FechaImpresion;
    public boolean RecibidoOk;
    public Date FechaAcuse;

    public String getDomicilioEnvio() {
        return DomicilioEnvio;
    }

    public boolean recibido()
    {
        return RecibidoOk;
    }

}
