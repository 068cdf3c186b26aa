/*
 * View contract that is both given, and asked for, a practice type and its required documents.
 */
package com.valmemex.autorizaciones.contracts

import java.util.ArrayList

interface DocumentacionView {
    fun setViewModelDocumentacionRequerida(tipoPractica: String, documentacion: ArrayList<String>)
    fun getDocumentacionRequeridaPractica(): ArrayList<String>
    fun getTipoPracticaSeleccionada(): String
}
