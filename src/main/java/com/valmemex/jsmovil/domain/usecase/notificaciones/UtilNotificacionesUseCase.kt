/*
 * Merges two notification lists. Every local entry is kept in its order, and each API entry whose
 * Id is not among the local Ids is appended after them. For example, local Ids [1, 2] with API Ids
 * [2, 3, 3] give [1, 2, 3, 3].
 */
package com.valmemex.jsmovil.domain.usecase.notificaciones

import com.valmemex.common.entity.notificaciones.NotificacionAppModel

class UtilNotificacionesUseCase {

    companion object {

        fun mergeListas(listaLocal: List<NotificacionAppModel>, listaApi: List<NotificacionAppModel>) : List<NotificacionAppModel> {
            val listaUnida = mutableListOf<NotificacionAppModel>()
            listaUnida.addAll(listaLocal)
            val idsLocal = listaLocal.map { it.Id }

            listaApi.forEach { notificacion ->
                if (!idsLocal.contains(notificacion.Id)) {
                    listaUnida.add(notificacion)
                }
            }

            return listaUnida
        }

    }

}
