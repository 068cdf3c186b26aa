/*
 * Holds two lists: EntidadBancariaModelkt entries and TipoCuentaBancariaModelkt entries.
 */
package com.valmemex.common.entity.ayudaseconomicas.cbu

data class CbuModelkt(val EntidadBancaria : ArrayList<EntidadBancariaModelkt>,
                      val TipoCuentaBancaria : ArrayList<TipoCuentaBancariaModelkt>) {
}
