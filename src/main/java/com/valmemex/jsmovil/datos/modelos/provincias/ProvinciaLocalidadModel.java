/*
 * Serializable pair holding one LocalidadModel and one ProvinciaModel as public fields, with no
 * checks.
 */
package com.valmemex.jsmovil.datos.modelos.provincias;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadModel;

import java.io.Serializable;

public class ProvinciaLocalidadModel implements Serializable
{
    public LocalidadModel Localidad;
    public ProvinciaModel Provincia;
}
