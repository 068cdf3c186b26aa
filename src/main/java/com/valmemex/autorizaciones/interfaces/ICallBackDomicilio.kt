/*
 * Callback contract for querying and setting the visibility of the stepper navigation buttons.
 */
package com.valmemex.autorizaciones.interfaces

interface ICallBackDomicilio {
    fun checkNavigationButtonsVisibility(): Boolean
    fun visibilidadStepperNavigationButtons(isVisible: Boolean)
}
