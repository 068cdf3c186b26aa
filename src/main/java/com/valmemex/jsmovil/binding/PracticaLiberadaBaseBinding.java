/*
 * Declares the views of the released-practices screen as public final fields, plus a bindable
 * DetalleViewModel slot. A concrete subclass finds the views and hands them to the constructor in
 * its fixed parameter order. The subclass also supplies setViewModel, because this class only
 * stores and returns mViewModel.
 */
package com.valmemex.jsmovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.jsmovil.ui.practicasliberadas.detalle.DetalleViewModel;

/**
 * Base binding of practicas_layout: the views of the released-practices screen, named as
 * PracticasLiberadasFragment reads them, in the order PracticaLiberadaBinding passes them.
 */
public abstract class PracticaLiberadaBaseBinding extends ViewDataBinding {
  /**
   * The view fields are set once in the constructor and never replaced, so a reference taken from
   * them stays valid as long as this binding does.
   */
  public final Button btnDescargarPractica;

  public final CardView carConsultaPractica;

  public final CardView carFiltrosRubros;

  public final CardView carResultadoInfoCoseguro;

  public final CardView carResultadoInfoProgramaMaternoHijo;

  public final CardView carResultadoInfoProgramaMaternoMadre;

  public final CardView carResultadoPractica;

  public final TextInputEditText etBuscador;

  /**
   * linError and linSinConexion are typed as plain View, so any view type in the layout fits them,
   * and callers get only generic View operations such as visibility.
   */
  public final View linError;

  public final View linSinConexion;

  public final LinearLayout linearPractica;

  public final LinearLayout linearPracticaProgramaMaterno;

  public final AppCompatSpinner spPlan;

  public final SwipeRefreshLayout swipePracticas;

  public final TextView textView;

  public final TextInputLayout tiBuscador;

  public final TextView tvDescripcionPractica;

  public final TextView tvInfoCoseguro;

  public final TextView tvInfoPracticaProgramaMaternoHijo;

  public final TextView tvInfoPracticaProgramaMaternoMadre;

  public final TextView tvPracticaAutorizacion;

  public final TextView tvTituloCodigoDescripcionPractica;

  public final TextView tvTituloCoseguro;

  public final TextView tvTituloGrupoPractica;

  public final TextView tvTituloPracticaProgramaMaternoHijo;

  public final TextView tvTituloPracticaProgramaMaternoMadre;

  public final TextView tvTituloProgramaMaterno;

  @Bindable
  protected DetalleViewModel mViewModel;

  /**
   * Arguments are assigned by position. A subclass that swaps two views of the same type still
   * compiles but wires the wrong view to each field. _localFieldCount is the number of observable
   * slots that the subclass registers.
   */
  protected PracticaLiberadaBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDescargarPractica, CardView carConsultaPractica, CardView carFiltrosRubros,
      CardView carResultadoInfoCoseguro, CardView carResultadoInfoProgramaMaternoHijo,
      CardView carResultadoInfoProgramaMaternoMadre, CardView carResultadoPractica,
      TextInputEditText etBuscador, View linError, View linSinConexion, LinearLayout linearPractica,
      LinearLayout linearPracticaProgramaMaterno, AppCompatSpinner spPlan,
      SwipeRefreshLayout swipePracticas, TextView textView, TextInputLayout tiBuscador,
      TextView tvDescripcionPractica, TextView tvInfoCoseguro,
      TextView tvInfoPracticaProgramaMaternoHijo, TextView tvInfoPracticaProgramaMaternoMadre,
      TextView tvPracticaAutorizacion, TextView tvTituloCodigoDescripcionPractica,
      TextView tvTituloCoseguro, TextView tvTituloGrupoPractica,
      TextView tvTituloPracticaProgramaMaternoHijo, TextView tvTituloPracticaProgramaMaternoMadre,
      TextView tvTituloProgramaMaterno) {
    // The parent keeps the component and the root, and sizes its table of observed fields by
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDescargarPractica = btnDescargarPractica;
    this.carConsultaPractica = carConsultaPractica;
    this.carFiltrosRubros = carFiltrosRubros;
    this.carResultadoInfoCoseguro = carResultadoInfoCoseguro;
    this.carResultadoInfoProgramaMaternoHijo = carResultadoInfoProgramaMaternoHijo;
    this.carResultadoInfoProgramaMaternoMadre = carResultadoInfoProgramaMaternoMadre;
    this.carResultadoPractica = carResultadoPractica;
    this.etBuscador = etBuscador;
    this.linError = linError;
    this.linSinConexion = linSinConexion;
    this.linearPractica = linearPractica;
    this.linearPracticaProgramaMaterno = linearPracticaProgramaMaterno;
    this.spPlan = spPlan;
    this.swipePracticas = swipePracticas;
    this.textView = textView;
    this.tiBuscador = tiBuscador;
    this.tvDescripcionPractica = tvDescripcionPractica;
    this.tvInfoCoseguro = tvInfoCoseguro;
    this.tvInfoPracticaProgramaMaternoHijo = tvInfoPracticaProgramaMaternoHijo;
    this.tvInfoPracticaProgramaMaternoMadre = tvInfoPracticaProgramaMaternoMadre;
    this.tvPracticaAutorizacion = tvPracticaAutorizacion;
    this.tvTituloCodigoDescripcionPractica = tvTituloCodigoDescripcionPractica;
    this.tvTituloCoseguro = tvTituloCoseguro;
    this.tvTituloGrupoPractica = tvTituloGrupoPractica;
    this.tvTituloPracticaProgramaMaternoHijo = tvTituloPracticaProgramaMaternoHijo;
    this.tvTituloPracticaProgramaMaternoMadre = tvTituloPracticaProgramaMaternoMadre;
    this.tvTituloProgramaMaterno = tvTituloProgramaMaterno;
  }

  /**
   * Left to the subclass, which knows which of its views depend on the model; this class only
   * declares where the model is kept.
   */
  public abstract void setViewModel(DetalleViewModel viewModel);

  /**
   * Returns null until a subclass stores a model.
   */
  public DetalleViewModel getViewModel() {
    return mViewModel;
  }
}
