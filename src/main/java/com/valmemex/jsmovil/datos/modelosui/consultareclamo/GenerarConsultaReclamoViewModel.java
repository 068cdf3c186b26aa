/*
 * Serializable inquiry payload: the member number as a string, a category id, a message and an
 * email.
 */
package com.valmemex.jsmovil.datos.modelosui.consultareclamo;

import java.io.Serializable;

public class GenerarConsultaReclamoViewModel implements Serializable {

    public String NumeroSocio;
    public int IdCategoriaConsulta;
    public String Mensaje;
    public String Email;

}
