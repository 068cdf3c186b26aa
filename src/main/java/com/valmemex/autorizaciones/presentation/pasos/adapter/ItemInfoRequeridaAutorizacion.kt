/*
 * A Parcelable row model that pairs a required document with a nullable selection flag; the
 * adapter reads only documentoRequerido.
 */
package com.valmemex.autorizaciones.presentation.pasos.adapter

import android.os.Parcelable
import com.valmemex.common.entity.solicitudes.DocumentacionRequeridaServiciosModel
import kotlinx.parcelize.Parcelize

@Parcelize
class ItemInfoRequeridaAutorizacion(var seleccionado: Boolean?, var documentoRequerido: DocumentacionRequeridaServiciosModel) :
    Parcelable
