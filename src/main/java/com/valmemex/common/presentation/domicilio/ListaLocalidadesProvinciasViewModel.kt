package com.valmemex.common.presentation.domicilio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.r

class ListaLocalidadesProvinciasViewModel : ViewModel() {
    var Id = r<Int>()
    /**
     * Exposed to the layout through binding.viewModel in the fragment.
     */
    var Nombre = r<String>()
}
