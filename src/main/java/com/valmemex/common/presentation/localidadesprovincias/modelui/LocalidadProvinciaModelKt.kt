/*
 * Converts country, province and locality domain models to and from the shared
 * LocalidadProvinciaModel. Countries and provinces have no postal data, so they get empty strings
 * for both postal fields, while locality conversions copy all four fields both ways.
 */
@file:JvmName("LocalidadProvinciaModelKt")

package com.valmemex.common.presentation.localidadesprovincias.modelui

import com.valmemex.common.entity.domicilio.LocalidadModel
import com.valmemex.common.entity.domicilio.PaisModel
import com.valmemex.common.entity.domicilio.ProvinciaModel

fun PaisModel.toPaisUiModel(): LocalidadProvinciaModel = LocalidadProvinciaModel(
    this.id,
    this.nombre,
    "",
    "",
)

fun ProvinciaModel.toProvinciaUiModel(): LocalidadProvinciaModel = LocalidadProvinciaModel(
    this.id,
    this.nombre,
    "",
    "",
)
/**
 * The postal fields are dropped here, so a locality sent through this function loses them.
 */
fun LocalidadProvinciaModel.toProvinciaModel(): ProvinciaModel =
    ProvinciaModel(id, nombre)

fun LocalidadModel.toLocalidadUiModel(): LocalidadProvinciaModel = LocalidadProvinciaModel(
    this.id,
    this.nombre,
    this.nombreCodigoPostal,
    this.codigoPostal,
)
fun LocalidadProvinciaModel.toLocalidadModel(): LocalidadModel =
    LocalidadModel(id, nombre, nombreCodigoPostal, codigoPostal)
