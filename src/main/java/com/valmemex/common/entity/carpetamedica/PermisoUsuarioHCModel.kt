package com.valmemex.common.entity.carpetamedica

/**
 * El permiso del usuario sobre la historia clinica, tal como lo devuelve el repositorio a
 * ObtenerPermisoUsuarioHCUseCase. Ningun codigo lee sus campos todavia.
 */
class PermisoUsuarioHCModel
