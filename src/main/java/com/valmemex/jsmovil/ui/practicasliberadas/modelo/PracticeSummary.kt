/*
 * Gson model of a short practice entry: a code, a short description and two nullable flags from
 * Baja and CodigoInterno. writeToParcel writes the two strings, then each flag as a presence int
 * followed by 1 or 0. PracticeSummaryCreator reads them back in that same order.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.modelo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PracticeSummary(
    @SerializedName("Codigo") val code: String?,
    @SerializedName("DescripcionCorta") val shortDescription: String?,
    @SerializedName("Baja") private val inactive: Boolean?,
    @SerializedName("CodigoInterno") private val internalCode: Boolean?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(shortDescription)
        // An inactive value of false writes 1 then 0, while null writes only 0, so the creator can
        // tell false apart from null.
        if (inactive != null) {
            dest.writeInt(1)
            dest.writeInt(if (inactive) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (internalCode != null) {
            dest.writeInt(1)
            dest.writeInt(if (internalCode) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    class PracticeSummaryCreator : Parcelable.Creator<PracticeSummary> {
        override fun createFromParcel(source: Parcel): PracticeSummary {
            // Left-to-right argument evaluation keeps the reads in write order.
            return PracticeSummary(
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<PracticeSummary?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PracticeSummary> = PracticeSummaryCreator()
    }
}
