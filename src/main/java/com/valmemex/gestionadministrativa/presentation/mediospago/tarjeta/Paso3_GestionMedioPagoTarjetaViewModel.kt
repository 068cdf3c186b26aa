/*
 * Holds the third step's state: observaciones as LiveData for the layout, and the step number and
 * total copied in by the fragment.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class Paso3_GestionMedioPagoTarjetaViewModel (application: Application) : AndroidViewModel(application) {

    var observaciones : MutableLiveData<String> = MutableLiveData()

    var stepNumber: Int = 0
    var totalSteps: Int = 1
}
