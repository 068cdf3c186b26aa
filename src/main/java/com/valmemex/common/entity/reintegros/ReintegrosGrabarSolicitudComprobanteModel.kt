package com.valmemex.common.entity.reintegros

/**
 * La solicitud con comprobante que GrabarAltaReintegrosUseCase pasa al repositorio. Ningun codigo
 * lee sus campos: se agregan cuando exista el repositorio que la envia.
 */
class ReintegrosGrabarSolicitudComprobanteModel
