/*
 * Builds the fragment_stepper_base binding. The public constructor runs mapBindings over the root
 * into four slots, guided by viewsWithIds, and the private constructor casts slots 1 to 3 into the
 * parent's view fields. There are no variables, so dirtyFlags only records a pending rebind:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.valmemex.stepper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.valmemex.stepper.R;

/** Binding of fragment_stepper_base (stands in for the generated class); it has no variables. */
public class StepperBindingImpl extends StepperBinding {
    /**
     * The slot numbers here must match the casts in the private constructor.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.recyclerSteps, 1);
        viewsWithIds.put(R.id.fragmentViewPager, 2);
        viewsWithIds.put(R.id.navigationButtonsLayout, 3);
    }
    /**
     * Any nonzero value counts as pending, so both this -1 and the 1 from invalidateAll do.
     */
    private long dirtyFlags = -1;

    public StepperBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private StepperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (ViewPager) bindings[2], (LinearLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) { return true; }

    @Override
    protected void executeBindings() { synchronized (this) { dirtyFlags = 0; } }

    @Override
    public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }

    @Override
    public void invalidateAll() {
        synchronized (this) { dirtyFlags = 1; }
        requestRebind();
    }
}
