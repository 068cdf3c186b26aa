/*
 * Serializable paging request keyed by an integer member order number.
 */
package com.valmemex.jsmovil.datos.modelosui.consumos;

import java.io.Serializable;

public class ConsumosSocioViewModel implements Serializable {

    public int OrdenSocio;
    public int PaginaActual;
    public int TamanioPagina;
}
