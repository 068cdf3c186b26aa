/*
 * Result of a provisional request: messages, an error flag and the resulting Id.
 */
package com.valmemex.jsmovil.datos.modelos.credenciales;

import java.io.Serializable;
import java.util.List;

public class ResultadoProvisorioModel implements Serializable {
    public List<String> MensajesProvisorios;
    public boolean HuboErrores;
    public int Id;
}
