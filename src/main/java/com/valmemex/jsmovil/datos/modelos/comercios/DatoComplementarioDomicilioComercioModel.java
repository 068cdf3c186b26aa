/*
 * Extra data attached to a merchant address: a name, a note and phone numbers.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.List;

public class DatoComplementarioDomicilioComercioModel implements Serializable {

    public int Id;
    public String Nombre;
    public String Observacion;
    public List<String> Telefono;

    public int getCantidadTelefonos()
    {
        // A null list counts as 0 phones.
        return Telefono!=null?Telefono.size():0;
    }

    public String getTelefono( int index)
    {
        // Needs a non-null list and a valid index, and returns the phone trimmed.
        return Telefono.get(index).trim();
    }
}
