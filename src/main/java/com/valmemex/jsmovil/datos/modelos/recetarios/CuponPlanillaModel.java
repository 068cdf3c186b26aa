/*
 * Serializable record of one mail planilla: the person, the shipping address, the recording and
 * reception dates, and the list of contents it carried. contenidoIgualA and the three kind checks
 * each scan Contenido for one code and return on the first match, so the list must not be null.
 * CuponPlanillaDomicilioModel relies on these checks to decide whether an address already has a
 * request in progress.
 */
package com.valmemex.jsmovil.datos.modelos.recetarios;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CuponPlanillaModel implements Serializable{
    public int IdPlanilla;
    /**
     * Both dates are package-private and are read from outside through the getters below.
     */
    Date FechaGrabacion;
    Date FechaRecepcion;
    /**
     * Private, and exposed only through GetIdPersona.
     */
    private int IdPersona;
    public int IdContenido;
    public String ContenidoDescripcion;
    public String DomicilioEnvio;
    public List<ContenidoPlanillaModel> Contenido;
    public String EstadoPlanilla;

    /**
     * Content codes, also used by CuponPlanillaDomicilioModel.ExistePedidoEnCurso.
     */
    public static class EnumContenidoPlanilla
    {
        public static final int Cupones = 42;
        public static final int Recetarios = 43;
        /**
         * The combined code is a separate value and is not 42 and 43 added together.
         */
        public static final int CuponesRecetarios = 9;
    }

    public int GetIdPersona()
    {
        return this.IdPersona;
    }

    public boolean contenidoIgualA(int contenidoId)
    {
        // res never changes, so the method returns false when no entry matches. The same pattern
        // repeats in the three checks below.
        boolean res = false;
        for(ContenidoPlanillaModel contenidoPlanillaModel : this.Contenido)
        {
            if (contenidoPlanillaModel.Id == contenidoId) return true;
        }
        return res;
    }

    public boolean cuponesYRecetarios()
    {
        boolean res = false;
        for(ContenidoPlanillaModel contenidoPlanillaModel : this.Contenido)
        {
            // Only the code 9 matches. A planilla that lists 42 and 43 as separate entries returns
            // false here, and the caller catches that case through its two flags.
            if (contenidoPlanillaModel.Id == EnumContenidoPlanilla.CuponesRecetarios) return true;
        }
        return res;
    }

    public boolean EsPedidoRecetarios()
    {
        boolean res = false;
        for(ContenidoPlanillaModel contenidoPlanillaModel : this.Contenido)
        {
            if (contenidoPlanillaModel.Id == EnumContenidoPlanilla.Recetarios) return true;
        }
        return res;
    }

    public boolean EsPedidoCupones()
    {
        boolean res = false;
        for(ContenidoPlanillaModel contenidoPlanillaModel : this.Contenido)
        {
            if (contenidoPlanillaModel.Id == EnumContenidoPlanilla.Cupones) return true;
        }
        return res;
    }

    public Date getFechaGrabacion() {
        return FechaGrabacion;
    }

    /**
     * An absent date gives an empty string instead of throwing, and getStringFechaRecepcion does
     * the same.
     */
    public String getStringFechaGrabacion()
    {
        if (FechaGrabacion == null)
        {
            return "";
        }
        // A new SimpleDateFormat is built on each call, using the default time zone and locale.
        return new SimpleDateFormat("dd/MM/yyyy").format(FechaGrabacion);
    }

    public String getStringFechaRecepcion()
    {
        if (FechaRecepcion == null)
        {
            return "";
        }
        return new SimpleDateFormat("dd/MM/yyyy").format(FechaRecepcion);
    }
}
