package com.valmemex.jsmovil.datos.modelos.perfilsocio;

import java.io.Serializable;

/**
 * PerfilSocioModel.DomicilioPrincipal is typed as the com.valmemex.common.entity class, not
 * this one.
 */
public class DomicilioPerfilModel implements Serializable
{
    public String Calle;
    public int Numero;
    public String Piso;
    public String Edificio;
    public String Departamento;
    public String Localidad;
    public String Provincia;
}
