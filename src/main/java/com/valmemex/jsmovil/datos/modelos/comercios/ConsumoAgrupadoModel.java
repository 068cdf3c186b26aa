/*
 * Pairs a grouping key with the list of basic installment transactions grouped under it.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsumoAgrupadoModel implements Serializable {
    public ConsumosClaveModel ConsumosClave;
    /**
     * Starts as an empty list rather than null.
     */
    public List<CuotaTransaccionBasicoModel> CuotasTransaccionBasico = new ArrayList();

    public ConsumoAgrupadoModel() {
        // empty constructor
    }
    public ConsumosClaveModel getConsumosClave() {
        return ConsumosClave;
    }

    public CuotaTransaccionBasicoModel getCuotasTransaccionBasico(int i) {
        // Indexes straight into the list; an index outside it throws IndexOutOfBoundsException.
        return CuotasTransaccionBasico.get(i);
    }

    public void setConsumosClave(ConsumosClaveModel newConsumosClave) {
        this.ConsumosClave = newConsumosClave;
    }

    public void setCuotasTransaccionBasico(List<CuotaTransaccionBasicoModel> newCuotasTransaccionBasico) {
        // Stores the given list itself, not a copy, so later changes to it show through here;
        // passing null replaces the empty default.
        this.CuotasTransaccionBasico = newCuotasTransaccionBasico;
    }
}
