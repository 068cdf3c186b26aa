/*
 * Serializable member header plus its ConsumoInformadoModel records, a record count and a contact
 * phone.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsumosSocioModel implements Serializable {

    public List<ConsumoInformadoModel> ListaConsumos;
    public int NumeroSocio;
    public int OrdenSocio;
    public String ApellidoNombreSocio;
    public int CantidadRegistros;
    public String TelefonoContacto;

    public ConsumosSocioModel() {
        // Starts the list empty so callers can add to it without a null check.
        ListaConsumos = new ArrayList<>();
    }
}
