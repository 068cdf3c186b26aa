/*
 * Callback that receives the list of amount-per-installment results.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.util.List;

public interface ICallbackMontoCuota
{
    public void callBackMontoCuota(List<MontoCuotaModel> listadoMontoCuota);
}
