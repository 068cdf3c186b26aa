/*
 * Wraps a transfer number and tells whether it marks a completed transfer.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;

public class TransferenciaModel implements Serializable {
    public String NumeroTransferencia;

    public boolean realizada()
    {
        // Null or a trimmed "0" counts as not done, so " 0 " gives false.
        return NumeroTransferencia != null && !NumeroTransferencia.trim().equals("0");
    }
}
