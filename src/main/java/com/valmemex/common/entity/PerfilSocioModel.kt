/*
 * Holds a member's profile as a serializable bean and turns its raw values into display text for
 * the screens. Public @JvmField fields carry the data, with nested models for address, phone,
 * e-mail, participants and actions. The getters and computed properties read those fields and fall
 * back to fixed Spanish messages when a value is null or empty. Two private fields are reached
 * only through methods: FechaUltimaCompraComercio gates the store-purchase message, and
 * MensajeDatosPersonales has its own getter and setter. Apart from plain field writes, only
 * setFoto and setMensajeDatosPersonales change the data.
 */
package com.valmemex.common.entity

import android.util.Base64
import android.util.Log
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Java serialization of an instance also writes every nested model and list it references, so
 * those types must be serializable as well.
 */
class PerfilSocioModel : Serializable {
    @JvmField
    var IdPersona: Int = 0
    @JvmField
    var Foto: String? = null

    /*
    Datos Personales
     */
    @JvmField
    var ApellidoNombre: String? = null
    @JvmField
    var Orden: Int = 0
    @JvmField
    var Numero: Int = 0
    @JvmField
    var Plan: String? = null
    @JvmField
    var IdFormaPago: Int? = 0
    @JvmField
    var FormaPago: String? = null

    @JvmField
    var cantidadFTP: Int = 0

    /*
    Domicilio
     */
    @JvmField
    var DomicilioPrincipal: DomicilioPerfilModel? = null

    /*
    Teléfono
     */
    @JvmField
    var TelefonoPrincipal: TelefonoPerfilModel? = null

    /*
    E-mail
     */
    @JvmField
    var MailPrincipal: MailPerfilModel? = null
    @JvmField
    var MailRegistro: String? = null

    /*
    participantes en la cuenta
     */
    @JvmField
    var SocioParticipante: List<SocioParticipantePerfilModel>? = null

    /*
    Plan
     */
    @JvmField
    var ProximoVencimiento: Date? = null
    @JvmField
    var FechaActivacion: Date? = null
    @JvmField
    var FechaAlta: Date? = null

    /*
    Programas / Categorias
     */
    @JvmField
    var Programas: List<String>? = null

    /*
    FTP
     */
    //Poseo almenos un FTP
    @JvmField
    var TieneFtp: Boolean = false
    //El FTP esta por vencerse
    @JvmField
    var SeVenceFtp: Boolean = false

    @JvmField
    var TieneAutorizacionesPendientes: Boolean = false
    @JvmField
    var HistoriaClinicaBloqueada: Boolean = false

    @JvmField
    var AutorizacionesVigentes: Int = 0

    @JvmField
    var MostrarMensajeComprasComercios: Boolean = false
    /**
     * Private and without an accessor; it is read only by mostrarMensajeComprasComercios, where
     * any non-null date hides the message.
     */
    private var FechaUltimaCompraComercio: Date? = null

    @JvmField
    var MostrarAlertaMoroso: Boolean = false

    @JvmField
    var MostrarTerminosCondiciones: Boolean = false
    @JvmField
    var TerminosYCondicionesActivo: Boolean = false

    @JvmField
    var AccionGestionOnline: ArrayList<AccionGestionOnlineModel>? = null

    private var MensajeDatosPersonales: Boolean = false

    /**
     * Decodes Foto as Base64 with the DEFAULT flags; Base64.decode throws IllegalArgumentException
     * on malformed input, and nothing here catches it.
     */
    fun getFoto(): ByteArray? {
        if (Foto != null) {
            return Base64.decode(Foto, Base64.DEFAULT)
        }
        return null
    }

    /**
     * Stores the bytes decoded as UTF-8 text, and a null array clears Foto; any exception is only
     * logged and leaves Foto unchanged.
     */
    fun setFoto(bs: ByteArray?) {
        try {
            if (bs != null)
                Foto = bs.toString(Charsets.UTF_8)
            else
                Foto = null
        } catch (e: Exception) {
            Log.d("ERROR ENCODE", e.message.toString())
        }
    }


    fun getSocioOrden(): String {
        // Orden is padded to two digits only when it is below 10: Numero 1234 with Orden 3 gives
        // "Socio 1234-03", and with Orden 12 gives "Socio 1234-12".
        return "Socio " + Numero.toString() + "-" + if (Orden > 9) Orden.toString() else "0$Orden"
    }

    /**
     * Same padded number-order text without the "Socio " prefix, e.g. "1234-03".
     */
    fun getSocioOrdenPlano(): String {
        return Numero.toString() + "-" + if (Orden > 9) Orden.toString() else "0$Orden"
    }

    fun getStringDatosSocio(): String {
        // An empty plan is treated like a null one, and the placeholder keeps its leading space.
        return if (!Plan.isNullOrEmpty()) Plan!! else " No hay plan activo"
    }

    fun getStringDatosSocioCredencial(): String {
        // Unlike getSocioOrden, Orden is not padded here, so Numero 1234 with Orden 3 gives "SOCIO
        // 1234-3".
        return "SOCIO $Numero-$Orden\n$ApellidoNombre\nPLAN:$Plan\n"
    }

