/*
 * Serializable per-program limit of a practice: program, cap and period.
 */
package com.valmemex.jsmovil.datos.modelos.practicasliberadas;

import java.io.Serializable;

public class PracticaLiberadaProgramaModel implements Serializable
{
    public String Programa;
    public int Tope;
    public String PeriodoVigencia;
}
