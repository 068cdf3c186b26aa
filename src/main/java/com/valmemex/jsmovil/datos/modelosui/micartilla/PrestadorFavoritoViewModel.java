/*
 * Serializable favorite entry: person and favorite ids, a header position and a professional flag.
 */
package com.valmemex.jsmovil.datos.modelosui.micartilla;

import java.io.Serializable;

public class PrestadorFavoritoViewModel implements Serializable {

    public int IdPersona;
    public int IdFavorito;
    public int PosicionCabecera;
    public boolean EsProfesional;

}
