package com.valmemex.autorizaciones.presentation.visualizacion

//Objeto singleton que implementa una función que no realiza ninguna acción.
object SinAccion : () -> Unit {
    // Esto hace que el objeto pueda llamarse como si fuera una función
    override fun invoke() {
        // No hace nada, estrictamente
    }
}
