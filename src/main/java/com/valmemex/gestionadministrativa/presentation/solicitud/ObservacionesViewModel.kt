/*
 * Holds, for the observations step, the string read from its arguments; observaciones is a
 * separate LiveData this class never writes.
 */
package com.valmemex.gestionadministrativa.presentation.solicitud

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class ObservacionesViewModel(application: Application) :
        AndroidViewModel(application) {
    var observacionesTexto = ""
    val observaciones = MutableLiveData<String>()

    fun setStepNumber(stepNumber: Int) {}

    fun setTotalSteps(totalSteps: Int) {}
}
