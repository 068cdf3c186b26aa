/*
 * Serializable deletion request with person and document ids and a shared flag.
 */
package com.valmemex.jsmovil.datos.modelosui.historialsalud;

import java.io.Serializable;

public class EliminarDocumentoViewModel implements Serializable {

    public int IdPersona;
    public int IdDocumento;
    public boolean Compartido;

}
