/*
 * Parcelable catalog entry that Gson fills from the JSON keys Id, Nombre and FechaBaja.
 * writeToParcel and CatalogItemCreator share one layout, written and read in the same order: a
 * presence flag and the id, then the name, then the date as a Serializable.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.modelo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class CatalogItem(
    @SerializedName("Id") val id: Int?,
    @SerializedName("Nombre") val name: String?,
    @SerializedName("FechaBaja") val deregistrationDate: Date?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes only 0, while id 7 writes 1 then 7, so the creator reads the second int
        // only after a non-zero flag.
        if (id != null) {
            dest.writeInt(1)
            dest.writeInt(id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(name)
        dest.writeSerializable(deregistrationDate)
    }

    class CatalogItemCreator : Parcelable.Creator<CatalogItem> {
        override fun createFromParcel(source: Parcel): CatalogItem {
            return CatalogItem(
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<CatalogItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CatalogItem> = CatalogItemCreator()
    }
}
