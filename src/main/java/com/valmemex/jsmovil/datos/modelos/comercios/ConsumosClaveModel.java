/*
 * Key for a group of consumptions, joining a per-month installment record with a person search
 * record.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class ConsumosClaveModel implements Serializable {
    public CuotaTransaccionXMesModel CuotaTransaccionXMes;
    public PersonaFisicaBusquedaModel PersonaFisicaBusqueda;

    public ConsumosClaveModel() {
        // empty constructor
    }
}
