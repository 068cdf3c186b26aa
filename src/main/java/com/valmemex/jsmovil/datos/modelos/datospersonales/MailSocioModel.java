/*
 * Combines a member's contact e-mails, registration e-mail and digital-community flag in one
 * serializable object.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;
import java.util.List;

public class MailSocioModel implements Serializable
{
    public boolean PerteneceComunidadDigital;

    public List<MailContactoSocioModel> MailsContacto;
    public MailRegistroSocioModel MailRegistro;
}
