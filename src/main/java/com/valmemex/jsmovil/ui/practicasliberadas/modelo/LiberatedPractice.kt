/*
 * Gson model of a practice and its coverage details, made Parcelable by hand. writeToParcel writes
 * every field in declaration order, and LiberatedPracticeCreator reads them back in exactly that
 * order, so adding or moving a field means changing both. Nullable Booleans and the Int use a
 * presence flag before the value. The string list is written as a count followed by each entry.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.modelo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LiberatedPractice(
    @SerializedName("Codigo") val code: String,
    @SerializedName("Descripcion") private val description: String,
    @SerializedName("RequiereAutorizacion") val requiresAuthorization: Boolean?,
    @SerializedName("EsLiberada") val liberated: Boolean?,
    @SerializedName("Tope") private val cap: Int?,
    @SerializedName("PeriodoVigencia") private val validityPeriod: String?,
    @SerializedName("TipoCoseguro") private val coinsuranceType: String?,
    @SerializedName("TieneCoseguro") val hasCoinsurance: Boolean?,
    @SerializedName("InfoCoseguro") val coinsuranceInfo: String?,
    @SerializedName("InfoPractica") val practiceInfo: String?,
    @SerializedName("InfoProgramaMaterno") val maternalProgramInfo: ArrayList<String>,
    @SerializedName("CategoriaGrupo") val groupCategory: String?,
    @SerializedName("GrupoTipoCodigo") val groupTypeCode: String?,
    @SerializedName("EnVademecum") val inVademecum: Boolean?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // code and description are non-null, which the creator's readString()!! relies on.
        dest.writeString(code)
        dest.writeString(description)
        // Three states survive the round trip: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (requiresAuthorization != null) {
            dest.writeInt(1)
            dest.writeInt(if (requiresAuthorization) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (liberated != null) {
            dest.writeInt(1)
            dest.writeInt(if (liberated) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // Uses the same flag scheme with the raw number: a cap of 5 writes 1 then 5.
        if (cap != null) {
            dest.writeInt(1)
            dest.writeInt(cap)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(validityPeriod)
        dest.writeString(coinsuranceType)
        if (hasCoinsurance != null) {
            dest.writeInt(1)
            dest.writeInt(if (hasCoinsurance) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(coinsuranceInfo)
        dest.writeString(practiceInfo)
        // The count tells the creator how many strings follow; an empty list writes just 0.
        dest.writeInt(maternalProgramInfo.size)
        for (info in maternalProgramInfo) {
            dest.writeString(info)
        }
        dest.writeString(groupCategory)
        dest.writeString(groupTypeCode)
        if (inVademecum != null) {
            dest.writeInt(1)
            dest.writeInt(if (inVademecum) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    class LiberatedPracticeCreator : Parcelable.Creator<LiberatedPractice> {
        /**
         * The suppressed warning is for casting the ArrayList<String?> below to ArrayList<String>.
         * Generics are erased, so the cast does not check the entries.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): LiberatedPractice {
            // Arguments are evaluated left to right, so the reads follow the write order. Each
            // flagged field consumes one int when absent and two when present.
            return LiberatedPractice(
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),

                source.readString(),
                if (source.readInt() != 0) source.readInt() != 0 else null,
                source.readString(),
                source.readString(),
                // entries are kept as read, nulls included
                source.readInt().let { count ->
                    ArrayList<String?>(count).apply {
                        // Capacity is preset to count and exactly count strings are read, which
                        // leaves the parcel positioned at groupCategory.
                        for (i in 0 until count) {
                            add(source.readString())
                        }
                    }
                } as ArrayList<String>,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<LiberatedPractice?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LiberatedPractice> = LiberatedPracticeCreator()
    }
}
