/*
 * Sends a stored comprobante request to ReintegrosRepository for the signed-in account and returns
 * the repository's Result unchanged, running through BaseCoroutinesUseCase on the injected
 * dispatcher. Callers must store the models with the setter methods before running execute.
 * execute returns a FatalError when AccountManager has no idPersona, and turns every exception
 * other than cancellation into a FatalError.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros

import android.content.res.Resources
import com.valmemex.common.entity.reintegros.ReintegrosGrabarSolicitudComprobanteModel
import com.valmemex.common.entity.reintegros.ReintegrosGrabarSolicitudModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.Result.Error
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import account.AccountManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import repository.ReintegrosRepository

class GrabarAltaReintegrosUseCase(
    private val reintegrosRepository: ReintegrosRepository,
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, RespuestaModel<Boolean>>(dispatcher) {

    /**
     * Both models are lateinit and execute reads only the comprobante one. If that model was never
     * set, the access throws UninitializedPropertyAccessException, which the catch below returns
     * as a FatalError.
     */
    lateinit var reintegrosGrabarSolicitudModel: ReintegrosGrabarSolicitudModel
    lateinit var reintegrosGrabarSolicitudComprobanteModel: ReintegrosGrabarSolicitudComprobanteModel
    /**
     * The !! throws NullPointerException when no idPersona is stored, while execute reports the
     * same case as a FatalError.
     */
    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!

    fun setearReintegrosGrabarSolicitudModel(r: ReintegrosGrabarSolicitudModel) { reintegrosGrabarSolicitudModel = r}
    fun setearReintegrosGrabarSolicitudModelComprobante(r: ReintegrosGrabarSolicitudComprobanteModel) { reintegrosGrabarSolicitudComprobanteModel = r}

    override suspend fun execute(params: Unit): Result<RespuestaModel<Boolean>> {

        val personId: Int? = accountManager.idPersona()
        try {
            if(personId==null) {
                return Error.FatalError(Resources.NotFoundException())
            }

            return reintegrosRepository.grabarSolicitudComprobante(reintegrosGrabarSolicitudComprobanteModel)

        } catch ( e:Exception ) {

            // Cancellation propagates; any other exception is returned as a FatalError carrying its cause.
            if (e is CancellationException) throw e
            return Error.FatalError(e)
        }


    }

}
