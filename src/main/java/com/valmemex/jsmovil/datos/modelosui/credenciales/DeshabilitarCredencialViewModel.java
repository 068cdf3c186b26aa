/*
 * Holder of an id, a user name, a java.util.Date and a person id.
 */
package com.valmemex.jsmovil.datos.modelosui.credenciales;

import java.util.Date;

public class DeshabilitarCredencialViewModel {

    public int Id;
    public String Usuario;
    public Date Fecha;
    public int IdPersona;
}
