/*
 * Contact e-mail entry whose constructor sets every field, including a blank mail type with id 0,
 * so no reference starts null.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class MailContactoSocioModel implements Serializable
{
    public int Id = 0;
    public String Descripcion = "";
    public boolean EsPrincipal = false;

    public int IdPersona = 0;
    public TipoMailSocioModel TipoMail;
    /**
     * Verificado is text rather than a boolean, and starts as an empty string.
     */
    public String Verificado;

    public boolean Eliminar;

    public MailContactoSocioModel()
    {
        TipoMail = new TipoMailSocioModel();

        TipoMail.Descripcion = "";
        TipoMail.Id = 0;

        this.Verificado = "";

        this.Eliminar = false;
    }
}
