package com.valmemex.jsmovil.ui.listas;

/**
 * Representacion de un item anidado
 */
public class ItemAnidado
{
	/**
	 * Both fields start null until assigned by the caller.
	 */
	public String titulo;
	public ListItemType grupo;
}
