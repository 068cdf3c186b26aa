/*
 * Base type of the lista_localidades_provincias binding, exposing three of its views as public
 * final fields and declaring setViewModel for subclasses.
 */
package com.valmemex.common.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valmemex.common.presentation.domicilio.ListaLocalidadesProvinciasViewModel;

public abstract class AbstractListaLocalidadesBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final RecyclerView recyclerView;

  public final SearchView searchView;

  /**
   * container, recyclerView and searchView are set once here and, being final, are never
   * reassigned afterwards.
   */
  protected AbstractListaLocalidadesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout androidxConstraintlayoutWidgetConstraintLayout,
      LinearLayout container, LinearLayout linearLayout, RecyclerView recyclerView,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  /**
   * Called from the subclass's setVariable when the variable id equals BindingIds.VIEW_MODEL.
   */
  public abstract void setViewModel(ListaLocalidadesProvinciasViewModel viewModel);
}
