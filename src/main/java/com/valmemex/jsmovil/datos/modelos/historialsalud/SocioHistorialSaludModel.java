/*
 * Serializable member entry: full name, person id, order, number and age in years.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;

public class SocioHistorialSaludModel implements Serializable{

    public String ApellidoNombre;
    public int IdPersonaFisica;
    public int Orden;
    public int Numero;
    public int EdadAnios;
}
