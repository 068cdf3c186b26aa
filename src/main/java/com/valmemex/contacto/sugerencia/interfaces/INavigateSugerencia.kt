package com.valmemex.contacto.sugerencia.interfaces

/**
 * INavigateSugerencia
 *
 * Interfaz encargada de comunicar el fragment que administrará la navegación de contacto
 * ejecutará está metodo para generar la navegación,
 * Midiante está técnica desacoplaremos el flujo de navegación con el de creación si fuera necesario.
 *
 * */
interface INavigateSugerencia {
    /**
     * navegarSugerencia
     *
     * Invocado cuando sobre el fragment padre se ejecute la administración de navegación luego de
     * la terminación del proceso de alta.
     *
     * */
    fun navegarSugerencia()
}
