/*
 * Lets a child screen ask its host to show the chat view or the suggestion form.
 */
package com.valmemex.contacto.chat.interfaces

interface INavigateChat {
    fun navegarChat()
    fun navegarSugerencia()
}
