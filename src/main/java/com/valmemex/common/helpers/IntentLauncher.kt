/*
 * Wraps common Android intents: map directions, web pages, e-mail, contact and calendar entries,
 * text sharing and phone calls. Each method builds one intent and starts it from the given
 * Context. On invalid coordinates or a failed call, the context is cast to NotificationView to
 * show a UI error, so a context that does not implement it throws ClassCastException there.
 */
package com.valmemex.common.helpers

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.valmemex.common.R
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView

class IntentLauncher {
    fun openMaps(latitud: Double, longitud: Double, contexto: Context) {
        // Either coordinate equal to exactly 0.0 counts as missing; for example, (19.4, 0.0) shows
        // the error instead of opening a map.
        if (latitud == 0.0 || longitud == 0.0) {
            (contexto as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiError, contexto.getString(R.string.noPosibleMostrarMapa))
        } else {
            contexto.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=$latitud,$longitud")))
        }
    }

    /**
     * @param url = dirección de página
     */
    fun openUrl(url: String?, contexto: Context) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        contexto.startActivity(i)
    }

    fun sendEmail(emailDestino: String, subject: String?, contexto: Context) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // The empty mailto URI with ACTION_SENDTO limits handlers to e-mail apps; the recipient
        // goes in EXTRA_EMAIL as an array.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailDestino))
        intent.putExtra(Intent.EXTRA_TEXT, "< Consulta enviada desde Ejemplo App >")
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        contexto.startActivity(intent)
    }

    fun addContact(name: String, company: String, email: String, phone: String, secondaryPhone: String, address: String, notes: String, contexto: Context) {
        // ACTION_INSERT_OR_EDIT lets the user pick an existing contact to update or create a new
        // one, with the fields below prefilled.
        val intent = Intent(Intent.ACTION_INSERT_OR_EDIT)
        intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name)
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company)
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email)
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER)
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone)
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, secondaryPhone)
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER)
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address)
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER)
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes)
        contexto.startActivity(intent)
    }

    fun addToCalendar(titulo: String, descripcion: String, ubicacion: String, contexto: Context) {
        // Opens a new-event screen with title, description and location prefilled; no start or end
        // time is set.
        val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        intent.putExtra(CalendarContract.Events.TITLE, titulo)
        intent.putExtra(CalendarContract.Events.DESCRIPTION, descripcion)
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, ubicacion)
        contexto.startActivity(intent)
    }

    fun shareText(subject: String?, extraText: String, contexto: Context) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // A fixed footer line is appended after the caller's text.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, extraText + "\n< Información compartida a través de la aplicación Ejemplo App >")
        contexto.startActivity(Intent.createChooser(sharingIntent, "¿Cómo compartir?"))
    }

    fun callPhone(telefono: String, contexto: Context, print: Boolean) {
        // The try covers both the digit check and startActivity, so a failure in either shows the
        // call error.
        try {
            // Parses only to validate; for example, "555-1234" throws NumberFormatException and
            // shows the error.
            telefono.toLong()
            // With print true, the dialer opens without any permission. With print false, the call
            // is placed directly only when CALL_PHONE is granted; otherwise nothing happens.
            if (print || ContextCompat.checkSelfPermission(contexto, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                if (print) {
                    contexto.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telefono")))
                } else {
                    contexto.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$telefono")))
                }
            }
        } catch (e: Exception) {
            (contexto as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiError, contexto.getString(R.string.noPosibleRealizarLlamada))
        }
    }
}
