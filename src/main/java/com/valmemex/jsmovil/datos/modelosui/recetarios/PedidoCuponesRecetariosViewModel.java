/*
 * Plain data holder of three integer ids and two strings, with no behavior.
 */
package com.valmemex.jsmovil.datos.modelosui.recetarios;

public class PedidoCuponesRecetariosViewModel {
	public int IdPersona;
	public int IdContenido;
	public int IdLocalidad;
	public String Destinatario;
	public String DomicilioEnvio;
}
