/*
 * Maps this module's data-binding layouts and root-view tags to its binding classes. getLayoutId
 * uses LayoutIdMap to turn a root tag such as "layout/frame_layout_0" into a layout id.
 * getDataBinder uses layoutIdsByCode to turn that id into a local code from 1 to 9, checks the
 * view's tag against that code and constructs the matching binding. convertBrIdToString names
 * variable ids through VariableNames, and collectDependencies lists the mappers of the other
 * modules. The static tables are filled once at class load, and the shown code only reads them
 * afterwards.
 */
package com.valmemex.autorizaciones;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.autorizaciones.bindings.AltaAutorizacionBinding;
import com.valmemex.autorizaciones.bindings.AutorizacionesBaseBinding;
import com.valmemex.autorizaciones.bindings.BandejaAutorizacionesBinding;
import com.valmemex.autorizaciones.bindings.CabeceraItemBinding;
import com.valmemex.autorizaciones.bindings.DocumentacionRequeridaBindingImpl;
import com.valmemex.autorizaciones.bindings.ObservacionesBinding;
import com.valmemex.autorizaciones.bindings.VisualizacionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the local codes used by the switch in
   * getDataBinder. SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as a
   * layout that does not belong to this module.
   */
  private static final SparseIntArray layoutIdsByCode = new SparseIntArray(7);

  static {
    // Codes must stay unique and greater than zero, because 0 means "not found". Two entries take
    // their ids from R.layout rather than LayoutIds.
    layoutIdsByCode.put(LayoutIds.alta_autorizacion_layout, 1);
    layoutIdsByCode.put(LayoutIds.autorizaciones_base_layout, 2);
    layoutIdsByCode.put(LayoutIds.bandeja_autorizaciones_layout, 3);
    layoutIdsByCode.put(LayoutIds.cabecera_item_lista_autorizaciones, 4);
    layoutIdsByCode.put(LayoutIds.documentacion_requerida_autorizacion_fragment, 5);
    layoutIdsByCode.put(LayoutIds.observaciones_autorizacion_layout, 6);
    layoutIdsByCode.put(LayoutIds.visualizacion_autorizacion_layout, 7);
    layoutIdsByCode.put(R.layout.frame_layout, 8);
    layoutIdsByCode.put(R.layout.paso1_visualizacion_autorizacion, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below. A new list is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.gestordocumentos.DataBinderMapperImpl());
    result.add(new com.valmemex.common.DataBinderMapperImpl());
    result.add(new com.valmemex.farmacia.DataBinderMapperImpl());
    result.add(new com.valmemex.stepper.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id that VariableNames does not hold. For example, 3
    // gives "viewModel".
    return VariableNames.namesById.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.frame_layout maps to code 8. The view's tag must then equal
    // "layout/frame_layout_0", and a FrameLayoutBindingImpl is returned.
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws here, instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its layout. Any other tag throws
      // IllegalArgumentException naming that layout.
      switch(localizedLayoutId) {
        case 1:
        if ("layout/alta_autorizacion_layout_0".equals(tag)) {
          return new AltaAutorizacionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for alta_autorizacion_layout is invalid. Received: " + tag);
        case 2:
        if ("layout/autorizaciones_base_layout_0".equals(tag)) {
          return new AutorizacionesBaseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for autorizaciones_base_layout is invalid. Received: " + tag);
        case 3:
        if ("layout/bandeja_autorizaciones_layout_0".equals(tag)) {
          return new BandejaAutorizacionesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bandeja_autorizaciones_layout is invalid. Received: " + tag);
        case 4:
        if ("layout/cabecera_item_lista_autorizaciones_0".equals(tag)) {
          return new CabeceraItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cabecera_item_lista_autorizaciones is invalid. Received: " + tag);
        case 5:
        if ("layout/documentacion_requerida_autorizacion_fragment_0".equals(tag)) {
          return new DocumentacionRequeridaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for documentacion_requerida_autorizacion_fragment is invalid. Received: " + tag);
        case 6:
        if ("layout/observaciones_autorizacion_layout_0".equals(tag)) {
          return new ObservacionesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for observaciones_autorizacion_layout is invalid. Received: " + tag);
        case 7:
        if ("layout/visualizacion_autorizacion_layout_0".equals(tag)) {
          return new VisualizacionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for visualizacion_autorizacion_layout is invalid. Received: " + tag);
        case 8:
        if ("layout/frame_layout_0".equals(tag)) {
          return new com.valmemex.autorizaciones.bindings.FrameLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frame_layout is invalid. Received: " + tag);
        // Code 9 builds a VisualizacionBinding, the same class as code 7.
        case 9:
        if ("layout/paso1_visualizacion_autorizacion_0".equals(tag)) {
          return new VisualizacionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for paso1_visualizacion_autorizacion is invalid. Received: " + tag);
      }
    }
    // A layout id that layoutIdsByCode does not hold ends here with null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value getDataBinder treats as a layout
    // outside this module.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    // For this module's layouts only the first view's tag is checked, and a missing tag throws. No
    // binding is built from a view array, so every path that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class LayoutIdMap {
    /**
     * Each tag is paired with the layout id that layoutIdsByCode also holds, so the result of
     * getLayoutId can be passed straight to getDataBinder.
     */
    static final HashMap<String,Integer> idsByTag = new HashMap<String,Integer>(7);

    static {
      idsByTag.put("layout/alta_autorizacion_layout_0", LayoutIds.alta_autorizacion_layout);
      idsByTag.put("layout/autorizaciones_base_layout_0", LayoutIds.autorizaciones_base_layout);
      idsByTag.put("layout/bandeja_autorizaciones_layout_0", LayoutIds.bandeja_autorizaciones_layout);
      idsByTag.put("layout/cabecera_item_lista_autorizaciones_0", LayoutIds.cabecera_item_lista_autorizaciones);
      idsByTag.put("layout/documentacion_requerida_autorizacion_fragment_0", LayoutIds.documentacion_requerida_autorizacion_fragment);
      idsByTag.put("layout/observaciones_autorizacion_layout_0", LayoutIds.observaciones_autorizacion_layout);
      idsByTag.put("layout/visualizacion_autorizacion_layout_0", LayoutIds.visualizacion_autorizacion_layout);
      idsByTag.put("layout/frame_layout_0", R.layout.frame_layout);
      idsByTag.put("layout/paso1_visualizacion_autorizacion_0", R.layout.paso1_visualizacion_autorizacion);
    }
  }
  private static class VariableNames {
    /**
     * Ids 0 to 3 give the names returned by convertBrIdToString. Any other id gives null.
     */
    static final SparseArray<String> namesById = new SparseArray<String>(4);

    static {
      namesById.put(0, "_all");
      namesById.put(1, "mViewModel");
      namesById.put(2, "model");
      namesById.put(3, "viewModel");
    }
  }
}
