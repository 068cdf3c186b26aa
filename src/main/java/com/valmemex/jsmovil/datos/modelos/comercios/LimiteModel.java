/*
 * Serializable limit record whose amounts are kept as strings, alongside a list of credential
 * numbers.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.List;

public class LimiteModel implements Serializable
{
    public String Disponible;
    public String Limite;
    public String DisponibleCuotas;
    public String LimiteCuotas;
    public List<String> NumeroCredencial;
    /**
     * The boxed Boolean can be null as well as true or false.
     */
    public Boolean CredencialHabilitadaParaCompras;
}
