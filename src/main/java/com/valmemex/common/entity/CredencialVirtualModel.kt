/*
 * Serializable virtual credential whose raw fields keep server values, while computed properties
 * derive display values from them: a decrypted card number, a person id, photo bytes, MM/yy dates,
 * the holder flag and a member-order label. idPersona and esTitular fall back to
 * CredencialProvisoria when the credential's own values are zero or missing.
 */
package com.valmemex.common.entity

import android.util.Base64
import android.util.Log
import com.valmemex.common.helpers.AesCrypto
import java.io.Serializable
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date

class CredencialVirtualModel : Serializable {
    //region Constructores
    constructor() {}
    //endregion

    //region Propiedades
    @JvmField var Id: Int = 0
    @JvmField var Plan: String? = null
    @JvmField var Programa: String? = null
    @JvmField var Orden: String? = null
    @JvmField var ApellidoNombre: String? = null
    @JvmField var NumeroTarjeta: String? = null
    @JvmField var IdPersona: Int = 0
    @JvmField var FechaVencimiento: Date? = null
    @JvmField var FechaActivacion: Date? = null
    @JvmField var EsEmpleado: Boolean = false
    @JvmField var LeyendaEmpleado: String? = null
    @JvmField var Socio: Int = 0
    @JvmField var QR: String? = null
    @JvmField var Documento: String? = null
    @JvmField var Foto: String? = null
    @JvmField var CredencialProvisoria: ProvisorioModel? = null
    @JvmField var MostrarCuponVirtual: Boolean = false
    @JvmField var TieneOsfe: Boolean = false
    @JvmField var TituloCuponVirtual: String? = null
    @JvmField var TextoBotonCuponVirtual: String? = null
    @JvmField var ValorCuponVirtual: String? = null
    @JvmField var QRCuponVirtual: String? = null
    @JvmField var LeyendaCuponVirtual: String? = null
    //endregion

    //region Getters&Setters
    val numeroTarjeta: String
        get() {
            var result = ""
            try {
                // Any failure, including a null NumeroTarjeta hitting !!, is swallowed and leaves
                // the empty string as the result.
                result = AesCrypto.decrypt(NumeroTarjeta!!, AesCrypto.defaultKey())
            } catch (e: Exception) {

            }

            return result
        }

    val idPersona: Int
        get() {
            var result = this.IdPersona

            // Zero counts as unset, so a provisional credential's IdPersona is used instead; with
            // no provisional one the result stays 0.
            if (result == 0 && this.CredencialProvisoria != null) {
                result = this.CredencialProvisoria!!.IdPersona
            }

            return result
        }

    var foto: ByteArray?
        get() {
            var result: ByteArray? = null
            // Foto holds Base64 text; invalid Base64 makes Base64.decode throw out of this getter.
            if (this.Foto != null) result = Base64.decode(Foto!!, Base64.DEFAULT)
            return result
        }
        set(fotoBytes) {
            try {
                // Stores the bytes as UTF-8 text, so the getter only round-trips bytes that
                // already spell Base64; null input throws here and is only logged, leaving Foto
                // unchanged.
                this.Foto = String(fotoBytes!!, Charset.forName("UTF-8"))
            } catch (ex: Exception) {
                Log.d("ERROR ENCODE", ex.message.toString())
            }

        }

    val stringFechaActivacion: String
        get() {
            var result = ""
            if (this.FechaActivacion != null) {
                // Formats as two-digit month and two-digit year, using the device's default time
                // zone and locale.
                result = SimpleDateFormat("MM/yy").format(this.FechaActivacion!!)
            }

            return result
        }

    val stringFechaVencimiento: String
        get() {
            var result = ""
            if (this.FechaVencimiento != null) {
                result = SimpleDateFormat("MM/yy").format(this.FechaVencimiento!!)
            }

            return result
        }

    val esTitular: Boolean
        get() {
            var result: Boolean

            // Without an Orden, a provisional credential decides by OrdenSocio being 0; otherwise
            // only Orden "00" counts, and a null Orden with no provisional credential gives false.
            result = if (this.Orden == null && this.CredencialProvisoria != null) {
                this.CredencialProvisoria!!.OrdenSocio == 0
            } else
                Orden == "00"

            return result
        }

    /**
     * Socio 123 and Orden "01" give "123-01"; a null Orden prints as "123-null".
     */
    val socioOrden: String
        get() = this.Socio.toString() + "-" + this.Orden
    //endregion
}
