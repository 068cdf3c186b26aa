/*
 * Data for requesting an extended aid: messages, the earlier aid to cancel, and the approval
 * outcome.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;
import java.util.Date;

public class SolicitudAyudaAmpliadaModel  implements Serializable
    {
	/**
	 * Boolean, Double and Date fields are objects, so they stay null when no value is set;
	 * unboxing them into primitives then throws.
	 */
	public Boolean MostrarMensajeSolicitud;
	public Boolean CancelaAyudaanterior;
	public String MensajePedidoAmpliacionLimite;
	public String TelefonoAmpliacionLimite;
	public Date FechaAyudaACancelar;
	public int IdAyudaACancelar;
	public Double MontoACancelar;	 
    public int IdSolicitudAmpliacion;
    public Boolean SolicitudAprobada;
	public Date FechaVencimiento;
	public Double MontoAprobado;
	public int CantidadCuotasAprobadas;

    public SolicitudAyudaAmpliadaModel() {}
    
}
