/*
 * Holds a list of grouped consumption entries plus paging fields, and round-trips them through a
 * Parcel. writeToParcel emits a presence flag, a size and a flag for each element of the list. It
 * then writes seven ints and one string in a fixed order. createFromParcel reads everything back
 * in exactly that order, delegating each present element to ConsumoAgrupadoModelKotlin.CREATOR.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable

class ConsumosModelKotlin(
    val ConsumosAgrupados: ArrayList<ConsumoAgrupadoModelKotlin?>?,
    val PaginaActual: Int,
    val PaginadoMaxPage: Int,
    val PaginadoMinPage: Int,
    val PaginadoMostrando: String?,
    val PaginadoSiguiente: Int,
    val TamanioPagina: Int,
    val TotalPaginas: Int,
    val TotalRegistros: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: a null list writes just 0, while [a, null] writes 1, 2, 1, a's fields, 0.
        if (ConsumosAgrupados == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(ConsumosAgrupados.size)
            for (consumoAgrupado in ConsumosAgrupados) {
                if (consumoAgrupado == null){
                    dest.writeInt(0)
                }else{
                    dest.writeInt(1)
                    consumoAgrupado.writeToParcel(dest, flags)
                }
            }
        }
        // The scalar fields come after the list. A reader must finish the whole list, including
        // every nested element, before it reaches PaginaActual.
        dest.writeInt(PaginaActual)
        dest.writeInt(PaginadoMaxPage)
        dest.writeInt(PaginadoMinPage)
        // writeString accepts null, so PaginadoMostrando may be null and readString returns null
        // for it.
        dest.writeString(PaginadoMostrando)
        dest.writeInt(PaginadoSiguiente)
        dest.writeInt(TamanioPagina)
        dest.writeInt(TotalPaginas)
        dest.writeInt(TotalRegistros)
    }

    companion object CREATOR : Parcelable.Creator<ConsumosModelKotlin> {
        override fun createFromParcel(parcel: Parcel): ConsumosModelKotlin {

            val bConsumosAgrupados = parcel.readInt()
            val vConsumosAgrupados: ArrayList<ConsumoAgrupadoModelKotlin?>?
            vConsumosAgrupados = if (bConsumosAgrupados == 0) {
                null
            } else {
                // The count read here is the list size that writeToParcel wrote. It sets both the
                // capacity and the number of loop passes.
                val iCuotasTransaccionBasico = parcel.readInt()
                val ConsumosAgrupados = ArrayList<ConsumoAgrupadoModelKotlin?>(iCuotasTransaccionBasico)
                for (i in 0 until iCuotasTransaccionBasico) {
                    val bConsumosAgrupadosCOUNT = parcel.readInt()
                    // A 0 flag restores a null element at the same index.
                    if (bConsumosAgrupadosCOUNT == 0){
                        ConsumosAgrupados.add(null)
                    }else{
                        val ConsumosAgrupadosItem = ConsumoAgrupadoModelKotlin.CREATOR.createFromParcel(parcel)
                        ConsumosAgrupados.add(ConsumosAgrupadosItem)
                    }
                }
                ConsumosAgrupados
            }

            // These reads must keep the write order from PaginaActual to TotalRegistros, because
            // the Parcel stores values without field names.
            val vPaginaActual = parcel.readInt()
            val vPaginadoMaxPage = parcel.readInt()
            val vPaginadoMinPage = parcel.readInt()
            val vPaginadoMostrando = parcel.readString()
            val vPaginadoSiguiente = parcel.readInt()
            val vTamanioPagina = parcel.readInt()
            val vTotalPaginas = parcel.readInt()
            val vTotalRegistros = parcel.readInt()

            return ConsumosModelKotlin(vConsumosAgrupados, vPaginaActual, vPaginadoMaxPage, vPaginadoMinPage, vPaginadoMostrando, vPaginadoSiguiente, vTamanioPagina, vTotalPaginas, vTotalRegistros)
        }

        override fun newArray(size: Int): Array<ConsumosModelKotlin?> {
            return arrayOfNulls(size)
        }
    }

}
