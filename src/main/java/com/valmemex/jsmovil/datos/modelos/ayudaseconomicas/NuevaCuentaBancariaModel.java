/*
 * Groups the bank entities and account types available as choices when entering a new bank
 * account.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;
import java.util.List;

public class NuevaCuentaBancariaModel implements Serializable {
    public List<EntidadBancariaModel> EntidadBancaria;
    public List<TipoCuentaBancariaModel> TipoCuentaBancaria;
}
