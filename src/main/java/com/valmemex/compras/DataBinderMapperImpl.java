/*
 * Resolves this module's layouts to their data binding classes and converts tag strings and
 * variable ids in both directions. getDataBinder turns an R.layout id into a small local code
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the inflated root view's tag is exactly
 * "layout/<name>_0" before constructing the matching binding. getLayoutId runs the other way, from
 * tag string to R.layout id, using InnerLayoutIdLookup. convertBrIdToString maps variable ids to
 * names through InnerBrLookup. collectDependencies names the mappers of the modules this one
 * builds on. All of the tables are static, are filled once in static initializers, and are only
 * read afterwards.
 */
package com.valmemex.compras;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.compras.bindings.ComercioBaseFragmentBinding;
import com.valmemex.compras.bindings.ComerciosFragmentBinding;
import com.valmemex.compras.bindings.DialogCustomBinding;
import com.valmemex.compras.bindings.FragmentMapaBinding;
import com.valmemex.compras.bindings.ItemDireccionTelefonoBinding;
import com.valmemex.compras.bindings.ItemReclyviewCollasedBinding;
import com.valmemex.compras.bindings.ListaResultadoExpandibleFragmentBinding;
import com.valmemex.compras.bindings.MarkerMapaBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of this module's layouts" in the > 0 checks below.
   */
  private static final int LAYOUT_COMERCIOBASEFRAGMENT = 1;

  private static final int LAYOUT_COMERCIOSFRAGMENT = 2;

  private static final int LAYOUT_DIALOGCUSTOM = 3;

  private static final int LAYOUT_ITEMDIRECCIONTELEFONO = 4;

  private static final int LAYOUT_ITEMRECLYVIEWCOLLASED = 5;

  private static final int LAYOUT_LISTARESULTADOEXPANDIBLEFRAGMENT = 6;

  private static final int LAYOUT_MAPAFRAGMENT = 7;

  private static final int LAYOUT_MARKERMAPA = 8;

  private static final int LAYOUT_COMERCIOFRAGMENT = 9;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above. Both getDataBinder overloads
   * read this table; the switch covers every value stored in it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.compras.R.layout.comercio_base_fragment, LAYOUT_COMERCIOBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.compras.R.layout.comercios_fragment, LAYOUT_COMERCIOSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.compras.R.layout.dialog_custom, LAYOUT_DIALOGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.compras.R.layout.item_direccion_telefono, LAYOUT_ITEMDIRECCIONTELEFONO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.compras.R.layout.item_reclyview_collased, LAYOUT_ITEMRECLYVIEWCOLLASED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.compras.R.layout.lista_resultado_expandible_fragment, LAYOUT_LISTARESULTADOEXPANDIBLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.compras.R.layout.mapa_fragment, LAYOUT_MAPAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.compras.R.layout.marker_mapa, LAYOUT_MARKERMAPA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.compras.R.layout.comercio_fragment, LAYOUT_COMERCIOFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId yields 0, skips the whole block and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag throws immediately, before the switch; a tag of
      // the wrong value throws later, inside its case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMERCIOBASEFRAGMENT: {
          // Example: R.layout.comercio_base_fragment maps to code 1, and the view's tag must equal
          // "layout/comercio_base_fragment_0". Any other tag throws IllegalArgumentException
          // instead of returning null.
          if ("layout/comercio_base_fragment_0".equals(tag)) {
            return new ComercioBaseFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for comercio_base_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COMERCIOSFRAGMENT: {
          if ("layout/comercios_fragment_0".equals(tag)) {
            return new ComerciosFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for comercios_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOM: {
          if ("layout/dialog_custom_0".equals(tag)) {
            return new DialogCustomBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIRECCIONTELEFONO: {
          if ("layout/item_direccion_telefono_0".equals(tag)) {
            return new ItemDireccionTelefonoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_direccion_telefono is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECLYVIEWCOLLASED: {
          if ("layout/item_reclyview_collased_0".equals(tag)) {
            return new ItemReclyviewCollasedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_reclyview_collased is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTARESULTADOEXPANDIBLEFRAGMENT: {
          if ("layout/lista_resultado_expandible_fragment_0".equals(tag)) {
            return new ListaResultadoExpandibleFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lista_resultado_expandible_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPAFRAGMENT: {
          if ("layout/mapa_fragment_0".equals(tag)) {
            return new FragmentMapaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mapa_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MARKERMAPA: {
          if ("layout/marker_mapa_0".equals(tag)) {
            return new MarkerMapaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for marker_mapa is invalid. Received: " + tag);
        }
        // Written fully qualified because this binding class comes from the databinding package,
        // not from the imported bindings package.
        case  LAYOUT_COMERCIOFRAGMENT: {
          if ("layout/comercio_fragment_0".equals(tag)) {
            return new com.valmemex.compras.databinding.ComercioFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for comercio_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every matched case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, so an unknown tag returns 0 rather than throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valmemex.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: its static initializer runs only on first access to sKeys, so the table
   * is built lazily and only once.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "comercioViewModel");
      sKeys.put(3, "mViewModel");
      sKeys.put(4, "model");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Keys must be character-for-character equal to the tag strings tested in getDataBinder. Adding
   * a layout means adding an entry here, a LAYOUT_ constant, a row in INTERNAL_LAYOUT_ID_LOOKUP
   * and a switch case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/comercio_base_fragment_0", com.valmemex.compras.R.layout.comercio_base_fragment);
      sKeys.put("layout/comercios_fragment_0", com.valmemex.compras.R.layout.comercios_fragment);
      sKeys.put("layout/dialog_custom_0", com.valmemex.compras.R.layout.dialog_custom);
      sKeys.put("layout/item_direccion_telefono_0", com.valmemex.compras.R.layout.item_direccion_telefono);
      sKeys.put("layout/item_reclyview_collased_0", com.valmemex.compras.R.layout.item_reclyview_collased);
      sKeys.put("layout/lista_resultado_expandible_fragment_0", com.valmemex.compras.R.layout.lista_resultado_expandible_fragment);
      sKeys.put("layout/mapa_fragment_0", com.valmemex.compras.R.layout.mapa_fragment);
      sKeys.put("layout/marker_mapa_0", com.valmemex.compras.R.layout.marker_mapa);
      sKeys.put("layout/comercio_fragment_0", com.valmemex.compras.R.layout.comercio_fragment);
    }
  }
}
