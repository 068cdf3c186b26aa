/*
 * Maps the stepper layout to its binding. getDataBinder checks the layout id and then the root
 * view's tag before it builds a StepperBindingImpl. getLayoutId maps that same tag string back to
 * the layout id, so both directions depend on the one TAG constant.
 */
package com.valmemex.stepper;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valmemex.stepper.databinding.StepperBindingImpl;

/** Data-binding mapper of the stepper module (stands in for the generated class): fragment_stepper_base only. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String TAG = "layout/fragment_stepper_base_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.fragment_stepper_base) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A view with some other tag gets an exception instead of null, so a mismatch between layout
    // and binding is not silently ignored.
    if (TAG.equals(tag)) {
      return new StepperBindingImpl(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for fragment_stepper_base is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return TAG.equals(tag) ? R.layout.fragment_stepper_base : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
