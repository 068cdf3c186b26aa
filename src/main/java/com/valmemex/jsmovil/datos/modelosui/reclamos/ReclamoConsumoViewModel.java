/*
 * Serializable data holder pairing a consumption record and a member record with an email, a
 * message, a phone string and a person id.
 */
package com.valmemex.jsmovil.datos.modelosui.reclamos;

import com.valmemex.jsmovil.datos.modelos.consumos.ConsumoInformadoModel;
import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;

import java.io.Serializable;

public class ReclamoConsumoViewModel implements Serializable {
	public ConsumoInformadoModel consumo;
	public SocioActivoModel socio;
	public String EmailSocio;
	public String MensajeReclamo;
	public int IdPersona;
	public String TelefonoContacto;
	
	/**
	 * Creates both nested models up front so callers can set their fields without null checks; the
	 * strings stay null and IdPersona stays zero.
	 */
	public ReclamoConsumoViewModel()
	{
		consumo = new ConsumoInformadoModel();
		socio = new SocioActivoModel();
	}	

}
