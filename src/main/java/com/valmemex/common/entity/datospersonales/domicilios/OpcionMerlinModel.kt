/*
 * Holds one address choice, with its parts and its coordinates kept as strings, and carries it
 * between Android components as a Parcelable while also acting as a map item. writeToParcel and
 * createFromParcel must stay in step: eleven strings in constructor order, then an int presence
 * flag for Id, then Id itself only when that flag is 1.
 */
package com.valmemex.common.entity.datospersonales.domicilios

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import map.MapItem

data class OpcionMerlinModel(
    var Calle: String? = null,
    var Numero: String? = null,
    var Piso: String? = null,
    var Depto: String? = null,
    var Barrio: String? = null,
    var Localidad: String? = null,
    var CP: String? = null,
    var Longitud: String? = null,
    var Latitud: String? = null,
    var EntreCalle1: String? = null,
    var EntreCalle2: String? = null,
    var Id: Int? = null
) : Parcelable, MapItem {

    /**
     * Builds "Calle Numero" and adds each cross-street phrase only when it is non-empty; a null
     * Calle or Numero shows up as the text "null", so Calle "Mitre" with no Numero gives "Mitre
     * null".
     */
    val descripcion: String
        get() {
            var direccion = ""
            direccion += Calle + " " + Numero
            if (EntreCalle1 != null && EntreCalle1!!.isNotEmpty()) {
                direccion += " entre las calles $EntreCalle1"
            }
            if (EntreCalle2 != null && EntreCalle2!!.isNotEmpty()) {
                direccion += " y $EntreCalle2"
            }
            return direccion
        }

    /**
     * Parses both strings on every read, so Latitud and Longitud must be set and numeric or the !!
     * or the parse throws.
     */
    override val position: LatLng
        get() = LatLng(java.lang.Double.valueOf(Latitud!!), java.lang.Double.valueOf(Longitud!!))

    override val title: String
        get() = ""

    override val snippet: String
        get() = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Calle)
        out.writeString(Numero)
        out.writeString(Piso)
        out.writeString(Depto)
        out.writeString(Barrio)
        out.writeString(Localidad)
        out.writeString(CP)
        out.writeString(Longitud)
        out.writeString(Latitud)
        out.writeString(EntreCalle1)
        out.writeString(EntreCalle2)
        // Presence flag for the nullable Id, followed by its value when set
        if (Id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Id!!)
        }
    }

    /**
     * Android uses this Creator to rebuild instances from a Parcel written by writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<OpcionMerlinModel> {
        override fun createFromParcel(parcel: Parcel): OpcionMerlinModel {
            // Kotlin evaluates arguments left to right, so the reads map to Calle through
            // EntreCalle2 in written order; the second readInt runs only when the flag read before
            // it is nonzero.
            return OpcionMerlinModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<OpcionMerlinModel?> {
            return arrayOfNulls(size)
        }
    }
}
