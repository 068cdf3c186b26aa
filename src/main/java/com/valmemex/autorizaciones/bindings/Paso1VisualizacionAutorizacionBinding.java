/*
 * Holds the nine views of the authorization view step in public final fields, which a subclass
 * constructor sets once from views it has found. Callers read them without lookups, and this class
 * binds no data itself.
 */
package com.valmemex.autorizaciones.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Views of the authorization view step that its fragment reads. */
public abstract class Paso1VisualizacionAutorizacionBinding extends ViewDataBinding {
    public final LinearLayout cabeceraAutorizacion;
    public final ConstraintLayout clMensajeInfoPaso1;
    public final TextView tvAutFechaIngresoValor;
    public final TextView tvSocioValor;
    public final LinearLayout linVencimiento;
    public final TextView tvAutFechaVtoValor;
    public final LinearLayout linDescargaPdf;
    public final Button btnPedirMedicamentos;
    /**
     * No adapter is set on rvEstados here, so callers must supply one.
     */
    public final RecyclerView rvEstados;

    /**
     * Arguments are matched to fields by position. Three TextViews and three LinearLayouts share a
     * type, so swapping two of them still compiles but fills the wrong fields.
     */
    protected Paso1VisualizacionAutorizacionBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout cabeceraAutorizacion, ConstraintLayout clMensajeInfoPaso1, TextView tvAutFechaIngresoValor, TextView tvSocioValor, LinearLayout linVencimiento, TextView tvAutFechaVtoValor, LinearLayout linDescargaPdf, Button btnPedirMedicamentos, RecyclerView rvEstados) {
        super(bindingComponent, root, localFieldCount);
        this.cabeceraAutorizacion = cabeceraAutorizacion;
        this.clMensajeInfoPaso1 = clMensajeInfoPaso1;
        this.tvAutFechaIngresoValor = tvAutFechaIngresoValor;
        this.tvSocioValor = tvSocioValor;
        this.linVencimiento = linVencimiento;
        this.tvAutFechaVtoValor = tvAutFechaVtoValor;
        this.linDescargaPdf = linDescargaPdf;
        this.btnPedirMedicamentos = btnPedirMedicamentos;
        this.rvEstados = rvEstados;
    }
}
