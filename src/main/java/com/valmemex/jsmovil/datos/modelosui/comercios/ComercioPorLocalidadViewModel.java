/*
 * Serializable paged search parameters: locality and category ids, current page, page size, radius
 * and a name filter.
 */
package com.valmemex.jsmovil.datos.modelosui.comercios;

import java.io.Serializable;

public class ComercioPorLocalidadViewModel implements Serializable {

    public int IdLocalidad;
    public int IdRubro;
    public int PaginaActual;
    public int TamanioPagina;
    public int Radio;
    public String Nombre;

}
