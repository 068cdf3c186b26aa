/*
 * Holds an id and a name as LiveData, exposed to the list layout through data binding.
 */
package com.valmemex.common.presentation.domicilio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class ListaLocalidadesProvinciasViewModel : ViewModel() {
    var Id = MutableLiveData<Int>()
    var Nombre = MutableLiveData<String>()
}
