/*
 * Nearby search parameters: double user coordinates, a radius, an institution type, a result
 * count, a name and a 24-hour-only flag.
 */
package com.valmemex.jsmovil.datos.modelosui.prestadores;

public class InstitucionCercaDeMiViewModel {

    public double LatitudUsuario;
    public double LongitudUsuario;
    public int Radio;
    public int IdTipoInstitucion;
    public int CantidadPrestadores;
    public String Nombre;
    public boolean Solo24Horas;
}
