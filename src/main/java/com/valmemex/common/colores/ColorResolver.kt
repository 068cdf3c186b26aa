/*
 * Turns a ColorCode into a packed ARGB color int by looking up one color resource per code through
 * the context's resources; Notifier uses it to pick snackbar and toast colors.
 */
package com.valmemex.common.colores

import android.content.Context
import com.valmemex.common.ColorRes
import com.valmemex.common.notification.type.ColorCode

class ColorResolver(private val context: Context) {

    /**
     * The when names every ColorCode entry, so each call returns from one of its branches, and
     * each code maps to the color resource of the same name.
     */
    fun resolveColor(colorCode: ColorCode): Int {
        when (colorCode) {
            ColorCode.AmarilloClaro -> return context.resources.getColor(ColorRes.colorAmarilloClaro)
            ColorCode.Amarillo -> return context.resources.getColor(ColorRes.colorAmarillo)

            ColorCode.Naranja -> return context.resources.getColor(ColorRes.colorNaranja)
            ColorCode.NaranjaClaro -> return context.resources.getColor(ColorRes.colorNaranjaClaro)

            ColorCode.Azul -> return context.resources.getColor(ColorRes.colorAzul)
            ColorCode.AzulInstitucional -> return context.resources.getColor(ColorRes.colorAzulInstitucional)
            ColorCode.Celeste -> return context.resources.getColor(ColorRes.colorCeleste)

            ColorCode.Blanco -> return context.resources.getColor(ColorRes.colorBlanco)
            ColorCode.Negro -> return context.resources.getColor(ColorRes.colorNegro)
            ColorCode.Gris -> return context.resources.getColor(ColorRes.colorGris)
            ColorCode.GrisOscuro -> return context.resources.getColor(ColorRes.colorGrisOscuro)

            ColorCode.Rojo -> return context.resources.getColor(ColorRes.colorRojo)
            ColorCode.RojoClaro -> return context.resources.getColor(ColorRes.colorRojoClaro)

            ColorCode.Verde -> return context.resources.getColor(ColorRes.colorVerde)
            ColorCode.VerdeClaro -> return context.resources.getColor(ColorRes.colorVerdeClaro)
            ColorCode.VerdeOscuro -> return context.resources.getColor(ColorRes.colorVerdeOscuro)

            // Default has no resource of its own and shares the dark-grey resource with
            // GrisOscuro, so a toast built for ValidacionesUiDefault comes out in that grey.
            ColorCode.Default -> return context.resources.getColor(ColorRes.colorGrisOscuro)
        }
        return context.resources.getColor(ColorRes.colorGrisOscuro)
    }
}
