/*
 * Serializable specialty entry whose Nombre ProfesionalModel uses to build captions and details.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import java.io.Serializable;

public class EspecialidadMedicaModel implements Serializable {
    public Integer Id;
    public String Nombre;
}
