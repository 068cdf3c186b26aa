/*
 * Keeps the three id-bearing views of fragment_stepper_base as final fields. The subclass
 * constructor fills them once from the views it maps in the inflated layout. The super call passes
 * the binding component, the root and the count of observed fields on to ViewDataBinding.
 */
package com.valmemex.stepper.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/** Data-binding base of fragment_stepper_base (stands in for the generated class): its views with ids. */
public abstract class StepperBinding extends ViewDataBinding {
    public final LinearLayout recyclerSteps;
    public final ViewPager fragmentViewPager;
    public final LinearLayout navigationButtonsLayout;

    protected StepperBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout recyclerSteps, ViewPager fragmentViewPager, LinearLayout navigationButtonsLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerSteps = recyclerSteps;
        this.fragmentViewPager = fragmentViewPager;
        this.navigationButtonsLayout = navigationButtonsLayout;
    }
}
