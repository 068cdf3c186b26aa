package com.valmemex.jsmovil.ui.comun.imagenes;

import java.io.Serializable;

/**
 * Empty type that carries no state of its own.
 */
public class SerializableImage implements Serializable {
}
