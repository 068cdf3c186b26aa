package com.valmemex.common.helpers

import com.google.android.material.textfield.TextInputLayout

/**
 * Motor de validaciones reutilizable para [TextInputLayout].
 *
 * @param inputLayout Campo asociado para mostrar el error visual.
 */
class FieldValidator(private val inputLayout: TextInputLayout?) {

    companion object {
        /**
         * Regex de validación de e-mail.
         *
         * No es un parser RFC 5322 completo.
         */
        private const val EMAIL_PATTERN =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
    }

    private var valor: String = ""
    private var esValido: Boolean = true

    /** Extrae el texto limpio del editText sin espacios alrededor. */
    private fun trimText() {
        this.valor = ""
        if (this.inputLayout != null) {
            val txt = this.inputLayout.editText!!
            val name: String = txt.getText().toString()

            val l = name.length
            var st = 0
            var off = 0
            var et: Int = l - 1
            var btrim = false

            while (if (!btrim) st <= et else st <= et) {
                val index: Int = if (!btrim) st else et
                val len = 1
                val char_value = name[index + off]
                val condition = char_value <= Char(32)
                if (!btrim) {
                    if (condition) st += len
                    else btrim = true
                } else {
                    if (condition) et -= len
                    else break
                }
            }

            this.valor = name.subSequence(st, et + 1).toString()
        }
    }

    /** Valida el correo electrónico. Se sugiere ejecutar en conjunto con `validateRequired`. */
    fun validateEmail(mensajeError: String): Boolean {
        trimText()

        esValido = if (this.valor.isNotEmpty()) {
            Regex(EMAIL_PATTERN).matches(this.valor)
        } else true

        if (!esValido) {
            inputLayout!!.setError(mensajeError)
        } else {
            inputLayout!!.setError(null)
        }

        return esValido
    }

    /** Valida que al menos exista un caracter. */
    fun validateRequired(mensajeError: String): Boolean {
        trimText()
        esValido = this.valor.isNotEmpty()

        if (!esValido) {
            inputLayout!!.setError(mensajeError)
        } else {
            inputLayout!!.setError(null)
        }

        return esValido
    }

    /** Valida si el texto capturado solo contiene números positivos o cero. */
    fun validateNumeric(mensajeError: String): Boolean {
        trimText()
        val regex = Regex("^(?:0|[0-9][0-9]*)$")

        esValido = if (this.valor.isNotEmpty()) {
            regex.matches(this.valor)
        } else true

        if (!esValido) {
            inputLayout!!.setError(mensajeError)
        } else {
            inputLayout!!.setError(null)
        }

        return esValido
    }

    /** Valida si el texto capturado es exactamente igual al tamaño establecido. */
    fun validateExactLength(expectedLength: Int, mensajeError: String): Boolean {
        trimText()
        esValido = this.valor.length == expectedLength

        if (!esValido) {
            inputLayout!!.setError(mensajeError)
        } else {
            inputLayout!!.setError(null)
        }

        return esValido
    }

    /** Valida si el texto capturado alcanza al menos el tamaño requerido. */
    fun validateMinLength(minLength: Int, mensajeError: String): Boolean {
        trimText()
        esValido = this.valor.length >= minLength

        if (!esValido) {
            inputLayout!!.setError(mensajeError)
        } else {
            inputLayout!!.setError(null)
        }

        return esValido
    }
}
