/*
 * Abstract base for a practice-list binding that exposes nine views as public final fields: two
 * layouts, two swipe views, a text view, a progress bar, a results list, a search view and a
 * refresh layout. Subclasses resolve the views and pass them to the constructor in a fixed order
 * that must match the parameter list.
 */
package com.valmemex.jsmovil.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class PracticasBaseBinding extends ViewDataBinding {
  public final LinearLayout errorLayout;

  public final LinearLayout sinConexionLayout;

  /**
   * Typed as a plain View, so callers must cast it to use anything beyond View methods.
   */
  public final View linErrorSwipe;

  public final TextView linProductoNoEncontrado;

  /**
   * Also typed as a plain View, like linErrorSwipe.
   */
  public final View linSinConexionSwipe;

  public final ProgressBar progressBar;

  public final RecyclerView rvResultado;

  public final SearchView svFiltro;

  public final SwipeRefreshLayout swipeListadoPracticas;

  /**
   * Each argument is assigned to the field of the same name. Passing views in the wrong order
   * compiles whenever the types allow it, which for the two View parameters or the two
   * LinearLayout parameters would silently swap them.
   */
  protected PracticasBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout errorLayout, LinearLayout sinConexionLayout, View linErrorSwipe, TextView linProductoNoEncontrado,
      View linSinConexionSwipe, ProgressBar progressBar, RecyclerView rvResultado, SearchView svFiltro,
      SwipeRefreshLayout swipeListadoPracticas) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.sinConexionLayout = sinConexionLayout;
    this.linErrorSwipe = linErrorSwipe;
    this.linProductoNoEncontrado = linProductoNoEncontrado;
    this.linSinConexionSwipe = linSinConexionSwipe;
    this.progressBar = progressBar;
    this.rvResultado = rvResultado;
    this.svFiltro = svFiltro;
    this.swipeListadoPracticas = swipeListadoPracticas;
  }
}
