/*
 * Serializable record of one stored content item: document and index ids, index description, hash,
 * position, and visibility and sharing flags; Eliminado starts false.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;

public class ContenidoDFM implements Serializable{

    public int IdDocumento;
    public int IdIndice;
    public String DescripcionIndice;
    public String Hash;
    public boolean EsVisualizable;
    public int Posicion;
    public boolean Compartido;
    public boolean Eliminado = false;

}
