/*
 * Serializable paging request: a member order plus current page and page size.
 */
package com.valmemex.common.entity.modelosui.consumos;

import java.io.Serializable;

public class ConsumosSocioViewModel implements Serializable {

    public int OrdenSocio;
    public int PaginaActual;
    public int TamanioPagina;
}
