/*
 * Serializable deletion request with person and index ids and a shared flag.
 */
package com.valmemex.jsmovil.datos.modelosui.historialsalud;

import java.io.Serializable;

public class EliminarIndiceViewModel implements Serializable {

    public int IdPersona;
    public int IdIndice;
    public boolean Compartido;

}
