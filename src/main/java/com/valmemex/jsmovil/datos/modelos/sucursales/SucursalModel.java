/*
 * Serializable plain holder of an integer Id and two name strings.
 */
package com.valmemex.jsmovil.datos.modelos.sucursales;

import java.io.Serializable;

public class SucursalModel implements Serializable {

	public int Id;
	public String Nombre;
	public String NombreEntidad;

}
