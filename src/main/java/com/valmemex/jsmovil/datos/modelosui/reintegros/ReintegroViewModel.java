/*
 * Serializable data holder of integer ids, document paths, text fields, a string map and
 * SerializableImage items.
 */
package com.valmemex.jsmovil.datos.modelosui.reintegros;

import com.valmemex.jsmovil.ui.comun.imagenes.SerializableImage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ReintegroViewModel implements Serializable{
	public int NumeroSocio;
	public int OrdenSocio;
	public int IdPersona;
	public int IdExpediente;
	public List<String> RutaDocumento;
	public String Email;
	public String Observaciones;
	public String ApellidoNombre;
	/**
	 * Declared as HashMap, which is itself serializable, whereas the two List fields serialize
	 * only if the instances assigned to them are.
	 */
	public HashMap<String, String> CampoValor;
	public List<SerializableImage> Imagenes;
}
