/*
 * Serializable storage-state flags for low space and a full disk, both starting false.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;

public class EstadoActualAlmacenamientoModel implements Serializable{

    public boolean PocoEspacio = false;
    public boolean DiscoLleno = false;
}
