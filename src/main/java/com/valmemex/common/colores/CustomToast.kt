/*
 * A Toast subclass that shows text in an inflated custom layout whose message background is a
 * drawable tinted with a stored color; callers set the color and duration first, then call
 * showMessage.
 */
package com.valmemex.common.colores

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.valmemex.common.DrawableIds
import com.valmemex.common.LayoutIds
import com.valmemex.common.ViewIds

class CustomToast(private val context: Context) : Toast(context) {
    /**
     * Read by createBackground on each showMessage; it stays 0 until setBackgroundColor is called.
     */
    private var backgroundColor = 0

    private fun createBackground(): Drawable {
        val drawable = context.resources.getDrawable(DrawableIds.toastBackground)
        // DARKEN blends the filter color into the drawable so the result leans toward the darker
        // of the two, which means the tint can darken the base drawable but not lighten it.
        drawable.setColorFilter(backgroundColor, PorterDuff.Mode.DARKEN)
        return drawable
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    /**
     * Takes LENGTH_SHORT or LENGTH_LONG. Any other value becomes LENGTH_SHORT.
     */
    fun setDurationLevel(i: Int) {
        when (i) {
            LENGTH_SHORT -> duration = LENGTH_SHORT
            LENGTH_LONG -> duration = LENGTH_LONG
            else -> duration = LENGTH_SHORT
        }
    }

    fun showMessage(mensaje: CharSequence) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A fresh layout is inflated on every call and replaces the toast's view, so each message
        // gets its own views.
        val toastLayout: View = inflater.inflate(LayoutIds.toastLayout, null)
        val mensajeToast = toastLayout.findViewById<View>(ViewIds.toastMessage) as TextView
        view = toastLayout

        mensajeToast.text = mensaje
        mensajeToast.background = createBackground()
        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 20)
        show()
    }
}
