/*
 * A Parcelable counterpart of ItemInfoRequeridaAutorizacion that pairs a nullable selection flag
 * with a DocumentacionRequeridaServiciosModelKT document.
 */
package com.valmemex.autorizaciones.presentation.pasos.adapter

import android.os.Parcelable
import com.valmemex.common.entity.autorizaciones.DocumentacionRequeridaServiciosModelKT
import kotlinx.parcelize.Parcelize

@Parcelize
class ItemInfoRequeridaAutorizacionKT(var seleccionado: Boolean?, var documentoRequerido: DocumentacionRequeridaServiciosModelKT): Parcelable
