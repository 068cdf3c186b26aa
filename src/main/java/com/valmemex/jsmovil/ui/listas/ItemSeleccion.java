package com.valmemex.jsmovil.ui.listas;

/**
 * Item seleccionable para una lista
 */
public class ItemSeleccion
{
	public Integer id;
	public String nombre;
	public String valor;
	/**
	 * Items start unselected. id is boxed, so it may be null.
	 */
	public boolean seleccionado = false;
}
