/*
 * Serializable paged search by locality and medical specialty, with the current page, page size,
 * radius and a name filter.
 */
package com.valmemex.jsmovil.datos.modelosui.prestadores;

import java.io.Serializable;

public class ProfesionalPorLocalidadViewModel implements Serializable {

    public int IdLocalidad;
    public int IdEspecialidadMedica;
    public int PaginaActual;
    public int TamanioPagina;
    public int Radio;
    public String Nombre;
}
