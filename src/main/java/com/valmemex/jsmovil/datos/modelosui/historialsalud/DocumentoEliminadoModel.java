/*
 * Serializable pair of a document id and an index id.
 */
package com.valmemex.jsmovil.datos.modelosui.historialsalud;

import java.io.Serializable;

public class DocumentoEliminadoModel implements Serializable {

    public int IdDocumento;
    public int IdIndice;

}
