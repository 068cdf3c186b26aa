package com.valmemex.jsmovil.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base for the practice list layout binding. It holds one final reference per view a subclass
 * looks up, each set once in the constructor and never reassigned.
 */
public abstract class PracticasBaseBinding extends ViewDataBinding {
  public final LinearLayout errorLayout;

  public final LinearLayout sinConexionLayout;

  public final View filterView;

  public final TextView emptyLabel;

  public final View noProductLayout;

  public final ProgressBar progressBar;

  public final RecyclerView resultList;

  public final SearchView searchView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Subclasses must pass views in this parameter order. The arguments are positional, so swapping
   * two of the same type still compiles but binds the wrong view.
   */
  protected PracticasBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout errorLayout, LinearLayout sinConexionLayout, View filterView, TextView emptyLabel,
      View noProductLayout, ProgressBar progressBar, RecyclerView resultList, SearchView searchView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.sinConexionLayout = sinConexionLayout;
    this.filterView = filterView;
    this.emptyLabel = emptyLabel;
    this.noProductLayout = noProductLayout;
    this.progressBar = progressBar;
    this.resultList = resultList;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
  }
}
