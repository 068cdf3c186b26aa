/*
 * Id and name of a bank entity, offered as a choice in NuevaCuentaBancariaModel.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;

public class EntidadBancariaModel implements Serializable {
    public int Id;
    public String Nombre;
}
