/*
 * Resolves the farmacia module's eight data-binding layouts to their binding classes. A layout
 * resource id is first turned into a local number from 1 to 8 through INTERNAL_LAYOUT_ID_LOOKUP.
 * The view's tag must then equal the matching "layout/<name>_0" string before the binding is
 * built. InnerLayoutIdLookup maps the same tag strings back to layout ids, and InnerBrLookup names
 * the single BR id. Ids missing from these tables give null or 0 instead of an error.
 */
package com.valmemex.farmacia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.farmacia.bindings.QrLayoutBinding;
import com.valmemex.farmacia.bindings.PedidoSocioBinding;
import com.valmemex.farmacia.bindings.SeleccionArticuloBinding;
import com.valmemex.farmacia.bindings.BuscadorArticulosBinding;
import com.valmemex.farmacia.bindings.FragmentBandejaPedidosBinding;
import com.valmemex.farmacia.bindings.BandejaPedidosFarmaciaBinding;
import com.valmemex.farmacia.bindings.PedidoDetalleBinding;
import com.valmemex.farmacia.bindings.ObservacionesBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the pharmacy module's data-binding layout (qr_layout) to its binding class, in the form the
 * data-binding processor writes for each module (the app's mapper lists it among its dependencies).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. The
   * getDataBinder checks read 0 as a layout that is not listed here.
   */
  private static final int LAYOUT_QRLAYOUT = 1;

  private static final int LAYOUT_PEDIDOSOCIO = 2;

  private static final int LAYOUT_SELECCIONARTICULO = 3;

  private static final int LAYOUT_BUSCADORARTICULOS = 4;

  private static final int LAYOUT_FRAGMENTBANDEJAPEDIDOS = 5;

  private static final int LAYOUT_BANDEJAPEDIDOSFARMACIA = 6;

  private static final int LAYOUT_PEDIDODETALLE = 7;

  private static final int LAYOUT_FRAGMENTOBSERVACIONES = 8;

  /**
   * Capacity 8, one entry for each binding layout put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_layout, LAYOUT_QRLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pedido_socio, LAYOUT_PEDIDOSOCIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.seleccion_articulo, LAYOUT_SELECCIONARTICULO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buscador_articulos, LAYOUT_BUSCADORARTICULOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bandeja_pedidos, LAYOUT_FRAGMENTBANDEJAPEDIDOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bandeja_pedidos_farmacia, LAYOUT_BANDEJAPEDIDOSFARMACIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pedido_detalle, LAYOUT_PEDIDODETALLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_observaciones, LAYOUT_FRAGMENTOBSERVACIONES);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.pedido_socio gives 2 and reaches the PedidoSocioBinding case. An id
    // not put above gives 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout listed here, a missing tag throws RuntimeException. Null is returned only for
      // layouts that are not listed.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_QRLAYOUT: {
          // The tag must match exactly. Any other value, such as the tag of a different layout
          // passed with this id, throws IllegalArgumentException naming the received tag.
          if ("layout/qr_layout_0".equals(tag)) {
            return new QrLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for qr_layout is invalid. Received: " + tag);
        }
        case LAYOUT_PEDIDOSOCIO: {
          if ("layout/pedido_socio_0".equals(tag)) {
            return new PedidoSocioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pedido_socio is invalid. Received: " + tag);
        }
        case LAYOUT_SELECCIONARTICULO: {
          if ("layout/seleccion_articulo_0".equals(tag)) {
            return new SeleccionArticuloBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for seleccion_articulo is invalid. Received: " + tag);
        }
        case LAYOUT_BUSCADORARTICULOS: {
          if ("layout/buscador_articulos_0".equals(tag)) {
            return new BuscadorArticulosBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buscador_articulos is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTBANDEJAPEDIDOS: {
          if ("layout/fragment_bandeja_pedidos_0".equals(tag)) {
            return new FragmentBandejaPedidosBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bandeja_pedidos is invalid. Received: " + tag);
        }
        case LAYOUT_BANDEJAPEDIDOSFARMACIA: {
          if ("layout/bandeja_pedidos_farmacia_0".equals(tag)) {
            return new BandejaPedidosFarmaciaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bandeja_pedidos_farmacia is invalid. Received: " + tag);
        }
        case LAYOUT_PEDIDODETALLE: {
          if ("layout/pedido_detalle_0".equals(tag)) {
            return new PedidoDetalleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pedido_detalle is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTOBSERVACIONES: {
          if ("layout/fragment_observaciones_0".equals(tag)) {
            return new ObservacionesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_observaciones is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unlisted tag gives 0; for example, "layout/pedido_detalle_0" gives
    // R.layout.pedido_detalle.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all". Any other id is absent from the array and gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list holds one dependency, the androidx base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 1, for the single id 0 entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against. A layout added to
     * INTERNAL_LAYOUT_ID_LOOKUP therefore needs its tag here too, or getLayoutId returns 0 for it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/qr_layout_0", R.layout.qr_layout);
      sKeys.put("layout/pedido_socio_0", R.layout.pedido_socio);
      sKeys.put("layout/seleccion_articulo_0", R.layout.seleccion_articulo);
      sKeys.put("layout/buscador_articulos_0", R.layout.buscador_articulos);
      sKeys.put("layout/fragment_bandeja_pedidos_0", R.layout.fragment_bandeja_pedidos);
      sKeys.put("layout/bandeja_pedidos_farmacia_0", R.layout.bandeja_pedidos_farmacia);
      sKeys.put("layout/pedido_detalle_0", R.layout.pedido_detalle);
      sKeys.put("layout/fragment_observaciones_0", R.layout.fragment_observaciones);
    }
  }
}
