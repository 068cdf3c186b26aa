/*
 * Holds one professional's name, specialties, localities with their addresses, id and optional
 * removal reason, and serves them to listing, sharing, contact and appointment screens through
 * IFavorito. Phones sit two levels deep: each LocalidadDomicilio entry holds domicilios, and each
 * domicilio holds phones. Counts, flat lists and position lookups therefore all walk localities,
 * then domicilios, in list order. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order and the same 0/1 presence flags. Many getters force-unwrap the lists and their
 * elements, so they throw on null data.
 */
package com.valmemex.common.entity.micartilla

import android.os.Parcel
import android.os.Parcelable
import com.valmemex.common.entity.profesionales.BajaProfesionalModelKotlin
import java.util.Locale

class ProfesionalMiCartillaModelKotlin(
    var Nombre: String?,
    var Especialidad: List<EspecialidadMedicaModelKotlin?>?,
    var LocalidadDomicilio: List<LocalidadDomicilioPrestadorModelKotlin?>?,
    val Id: Int,
    var MotivoBajaProfesionalJs: BajaProfesionalModelKotlin?
) : Parcelable, IFavorito {

    override val idd: Int
        get() = Id

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the name, then each list as a presence flag, a size, and per element a presence flag
     * plus its body, then the id, then the removal reason as flag plus body. createFromParcel
     * reads in exactly this order, so changing one side alone misaligns every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.Nombre)
        if (this.Especialidad == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.Especialidad!!.size)
            for (tmpEspecialidad in this.Especialidad!!) {
                if (tmpEspecialidad == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    tmpEspecialidad.writeToParcel(out, flags)
                }
            }
        }
        if (this.LocalidadDomicilio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.LocalidadDomicilio!!.size)
            for (tmpLocalidadDomicilio in this.LocalidadDomicilio!!) {
                if (tmpLocalidadDomicilio == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    tmpLocalidadDomicilio.writeToParcel(out, flags)
                }
            }
        }
        out.writeInt(this.Id)
        if (this.MotivoBajaProfesionalJs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.MotivoBajaProfesionalJs!!.writeToParcel(out, flags)
        }
    }

    override fun estaExcluido(): Boolean {
        // A null MotivoBajaProfesionalJs means not excluded. A nonzero id marks the professional as
        // excluded.
        return this.MotivoBajaProfesionalJs?.let { it.id != 0 } ?: false
    }

    override val esFavorito: Boolean
        get() = false

    override val stringDetalles: String?
        get() = null

    override fun mostrarEnMapa(): Boolean {
        return esFavorito
    }

    /**
     * Sums each locality's own count, so localities holding 2 and 3 domicilios give 5. A null list
     * gives 0, but a null element inside the list throws.
     */
    override val cantidadDomicilios: Int
        get() {
            if (this.LocalidadDomicilio == null) return 0
            var cantidadDomicilios = 0
            for (localidadDomicilio in this.LocalidadDomicilio!!)
                cantidadDomicilios += localidadDomicilio!!.cantidadDomicilios
            return cantidadDomicilios
        }

    /**
     * A single specialty yields its trimmed name. Zero or several specialties give the fixed
     * label. A null list throws.
     */
    val nombreEspecialidad: String
        get() = if (Especialidad!!.size == 1) Especialidad!!.get(0)!!.nombre.trim { it <= ' ' } else "VARIAS ESPECIALIDADES"

    val cantidadEspecialidades: Int
        get() = if (this.Especialidad != null) this.Especialidad!!.size else 0

    /**
     * The trimIndent block reduces to the trimmed name plus a newline, and the final trim drops
     * the last newline. For example, names "A " and "B" give "A\nB".
     */
    val detalleEspecialidades: String
        get() {
            var detalle: String? = ""
            for (i in 0 until this.Especialidad!!.size) {
                detalle += """
            ${this.Especialidad!!.get(i)!!.nombre.trim { it <= ' ' }}
            
            """.trimIndent()
            }
            return detalle!!.trim { it <= ' ' }
        }

    override val cantidadLocalidades: Int
        get() = if (this.LocalidadDomicilio != null) this.LocalidadDomicilio!!.size else 0

    /**
     * Same rule as nombreEspecialidad, but for localities. A locality with a null name throws.
     */
    val localidad: String
        get() = if (LocalidadDomicilio!!.size == 1) LocalidadDomicilio!!.get(0)!!.localidad!!.trim { it <= ' ' } else "VARIAS LOCALIDADES"

    override val nombree: String
        get() = Nombre?.trim { it <= ' ' } ?: ""

    /**
     * Bounded by cantidadLocalidades, so a null locality list counts 0 phones instead of throwing.
     */
    override val cantidadTelefonos: Int
        get() {
            var cant = 0
            var i = 0
            while (i < cantidadLocalidades) {
                var j = 0
                val cDom: Int = LocalidadDomicilio!!.get(i)!!.cantidadDomicilios
                while (j < cDom) {
                    cant += LocalidadDomicilio!!.get(i)!!.getDomicilio(j)!!.cantidadTelefonos
                    j++
                }
                i++
            }
            return cant
        }

    /**
     * Flattens phones in locality, then domicilio, then phone order. This matches the positions
     * used by getTelefono. When there are no phones it returns null rather than an empty list.
     */
    override val telefonos: List<String?>?
        get() {
            val tels = ArrayList<String?>()
            var i = 0
            while (i < cantidadLocalidades) {
                var j = 0
                val cDom: Int = LocalidadDomicilio!!.get(i)!!.cantidadDomicilios
                while (j < cDom) {
                    var k = 0
                    val cTele: Int = LocalidadDomicilio!!.get(i)!!.getDomicilio(j)!!.cantidadTelefonos
                    while (k < cTele) {
                        tels.add(LocalidadDomicilio!!.get(i)!!.getDomicilio(j)!!.getTelefono(k))
                        k++
                    }
                    j++
                }
                i++
            }
            return if (tels.size > 0) tels else null
        }

    /**
     * pos is 0-based over the same flattened order as telefonos. Example: domicilios with 2 and 3
     * phones and pos 3 give posNueva 4. The first domicilio holds 2 < 4, so posNueva drops to 2,
     * and the second returns its phone at index 1. Non-digits are stripped, so "(011) 4555-1234"
     * becomes "01145551234". An out-of-range pos returns "".
     */
    override fun getTelefono(pos: Int): String {
        if (LocalidadDomicilio != null) {
            // 1-based position still to skip across all domicilios
            var posNueva = pos + 1
            val cLoc: Int = LocalidadDomicilio!!.size
            var i = 0
            while (i < cLoc) {
                var j = 0
                val cDom: Int = LocalidadDomicilio!!.get(i)!!.cantidadDomicilios
                while (j < cDom) {
                    val cTelef: Int = LocalidadDomicilio!!.get(i)!!.getDomicilio(j)!!.cantidadTelefonos
                    if (cTelef >= posNueva) {
                        return LocalidadDomicilio!!.get(i)!!.getDomicilio(j)!!.getTelefono(posNueva - 1)!!.replace("[\\D]".toRegex(), "").trim { it <= ' ' }
                    }
                    posNueva -= cTelef
                    j++
                }
                i++
            }
        }
        return ""
    }

    /**
     * Takes the first cantidadDomicilios entries of each locality's domicilio list. A locality
     * whose list is null contributes nothing.
     */
    fun obtenerDomicilios(): List<DomicilioPrestadorModelKotlin> {
        val doms = ArrayList<DomicilioPrestadorModelKotlin>()
        var i = 0
        while (i < cantidadLocalidades) {
            val cantDom: Int = LocalidadDomicilio!!.get(i)!!.cantidadDomicilios
            var j = 0
            while (j < cantDom) {
                if (LocalidadDomicilio!!.get(i)!!.domicilio != null) doms.add(LocalidadDomicilio!!.get(i)!!.domicilio!!.get(j))
                j++
            }
            i++
        }
        return doms
    }

    /**
     * arg3 indexes the flat list from obtenerDomicilios. The result holds 0, 1 or 2 values; a
     * missing latitude leaves the longitude at index 0.
     */
    override fun obtenerCoordenadasDomicilio(arg3: Int): List<Double> {
        val dom = obtenerDomicilios()[arg3]
        val coord = ArrayList<Double>()
        dom.latitud?.let {
            coord.add(dom.latitud!!.toDouble())
        }
        dom.longitud?.let {
            coord.add(dom.longitud!!.toDouble())
        }

        return coord
    }

    override fun obtenerDatosCompartir(): String {
        // After trimIndent this is the uppercased, trimmed name followed by "\n\n", so a blank
        // line separates it from the addresses.
        val encabezado = """
             ${Nombre?.uppercase(Locale.getDefault())?.trim { it <= ' ' } ?: ""}
             
             
        """.trimIndent()
        val domicilios = obtenerDomicilios()
        val cantDom = cantidadDomicilios
        var textoDomicilios = "Domicilio(s): \n"
        // Indexes the flat list by cantidadDomicilios, so both must count the same domicilios.
        // Each line reads "address (locality)".
        for (i in 0 until cantDom) {
            val dom = domicilios[i]
            textoDomicilios += dom.direccion?.trim { it <= ' ' } + " (" + dom.localidad?.trim { it <= ' ' } + ")\n"
        }
        val cantTel = cantidadTelefonos
        var textoTelefonos = "\nTeléfono(s): \n"
        // Each phone comes from getTelefono(i) as digits only, one per line.
        for (i in 0 until cantTel) {
            textoTelefonos += """
            ${getTelefono(i)}
            
            """.trimIndent()
        }
        return encabezado + textoDomicilios + textoTelefonos
    }

    /**
     * Returns three entries: the name, the phones, and the first domicilio's summary. The phones
     * entry is the list's text form, such as "[a, b]", with its brackets cut, giving "a, b". No
     * phones gives "". No domicilios makes the [0] index throw.
     */
    override fun obtenerDatosContacto(): List<String> {
        val datosContacto = ArrayList<String>()
        val telefonos = telefonos?.toString() ?: "[]"
        datosContacto.add(nombree)
        // strip the surrounding brackets of the list's text form
        datosContacto.add(telefonos.substring(1, telefonos.length - 1))
        datosContacto.add(obtenerDomicilios()[0].resumenDomicilio)
        return datosContacto
    }

    /**
     * Always returns three entries. The address entry is filled only when there is exactly one
     * domicilio, and is "" otherwise.
     */
    override fun obtenerDatosTurno(): List<String> {
        val list = ArrayList<String>()
        list.add(nombree)
        list.add(detalleEspecialidades)

        if (cantidadDomicilios == 1) {
            list.add(obtenerDomicilios()[0].resumenDomicilio)
        } else {
            list.add("")
        }
        return list
    }

    /**
     * Rebuilds the object in the order writeToParcel used. A 0 flag restores a null list or a null
     * element, and each list is presized from the stored size.
     */
    companion object CREATOR : Parcelable.Creator<ProfesionalMiCartillaModelKotlin> {
        override fun createFromParcel(parcel: Parcel): ProfesionalMiCartillaModelKotlin {
            val nombre = parcel.readString()
            val especialidad: ArrayList<EspecialidadMedicaModelKotlin?>?
            if (parcel.readInt() == 0) {
                especialidad = null
            } else {
                val size = parcel.readInt()
                especialidad = ArrayList(size)
                var i = 0
                while (i != size) {
                    especialidad.add(if (parcel.readInt() == 0) null else EspecialidadMedicaModelKotlin.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val localidadDomicilio: ArrayList<LocalidadDomicilioPrestadorModelKotlin?>?
            if (parcel.readInt() == 0) {
                localidadDomicilio = null
            } else {
                val size = parcel.readInt()
                localidadDomicilio = ArrayList(size)
                var i = 0
                while (i != size) {
                    localidadDomicilio.add(if (parcel.readInt() == 0) null else LocalidadDomicilioPrestadorModelKotlin.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val id = parcel.readInt()
            // Any nonzero flag means a removal reason body follows in the parcel.
            val motivoBaja = if (parcel.readInt() != 0) BajaProfesionalModelKotlin.CREATOR.createFromParcel(parcel) else null
            return ProfesionalMiCartillaModelKotlin(nombre, especialidad, localidadDomicilio, id, motivoBaja)
        }

        override fun newArray(size: Int): Array<ProfesionalMiCartillaModelKotlin?> {
            return arrayOfNulls(size)
        }
    }

}
