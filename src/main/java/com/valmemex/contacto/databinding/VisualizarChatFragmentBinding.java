/*
 * Declares the data-binding view holder for the chat viewer layout. It holds five views fixed at
 * construction (a button, a card, the no-connection panel, the swipe-refresh layout and the
 * WebView) and a bindable VisualizarChatViewModel. The subclass constructor supplies the views
 * from its mapBindings array and implements setMViewModel. getMViewModel returns whatever was last
 * set, or null before any set.
 */
package com.valmemex.contacto.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmemex.contacto.chat.presentacion.VisualizarChatViewModel;

/**
 * Data binding of layout visualizar_chat_fragment (variable mViewModel), as the build's
 * data-binding step generates it.
 */
public abstract class VisualizarChatFragmentBinding extends ViewDataBinding {
  public final Button btnEnviarConsulta;
  public final CardView carConsulta;
  public final LinearLayout linSinConexionSwipe;
  public final SwipeRefreshLayout swipeVisualizarChat;
  public final WebView webViewChat;

  /**
   * Kept here so getMViewModel can read it. Only the subclass setter writes it and raises the
   * change notification.
   */
  @Bindable
  protected VisualizarChatViewModel mMViewModel;

  protected VisualizarChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEnviarConsulta,
      CardView carConsulta, LinearLayout linSinConexionSwipe, SwipeRefreshLayout swipeVisualizarChat, WebView webViewChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnviarConsulta = btnEnviarConsulta;
    this.carConsulta = carConsulta;
    this.linSinConexionSwipe = linSinConexionSwipe;
    this.swipeVisualizarChat = swipeVisualizarChat;
    this.webViewChat = webViewChat;
  }

  public abstract void setMViewModel(VisualizarChatViewModel mViewModel);

  public VisualizarChatViewModel getMViewModel() {
    return mMViewModel;
  }
}
