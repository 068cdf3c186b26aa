/*
 * Holds an optional CuotaTransaccionXMes and an optional PersonaFisicaBusqueda. Each is parceled
 * as an int presence flag (0 for null, 1 for present) followed by that object's own writeToParcel
 * output. createFromParcel reads the flag and object for CuotaTransaccionXMes first and
 * PersonaFisicaBusqueda second, matching the write order.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable

class ConsumosClaveModelKotlin(val CuotaTransaccionXMes: CuotaTransaccionXMesModelKotlin?, val PersonaFisicaBusqueda: PersonaFisicaBusquedaModelKotlin?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (CuotaTransaccionXMes == null) dest.writeInt(0) else {
            dest.writeInt(1)
            CuotaTransaccionXMes.writeToParcel(dest, flags)
        }
        if (PersonaFisicaBusqueda == null) dest.writeInt(0) else {
            dest.writeInt(1)
            PersonaFisicaBusqueda.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConsumosClaveModelKotlin> {
        override fun createFromParcel(parcel: Parcel): ConsumosClaveModelKotlin {

            val bCuotaTransaccionXMes = parcel.readInt()
            // A non-zero flag hands the parcel to the nested CREATOR. That CREATOR must consume
            // exactly what the nested writeToParcel wrote, or the next flag is read from the wrong
            // position.
            val vCuotaTransaccionXMes = if (bCuotaTransaccionXMes == 0) null else CuotaTransaccionXMesModelKotlin.CREATOR.createFromParcel(parcel)

            val bPersonaFisicaBusqueda = parcel.readInt()
            val vPersonaFisicaBusqueda = if (bPersonaFisicaBusqueda == 0) null else PersonaFisicaBusquedaModelKotlin.CREATOR.createFromParcel(parcel)

            return ConsumosClaveModelKotlin(vCuotaTransaccionXMes, vPersonaFisicaBusqueda)
        }

        override fun newArray(size: Int): Array<ConsumosClaveModelKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
