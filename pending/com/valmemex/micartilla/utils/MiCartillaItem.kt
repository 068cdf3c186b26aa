/*
 * Parcelable entry holding an id, a MiCartillaItemDescripcion, a MiCartillaTipo, an exclusion flag
 * and a list of MiCartillaItemDetalle rows. writeToParcel and CREATOR.createFromParcel share one
 * positional layout, so a field that is added or reordered must be changed in both. The nested
 * description and details are written through their own writeToParcel and read back with their own
 * CREATORs.
 */
package com.valmemex.micartilla.utils

import android.os.Parcel
import android.os.Parcelable
import enums.MiCartillaTipo

class MiCartillaItem(
        val id: Int? = null,
        val descripcion: MiCartillaItemDescripcion? = null,
        val tipo: MiCartillaTipo? = null,
        val excluido: Boolean? = null,
        val detalle: ArrayList<MiCartillaItemDetalle>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is preceded by an int presence flag: 0 for null, or 1 followed by the
     * value. For example, id = 7 writes 1, 7, while a null id writes just 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        if (descripcion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            descripcion.writeToParcel(out, flags)
        }
        if (tipo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Enums travel by constant name, so reading fails in MiCartillaTipo.valueOf if that
            // name no longer exists.
            out.writeString(tipo.name)
        }
        if (excluido == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (excluido) 1 else 0)
        }
        // detalle and its elements are non-null, so the list is written as a count and then the
        // rows, with no flags.
        out.writeInt(detalle.size)
        for (detalle1 in detalle) {
            detalle1.writeToParcel(out, flags)
        }
    }
    companion object CREATOR : Parcelable.Creator<MiCartillaItem> {
        override fun createFromParcel(parcel: Parcel) : MiCartillaItem {
            // Kotlin evaluates these arguments left to right, so each readInt flag is consumed
            // just before the value it guards, in the order writeToParcel wrote them.
            return MiCartillaItem(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else MiCartillaItemDescripcion.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MiCartillaTipo.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt().let { cantidad -> ArrayList<MiCartillaItemDetalle>(cantidad).apply { repeat(cantidad) { add(MiCartillaItemDetalle.CREATOR.createFromParcel(parcel)) } } }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MiCartillaItem>(size)
    }
}
