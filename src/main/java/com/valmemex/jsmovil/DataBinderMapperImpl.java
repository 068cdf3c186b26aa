/*
 * Resolves layout resource ids to binding classes for three layouts. A resource id is first turned
 * into a small local constant through layoutIds. The root view's tag must then equal that layout's
 * expected tag string before the matching binding is constructed, and ids the map does not know
 * yield null. getLayoutId and convertBrIdToString answer the reverse lookups from two nested
 * tables, and collectDependencies lists the mappers of other modules.
 */
package com.valmemex.jsmovil;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.jsmovil.binding.PracticaItemBinding;
import com.valmemex.jsmovil.binding.PracticasListaBinding;
import com.valmemex.jsmovil.binding.PracticaLiberadaBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_BUSCADORPRACTICASLAYOUT = 1;

  private static final int LAYOUT_CABECERAPRACTICABUSCADOR = 2;

  private static final int LAYOUT_PRACTICASLAYOUT = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 is kept free and the constants start at
   * 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.buscador_practicas_layout, LAYOUT_BUSCADORPRACTICASLAYOUT);
    layoutIds.put(R.layout.cabecera_practica_buscador, LAYOUT_CABECERAPRACTICABUSCADOR);
    layoutIds.put(R.layout.practicas_layout, LAYOUT_PRACTICASLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // For example, an id absent from layoutIds gives 0 and falls through to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout inflated without its tag cannot be checked, so this fails instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BUSCADORPRACTICASLAYOUT: {
          // Only the exact "_0" tag is accepted. A known layout with any other tag throws, with
          // the tag in the message.
          if ("layout/buscador_practicas_layout_0".equals(tag)) {
            return new PracticasListaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buscador_practicas_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CABECERAPRACTICABUSCADOR: {
          if ("layout/cabecera_practica_buscador_0".equals(tag)) {
            return new PracticaItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cabecera_practica_buscador is invalid. Received: " + tag);
        }
        case  LAYOUT_PRACTICASLAYOUT: {
          if ("layout/practicas_layout_0".equals(tag)) {
            return new PracticaLiberadaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for practicas_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout this only checks that the first view has a tag; every path then returns
    // null.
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
    // Unknown tags map to 0, the same answer as a null tag.
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id missing from brIdNames.
    String tmpVal = BrNameMap.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Nine is only the initial capacity; five mappers are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.gestordocumentos.DataBinderMapperImpl());
    result.add(new com.valmemex.common.DataBinderMapperImpl());
    result.add(new com.valmemex.farmacia.DataBinderMapperImpl());
    result.add(new com.valmemex.stepper.DataBinderMapperImpl());
    return result;
  }

  private static class BrNameMap {
    static final SparseArray<String> brIdNames = new SparseArray<String>(6);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "adapter");
      brIdNames.put(2, "comercioViewModel");
      brIdNames.put(3, "mViewModel");
      brIdNames.put(4, "model");
      brIdNames.put(5, "viewModel");
    }
  }

  private static class LayoutTagMap {
    /**
     * Keys are the same tag strings getDataBinder compares against, each mapped back to its layout
     * resource id.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(3);

    static {
      layoutIdsByTag.put("layout/buscador_practicas_layout_0", R.layout.buscador_practicas_layout);
      layoutIdsByTag.put("layout/cabecera_practica_buscador_0", R.layout.cabecera_practica_buscador);
      layoutIdsByTag.put("layout/practicas_layout_0", R.layout.practicas_layout);
    }
  }
}
