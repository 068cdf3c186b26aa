/*
 * Holds the seventeen views of one row layout: five ImageViews, four LinearLayouts and eight
 * TextViews, as final fields. The layout declares no variables, so nothing is bound automatically.
 * The constructor only stores the views it is given, and callers fill in texts, icons and
 * visibility directly through these fields.
 */
package com.valmemex.contacto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of layout fila_contacto, as the build's data-binding step generates it.
 */
public abstract class FilaContactoBinding extends ViewDataBinding {
  /**
   * Fields are grouped by view type, images first, then row layouts, then texts, and the
   * constructor takes its arguments in this same order.
   */
  public final ImageView imgDireccionSede;
  public final ImageView imgMail;
  public final ImageView imgTelefono1;
  public final ImageView imgTelefono2;
  public final ImageView imgWeb;
  public final LinearLayout linMail;
  public final LinearLayout linTelefono1;
  public final LinearLayout linTelefono2;
  public final LinearLayout linWeb;
  public final TextView txtDireccionSede;
  public final TextView txtHorariosAtencion;
  public final TextView txtLocalidadSede;
  public final TextView txtMail;
  public final TextView txtNombreGrupo;
  public final TextView txtTelefono1;
  public final TextView txtTelefono2;
  public final TextView txtWeb;

  /**
   * Several arguments share a type, so swapping two of the same type in the implementation's call
   * assigns the wrong view without any error; a type mismatch fails at the cast instead.
   */
  protected FilaContactoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDireccionSede,
      ImageView imgMail,
      ImageView imgTelefono1,
      ImageView imgTelefono2,
      ImageView imgWeb,
      LinearLayout linMail,
      LinearLayout linTelefono1,
      LinearLayout linTelefono2,
      LinearLayout linWeb,
      TextView txtDireccionSede,
      TextView txtHorariosAtencion,
      TextView txtLocalidadSede,
      TextView txtMail,
      TextView txtNombreGrupo,
      TextView txtTelefono1,
      TextView txtTelefono2,
      TextView txtWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDireccionSede = imgDireccionSede;
    this.imgMail = imgMail;
    this.imgTelefono1 = imgTelefono1;
    this.imgTelefono2 = imgTelefono2;
    this.imgWeb = imgWeb;
    this.linMail = linMail;
    this.linTelefono1 = linTelefono1;
    this.linTelefono2 = linTelefono2;
    this.linWeb = linWeb;
    this.txtDireccionSede = txtDireccionSede;
    this.txtHorariosAtencion = txtHorariosAtencion;
    this.txtLocalidadSede = txtLocalidadSede;
    this.txtMail = txtMail;
    this.txtNombreGrupo = txtNombreGrupo;
    this.txtTelefono1 = txtTelefono1;
    this.txtTelefono2 = txtTelefono2;
    this.txtWeb = txtWeb;
  }
}
