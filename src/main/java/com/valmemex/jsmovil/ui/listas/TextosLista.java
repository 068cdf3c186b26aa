package com.valmemex.jsmovil.ui.listas;

/**
 * Textos para un elemento de una lista
 */
public class TextosLista
{
	/**
	 * All texts start null until the caller fills them.
	 */
	public String clave;
	public String valor;
	public String etiqueta;
	public String nombre;
	public String especialidad;
	public String localidad;
}
