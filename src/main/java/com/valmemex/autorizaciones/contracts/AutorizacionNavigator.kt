/*
 * Navigation contract: callers pass the needed lists or authorization model to open the
 * new-authorization, FTP medication order, authorization detail and documentation-sending screens.
 */
package com.valmemex.autorizaciones.contracts

import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.TipoPracticaModel
import com.valmemex.farmacia.entity.FtpModel

import java.util.ArrayList

interface AutorizacionNavigator {
    fun navegarNuevaAutorizacion(listaTiposPractica: ArrayList<TipoPracticaModel>, listaTipoSocio: ArrayList<SocioModel>)
    fun navegarAltaPedidoMedicamentoFtp(listaTipoPedido: ArrayList<FtpModel>)
    fun navegarVisualizacionAutorizacion(autorizacion: AutorizacionModel)
    fun navegarEnvioDocumentacionAutorizacion(autorizacion: AutorizacionModel)
}