    fun getStringDomicilio(): String {
        val domicilio = DomicilioPrincipal
        // Both the address and its street must be non-null; otherwise the fixed "No hay domicilio
        // registrado" text is returned.
        val calle = DomicilioPrincipal?.Calle
        if (domicilio != null && calle != null) {
            var dom = ""
            var numero = ""

            // A house number of 0 is left out, but the space after the street stays, so Calle
            // "Mitre" with Numero 0 yields "Mitre ".
            if (domicilio.Numero != 0) {
                numero += domicilio.Numero.toString()
            }

            dom += calle.trim() + " " + numero

            if (domicilio.Piso != null) {
                dom += " Piso: " + domicilio.Piso.toString()
            }

            if (domicilio.Departamento != null) {
                dom += " Depto.: " + domicilio.Departamento.toString()
            }

            if (domicilio.Localidad != null) {
                dom += " (" + domicilio.Localidad.toString().trim() + ")"
            }

            // Example: Calle " Mitre ", Numero 450, Departamento "B", Localidad "Centro" and no
            // Piso give "Mitre 450 Depto.: B (Centro)".
            return dom

        }
        return "No hay domicilio registrado"

    }

    val stringTelefono: String get() {
        val telefono = TelefonoPrincipal
        if (telefono != null) {
            // An empty number returns the same placeholder as a missing phone.
            if (telefono.Numero?.isEmpty() == true)
                return "No hay teléfono registrado"

            return telefono.Numero.toString()
        }
        return "No hay teléfono registrado"
    }

    fun getStringMailRegistro(): String {
        return if (!MailRegistro.isNullOrEmpty()) {
            // When Orden is 0 the address gets the "E-mail de la cuenta: " prefix; any other Orden
            // returns it bare.
            if (Orden != 0)
                MailRegistro.toString()
            else
                "E-mail de la cuenta: ${MailRegistro.toString()}"
        } else {
            ""
        }
    }

    val stringEmail: String get() {
        val mail = MailPrincipal
        if (mail != null) {
            // A null or empty Descripcion counts as no e-mail.
            if (mail.Descripcion.isNullOrEmpty())
                return "No hay e-mail registrado"

            return mail.Descripcion.toString()
        }
        return "No hay e-mail registrado"

    }

    fun getStringFechaProximoVencimientoPlan(): String {
        if (ProximoVencimiento != null) {

            // Each call builds a new formatter with the default locale and time zone, and prints
            // day/month/four-digit year.
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
            val dateAsString = simpleDateFormat.format(ProximoVencimiento)

            return dateAsString
        }
        return "Sin vencimientos pendientes"
    }

    fun getStringParticipantes(): String {
        // The placeholder is used only when the list is null or empty, and in that case the loop
        // below does not run.
        var participantes = if (SocioParticipante.isNullOrEmpty())
            "No hay participantes en tu grupo familiar"
        else
            ""

        for (i in 0 until (SocioParticipante?.size ?: 0)) {
            val SocioParticipante = this.SocioParticipante!!.get(i)
            // Each participant becomes a three-line block with trimmed name and plan and an
            // unpadded order. Blocks are separated by one blank line, with none after the last,
            // e.g. "SOCIO 1234-1\nNAME\nPLAN: X\n\nSOCIO 1234-2\n...".
            participantes += "SOCIO ${SocioParticipante.Numero}-${SocioParticipante.Orden}\n${SocioParticipante.ApellidoNombre?.trim()}\nPLAN: ${SocioParticipante.Plan?.trim()}"
            if (i != this.SocioParticipante!!.size - 1)
                participantes += "\n\n"
        }

        return participantes

    }

    fun getStringProgramas(): String {
        var programas = if (Programas.isNullOrEmpty())
            "Sin programas especiales"
        else
            "Programas:"

        for (i in 0 until (Programas?.size ?: 0)) {
            val programa = Programas!![i]
            // Names follow the "Programas:" header with no separator and are joined by single
            // newlines, so ["A", "B"] gives "Programas:A\nB".
            programas += programa.trim()
            if (i != Programas!!.size - 1)
                programas += "\n"
        }

        return programas
    }

    fun mostrarMensajeComprasComercios(): Boolean {
        // True only when the flag is on and no last purchase date is set.
        return this.MostrarMensajeComprasComercios && FechaUltimaCompraComercio == null;
    }

    fun mostrarMensajeAlertaMoroso(): Boolean {
        return this.MostrarAlertaMoroso
    }

    fun poseeParticipantes() = !SocioParticipante.isNullOrEmpty()

    fun poseeFtp() = TieneFtp

    fun seVenceFtp() = SeVenceFtp

    /**
     * Returns exactly the SeVenceFtp flag; TieneFtp and pending authorizations do not affect it.
     */
    fun marcaTabAutorizaciones(): Boolean{
        if (seVenceFtp())
            return true;

        return false
    }

    fun mostrarMensajeDatosPersonales(): Boolean {
        return MensajeDatosPersonales
    }

    fun setMensajeDatosPersonales(mostrar: Boolean) {
        MensajeDatosPersonales = mostrar
    }
}
