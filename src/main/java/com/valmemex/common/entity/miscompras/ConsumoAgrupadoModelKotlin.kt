/*
 * Pairs an optional ConsumosClaveModelKotlin with an optional list of instalment items and
 * flattens both into a Parcel. Each nullable value is preceded by an int flag, 0 for null and 1
 * for present. The list also writes its size and then a flag for each element. createFromParcel
 * reads the same sequence in the same order, handing nested objects to their own CREATOR. Any
 * change to writeToParcel must therefore be mirrored there.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable

class ConsumoAgrupadoModelKotlin(val ConsumosClave: ConsumosClaveModelKotlin?, val CuotasTransaccionBasico: List<CuotaTransaccionBasicoModelKotlin?>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag lets the reader tell a null key from a written one before it tries to consume
        // any of the nested object's bytes.
        if (ConsumosClave == null) dest.writeInt(0) else {
            dest.writeInt(1)
            ConsumosClave.writeToParcel(dest, flags)
        }
        if (CuotasTransaccionBasico == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Example: the list [x, null] is written as 1, 2, 1, x's fields, 0.
            dest.writeInt(CuotasTransaccionBasico.size)
            for (cuotasClave in CuotasTransaccionBasico) {
                if (cuotasClave == null){
                    dest.writeInt(0)
                }else{
                    dest.writeInt(1)
                    cuotasClave.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ConsumoAgrupadoModelKotlin> {
        override fun createFromParcel(parcel: Parcel): ConsumoAgrupadoModelKotlin {
            val bConsumosClave = parcel.readInt()
            val vConsumosClave = if (bConsumosClave == 0) null else ConsumosClaveModelKotlin.CREATOR.createFromParcel(parcel)
            var vCuotasTransaccionBasico: ArrayList<CuotaTransaccionBasicoModelKotlin?>?
            val bCuotasTransaccionBasico = parcel.readInt()
            if (bCuotasTransaccionBasico == 0) {
                vCuotasTransaccionBasico = null
            } else {
                val iCuotasTransaccionBasico = parcel.readInt()
                // The size read here sets the capacity and bounds the loop. A written size of 0
                // gives an empty list, which stays distinct from the null case.
                vCuotasTransaccionBasico = ArrayList(iCuotasTransaccionBasico)
                for (i in 0 until iCuotasTransaccionBasico) {
                    val bCuotasTransaccionBasicoCOUNT = parcel.readInt()
                    if (bCuotasTransaccionBasicoCOUNT == 0){
                        // Null elements are kept in place, so the rebuilt list has the same
                        // positions as the written one.
                        vCuotasTransaccionBasico.add(null)
                    }else{
                        val vCuotasTransaccionBasicoItem = CuotaTransaccionBasicoModelKotlin.CREATOR.createFromParcel(parcel)
                        vCuotasTransaccionBasico.add(vCuotasTransaccionBasicoItem)
                    }
                }
            }
            return ConsumoAgrupadoModelKotlin(vConsumosClave, vCuotasTransaccionBasico)
        }

        override fun newArray(size: Int): Array<ConsumoAgrupadoModelKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
