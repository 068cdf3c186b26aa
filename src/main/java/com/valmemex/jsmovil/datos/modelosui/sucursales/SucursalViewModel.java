/*
 * Holds one integer, IdEntidad, which ObtenerSucursales sends as its request parameter.
 */
package com.valmemex.jsmovil.datos.modelosui.sucursales;

public class SucursalViewModel {
	public int IdEntidad;
}
