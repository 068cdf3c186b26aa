/*
 * Holds LiveData for the employer step's name, email and phone errors and its notes; the layout
 * reaches them through the fragment's binding.viewModel.
 */
package com.valmemex.gestionadministrativa.empleador

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class EmpleadorStepViewModel(application: Application) : AndroidViewModel(application) {

    fun setStepNumber(stepNumber: Int) {
    }

    fun setTotalSteps(totalSteps: Int) {
    }

    val nameError = MutableLiveData<String>()
    val emailError = MutableLiveData<String>()
    val phoneError = MutableLiveData<String>()
    val observaciones = MutableLiveData<String>()

}
