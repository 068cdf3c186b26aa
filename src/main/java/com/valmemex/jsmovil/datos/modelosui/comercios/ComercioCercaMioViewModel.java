/*
 * Search parameters that pair double user coordinates with an integer radius, category id, result
 * count and name.
 */
package com.valmemex.jsmovil.datos.modelosui.comercios;

public class ComercioCercaMioViewModel {

	public double LatitudUsuario;
	public double LongitudUsuario;
	public int Radio;
	public int IdRubro;
    public int CantidadComercios;
    public String Nombre;

}
