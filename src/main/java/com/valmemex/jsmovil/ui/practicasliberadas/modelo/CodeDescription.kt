/*
 * Gson model wrapping the single CodigoDescripcion string, parcelled as that one string and read
 * back by CodeDescriptionCreator.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.modelo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CodeDescription(@SerializedName("CodigoDescripcion") private val codeDescription: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null is allowed here; readString in the creator returns it as null.
        dest.writeString(codeDescription)
    }

    class CodeDescriptionCreator : Parcelable.Creator<CodeDescription> {
        override fun createFromParcel(source: Parcel): CodeDescription {
            return CodeDescription(source.readString())
        }

        override fun newArray(size: Int): Array<CodeDescription?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CodeDescription> = CodeDescriptionCreator()
    }
}
