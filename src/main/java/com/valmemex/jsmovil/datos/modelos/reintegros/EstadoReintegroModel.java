/*
 * One status entry in a reintegro's history. Its Id is compared with the private code table by the
 * es predicates. getDescripcion swaps in a fixed label for the two claim codes.
 * getObservacionExterna maps null to an empty string, so ReintegroModel can upper-case it without
 * a null check.
 */
package com.valmemex.jsmovil.datos.modelos.reintegros;

import java.io.Serializable;
import java.util.Date;

public class EstadoReintegroModel implements Serializable {
    public int Id;
    public String DescripcionExterna;
    public String ObservacionExterna;
    public Date Fecha;
    public boolean PoseePdf;

    /**
     * Private to this class, so other code tests status kinds only through the predicates below.
     */
    private static class EnumEstadoReintegro
    {
        public static final int Recepcionado = 1;
        public static final int Rechazado = 12;
        public static final int Liquidado = 14;
        public static final int DeptoCobranzas = 16;
        public static final int ReclamoTelefonico = 9;
        public static final int ReclamoDocumentacionReintegro = 10;
    }

    public String getObservacionExterna() {
        return ObservacionExterna == null ? "" : this.ObservacionExterna;
    }

    public boolean isPoseePdf() {
        return this.PoseePdf;
    }

    public int getId() {
        return Id;
    }

    public String getDescripcion() {
        // Codes 9 and 10 both show this fixed label in place of DescripcionExterna, which may
        // differ between them.
        if (esDocumentacionComplementaria()) return "Documentación faltante";
        return DescripcionExterna;
    }

    public boolean esDocumentacionComplementaria()
    {
        // True for either claim code, 9 or 10.
        return (this.Id == EnumEstadoReintegro.ReclamoDocumentacionReintegro ||
                this.Id == EnumEstadoReintegro.ReclamoTelefonico);
    }

    public boolean esRecepcionado()
    {
        return (this.Id == EnumEstadoReintegro.Recepcionado);
    }

    public boolean esPendientePago()
    {
        // Zero is not in the code table, and it is the only value this predicate reports as
        // pending payment.
        return (this.Id == 0);
    }

    public boolean esLiquidado()
    {
        return (this.Id == EnumEstadoReintegro.Liquidado);
    }

    public boolean esRechazado()
    {
        return (this.Id == EnumEstadoReintegro.Rechazado);
    }
}
