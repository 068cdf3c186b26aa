/*
 * Bundles a member, a reported consumption and an optional phone number into a Parcelable for
 * passing between Android components, with helpers that check the consumption's pharmacy and
 * professional and format its date. writeToParcel and createFromParcel use the same order: member,
 * consumption, then phone. The nested types must read back exactly the bytes they wrote, or every
 * later field is misread.
 */
package com.valmemex.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.valmemex.common.entity.misconsumos.ConsumoInformadoModelKotlin
import com.valmemex.common.entity.misconsumos.SocioActivoModelKotlin
import formatting.FechaFormatter

data class ConsumoReclamoModelUI(
    val socioActivo: SocioActivoModelKotlin,
    val consumoInformado: ConsumoInformadoModelKotlin,
    var telefono: String?,
) : Parcelable {

    /**
     * A null phone, whether passed in or read from the parcel, becomes an empty string, so code
     * that reads it after construction never sees null.
     */
    init {
        if (telefono == null) {
            telefono = ""
        }
    }

    fun consumoTieneFarmacia(): Boolean {
        // True only when the pharmacy text has at least one non-whitespace character.
        return !consumoInformado.farmacia.isNullOrEmpty() && !consumoInformado.farmacia.isNullOrBlank()
    }

    fun consumoTieneProfesional(): Boolean {
        // A professional whose id is zero or negative counts as absent.
        return consumoInformado.profesional != null && consumoInformado.profesional!!.id > 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        socioActivo.writeToParcel(out, flag)
        consumoInformado.writeToParcel(out, flag)
        out.writeString(telefono)
    }

    fun obtenerFechaConsumo(): String {
        // A null date yields "-" instead of a formatted value.
        return consumoInformado.fecha?.let { FechaFormatter.format(it) } ?: "-"
    }

    companion object CREATOR : Parcelable.Creator<ConsumoReclamoModelUI> {
        override fun createFromParcel(parcel: Parcel): ConsumoReclamoModelUI {
            return ConsumoReclamoModelUI(
                SocioActivoModelKotlin.CREATOR.createFromParcel(parcel),
                ConsumoInformadoModelKotlin.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConsumoReclamoModelUI?> {
            return arrayOfNulls(size)
        }
    }
}
