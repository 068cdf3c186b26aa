/*
 * Id and description of a bank account type offered in NuevaCuentaBancariaModel.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;

public class TipoCuentaBancariaModel implements Serializable {
    public int Id;
    public String Descripcion;
}
