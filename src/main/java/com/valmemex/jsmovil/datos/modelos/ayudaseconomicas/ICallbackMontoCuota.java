/*
 * Callback that hands a list of MontoCuotaModel results to its implementer in one call.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.util.List;

public interface ICallbackMontoCuota {
    public void callBackMontoCuota(List<MontoCuotaModel> result);
}
