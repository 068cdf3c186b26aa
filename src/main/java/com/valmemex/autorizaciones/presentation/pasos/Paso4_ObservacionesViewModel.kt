/*
 * Holds this step's state as LiveData: three text fields bound to the layout, plus step number,
 * total steps and the documentation flag copied from the fragment's arguments.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class Paso4_ObservacionesViewModel (application: Application): AndroidViewModel(application) {
    var observaciones: MutableLiveData<String> = MutableLiveData()
    var apellidoNombreProfesional: MutableLiveData<String> = MutableLiveData()
    var fechaPrescripcion: MutableLiveData<String> = MutableLiveData()
    var stepNumber: MutableLiveData<Int> = MutableLiveData()
    var totalSteps: MutableLiveData<Int> = MutableLiveData()
    var esEnvioDocumentacion: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Sets every field to null explicitly, so reads made before the user types or the arguments
     * are copied give null.
     */
    init {
        observaciones.value = null
        stepNumber.value = null
        totalSteps.value = null
        esEnvioDocumentacion.value = null
        apellidoNombreProfesional.value = null
        fechaPrescripcion.value = null
    }
}
