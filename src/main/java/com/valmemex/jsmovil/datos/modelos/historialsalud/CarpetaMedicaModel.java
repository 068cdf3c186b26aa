/*
 * Serializable medical-folder data: grouped DocumentoDfmModel entries alongside a flat list of
 * ContenidoDFM documents.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;
import java.util.ArrayList;

public class CarpetaMedicaModel implements Serializable {

    public ArrayList<DocumentoDfmModel> DocumentacionCarpetaMedicaAgrupada;
    public ArrayList<ContenidoDFM> Documentos;

}
