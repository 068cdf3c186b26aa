/*
 * Transfer reference attached to an aid.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;

public class TransferenciaModel implements Serializable
{
    public String NumeroTransferencia;

    public TransferenciaModel()
    {

    }

    /**
     * True only for a non-null number that is not "0" after trimming, so " 0 " counts as not done
     * while "123" counts as done.
     */
    public boolean realizada()
    {
        return this.NumeroTransferencia != null && !this.NumeroTransferencia.trim().equals("0");
    }
}
