/*
 * Parcelable container for three optional lists of favorite providers: professionals, emergencies
 * and institutions, whose elements may also be null. writeToParcel emits the three lists in that
 * fixed order. CREATOR.createFromParcel rebuilds them in the same order as mutable ArrayLists,
 * delegating each element to the element type's own writeToParcel and CREATOR.
 */
package com.valmemex.micartilla.utils

import android.os.Parcel
import android.os.Parcelable
import com.valmemex.common.entity.micartilla.EmergenciaMiCartillaModelKotlin
import com.valmemex.common.entity.micartilla.InstitucionMiCartillaModelKotlin
import com.valmemex.common.entity.micartilla.ProfesionalMiCartillaModelKotlin

class PrestadorFavoritoModelKotlin(
        var Profesionales: MutableList<ProfesionalMiCartillaModelKotlin?>? = null,
        var Emergencias: MutableList<EmergenciaMiCartillaModelKotlin?>? = null,
        var Instituciones: MutableList<InstitucionMiCartillaModelKotlin?>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as a presence flag, then its size, then for each element its own flag
     * followed by the element data when the element is non-null. For example, Profesionales = [a,
     * null] yields 1, 2, 1, a's data, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (Profesionales == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The !! is needed because Profesionales is a mutable property, so Kotlin cannot
            // smart-cast it after the null check.
            out.writeInt(Profesionales!!.size)
            for (profesionale in Profesionales!!) {
                if (profesionale == null) {
                    out.writeInt(0)
                    // A null element writes only its 0 flag, which keeps the count and all later
                    // positions aligned with the reader.
                    continue
                }
                out.writeInt(1)
                profesionale.writeToParcel(out, flags)
            }
        }
        // Emergencias and Instituciones follow exactly the Profesionales layout. An empty list
        // writes 1 and 0 and reads back as an empty list, not as null.
        if (Emergencias == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Emergencias!!.size)
            for (emergencia in Emergencias!!) {
                if (emergencia == null) {
                    out.writeInt(0)
                    continue
                }
                out.writeInt(1)
                emergencia.writeToParcel(out, flags)
            }
        }
        if (Instituciones == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Instituciones!!.size)
            for (institucione in Instituciones!!) {
                if (institucione == null) {
                    out.writeInt(0)
                    continue
                }
                out.writeInt(1)
                institucione.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PrestadorFavoritoModelKotlin> {
        override fun createFromParcel(parcel: Parcel) : PrestadorFavoritoModelKotlin {
            return PrestadorFavoritoModelKotlin(
                    if (parcel.readInt() == 0) null else parcel.readInt().let { cantidad -> ArrayList<ProfesionalMiCartillaModelKotlin?>(cantidad).apply { repeat(cantidad) {
                        // Each element's flag is read before deciding whether to call the element
                        // CREATOR, mirroring the per-element flags written above.
                        add(if (parcel.readInt() == 0) null else ProfesionalMiCartillaModelKotlin.CREATOR.createFromParcel(parcel)) }
                    }},
                    if (parcel.readInt() == 0) null else parcel.readInt().let { cantidad -> ArrayList<EmergenciaMiCartillaModelKotlin?>(cantidad).apply { repeat(cantidad) {
                        add(if (parcel.readInt() == 0) null else EmergenciaMiCartillaModelKotlin.CREATOR.createFromParcel(parcel)) }
                    }},
                    if (parcel.readInt() == 0) null else parcel.readInt().let { cantidad -> ArrayList<InstitucionMiCartillaModelKotlin?>(cantidad).apply { repeat(cantidad) {
                        add(if (parcel.readInt() == 0) null else InstitucionMiCartillaModelKotlin.CREATOR.createFromParcel(parcel)) }
                    }})
        }

        override fun newArray(size: Int) = arrayOfNulls<PrestadorFavoritoModelKotlin>(size)
    }
}
