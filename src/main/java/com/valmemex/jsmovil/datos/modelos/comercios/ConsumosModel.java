/*
 * One page of grouped consumptions plus the paging state sent with it: current and next page,
 * totals, page bounds, page size and a display text.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsumosModel implements Serializable {
    /**
     * Defaults to an empty list; getConsumosAgrupados indexes it directly and throws for an
     * out-of-range index.
     */
    public List<ConsumoAgrupadoModel> ConsumosAgrupados = new ArrayList();
    public int PaginaActual;
    public int PaginadoSiguiente;
    public int TotalPaginas;
    public int PaginadoMaxPage;
    public int PaginadoMinPage;
    public String PaginadoMostrando;
    public int TamanioPagina;
    public int TotalRegistros;

    public ConsumosModel() {
        // empty constructor
    }
    public ConsumoAgrupadoModel getConsumosAgrupados(int i) {
        return ConsumosAgrupados.get(i);
    }

    public void setConsumosAgrupados(List<ConsumoAgrupadoModel> newConsumosAgrupados) {
        this.ConsumosAgrupados = newConsumosAgrupados;
    }
}
