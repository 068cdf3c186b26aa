package com.valmemex.jsmovil.ui.listas;

/**
 * Item de una lista
 */
public class ItemLista
{
	/**
	 * Boxed Integer, so id may be null until assigned.
	 */
	public Integer id;
	public String nombre;
	public String codigo;
	public String descripcion;
}
