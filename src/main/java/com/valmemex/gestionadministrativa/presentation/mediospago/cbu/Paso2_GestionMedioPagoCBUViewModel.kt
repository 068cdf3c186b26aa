/*
 * Holds the second step's state: observaciones as LiveData for the layout, plus the step number
 * and total that the fragment fills from its arguments.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.cbu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class Paso2_GestionMedioPagoCBUViewModel (application: Application) : AndroidViewModel(application) {

    var observaciones : MutableLiveData<String> = MutableLiveData()

    var stepNumber: Int = 0
    var totalSteps: Int = 1
}
