/*
 * Serializable holder of clinical-history storage state plus an optional titled message to show; a
 * new instance starts with SolicitoAlmacenamiento set to true.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;

public class AlmacenamientoHistoriaClinicaModel implements Serializable{
 
    public boolean SolicitoAlmacenamiento = true;
    public int Estado;
    public String Descripcion;
    public boolean MostrarMensaje;
    public String TituloMensaje;
    public String DescripcionMensaje;


}
