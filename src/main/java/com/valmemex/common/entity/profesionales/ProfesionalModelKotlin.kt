/*
 * Models a professional whose addresses are grouped by locality, where each locality holds
 * addresses and each address holds phone numbers. It exposes flat counts and zero-based flat
 * lookups across those nested lists. The lookups walk the localities in order, subtracting each
 * locality's count from a running one-based position until that position falls inside a locality.
 * The card text and the detail string are built from the specialty list and the locality count.
 */
package com.valmemex.common.entity.profesionales

data class ProfesionalModelKotlin (
    val Nombre: String? = null,
    val Especialidad: MutableList<EspecialidadMedicaModelKotlin>? = null,
    val LocalidadDomicilio: MutableList<DomicilioProfesionalModelKotlin>? = null,
    var EsFavorito: Boolean = false,
    val Id: Int = 0
) {

    /*MOSTRAR EN MAPA*/
    fun mostrarEnMapa(): Boolean {
        return true
    }

    /*EXcLUÍDO*/
    var MotivoBajaProfesionalJs: BajaProfesionalModelKotlin? = null
        private set

    fun estaExcluido(): Boolean {
        // Any nonzero Id on the exclusion reason counts as excluded.
        return MotivoBajaProfesionalJs!!.Id != 0
    }

    /*LOCALIDADES*/
    val cantidadLocalidades: Int
        get() = LocalidadDomicilio?.size ?: 0

    fun getLocalidadDomicilio(nroLocalidad: Int): DomicilioProfesionalModelKotlin? {
        // The index is zero-based and addresses the locality list directly.
        return LocalidadDomicilio?.get(nroLocalidad)
    }

    /*DOMICILIOS*/
    val cantidadDomicilios: Int
        get() {
            var total = 0
            LocalidadDomicilio?.forEach { total += it.cantidadDomicilios }
            return total
        }

    fun getDomicilio(nroDomicilio: Int): DomicilioProfesionalModel? {
        // Converts to a one-based countdown. For localities with 2 and 3 addresses and
        // nroDomicilio 3, nroCiclo is 4, then 2 after the first locality, so the result is
        // getDomicilio(1) of the second locality.
        var nroCiclo = nroDomicilio + 1
        LocalidadDomicilio?.forEach {
            val cantidad = it.cantidadDomicilios
            if (cantidad >= nroCiclo) {
                return it.getDomicilio(nroCiclo - 1)
            } else {
                nroCiclo -= cantidad
            }
        }
        // Reached when the index is past the total address count or the locality list is null.
        return null
    }

    /*LOCALIDAD DE UN DOMICILIO*/
    fun getLocalidadDeDomicilio(nroDomicilio: Int): DomicilioProfesionalModelKotlin? {
        // Uses the same countdown as getDomicilio but returns the locality that contains the
        // address.
        var nroCiclo = nroDomicilio + 1
        LocalidadDomicilio?.forEach {
            val cantidad = it.cantidadDomicilios
            if (cantidad >= nroCiclo) {
                return it
            } else {
                nroCiclo -= cantidad
            }
        }
        return null
    }

    /*TELÉFONOS*/
    val cantidadTelefonos: Int
        get() {
            var total = 0

            for (idxLocalidad in 0 until cantidadLocalidades)
                for (idxDom in 0 until LocalidadDomicilio!![idxLocalidad].cantidadDomicilios)
                    // Adds the phone count of every address in every locality.
                    total += LocalidadDomicilio[idxLocalidad].getDomicilio(idxDom)?.getCantidadTelefonos()!!

            return total
        }

    fun getTelefono(nroTelefono: Int): String {
        // Counts down across addresses in locality order, so phone positions run through all
        // addresses in sequence.
        var nroCiclo = nroTelefono + 1
        LocalidadDomicilio?.forEach {localidad ->
            for (idxDom in 0 until localidad.cantidadDomicilios) {
                val cantidad = localidad.getDomicilio(idxDom)?.getCantidadTelefonos()!!
                if (cantidad >= nroCiclo) {
                    // Strips every non-digit character, so "(011) 4555-1234" becomes
                    // "01145551234".
                    return localidad.getDomicilio(idxDom)?.getTelefono(nroCiclo - 1)!!.replace(("[\\D]").toRegex(), "").trim()
                } else {
                    nroCiclo -= cantidad
                }
            }
        }
        // An empty string means the index is past the total phone count.
        return ""
    }

    /*ESPECIALIDADES*/
    fun esInstitucion(): Boolean {
        return false
    }

    val descripcionCartilla: String
        get() {

            val especialidadesProfesional = when {
                // Only exactly one specialty shows its name; zero, several, or a null list give
                // the generic label.
                Especialidad?.size == 1 -> Especialidad[0].Nombre!!
                else -> "VARIAS ESPECIALIDADES"
            }

            val localidadesProfesional = if (cantidadLocalidades == 1) getLocalidadDomicilio(0)?.Localidad!! else "VARIAS LOCALIDADES"

            // trimIndent removes the shared indentation, leaving the specialty on the first line
            // and the locality on the second.
            return """
             $especialidadesProfesional
             $localidadesProfesional
        """.trimIndent()
        }

    //    Un string que hace un detalle de todas las especialidades de un profesional
    val stringDetalles: String
        get() {
            if (Especialidad == null)
                return ""

            var detallesString = ""
            for (detalle in Especialidad) {
                // A newline goes before every item except the first, so the result has no trailing
                // newline.
                if (Especialidad.indexOf(detalle) != 0)
                    detallesString += "\n"

                detallesString += detalle.Nombre
            }
            return detallesString
        }

    val telefonos: MutableList<String>?
        get() {
            val telefonos = mutableListOf<String>()
                for (idxLocalidad in 0 until cantidadLocalidades)
                    for (idxDom in 0 until LocalidadDomicilio!![idxLocalidad].cantidadDomicilios)
                        for (idxTelefono in 0 until LocalidadDomicilio[idxLocalidad].getDomicilio(idxDom)?.getCantidadTelefonos()!!)
                            telefonos.add(LocalidadDomicilio[idxLocalidad].getDomicilio(idxDom)?.getTelefono(idxTelefono)!!)

            // Returns null instead of an empty list when there are no phones; these numbers keep
            // their original formatting, unlike getTelefono.
            return if(telefonos.count() > 0) telefonos else null
        }
}
