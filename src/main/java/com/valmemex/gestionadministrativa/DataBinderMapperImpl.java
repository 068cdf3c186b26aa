/*
 * Builds data binding objects for this module's layouts. getDataBinder turns a layout resource id
 * into a small code through viewIdToCode, checks that the root view's tag is the expected
 * "layout/<name>_0" string, and then constructs the binding class for that code. getLayoutId does
 * the reverse lookup from tag to layout id through InnerLayoutIdLookup. convertBrIdToString turns
 * a BR id into its name through BrIdMap. collectDependencies hands data binding the mappers of
 * four other modules to use alongside this one.
 */
package com.valmemex.gestionadministrativa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.gestionadministrativa.binding.CardPaymentBindingImpl;
import com.valmemex.gestionadministrativa.binding.CbuPaymentBindingImpl;
import com.valmemex.gestionadministrativa.binding.FrameBindingImpl;
import com.valmemex.gestionadministrativa.binding.FragmentObservacionesBinding;
import com.valmemex.gestionadministrativa.binding.Paso2CambioEmpleadorBinding;
import com.valmemex.gestionadministrativa.binding.Paso2EnvioDocumentacionBinding;
import com.valmemex.gestionadministrativa.binding.GestionMedioPagoCbuBinding;
import com.valmemex.gestionadministrativa.binding.Paso3GestionMedioPagoTarjetaBinding;
import com.valmemex.gestionadministrativa.binding.GestionAdministrativaBinding;
import com.valmemex.gestionadministrativa.binding.SpinnerLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the data binding layouts of this module to their generated binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the layout
   * does not belong to this module. Thirteen layouts share eleven codes' worth of binding classes,
   * since some cases reuse the same class.
   */
  private static final SparseIntArray viewIdToCode = new SparseIntArray(13);

  static {
    viewIdToCode.put(R.layout.gestion_administrativa_base_layout, 1);
    viewIdToCode.put(R.layout.paso_1_envio_documentacion, 2);
    viewIdToCode.put(R.layout.paso_1_medio_pago_cbu, 3);
    viewIdToCode.put(R.layout.paso_1_medio_pago_tarjeta, 4);
    viewIdToCode.put(R.layout.paso_2_cambio_empleador, 5);
    viewIdToCode.put(R.layout.paso_2_envio_documentacion, 6);
    viewIdToCode.put(R.layout.paso_2_medio_pago_cbu, 7);
    viewIdToCode.put(R.layout.paso_3_medio_pago_tarjeta, 8);
    viewIdToCode.put(R.layout.seleccion_gestion_administrativa_layout, 9);
    viewIdToCode.put(R.layout.fragment_seleccion_gestion_administrativa, 10);
    viewIdToCode.put(R.layout.fragment_gestion_medio_pago_cbu, 11);
    viewIdToCode.put(R.layout.fragment_empleador, 12);
    viewIdToCode.put(R.layout.fragment_observaciones, 13);
  }

  /**
   * Builds a new list on every call, holding the mappers of four other modules; this mapper itself
   * is not in the list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.gestordocumentos.DataBinderMapperImpl());
    result.add(new com.valmemex.common.DataBinderMapperImpl());
    result.add(new com.valmemex.stepper.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get returns null for any id other than 0, 1 or 2, so unknown BR ids give null
    // rather than an exception.
    return BrIdMap.brIdNombres.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View view, int layoutId) {
    // An unknown layout id yields 0, which skips the whole block and falls through to return null.
    int localizedLayoutId = viewIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException before any
      // case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in "_0" and throws IllegalArgumentException for any
      // other tag. For example, R.layout.paso_1_medio_pago_cbu gives code 3, so tag
      // "layout/paso_1_medio_pago_cbu_0" returns a CbuPaymentBindingImpl.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/gestion_administrativa_base_layout_0".equals(tag)) {
            return new FrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gestion_administrativa_base_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/paso_1_envio_documentacion_0".equals(tag)) {
            return new SpinnerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for paso_1_envio_documentacion is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/paso_1_medio_pago_cbu_0".equals(tag)) {
            return new CbuPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for paso_1_medio_pago_cbu is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/paso_1_medio_pago_tarjeta_0".equals(tag)) {
            return new CardPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for paso_1_medio_pago_tarjeta is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/paso_2_cambio_empleador_0".equals(tag)) {
            return new Paso2CambioEmpleadorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for paso_2_cambio_empleador is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/paso_2_envio_documentacion_0".equals(tag)) {
            return new Paso2EnvioDocumentacionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for paso_2_envio_documentacion is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/paso_2_medio_pago_cbu_0".equals(tag)) {
            return new GestionMedioPagoCbuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for paso_2_medio_pago_cbu is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/paso_3_medio_pago_tarjeta_0".equals(tag)) {
            return new Paso3GestionMedioPagoTarjetaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for paso_3_medio_pago_tarjeta is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/seleccion_gestion_administrativa_layout_0".equals(tag)) {
            return new GestionAdministrativaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for seleccion_gestion_administrativa_layout is invalid. Received: " + tag);
        }
        // Builds the same GestionAdministrativaBinding class as case 9, so both layouts share one
        // binding type.
        case 10: {
          if ("layout/fragment_seleccion_gestion_administrativa_0".equals(tag)) {
            return new GestionAdministrativaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seleccion_gestion_administrativa is invalid. Received: " + tag);
        }
        // Reuses CbuPaymentBindingImpl from case 3 for a second layout.
        case 11: {
          if ("layout/fragment_gestion_medio_pago_cbu_0".equals(tag)) {
            return new CbuPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gestion_medio_pago_cbu is invalid. Received: " + tag);
        }
        // Reuses Paso2CambioEmpleadorBinding from case 5 for a second layout.
        case 12: {
          if ("layout/fragment_empleador_0".equals(tag)) {
            return new Paso2CambioEmpleadorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empleador is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/fragment_observaciones_0".equals(tag)) {
            return new FragmentObservacionesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_observaciones is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from viewIdToCode, because every known code either returns
    // or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. For example, "layout/fragment_observaciones_0"
    // gives R.layout.fragment_observaciones.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdsPorNombre.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array gives null before views[0] is read, so the index below cannot fail.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewIdToCode.get(layoutId);
    // For a known layout, this only enforces that the first view has a tag. For every input that
    // does not throw, the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the same tag strings that getDataBinder compares against, each mapped to its layout id.
   * As a nested class, it is initialized on first use by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsPorNombre = new HashMap<String, Integer>(13);

    static {
      layoutIdsPorNombre.put("layout/gestion_administrativa_base_layout_0", R.layout.gestion_administrativa_base_layout);
      layoutIdsPorNombre.put("layout/paso_1_envio_documentacion_0", R.layout.paso_1_envio_documentacion);
      layoutIdsPorNombre.put("layout/paso_1_medio_pago_cbu_0", R.layout.paso_1_medio_pago_cbu);
      layoutIdsPorNombre.put("layout/paso_1_medio_pago_tarjeta_0", R.layout.paso_1_medio_pago_tarjeta);
      layoutIdsPorNombre.put("layout/paso_2_cambio_empleador_0", R.layout.paso_2_cambio_empleador);
      layoutIdsPorNombre.put("layout/paso_2_envio_documentacion_0", R.layout.paso_2_envio_documentacion);
      layoutIdsPorNombre.put("layout/paso_2_medio_pago_cbu_0", R.layout.paso_2_medio_pago_cbu);
      layoutIdsPorNombre.put("layout/paso_3_medio_pago_tarjeta_0", R.layout.paso_3_medio_pago_tarjeta);
      layoutIdsPorNombre.put("layout/seleccion_gestion_administrativa_layout_0", R.layout.seleccion_gestion_administrativa_layout);
      layoutIdsPorNombre.put("layout/fragment_seleccion_gestion_administrativa_0", R.layout.fragment_seleccion_gestion_administrativa);
      layoutIdsPorNombre.put("layout/fragment_gestion_medio_pago_cbu_0", R.layout.fragment_gestion_medio_pago_cbu);
      layoutIdsPorNombre.put("layout/fragment_empleador_0", R.layout.fragment_empleador);
      layoutIdsPorNombre.put("layout/fragment_observaciones_0", R.layout.fragment_observaciones);
    }
  }

  /**
   * Maps BR ids 0, 1 and 2 to their field names for convertBrIdToString.
   */
  private static class BrIdMap {
    static final SparseArray<String> brIdNombres = new SparseArray<String>(3);

    static {
      brIdNombres.put(0, "_all");
      brIdNombres.put(1, "mViewModel");
      brIdNombres.put(2, "viewModel");
    }
  }
}
