/*
 * Groups the contents on offer, the shipping addresses and the mail planillas already sent, plus a
 * waiting window in days between planillas. ExistePedidoEnCurso walks the sent planillas, keeps
 * those recorded inside the window and addressed to the given address text, and weighs the content
 * kinds they carried against the requested code. The three count helpers treat a null list as
 * empty, but getDomicilioPorId needs a non-empty address list.
 */
package com.valmemex.jsmovil.datos.modelos.recetarios;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CuponPlanillaDomicilioModel implements Serializable {
    /**
     * Length of the waiting window in days. A planilla sent to the same address inside this window
     * counts as a pending request.
     */
    public int DiasEntrePlanillas;

    List<ContenidoPlanillaModel> Contenidos;
    List<CuponDomicilioModel> Domicilios;
    List<CuponPlanillaModel> PlanillasCorreo;

    /**
     * True when a planilla sent to this address inside the waiting window already covers what
     * idContenido asks for: an EnumContenidoPlanilla code, Cupones, Recetarios or CuponesRecetarios
     * for both.
     */
    public boolean ExistePedidoEnCurso(int idContenido, String domicilio)
    {
        if (this.PlanillasCorreo == null || this.PlanillasCorreo.size() == 0) return false;

        Calendar fechaActual = Calendar.getInstance();
        fechaActual.setTime(new Date());
        // The cutoff is the current moment minus DiasEntrePlanillas + 1 days. For example, with 30
        // the cutoff is 31 days ago at this time of day, so a planilla recorded 30 days ago still
        // counts and one recorded 32 days ago does not.
        fechaActual.add(Calendar.DAY_OF_MONTH, -(DiasEntrePlanillas + 1));

        // The flags accumulate over every matching planilla. One planilla with code 42 and another
        // with code 43 at the same address therefore block a request just as a combined one does.
        boolean existePedidoCupones = false;
        boolean existePedidoRecetarios = false;

        for (CuponPlanillaModel planilla : this.PlanillasCorreo)
        {
            Calendar fechaPlanilla = Calendar.getInstance();
            // Each planilla needs a non-null FechaGrabacion here, because Calendar.setTime cannot
            // take null.
            fechaPlanilla.setTime(planilla.getFechaGrabacion());

            // The comparison is strict, so a planilla recorded exactly at the cutoff is left out.
            if (fechaPlanilla.getTime().after(fechaActual.getTime()))
            {
                // compareTo returning 0 means exact, case-sensitive equality of the address text,
                // and DomicilioEnvio must not be null.
                if (planilla.DomicilioEnvio.compareTo(domicilio) == 0) {
                    // A planilla that carries the combined code blocks any idContenido, so the
                    // method returns at once without checking the other planillas.
                    if (planilla.cuponesYRecetarios()) {
                        return true;
                    }

                    if (planilla.EsPedidoCupones()) {
                        existePedidoCupones = true;
                    }

                    if (planilla.EsPedidoRecetarios()) {
                        existePedidoRecetarios = true;
                    }
                }
            }
        }

        // Requesting CuponesRecetarios is blocked by either pending kind, and pending cupones plus
        // recetarios together block any request.
        return ((existePedidoCupones && existePedidoRecetarios) ||
                (existePedidoCupones && (idContenido == CuponPlanillaModel.EnumContenidoPlanilla.Cupones || idContenido == CuponPlanillaModel.EnumContenidoPlanilla.CuponesRecetarios)) ||
                (existePedidoRecetarios && (idContenido == CuponPlanillaModel.EnumContenidoPlanilla.Recetarios || idContenido == CuponPlanillaModel.EnumContenidoPlanilla.CuponesRecetarios)));
    }

    /**
     * A null list counts as zero here, and the same holds in the two counters below.
     */
    public int cantidadContenidos()
    {
        if (this.Contenidos == null)return 0;

        return this.Contenidos.size();
    }

    public int cantidadDomicilios()
    {
        if (this.Domicilios == null)return 0;

        return this.Domicilios.size();
    }

    public int cantidadPlanillas()
    {
        if (this.PlanillasCorreo == null)return 0;

        return this.PlanillasCorreo.size();
    }

    public List<ContenidoPlanillaModel> getContenidos() {
        return Contenidos;
    }

    public CuponDomicilioModel getDomicilioPorId(int id)
    {
        // Throws if Domicilios is null.
        for(CuponDomicilioModel d : this.Domicilios)
        {
            // The Integer IdDomicilio is unboxed for this comparison, so an entry with a null id
            // throws.
            if (d.IdDomicilio == id)return d;
        }

        // When no id matches, the first address is returned as the fallback. An empty list throws
        // IndexOutOfBoundsException.
        return Domicilios.get(0);
    }

    public List<CuponDomicilioModel> getDomicilios() {
        return Domicilios;
    }

    public List<CuponPlanillaModel> getPlanillas() {
        return PlanillasCorreo;
    }
}
