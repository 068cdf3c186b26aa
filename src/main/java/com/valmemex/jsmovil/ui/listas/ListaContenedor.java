package com.valmemex.jsmovil.ui.listas;

/**
 * Contenedor de datos para un elemento de una lista
 */
public class ListaContenedor
{
	public int posicion;
	/**
	 * New containers start inactive, with datos already a non-null empty TextosLista.
	 */
	public boolean activo = false;
	public ProviderKind detalle;
	public TextosLista datos = new TextosLista();
}
