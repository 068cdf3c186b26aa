/*
 * Summary e-mail with flags for the preferred and user addresses.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class MailResumidoModel implements Serializable {
    public String Mail;
    public boolean Preferido;
    public boolean Usuario;
}
