/*
 * Plain, non-serializable data holder of member numbers, a person id, document paths and three
 * strings.
 */
package com.valmemex.jsmovil.datos.modelosui.reintegros;

import java.util.List;

public class SolicitudReintegroViewModel  {
	public int NumeroSocio;
	public int OrdenSocio;
	public int IdPersona;
	public List<String> RutaDocumento;
	public String Email;
	public String Observacion;
	public String ApellidoNombre;
}
