/*
 * Shows a message to the user as a snackbar or a toast depending on its MessageType, with colors
 * picked per type. show stores the text and hands the type to display, which sorts it by numeric
 * value into service responses, shown as a snackbar over the view given at construction, or UI
 * validations, shown as a long custom toast. The snackbar wrapper and the toast are built once and
 * reused for every call, and display records the chosen NotificationType and the last type in
 * fields.
 */
package com.valmemex.common.notification

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.valmemex.common.colores.ColorResolver
import com.valmemex.common.colores.CustomToast
import com.valmemex.common.colores.SnackbarWrapper
import com.valmemex.common.notification.type.ColorCode
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notification.type.NotificationType

class Notifier(
    baseActivity: Activity,
    private val view: View
) {

    private val colorResolver: ColorResolver = ColorResolver(baseActivity)
    /**
     * Set by every display call to the channel chosen for the type, even when a blank message
     * means nothing is shown.
     */
    private var notificationType: NotificationType = NotificationType.NotificacionDefault
    private var message: String
    private var currentType: MessageType = MessageType.Default
    private val snackbarWrapper: SnackbarWrapper
    private val toast: CustomToast

    init {
        message = ""
        // Both helpers get the application context rather than the activity, while the snackbar
        // stays anchored to the view passed to the constructor.
        snackbarWrapper = SnackbarWrapper(baseActivity.applicationContext, view)
        toast = CustomToast(baseActivity.applicationContext)
    }

    private fun display(type: MessageType) {
        currentType = type
        // For the snackbar, a color left at 0 makes applyColors fall back to a black background or
        // white text.
        var colorFondo = 0
        var colorFuente = 0

        // Respuesta de los servicios.
        if (type.value == MessageType.RespuestaServiciosDefault.value ||
            type.value == MessageType.RespuestaServiciosExito.value ||
            type.value == MessageType.RespuestaServiciosError.value ||
            type.value == MessageType.RespuestaServiciosSinConexion.value ||
            type.value == MessageType.RespuestaServiciosNoAutenticado.value
        ) {
            notificationType = NotificationType.NotificacionSnackBar
            // A blank or empty message skips showing entirely, although notificationType has
            // already been switched to the snackbar channel.
            if (!message.isBlank()) {
                when (currentType.value) {
                    MessageType.RespuestaServiciosDefault.value -> {
                        colorFondo = colorResolver.resolveColor(ColorCode.AzulInstitucional)
                        colorFuente = colorResolver.resolveColor(ColorCode.Blanco)
                    }
                    MessageType.RespuestaServiciosExito.value -> {
                        colorFondo = colorResolver.resolveColor(ColorCode.Verde)
                        colorFuente = colorResolver.resolveColor(ColorCode.Blanco)
                    }
                    MessageType.RespuestaServiciosError.value -> {
                        colorFondo = colorResolver.resolveColor(ColorCode.Rojo)
                        colorFuente = colorResolver.resolveColor(ColorCode.Blanco)
                    }
                    MessageType.RespuestaServiciosSinConexion.value -> {
                        colorFondo = colorResolver.resolveColor(ColorCode.Naranja)
                        colorFuente = colorResolver.resolveColor(ColorCode.Blanco)
                    }
                    MessageType.RespuestaServiciosNoAutenticado.value -> {
                        colorFondo = colorResolver.resolveColor(ColorCode.AzulInstitucional)
                        colorFuente = colorResolver.resolveColor(ColorCode.Blanco)
                    }
                }
                // A new snackbar is made for each message, so colors never carry over from the
                // previous one.
                snackbarWrapper.create()
                snackbarWrapper.applyColors(colorFondo, colorFuente)
                snackbarWrapper.showMessage(message)
            }
        }
        // Validaciones de UI
        else if (type.value == MessageType.ValidacionesUiDefault.value ||
            type.value == MessageType.ValidacionesUiExito.value ||
            type.value == MessageType.ValidacionesUiAdvertencia.value ||
            type.value == MessageType.ValidacionesUiInformacion.value ||
            type.value == MessageType.ValidacionesUiError.value
        ) {
            notificationType = NotificationType.NotificacionToast
            if (!message.isBlank()) {
                // Unlike the branch above, this when compares enum entries directly, and it picks
                // only a background because the toast takes no text color.
                when (currentType) {
                    MessageType.ValidacionesUiDefault -> colorFondo =
                        colorResolver.resolveColor(ColorCode.Default)
                    MessageType.ValidacionesUiExito -> colorFondo =
                        colorResolver.resolveColor(ColorCode.Verde)
                    MessageType.ValidacionesUiAdvertencia -> colorFondo =
                        colorResolver.resolveColor(ColorCode.Naranja)
                    MessageType.ValidacionesUiInformacion -> colorFondo =
                        colorResolver.resolveColor(ColorCode.Azul)
                    MessageType.ValidacionesUiError -> colorFondo =
                        colorResolver.resolveColor(ColorCode.Rojo)
                    else -> {
                    }
                }
                toast.setBackgroundColor(colorFondo)
                // Every validation toast uses the long duration, whatever its type.
                toast.setDurationLevel(Toast.LENGTH_LONG)
                toast.showMessage(message)
            }
        } else if (type.value == MessageType.Default.value) {
            notificationType = NotificationType.NotificacionDefault
        } else {
            notificationType = NotificationType.NotificacionNoValida
        }
    }

    /**
     * The message is stored before display runs because display reads it from the field rather
     * than from an argument; for example, show(RespuestaServiciosError, "x") yields a snackbar
     * with the red background and white text.
     */
    fun show(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String = ""
    ) {
        setMessage(pMensaje)
        setTitle(pTitulo)
        this.display(pTipoNotificacion)
    }

    private fun setMessage(pMensaje: String) {
        this.message = pMensaje
    }

    private fun setTitle(pTitulo: String) {
    }
}
