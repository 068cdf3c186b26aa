/*
 * Serializable holder of plain fields with no methods; activo starts false and every other field
 * takes the Java default, so a whole instance can be saved at once.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.activity;

import java.io.Serializable;

final class DatosEnvio implements Serializable {
    int orden;
    int numero;
    int idPersona;
    String ruta;
    String tipo;
    String nombre;
    String titulo;
    boolean activo = false;
    // Search and lock state of MiCarpetaMedicaActivity
    boolean cargando;
    String fechaInicio;
    String fechaFin;
    String subtipo;
    String categoriaPractica;
    int posicionSocio;
    int posicionSubtipo;
    int iconoBloqueo;
}
