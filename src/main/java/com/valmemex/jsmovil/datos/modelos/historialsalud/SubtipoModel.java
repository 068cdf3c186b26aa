/*
 * Serializable subtype with a boxed Id, a description and its list of ElementoModel values.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;
import java.util.List;

public class SubtipoModel implements Serializable{

    public Integer Id;
    public String Descripcion;
    public List<ElementoModel> Valores;
}
