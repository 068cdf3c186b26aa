/*
 * Serializable data holder with four strings, including a member number kept as text, and the
 * integer IdMotivo.
 */
package com.valmemex.jsmovil.datos.modelosui.sugerencias;

import java.io.Serializable;

public class SugerenciaViewModel implements Serializable {
	public String NumeroSocio;
	public String ApellidoNombre;
	public String Email;
	public String Mensaje;
	public int IdMotivo;
}
