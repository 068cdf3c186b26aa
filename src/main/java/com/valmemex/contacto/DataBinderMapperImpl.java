/*
 * Maps layout resource ids and view tags to the binding classes that connect each inflated layout
 * to its data. getDataBinder first turns a resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the one expected string
 * before building the matching binding. getLayoutId goes the other way, from tag string to
 * resource id, and convertBrIdToString turns numeric binding ids into names through InnerBrLookup.
 * collectDependencies returns two further mapper instances, one from the library's base adapters
 * and one from the common package. All lookup tables are filled once in static initializers and
 * only read afterwards.
 */
package com.valmemex.contacto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.valmemex.contacto.databinding.AltaSugerenciaFragmentBindingImpl;
import com.valmemex.contacto.databinding.ChatBaseFragmentBindingImpl;
import com.valmemex.contacto.databinding.ContactoBaseFragmentBindingImpl;
import com.valmemex.contacto.databinding.FilaContactoBindingImpl;
import com.valmemex.contacto.databinding.InformacionContactoFragmentBindingImpl;
import com.valmemex.contacto.databinding.SugerenciaBaseFragmentBindingImpl;
import com.valmemex.contacto.databinding.VisualizarChatFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants run from 1 to 7 and must stay positive, because getDataBinder reads 0,
   * which SparseIntArray.get returns for an absent key, as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ALTASUGERENCIAFRAGMENT = 1;

  private static final int LAYOUT_CHATBASEFRAGMENT = 2;

  private static final int LAYOUT_CONTACTOBASEFRAGMENT = 3;

  private static final int LAYOUT_FILACONTACTO = 4;

  private static final int LAYOUT_INFORMACIONCONTACTOFRAGMENT = 5;

  private static final int LAYOUT_SUGERENCIABASEFRAGMENT = 6;

  private static final int LAYOUT_VISUALIZARCHATFRAGMENT = 7;

  /**
   * Capacity 7 matches the seven layouts put in below, so the array does not grow while the static
   * block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alta_sugerencia_fragment, LAYOUT_ALTASUGERENCIAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_base_fragment, LAYOUT_CHATBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacto_base_fragment, LAYOUT_CONTACTOBASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fila_contacto, LAYOUT_FILACONTACTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.informacion_contacto_fragment, LAYOUT_INFORMACIONCONTACTOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sugerencia_base_fragment, LAYOUT_SUGERENCIABASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.visualizar_chat_fragment, LAYOUT_VISUALIZARCHATFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits exactly the two mappers added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valmemex.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id that InnerBrLookup does not list.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.fila_contacto maps to 4, so a view tagged "layout/fila_contacto_0"
    // reaches the FilaContactoBindingImpl case, while an unknown resource id maps to 0 and skips
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag fails hard instead of returning null, since the tag
      // is the only way to confirm which layout the view came from.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALTASUGERENCIAFRAGMENT: {
          // Only the "_0" tag is accepted for each layout, and any other tag throws
          // IllegalArgumentException with the received tag in the message.
          if ("layout/alta_sugerencia_fragment_0".equals(tag)) {
            return new AltaSugerenciaFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for alta_sugerencia_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATBASEFRAGMENT: {
          if ("layout/chat_base_fragment_0".equals(tag)) {
            return new ChatBaseFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chat_base_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTOBASEFRAGMENT: {
          if ("layout/contacto_base_fragment_0".equals(tag)) {
            return new ContactoBaseFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for contacto_base_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FILACONTACTO: {
          if ("layout/fila_contacto_0".equals(tag)) {
            return new FilaContactoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fila_contacto is invalid. Received: " + tag);
        }
        case  LAYOUT_INFORMACIONCONTACTOFRAGMENT: {
          if ("layout/informacion_contacto_fragment_0".equals(tag)) {
            return new InformacionContactoFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for informacion_contacto_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUGERENCIABASEFRAGMENT: {
          if ("layout/sugerencia_base_fragment_0".equals(tag)) {
            return new SugerenciaBaseFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sugerencia_base_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VISUALIZARCHATFRAGMENT: {
          if ("layout/visualizar_chat_fragment_0".equals(tag)) {
            return new VisualizarChatFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for visualizar_chat_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only for resource ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 right away, the same value used below for a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded because HashMap.get returns null for a missing tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any tag is read, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases in this switch, any tagged view of a known layout falls through to the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The holder class's static block runs on the first access to sKeys, so the tag table is built
   * only when getLayoutId first needs it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/alta_sugerencia_fragment_0", R.layout.alta_sugerencia_fragment);
      sKeys.put("layout/chat_base_fragment_0", R.layout.chat_base_fragment);
      sKeys.put("layout/contacto_base_fragment_0", R.layout.contacto_base_fragment);
      sKeys.put("layout/fila_contacto_0", R.layout.fila_contacto);
      sKeys.put("layout/informacion_contacto_fragment_0", R.layout.informacion_contacto_fragment);
      sKeys.put("layout/sugerencia_base_fragment_0", R.layout.sugerencia_base_fragment);
      sKeys.put("layout/visualizar_chat_fragment_0", R.layout.visualizar_chat_fragment);
    }
  }

  /**
   * Holds four id-to-name pairs. An id outside them gives null from convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "mViewModel");
      sKeys.put(3, "viewModel");
    }
  }
}
