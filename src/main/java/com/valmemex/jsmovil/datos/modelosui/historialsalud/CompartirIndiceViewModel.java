/*
 * Serializable pair of an index id and a person id.
 */
package com.valmemex.jsmovil.datos.modelosui.historialsalud;

import java.io.Serializable;

public class CompartirIndiceViewModel implements Serializable {

    public int IdIndice;
    public int IdPersona;
}
