/*
 * Serializable entry for one document a reintegro requires: Id, Titulo, Descripcion and a
 * FechaBaja date.
 */
package com.valmemex.jsmovil.datos.modelos.reintegros;

import java.io.Serializable;
import java.util.Date;

public class DocumentacionRequeridaReintegroModel implements Serializable {
    public int Id;
    public String Titulo;
    public String Descripcion;
    public Date FechaBaja;
}
