/*
 * Reacts when the view model signals that login is required. It ends the pending search state,
 * hides both progress indicators, resets the signal to null so it is not handled twice, and
 * redirects to login. False and null values are ignored.
 */
package com.valmemex.practicasliberadas.buscador

import android.view.View
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import kotlinx.coroutines.flow.FlowCollector

internal class LoginRequiredCollector(private val fragment: BuscadorPracticasFragment) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        handleLoginState(value)
    }

    private fun handleLoginState(value: Boolean?) {
        if (value == true) {
            fragment.searchInProgress = false
            fragment.binding.swipeRefresh.isRefreshing = false
            fragment.binding.pbCargando.visibility = View.GONE
            fragment.searchViewModel.requiereLogin().value= null
            (fragment.requireActivity() as BaseFragmentActivity).redirectAlLogin()
        }
    }

}
