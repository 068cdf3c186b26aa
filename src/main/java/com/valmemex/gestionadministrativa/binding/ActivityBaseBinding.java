/*
 * Holds final references to the views of a screen built around three spinners, four text views,
 * three separators, a continue button and a swipe-to-refresh container. Subclasses map most of
 * these views from their layout and pass them in as constructor arguments. A second group of
 * panels, spinners and text views is found by id under the root view. Every field is assigned once
 * in the constructor and never changes afterwards, so callers read them directly as public fields.
 */
package com.valmemex.gestionadministrativa.binding;

import com.valmemex.gestionadministrativa.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityBaseBinding extends ViewDataBinding {

  @NonNull
  public final Button continuarButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final View separatorThree;

  @NonNull
  public final AppCompatSpinner spinnerOne;

  @NonNull
  public final AppCompatSpinner spinnerTwo;

  @NonNull
  public final AppCompatSpinner spinnerThree;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  /** linSinConexion: looked up by id in the root (the screen's view). */
  public final android.widget.LinearLayout linSinConexion;
  /**
   * Like linSinConexion, this field and the ones below come from findViewById on the root. That
   * call returns null when no descendant carries the id, so each may be null for a layout without
   * that view.
   */
  public final android.widget.LinearLayout linError;
  public final android.widget.LinearLayout linSinGestiones;
  public final androidx.constraintlayout.widget.ConstraintLayout clListadoGestionesFragment;
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeSeleccionGestionAdministrativa;
  public final androidx.appcompat.widget.AppCompatSpinner spGestionAdministrativa;
  public final androidx.appcompat.widget.AppCompatSpinner spOpcionesFormaPago;
  public final androidx.appcompat.widget.AppCompatSpinner spGestionParaSocio;
  public final android.widget.TextView tvDescripcionGestionAdministrativa;
  public final android.widget.TextView tvTipoFormaPago;
  public final android.widget.TextView tvDescripcionFormaPago;
  public final android.widget.TextView tvSocio;

  /**
   * Arguments are matched by position only. Several share the type TextView or AppCompatSpinner,
   * so passing them in another order still compiles but wires the wrong view to a field.
   */
  protected ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button continuarButton, ConstraintLayout rootLayout, View separatorOne, View separatorTwo,
      View separatorThree, AppCompatSpinner spinnerOne, AppCompatSpinner spinnerTwo,
      AppCompatSpinner spinnerThree, SwipeRefreshLayout swipeRefreshLayout, TextView textOne,
      TextView textTwo, TextView extraTextOne, TextView textThree, TextView textFour,
      TextView extraTextTwo) {
    // Java requires this call before any field of this class is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each cast throws ClassCastException if the view found under that id has a different class. A
    // null result passes through the cast unchanged.
    this.linSinConexion = (android.widget.LinearLayout) _root.findViewById(R.id.linSinConexion);
    this.linError = (android.widget.LinearLayout) _root.findViewById(R.id.linError);
    this.linSinGestiones = (android.widget.LinearLayout) _root.findViewById(R.id.linSinGestiones);
    this.clListadoGestionesFragment = (androidx.constraintlayout.widget.ConstraintLayout) _root.findViewById(R.id.clListadoGestionesFragment);
    this.swipeSeleccionGestionAdministrativa = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) _root.findViewById(R.id.swipeSeleccionGestionAdministrativa);
    this.spGestionAdministrativa = (androidx.appcompat.widget.AppCompatSpinner) _root.findViewById(R.id.spGestionAdministrativa);
    this.spOpcionesFormaPago = (androidx.appcompat.widget.AppCompatSpinner) _root.findViewById(R.id.spOpcionesFormaPago);
    this.spGestionParaSocio = (androidx.appcompat.widget.AppCompatSpinner) _root.findViewById(R.id.spGestionParaSocio);
    this.tvDescripcionGestionAdministrativa = (android.widget.TextView) _root.findViewById(R.id.tvDescripcionGestionAdministrativa);
    this.tvTipoFormaPago = (android.widget.TextView) _root.findViewById(R.id.tvTipoFormaPago);
    this.tvDescripcionFormaPago = (android.widget.TextView) _root.findViewById(R.id.tvDescripcionFormaPago);
    this.tvSocio = (android.widget.TextView) _root.findViewById(R.id.tvSocio);
    // The remaining fields take the views supplied by the subclass as they are, with no lookup.
    this.continuarButton = continuarButton;
    this.rootLayout = rootLayout;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.spinnerOne = spinnerOne;
    this.spinnerTwo = spinnerTwo;
    this.spinnerThree = spinnerThree;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }
}
