/*
 * Exposes the ten views of its layout as final fields (a Button, a ConstraintLayout, two
 * TextInputEditText inputs with their two TextInputLayouts, two LinearLayouts, a Spinner and a
 * SwipeRefreshLayout). It also holds the AltaSugerenciaViewModel that the layout binds to. The
 * constructor only stores the views it receives. Assigning the model and pushing its values into
 * the inputs is left to setMViewModel in a subclass.
 */
package com.valmemex.contacto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.contacto.sugerencia.presentacion.AltaSugerenciaViewModel;

/**
 * Data binding of layout alta_sugerencia_fragment (variable mViewModel), as the build's
 * data-binding step generates it.
 */
public abstract class AltaSugerenciaFragmentBinding extends ViewDataBinding {
  public final Button btnEnviarSugerencia;
  public final ConstraintLayout clSugerencia;
  public final TextInputEditText etEmailSocio;
  public final TextInputEditText etMensaje;
  public final LinearLayout linErrorSwipe;
  public final LinearLayout linSinConexionSwipe;
  public final Spinner spTipoSugerencia;
  public final SwipeRefreshLayout swipeAltaSugerencia;
  public final TextInputLayout tiEmailSocio;
  public final TextInputLayout tiMensaje;

  /**
   * Read by the subclass's listeners and bindings on each pass; it stays null until setMViewModel
   * is called, and while it is null the listeners store nothing.
   */
  @Bindable
  protected AltaSugerenciaViewModel mMViewModel;

  protected AltaSugerenciaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnEnviarSugerencia,
      ConstraintLayout clSugerencia, TextInputEditText etEmailSocio, TextInputEditText etMensaje, LinearLayout linErrorSwipe,
      LinearLayout linSinConexionSwipe, Spinner spTipoSugerencia, SwipeRefreshLayout swipeAltaSugerencia, TextInputLayout tiEmailSocio,
      TextInputLayout tiMensaje) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnviarSugerencia = btnEnviarSugerencia;
    this.clSugerencia = clSugerencia;
    this.etEmailSocio = etEmailSocio;
    this.etMensaje = etMensaje;
    this.linErrorSwipe = linErrorSwipe;
    this.linSinConexionSwipe = linSinConexionSwipe;
    this.spTipoSugerencia = spTipoSugerencia;
    this.swipeAltaSugerencia = swipeAltaSugerencia;
    this.tiEmailSocio = tiEmailSocio;
    this.tiMensaje = tiMensaje;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the new values reach
   * the views on the next binding pass rather than at once.
   */
  public abstract void setMViewModel(AltaSugerenciaViewModel mViewModel);

  public AltaSugerenciaViewModel getMViewModel() {
    return mMViewModel;
  }
}
