/*
 * Error report record that gathers the app version, connectivity, user, exception, stack trace,
 * device, screen and memory details, plus start and error times.
 */
package com.valmemex.jsmovil.datos.modelosui.comunes;

public class ErrorViewModel {

    public String VersionAplicacion;
    public String WifiEncendido;
    /**
     * This is the only boolean field, and every other field is a String, including dates, screen
     * sizes and memory.
     */
    public boolean ErrorNoControlado;
    public String IdPersona;
    public String Usuario;
    public String FechaError;
    public String LogCat;
    public String MensajeExcepcion;
    public String StackTrace;
    public String Actividad;
    public String Metodo;
    public String ModeloDispositivo;
    public String VersionAndroid;
    public String AltoPantalla;
    public String AnchoPantalla;
    public String MemoriaDisponible;
    public String OrientacionPantalla;
    public String FechaInicioAplicacion;
}
