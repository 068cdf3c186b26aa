/*
 * Serializable content entry whose Id is compared with the
 * CuponPlanillaModel.EnumContenidoPlanilla codes.
 */
package com.valmemex.jsmovil.datos.modelos.recetarios;

import java.io.Serializable;

public class ContenidoPlanillaModel implements Serializable {
    public int Id;
    public String Descripcion;
}
