/*
 * On a true emission, hides loading and shows the status layout in place of the content with the
 * empty container hidden. It also stops refreshing, sends the user to login and clears
 * sessionExpiredState. Null and false do nothing.
 */
package com.valmemex.practicasliberadas.practicas

import android.view.View
import com.valmemex.common.interfaces.IUtils
import app.network.client.auth.IAutenticador
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(private val fragment: PracticasFragment) : FlowCollector<Boolean?>{
    override suspend fun emit(value: Boolean?) {
        handleSessionExpired(value)
    }

    private suspend fun handleSessionExpired(value: Boolean?) {
        value?.let {
            if (it) {
                // Inside this block, contexto must implement both IUtils and IAutenticador, or the
                // casts below throw ClassCastException.
                with(fragment) {
                    (contexto as IUtils).hideLoading()
                    binding.statusLayout.root.visibility = View.VISIBLE
                    binding.contentLayout.visibility = View.GONE
                    binding.emptyLayout.container.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false
                    (contexto as IAutenticador).redirectToLogin()
                    // Reset last, after the redirect, so the handled true is not acted on again.
                    practicasVieModel.sessionExpiredState().value = null
                }
            }
        }
    }
}
