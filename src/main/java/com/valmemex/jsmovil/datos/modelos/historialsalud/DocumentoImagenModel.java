/*
 * Serializable image document: Contenido text and a boxed EsPdf flag that may be null.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;

public class DocumentoImagenModel implements Serializable {

    public String Contenido;
    public Boolean EsPdf;
}
