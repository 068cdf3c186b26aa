/*
 * Contract for passing a step-one AltaAutorizacionModel into a view model.
 */
package com.valmemex.autorizaciones.interfaces

import com.valmemex.autorizaciones.entity.AltaAutorizacionModel

interface IAltaAutorizacionViewModel {
    fun setViewModelPaso1(model: AltaAutorizacionModel)

}
