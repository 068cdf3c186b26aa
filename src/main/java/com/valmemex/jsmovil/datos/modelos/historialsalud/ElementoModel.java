/*
 * Serializable id and description pair; Id is boxed and so may be null.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;

public class ElementoModel implements Serializable{

    public Integer Id;
    public String Descripcion;
}
