package com.valmemex.contacto.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of layout chat_base_fragment, as the build's data-binding step generates it.
 */
public abstract class ChatBaseFragmentBinding extends ViewDataBinding {
  public final FrameLayout chatFragmentContainer;

  protected ChatBaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout chatFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatFragmentContainer = chatFragmentContainer;
  }
}
