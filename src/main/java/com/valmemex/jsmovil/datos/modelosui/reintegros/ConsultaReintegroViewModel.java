/*
 * Serializable data holder of an integer id and three strings: Usuario, Email and Mensaje.
 */
package com.valmemex.jsmovil.datos.modelosui.reintegros;

import java.io.Serializable;

public class ConsultaReintegroViewModel implements Serializable{
	public int IdReintegro;
	public String Usuario;
	public String Email;
	public String Mensaje;
}
