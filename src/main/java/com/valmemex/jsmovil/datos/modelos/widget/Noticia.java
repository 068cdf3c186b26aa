/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.valmemex.jsmovil.datos.modelos.widget;

public class Noticia {

}
