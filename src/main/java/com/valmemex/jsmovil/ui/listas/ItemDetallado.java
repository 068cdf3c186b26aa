package com.valmemex.jsmovil.ui.listas;

/**
 * Representacion de un item con detalles
 */
public class ItemDetallado
{
	/**
	 * All text fields start null. grupo uses ListItemType, like ItemAnidado.
	 */
	public String nombre, apellido, email, telefono, direccion, ciudad;
	public ListItemType grupo;
}
