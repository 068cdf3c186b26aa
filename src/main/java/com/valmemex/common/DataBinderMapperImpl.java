/*
 * Maps layout resources to their generated binding classes for the data binding runtime. A layout
 * id is first turned into a local code through INTERNAL_LAYOUT_ID_LOOKUP, and then the root view's
 * tag picks the binding class. This lets spinner_item produce either the sw600dp binding or the
 * default one, depending on which resource variant was inflated. getLayoutId goes the other way,
 * from tag text to layout id, with 0 for null or unknown tags. collectDependencies reports the
 * base-adapters mapper alongside this one.
 */
package com.valmemex.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.common.binding.FragmentNoSocioBinding;
import com.valmemex.common.binding.ListaLocalidadesProvinciasBinding;
import com.valmemex.common.binding.SpinnerItemBinding;
import com.valmemex.common.binding.SpinnerItemSw600dpBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as a layout this mapper does not handle.
     */
    private static final int LAYOUT_FRAGMENTNOSOCIO = 1;

    private static final int LAYOUT_LISTALOCALIDADESPROVINCIASLAYOUT = 2;

    private static final int LAYOUT_SPINNERITEM = 3;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.common.R.layout.fragment_no_socio, LAYOUT_FRAGMENTNOSOCIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.common.R.layout.lista_localidades_provincias_layout, LAYOUT_LISTALOCALIDADESPROVINCIASLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.valmemex.common.R.layout.spinner_item, LAYOUT_SPINNERITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a layout id that is not registered here gives 0, fails the > 0 test, and
        // the method falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag names the resource variant that was inflated, so a view without a tag throws
            // instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTNOSOCIO: {
                    if ("layout/fragment_no_socio_0".equals(tag)) {
                        return new FragmentNoSocioBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_no_socio is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTALOCALIDADESPROVINCIASLAYOUT: {
                    if ("layout/lista_localidades_provincias_layout_0".equals(tag)) {
                        return new ListaLocalidadesProvinciasBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for lista_localidades_provincias_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_SPINNERITEM: {
                    // Both spinner_item variants share one layout id, so only the tag decides
                    // between the sw600dp and default binding classes; the sw600dp tag is checked
                    // first.
                    if ("layout-sw600dp/spinner_item_0".equals(tag)) {
                        return new SpinnerItemSw600dpBinding(component, view);
                    }
                    if ("layout/spinner_item_0".equals(tag)) {
                        return new SpinnerItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for spinner_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag cannot be looked up in the map, so it gets the same 0 that an unknown tag
        // gets.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns before any lookup, so views[0] below is always present;
        // every path of this overload ends in null or an exception.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class LayoutIdLookup {

        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

        static {
            layoutIds.put("layout/fragment_no_socio_0", com.valmemex.common.R.layout.fragment_no_socio);
            layoutIds.put("layout/lista_localidades_provincias_layout_0", com.valmemex.common.R.layout.lista_localidades_provincias_layout);
            // Two tags map to the same layout id, so getLayoutId gives one id for both
            // spinner_item variants.
            layoutIds.put("layout-sw600dp/spinner_item_0", com.valmemex.common.R.layout.spinner_item);
            layoutIds.put("layout/spinner_item_0", com.valmemex.common.R.layout.spinner_item);
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get yields null for an id that is not listed, for example 2.
        return BrIdLookup.brIds.get(id);
    }

    private static class BrIdLookup {

        static final SparseArray<String> brIds = new SparseArray<String>(2);

        static {
            brIds.put(0, "_all");
            brIds.put(1, "viewModel");
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The androidx base-adapters mapper is the single dependency reported to the runtime.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

}
