/*
 * Map entry for one address plus the complementary records at it; cantidadComercios counts those
 * records, and null gives 0.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.List;

public class DomicilioComercioMapaModel implements Serializable {
    public DomicilioComercioModel Domicilio;
    public List<DatoComplementarioDomicilioComercioModel> DatoComplementario;

    public int cantidadComercios()
    {
        return DatoComplementario!=null?DatoComplementario.size():0;
    }
}
