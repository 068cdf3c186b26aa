/*
 * Fetches authorization categories from AutorizacionesRepository, passing repository errors
 * through unchanged and unwrapping the modelo list on success.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import com.valmemex.common.entity.autorizaciones.CategoriasAutorizacionesModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository

class ObtenerCategoriasUseCase(private val autorizacionesRepository: AutorizacionesRepository,
                               dispatcher: CoroutineDispatcher) :
        BaseCoroutinesUseCase<Unit, ArrayList<CategoriasAutorizacionesModelKT>>(dispatcher) {

    override suspend fun execute(parameters: Unit): Result<ArrayList<CategoriasAutorizacionesModelKT>> {
        val categorias = autorizacionesRepository.obtenerCategorias()
        // On success, modelo!! throws NullPointerException when the body or its modelo is null, so
        // a success without a list fails instead of yielding an empty ArrayList.
        when(categorias){
            is Result.Error -> return categorias
            else -> return Result.Success(categorias.getData()?.modelo!!)
        }
    }
}
