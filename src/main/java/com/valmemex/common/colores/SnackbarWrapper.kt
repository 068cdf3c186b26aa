/*
 * Shows snackbars two ways: an instance bound to one view, driven by create, applyColors and
 * showMessage in that order, and a companion builder that keeps at most one of its own snackbars
 * open at a time.
 */
package com.valmemex.common.colores

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.valmemex.common.ColorRes

class SnackbarWrapper(
    private val context: Context,
    private val view: View
) {

    /**
     * Null until create() runs; applyColors and showMessage dereference it with !!, so calling
     * either one first throws NullPointerException.
     */
    private var snackbar: Snackbar? = null

    /**
     * Each call replaces the held snackbar with a new short one with empty text, so colors from an
     * earlier applyColors do not carry over.
     */
    fun create() {
        this.snackbar = Snackbar.make(this.view, "", Snackbar.LENGTH_SHORT)
    }

    /**
     * A 0 argument counts as unset: the background falls back to the black resource and the text
     * to the white one.
     */
    fun applyColors(color_fondo: Int, color_fuente: Int) {
        if (color_fondo == 0) {
            this.snackbar!!.setBackgroundTint(context.resources.getColor(ColorRes.colorNegro))
        } else {
            this.snackbar!!.setBackgroundTint(color_fondo)
        }
        if (color_fuente == 0) {
            this.snackbar!!.setTextColor(context.resources.getColor(ColorRes.colorBlanco))
        } else {
            this.snackbar!!.setTextColor(color_fuente)
        }
    }

    fun showMessage(mensaje: CharSequence) {
        this.snackbar!!.setText(mensaje)
        this.snackbar!!.show()
    }

    companion object {
        /** La última barra de crear(), que dismiss() cierra. */
        private var ultima: Snackbar? = null

        /**
         * Barra con fondo, duración (ms o constante de Snackbar), acción opcional y una vista propia
         * delante del texto. Null si view no tiene dónde mostrarla.
         */
        fun crear(
            view: View,
            message: String,
            duration: Int,
            backgroundColor: Int,
            textActionBoton: String? = null,
            textActionColor: Int? = null,
            customView: View? = null,
            action: () -> Unit
        ): Snackbar? {
            // Closing the previous snackbar first keeps only one open, even when the new make
            // fails below.
            dismiss()
            ultima = try {
                Snackbar.make(view, message, duration).setBackgroundTint(backgroundColor)
            } catch (e: IllegalArgumentException) {
                null
            }
            ultima?.apply {
                textActionBoton?.let { setAction(it) { action() } }
                textActionColor?.let { setActionTextColor(it) }
                // Assumes the snackbar view is a ViewGroup whose first child is also a ViewGroup;
                // otherwise the casts throw ClassCastException.
                customView?.let { ((this.view as ViewGroup).getChildAt(0) as ViewGroup).addView(it, 0) }
            }
            return ultima
        }

        fun dismiss() {
            ultima?.dismiss()
            ultima = null
        }
    }
}
