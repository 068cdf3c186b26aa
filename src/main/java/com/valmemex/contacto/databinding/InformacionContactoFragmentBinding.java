/*
 * Exposes the nine views of its layout as final fields: a FloatingActionButton, a FrameLayout,
 * four LinearLayouts, a RecyclerView, a SwipeRefreshLayout and a TextView. The layout binds no
 * variables, so the constructor only keeps the views it is given. All updates are made by callers
 * through these fields.
 */
package com.valmemex.contacto.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of layout informacion_contacto_fragment, as the build's data-binding step generates it.
 */
public abstract class InformacionContactoFragmentBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor; the views themselves stay mutable for callers.
   */
  public final FloatingActionButton fabAgregarAContacto;
  public final FrameLayout frgUltimaSincronizacionContacto;
  public final LinearLayout linErrorSwipe;
  public final LinearLayout linSinConexionSwipe;
  public final LinearLayout llEstablecimiento;
  public final LinearLayout llMapa;
  public final RecyclerView rvContactos;
  public final SwipeRefreshLayout swipeContactos;
  public final TextView texFechaUltimaActualizacion;

  /**
   * Views arrive already cast and in field order; nothing here checks them for null.
   */
  protected InformacionContactoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAgregarAContacto,
      FrameLayout frgUltimaSincronizacionContacto,
      LinearLayout linErrorSwipe,
      LinearLayout linSinConexionSwipe,
      LinearLayout llEstablecimiento,
      LinearLayout llMapa,
      RecyclerView rvContactos,
      SwipeRefreshLayout swipeContactos,
      TextView texFechaUltimaActualizacion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAgregarAContacto = fabAgregarAContacto;
    this.frgUltimaSincronizacionContacto = frgUltimaSincronizacionContacto;
    this.linErrorSwipe = linErrorSwipe;
    this.linSinConexionSwipe = linSinConexionSwipe;
    this.llEstablecimiento = llEstablecimiento;
    this.llMapa = llMapa;
    this.rvContactos = rvContactos;
    this.swipeContactos = swipeContactos;
    this.texFechaUltimaActualizacion = texFechaUltimaActualizacion;
  }
}
