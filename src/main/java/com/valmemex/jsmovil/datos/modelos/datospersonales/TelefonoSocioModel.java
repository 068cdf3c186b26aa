/*
 * Editable member phone entry whose defaults cover every field, so new entries start with no null
 * references. Caracteristica gets its empty value from its field initializer, while the
 * constructor sets the rest.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class TelefonoSocioModel implements Serializable
{
    public int Id = 0;
    public int IdPersona = 0;

    public TipoTelefonoSocioModel TipoTelefono;
    public TipoContactoTelefonoSocioModel TipoContacto;

    public String Prefijo = "";
    public String Numero;
    public String Descripcion;
    public String Observacion;
    public boolean EsPrincipal = false;

    public String PrefijoCelular;
    public String PrefijoInternacional;
    public String Caracteristica = "";

    public boolean Eliminar;

    public TelefonoSocioModel()
    {
        TipoTelefono = new TipoTelefonoSocioModel();
        TipoTelefono.Descripcion = "";
        // Type ids start at -1 rather than 0, unlike the entry's own Id and IdPersona.
        TipoTelefono.Id = -1;

        TipoContacto = new TipoContactoTelefonoSocioModel();
        TipoContacto.Descripcion = "";
        TipoContacto.Id = -1;

        this.Prefijo = "";

        this.Descripcion = "";
        this.EsPrincipal = false;
        this.Id = 0;
        this.IdPersona = 0;
        this.Numero = "";
        this.Observacion = "";

        this.PrefijoCelular = "";
        // The international prefix defaults to "054", while the mobile prefix and Prefijo start
        // empty.
        this.PrefijoInternacional = "054";
        this.Eliminar = false;
    }
}
