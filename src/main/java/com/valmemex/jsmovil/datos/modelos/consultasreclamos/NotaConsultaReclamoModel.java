/*
 * Serializable note with an id, its text and an esResolucion flag.
 */
package com.valmemex.jsmovil.datos.modelos.consultasreclamos;

import java.io.Serializable;

public class NotaConsultaReclamoModel implements Serializable {
    public int Id;
    public String Nota;
    public boolean esResolucion;
}
