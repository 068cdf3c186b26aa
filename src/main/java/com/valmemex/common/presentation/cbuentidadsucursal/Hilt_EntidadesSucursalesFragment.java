/*
 * Base fragment that lazily builds a per-fragment component manager, wraps the host context so
 * lookups resolve through that component, and injects the concrete EntidadesSucursalesFragment
 * once it is attached. Each onAttach overload first fixes the wrapped context and then calls
 * inject(), which casts the component to EntidadesSucursalesFragment_GeneratedInjector and passes
 * this fragment in. getContext and onGetLayoutInflater both return wrapped contexts, so callers
 * and inflated views resolve dependencies from the same component. The default ViewModel factory
 * is routed through Hilt's DefaultViewModelFactories.
 */
package com.valmemex.common.presentation.cbuentidadsucursal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EntidadesSucursalesFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Marked volatile so the double-checked lock in fragmentComponentManager hands other threads a
   * fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set once and never cleared, so injection happens at most once per fragment instance.
   */
  private boolean injected = false;

  Hilt_EntidadesSucursalesFragment() {
  }

  Hilt_EntidadesSucursalesFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return fragmentComponentManager();
  }

  public final FragmentComponentManager fragmentComponentManager() {
    // The first, unlocked check keeps later calls from taking the lock; the second check inside
    // the lock stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    // The wrapper and the flag are taken from the first attached context only; later calls keep
    // them unchanged.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Once detached, report no context unless the get-context fix is disabled.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Rejects an attach to a different activity, because the cached wrapped context would still
    // point at the earlier one.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater onto a wrapped context gives views inflated here access to the
    // fragment's component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  protected void inject() {
    // The flag is set before the injector runs, so a repeated attach does not inject a second
    // time.
    if (!injected) {
      injected = true;
      ((EntidadesSucursalesFragment_GeneratedInjector) generatedComponent()).injectEntidadesSucursalesFragment(UnsafeCasts.unsafeCast(this));
    }
  }
}
