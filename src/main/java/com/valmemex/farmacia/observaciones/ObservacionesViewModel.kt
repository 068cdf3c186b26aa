/*
 * Holds the observations step's two text values as LiveData for the layout binding, and a position
 * the fragment sets to pick visible views.
 */
package com.valmemex.farmacia.observaciones

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class ObservacionesViewModel(application: Application) : AndroidViewModel(
    application
) {

    val observaciones = MutableLiveData<String>()
    val detalle = MutableLiveData<String>()

    var position : Int = 0

    fun setStepNumber(position: Int) {

    }

    fun setTotalSteps(position: Int) {

    }

}
