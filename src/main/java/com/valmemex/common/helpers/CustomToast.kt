package com.valmemex.common.helpers

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.valmemex.common.ColorRes
import com.valmemex.common.DrawableIds
import com.valmemex.common.LayoutIds
import com.valmemex.common.ViewIds
import com.valmemex.common.messages.NotificationType

/**
 * Toast personalizado
 * @param context Contexto para la creación del toast
 * @param duration Duración del toast
 * @param notificationType Tipo de notificación a mostrar
 */
class CustomToast(private val context: Context,
                  duration: Int,
                  private var notificationType: NotificationType)
    : Toast(context) {

    /** Establece la duración del toast */
    init {
        setDuration(duration)
    }

    /** Crea el dibujo de fondo de color correspondiente al tipo de notificación Error, Éxito, Advertencia o Información */
    private fun createBackground() : Drawable {

        val convertView = context.resources.getDrawable(DrawableIds.toastBackground)

        val color = when (notificationType) {
            NotificationType.Exito -> {
                context.resources.getColor(ColorRes.colorPositive)
            }
            NotificationType.Error -> {
                context.resources.getColor(ColorRes.colorNegative)
            }
            NotificationType.Advertencia -> {
                context.resources.getColor(ColorRes.colorWarning)
            }
            NotificationType.Informacion -> {
                context.resources.getColor(ColorRes.colorNeutral)
            }
            else -> {
                context.resources.getColor(ColorRes.colorNeutral)
            }
        }

        convertView.setColorFilter(color, PorterDuff.Mode.DARKEN)

        return convertView
    }

    /** Muestra el toast */
    fun showMessage(text: CharSequence) {

        // Carga el view personalizado del layout
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val layout = layoutInflater.inflate(LayoutIds.toastLayout, null)

        val textView = layout.findViewById<View>(ViewIds.idStatusText) as TextView

        view = layout

        // Establece el texto a mostrar
        textView.text = text

        // Establece como background el drawable generado por el método createBackground
        textView.background = createBackground()

        // Ubica el toast abajo, centrado horizontalmente, a 20 píxeles del borde inferior
        super.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 20)

        show()
    }

}
