/*
 * Serializable question with a boolean answer and an optional FechaBaja. These are exposed both as
 * public fields and through getters and setters that read and write those fields directly.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;
import java.util.Date;

public class PreguntaReclamoConsumoModel implements Serializable {

    public int Id;
    public String Pregunta;
    public boolean Valor;
    public Date FechaBaja;

    /**
     * Only id and text are set here: Valor starts false and FechaBaja null, and there is no
     * no-argument constructor.
     */
    public PreguntaReclamoConsumoModel(int id, String pregunta) {
        this.Id = id;
        this.Pregunta = pregunta;
    }


    public Date getFechaBaja() {
        return FechaBaja;
    }

    public int getId() {
        return Id;
    }

    public String getPregunta() {
        return Pregunta;
    }

    public boolean isValor() {
        return Valor;
    }

    public void setFechaBaja(Date fechaBaja) {
        FechaBaja = fechaBaja;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setPregunta(String pregunta) {
        Pregunta = pregunta;
    }

    public void setValor(boolean valor) {
        Valor = valor;
    }
}
