/*
 * Serializable paged search by locality and institution type, with the page, page size, radius,
 * name and a 24-hour-only flag.
 */
package com.valmemex.jsmovil.datos.modelosui.prestadores;

import java.io.Serializable;

public class InstitucionPorLocalidadViewModel implements Serializable {

    public int IdLocalidad;
    public int IdTipoInstitucion;
    public int PaginaActual;
    public int TamanioPagina;
    public int Radio;
    public String Nombre;
    public boolean Solo24Horas;
}
