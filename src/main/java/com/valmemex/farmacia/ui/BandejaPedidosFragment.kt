/*
 * Hosts a child container, frameContenedor, and swaps it between a list screen, a
 * DocumentosStepperFragment for a chosen pedido, and an AltaPedidoMedicamentoFragment. The list
 * screen gets this fragment as its navigator and calls back into mostrarPedido or
 * mostrarAltaPedido. Back presses go to the current child first. A child tagged as alta or detail
 * that returns true sends the container back to the list. Notifications, Firebase logs and the
 * file API base URL all come from the attached Context by casting.
 */
package com.valmemex.farmacia.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.ViewIds
import com.valmemex.farmacia.alta.AltaPedidoMedicamentoFragment
import com.valmemex.farmacia.bindings.FragmentBandejaPedidosBinding
import com.valmemex.farmacia.documentos.DocumentosStepperFragment
import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel
import com.valmemex.farmacia.interfaces.BandejaPedidosNavigator

class BandejaPedidosFragment : Fragment(), BandejaPedidosNavigator, BackPressHandler, NotificationView, FirebaseLogger {
    private lateinit var binding: FragmentBandejaPedidosBinding
    /**
     * Set in onAttach. Each forwarding method casts it to the interface it needs, so a call before
     * attach, or a host without that interface, throws.
     */
    private lateinit var contexto : Context

    override fun generarLogFireBase(nombreSeccion: String, nombreClase: String) {
        (contexto as FirebaseLogger).generarLogFireBase(nombreSeccion, nombreClase)
    }

    /**
     * Uses add with no tag, so onBackPressed never redirects from the list screen. It is called
     * only when the container is empty.
     */
    fun navegarBandeja(){
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        transaction.add(
            ViewIds.frameContenedor, com.valmemex.farmacia.adapter.BandejaPedidosFragment(
                this,
            )
        )
        transaction.commit()
    }

    /**
     * Replace removes whichever alta or detail child is showing and puts a fresh list in the
     * container.
     */
    fun navegarBandejaPopBackStack(){
        childFragmentManager.popBackStack()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        transaction.replace(
            ViewIds.frameContenedor,
            com.valmemex.farmacia.adapter.BandejaPedidosFragment(this))
        transaction.commit()
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String, pTitulo: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexto = context
    }

    /**
     * Reads fragments[0], so at least one child must exist and it must implement BackPressHandler.
     * Example: the child tagged "ALTA_PEDIDO" returns true, the list is restored, and false goes
     * to the caller. The untagged list child returns true, and true is passed on unchanged.
     */
    override fun onBackPressed(): Boolean {
        var pop: Boolean;
        pop = (childFragmentManager.fragments[0] as BackPressHandler).onBackPressed()

        if ((childFragmentManager.fragments[0] as Fragment).tag != null && pop == true){
            if ((childFragmentManager.fragments[0] as Fragment).tag == "ALTA_PEDIDO" || (childFragmentManager.fragments[0] as Fragment).tag == "VISUALIZACION_PEDIDOS_FARMACIA_FRAGMENT") {
                navegarBandejaPopBackStack()
                // False tells the caller this press was already handled here.
                pop = false
            }
        }
        return pop
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragmentBandejaPedidos,
            container,
            false
        )
        // popBackStack is asynchronous, so it runs after this method returns.
        childFragmentManager.popBackStack()
        // The list screen is built when no child is shown yet, with this fragment as its navigator.
        if (childFragmentManager.findFragmentById(ViewIds.frameContenedor) == null) {
            navegarBandeja()
        }
        return binding.root
    }

    override fun mostrarPedido(pedido: BandejaPedidosFarmaciaModel) {
        childFragmentManager.popBackStack()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        // The tag must match the string onBackPressed checks, or back presses from this screen
        // will not return to the list.
        transaction.replace(
            ViewIds.frameContenedor,
            DocumentosStepperFragment(
                this,
                pedido,
                (contexto as UiHelper).getFileApiURLBase()
            ),
            "VISUALIZACION_PEDIDOS_FARMACIA_FRAGMENT")
        transaction.commit()
    }

    override fun mostrarAltaPedido() {
        val altaPedido = AltaPedidoMedicamentoFragment(this)

        childFragmentManager.popBackStack()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        // The tag "ALTA_PEDIDO" is what onBackPressed looks for to send the user back to the list.
        transaction.replace(
            ViewIds.frameContenedor,
            altaPedido,
            "ALTA_PEDIDO"
        )
        transaction.commit()
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
