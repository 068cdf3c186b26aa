/*
 * Picks and builds the binding for a root view from a layout id, after checking the view's tag,
 * and maps tag strings back to layout ids. getDataBinder turns the layout id into a local key from
 * 1 to 4 through layoutKeys, then requires the exact tag string for that key. getLayoutId reverses
 * this through InnerLayoutIdLookup, and convertBrIdToString names variable ids through BrNames.
 * layoutKeys, the tag strings in getDataBinder and InnerLayoutIdLookup must be changed together.
 */
package com.example.gestordocumentos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.gestordocumentos.databinding.ImagenCarruselLayoutBinding;
import com.example.gestordocumentos.databinding.SelectorDocumentacionLayoutBinding;
import com.example.gestordocumentos.databinding.SubirDocumentacionFragmentBinding;
import com.example.gestordocumentos.databinding.VisualizadorImagenFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Layout resource id -> local key used by getDataBinder
  private static final SparseIntArray layoutKeys;

  static {
    // Keys start at 1 because SparseIntArray.get returns 0 for a missing id, and getDataBinder
    // treats 0 as an unknown layout.
    layoutKeys = new SparseIntArray(4);
    layoutKeys.put(LayoutIds.imagenCarruselLayout, 1);
    layoutKeys.put(LayoutIds.selectorDocumentacionLayout, 2);
    layoutKeys.put(LayoutIds.subirDocumentacionFragmentNuevo, 3);
    layoutKeys.put(LayoutIds.visualizadorImagenFragment, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of other modules, so layouts and variable ids they own can be resolved alongside
    // these four.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valmemex.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get gives null for an id not in BrNames; for example 1 gives "viewModel" and 2
    // gives null.
    return BrNames.brNames.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unregistered layout id reads as 0 and skips straight to the null return.
    int localizedLayoutId = layoutKeys.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal this exact string; any other tag for layout key 1 throws instead of
          // building a binding.
          if ("layout/imagen_carrusel_layout_0".equals(tag)) {
            return new ImagenCarruselLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for imagen_carrusel_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/selector_documentacion_layout_0".equals(tag)) {
            return new SelectorDocumentacionLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for selector_documentacion_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/subir_documentacion_fragment_nuevo_0".equals(tag)) {
            return new SubirDocumentacionFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for subir_documentacion_fragment_nuevo is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/visualizadorimagen_fragment_0".equals(tag)) {
            return new VisualizadorImagenFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for visualizadorimagen_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both return 0; for example "layout/selector_documentacion_layout_0"
    // returns LayoutIds.selectorDocumentacionLayout, which layoutKeys maps to key 2.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays yield null; for a known layout the first view alone must carry a tag,
    // and every path that does not throw ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutKeys.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class BrNames {
    static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/imagen_carrusel_layout_0", LayoutIds.imagenCarruselLayout);
      sKeys.put("layout/selector_documentacion_layout_0", LayoutIds.selectorDocumentacionLayout);
      sKeys.put("layout/subir_documentacion_fragment_nuevo_0", LayoutIds.subirDocumentacionFragmentNuevo);
      sKeys.put("layout/visualizadorimagen_fragment_0", LayoutIds.visualizadorImagenFragment);
    }
  }
}
