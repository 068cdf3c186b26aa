/*
 * Groups one address with the providers listed at it and a flag saying whether it is an
 * institution; cantidadPrestadores counts that list and gives 0 when it is null.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import java.io.Serializable;
import java.util.List;

public class DomicilioPrestadorMapaModel implements Serializable {
    public boolean EsInstitucion;
    public DomicilioPrestadorModel Domicilio;
    public List<DatoComplementarioDomicilioPrestadorModel> DatoComplementario;

    public int cantidadPrestadores() {
        return DatoComplementario != null ? DatoComplementario.size() : 0;
    }
}
