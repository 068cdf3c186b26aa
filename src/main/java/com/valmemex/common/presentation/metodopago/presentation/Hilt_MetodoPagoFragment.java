/*
 * Ties a MetodoPagoFragment to a Hilt component. Each attach first wraps the host context in a
 * component-aware ContextWrapper, then injects the concrete fragment through the component's
 * injector interface. The component manager is built lazily and shared by generatedComponent(),
 * inject() and componentManager(). getContext() and onGetLayoutInflater() hand out wrapped
 * contexts, so views and view models draw from the same component.
 */
package com.valmemex.common.presentation.metodopago.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MetodoPagoFragment extends Fragment implements GeneratedComponentManagerHolder {
   private ContextWrapper componentContext;
   /**
    * Read from the host context once, when the wrapper is built; while it is false, getContext()
    * returns null whenever the fragment has no host context.
    */
   private boolean disableGetContextFix;
   /**
    * Makes inject() run its injection at most once per instance, even though both onAttach
    * overloads call it.
    */
   private boolean injected;
   private final Object componentManagerLock = new Object();
   private volatile FragmentComponentManager componentManager;

   Hilt_MetodoPagoFragment() {
      this.injected = false;
   }

   Hilt_MetodoPagoFragment(int contentLayoutId) {
      super(contentLayoutId);
      this.injected = false;
   }

   private void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public GeneratedComponentManager componentManager() {
      return this.componentManagerInternal();
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManagerInternal().generatedComponent();
   }

   @Override
   public Context getContext() {
      // After detach, super.getContext() is null; with the flag false this returns null, and with
      // it true the cached wrapper is still returned.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void inject() {
      if (!injected) {
         // The flag is set before the cast and the injector call, and the component must implement
         // MetodoPagoFragment_GeneratedInjector or the cast fails.
         injected = true;
         ((MetodoPagoFragment_GeneratedInjector) this.generatedComponent()).injectMetodoPagoFragment(UnsafeCasts.<MetodoPagoFragment>unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.componentContext;
      // A first attach has no wrapper yet and passes; a re-attach must reach the same activity,
      // because the cached wrapper and injected members belong to the first one.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      // Fragment's onAttach(Context) also calls onAttach(Activity) when an activity hosts it, so
      // these steps can run twice; the null check and the injected flag make the repeat a no-op.
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   // Lazily creates the component manager using double-checked locking.
   public final FragmentComponentManager componentManagerInternal() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }
}
