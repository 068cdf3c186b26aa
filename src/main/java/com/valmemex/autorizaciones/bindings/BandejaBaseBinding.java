/*
 * Abstract base for the bindings of a tray layout, holding its views in public fields for
 * subclasses and callers. The first constructor takes a generic list layout (fab, empty, filter,
 * list and progress views, recycler, swipe, image buttons and a search text) and sets the final
 * fields. The second takes the tray's own views, delegates to the first so the final fields are
 * assigned, then stores each of its arguments in a non-final field of the same name. Which
 * constructor ran decides which fields hold views and which are null.
 */
package com.valmemex.autorizaciones.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class BandejaBaseBinding extends ViewDataBinding {
    public final FloatingActionButton fab;
    public final View emptyView;
    public final LinearLayout filterLayout;
    public final LinearLayout listLayout;
    public final View progressView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Assigns every final field from its arguments. When only this constructor runs, the non-final
     * fields below stay null.
     */
    protected BandejaBaseBinding(Object bindingComponent, View root, int localFieldCount, FloatingActionButton fab, View emptyView, LinearLayout filterLayout, LinearLayout listLayout, View progressView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, ImageView imageButtonContratado, ImageView imageButtonParcialmenteContratado, ImageView imageButtonRechazado, ImageView imageButtonMostrarTodo, TextView textViewDocumentos, TextView textViewNoDocumentos, TextView buttonTextoBuscar) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.emptyView = emptyView;
        this.filterLayout = filterLayout;
        this.listLayout = listLayout;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.imageButtonContratado = imageButtonContratado;
        this.imageButtonParcialmenteContratado = imageButtonParcialmenteContratado;
        this.imageButtonRechazado = imageButtonRechazado;
        this.imageButtonMostrarTodo = imageButtonMostrarTodo;
        this.buttonTextoBuscar = buttonTextoBuscar;
    }
    /**
     * The tray layout's views as its fragment reads them; the fields above get the ones they name.
     */
    protected BandejaBaseBinding(Object bindingComponent, View root, int localFieldCount, SwipeRefreshLayout swipeBandejaAutorizaciones, TextView tvTituloBandejaAutorizaciones, RecyclerView rvBandejaAutorizaciones, LinearLayout linSinAutorizaciones, LinearLayout linSinConexionSwipe, LinearLayout linErrorSwipe, ImageView tutCirculoFondo, ImageView tutCirculoPulso1, ImageView tutCirculoPulso2, ImageView tutCirculoBlanco, LinearLayout linMensajeTutAutorizaciones, FloatingActionButton fabAgregarAutorizacion) {
        this(bindingComponent, root, localFieldCount, fabAgregarAutorizacion, linSinAutorizaciones, null, null, null, rvBandejaAutorizaciones, swipeBandejaAutorizaciones, null, null, null, null, null, null, null);
        this.swipeBandejaAutorizaciones = swipeBandejaAutorizaciones;
        this.tvTituloBandejaAutorizaciones = tvTituloBandejaAutorizaciones;
        this.rvBandejaAutorizaciones = rvBandejaAutorizaciones;
        this.linSinAutorizaciones = linSinAutorizaciones;
        this.linSinConexionSwipe = linSinConexionSwipe;
        this.linErrorSwipe = linErrorSwipe;
        this.tutCirculoFondo = tutCirculoFondo;
        this.tutCirculoPulso1 = tutCirculoPulso1;
        this.tutCirculoPulso2 = tutCirculoPulso2;
        this.tutCirculoBlanco = tutCirculoBlanco;
        this.linMensajeTutAutorizaciones = linMensajeTutAutorizaciones;
        this.fabAgregarAutorizacion = fabAgregarAutorizacion;
    }

    /**
     * Set only by the second constructor. In that case swipeBandejaAutorizaciones and swipeRefresh
     * refer to the same view. Being non-final and public, these fields can be reassigned by any
     * code.
     */
    public SwipeRefreshLayout swipeBandejaAutorizaciones;
    public TextView tvTituloBandejaAutorizaciones;
    public RecyclerView rvBandejaAutorizaciones;
    public LinearLayout linSinAutorizaciones;
    public LinearLayout linSinConexionSwipe;
    public LinearLayout linErrorSwipe;
    public ImageView tutCirculoFondo;
    public ImageView tutCirculoPulso1;
    public ImageView tutCirculoPulso2;
    public ImageView tutCirculoBlanco;
    public LinearLayout linMensajeTutAutorizaciones;
    public FloatingActionButton fabAgregarAutorizacion;

    /**
     * Null whenever the second constructor was used.
     */
    public final ImageView imageButtonContratado;
    public final ImageView imageButtonParcialmenteContratado;
    public final ImageView imageButtonRechazado;
    public final ImageView imageButtonMostrarTodo;

    public final TextView buttonTextoBuscar;
}
