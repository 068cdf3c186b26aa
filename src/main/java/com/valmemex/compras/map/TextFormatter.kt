package com.valmemex.compras.map

import java.util.Locale

class TextFormatter {

    /**
     * Label que identifica el campo domicilio + localidad
     */
    private val domicilioLabel: String = "Domicilio(s): "

    /**
     * Label que identifica el campo telefono
     */
    private val telefonoLabel: String = "Teléfono(s): "

    /**
     * Label que identifica el campo observaciones
     */
    private val observacionesLabel: String = "Observaciones: "

    /**
     * Label que identifica el campo e-mail
     */
    private val mailWebLabel: String = "E-mail/Página web: "

    /**
     * @param texto texto previo donde se formatea el domicilio
     * @param domicilio dato del domicilio a formatear
     * @param localidad dato de la localidad a formatear
     *
     * @return texto formateado con el domicilio + localidad
     */
    public fun formatDomicilio(texto: String, domicilio: String, localidad: String): String {
        // Both parts are trimmed and no space goes before the parenthesis. For example, ("", " Av.
        // 1 ", "Centro") gives "Av. 1(Centro)\n". trimMargin changes nothing for a single-line
        // localidad.
        var salida = StringBuilder(texto)

        salida.append(domicilio.trim())
        // agrego el domicilio

        salida.append(("(" + localidad.trim() + ")").trimMargin())
        // agrego la localidad entre parentesis

        var salidaFinal = salida.toString() + "\n"

        return salidaFinal
    }

    /**
     * The label sits on its own line. For example, ("", "Av. 1", "Centro") gives "Domicilio(s):
     * \nAv. 1(Centro)\n".
     */
    public fun formatDomicilioConEtiqueta(texto: String, domicilio: String, localidad: String): String {
        var salida = StringBuilder(texto)

        salida.append(this.domicilioLabel)
        // agrego la etiqueta de domicilio

        salida.append("\n")

        salida.append(domicilio.trim())
        // agrego el domicilio

        salida.append(("("))
        // abro el parentesis de la localidad

        salida.append(localidad.trim())
        // agrego la localidad

        salida.append((")"))
        // cierro el parentesis de la localidad

        var salidaFinal = salida.toString() + "\n"

        return salidaFinal
    }

    /**
     * @param texto texto previo
     * @param telefono dato del telefono a formatear
     *
     * @return texto formateado con el telefono
     */
    public fun formatTelefono(texto: String, telefono: String): String {
        // For example, ("", "123") gives "\nTeléfono(s): \n123\n", the same as texto +
        // formatLinea.
        var salida = StringBuilder(texto)
        salida.append(formatLinea(telefonoLabel, telefono))

        return salida.toString()
    }

    /**
     * @param texto texto previo
     * @param mailWeb dato del mail/web a formatear
     *
     * @return texto formateado con el mail/web
     */
    public fun formatMailWeb(texto: String, mailWeb: String): String {
        return texto + formatLinea(mailWebLabel, mailWeb)
    }

    /**
     * @param texto texto previo
     * @param observaciones dato de las observaciones a formatear
     *
     * @return texto formateado con la observacion
     */
    public fun formatObservaciones(texto: String, observaciones: String): String {
        return texto + formatLinea(observacionesLabel, observaciones)
    }

    /**
     * formatea una linea de la salida formateada
     * @param textoPrevio etiqueta de la linea
     * @param textoAFormatear dato a formatear
     *
     * @return dato formateado con linea anterior
     */
    public fun formatLinea(textoPrevio: String, textoAFormatear: String): String {
        // Output is a newline, the label, a newline, the value and a final newline. trimIndent
        // removes the value's common leading indent and blank first and last lines, so "  123"
        // becomes "123".
        return "\n" + textoPrevio + "\n" + textoAFormatear.trimIndent() + "\n"
    }

    /**
     * formatea un bloque de la salida formateada
     * @param textoPrevio texto previo al dato
     * @param datoFormatear dato a formatear
     *
     * @return dato formateado con linea anterior
     */
    public fun formatBloque(textoPrevio: String, datoFormatear: String): String {
        // trimIndent runs on the joined text, so leading spaces of textoPrevio are removed too.
        // The block always ends with a blank line.
        return (textoPrevio + datoFormatear).trimIndent() + "\n\n"
    }

    /**
     * @param nombre nombre a formatear
     *
     * @return nombre formateado
     */
    public fun formatNombre(nombre: String): String {
        var salida: String = nombre
        // Uppercasing follows the device locale, so the result can differ between locales.
        salida = salida.uppercase(Locale.getDefault())
        // trimIndent drops the leading space, so "kiosco" returns "KIOSCO\n\n".
        return formatBloque(" ", salida)
    }
}
