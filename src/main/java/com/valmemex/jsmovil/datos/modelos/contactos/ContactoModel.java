/*
 * Holds a contact name together with its list of establishment records.
 */
package com.valmemex.jsmovil.datos.modelos.contactos;

import java.io.Serializable;
import java.util.List;

public class ContactoModel implements Serializable {

    public String Nombre;
    public List<EstablecimientoModel> Establemiento;
}
