/*
 * Holds the form state of the observations step as LiveData that the layout binds to and the
 * fragment reads and writes.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class Paso3_ObservacionesViewModel(application: Application) : AndroidViewModel(application) {

    // Livedata:
    var observaciones = MutableLiveData<String>()
    var apellidoNombreProfesional = MutableLiveData<String>()
    var fechaPrescripcion = MutableLiveData<String>()
    var stepNumber = MutableLiveData<Int>()
    var totalSteps = MutableLiveData<Int>()
    var esEnvioDocumentacion = MutableLiveData<Boolean>()

    // INICIALIZADOR:
    init {
        // Every field starts out holding null, so readers must handle null until the user or the
        // arguments set a value.
        observaciones.value = null
        stepNumber.value = null
        totalSteps.value = null
        esEnvioDocumentacion.value = null
        apellidoNombreProfesional.value = null
        fechaPrescripcion.value = null
    }
}
