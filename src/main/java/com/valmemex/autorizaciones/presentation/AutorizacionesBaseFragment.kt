/*
 * Hosts the authorizations section as a container fragment whose child fragment manager swaps
 * screens inside R.id.autorizaciones_fragment_base. Token, session, logging and notification calls
 * are not handled here; each one casts the attached Context to the matching interface and forwards
 * to it, so the host Activity must implement all of them. Navigation methods queue a back-stack
 * pop, then replace the current child with a fade and a tag. onBackPressed reads that tag to send
 * known screens back to the tray. The tray itself is added in onCreateView only when no child
 * fragment exists yet.
 */
package com.valmemex.autorizaciones.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valmemex.autorizaciones.R
import com.valmemex.autorizaciones.bindings.FrameLayoutBinding
import com.valmemex.autorizaciones.contracts.AutorizacionNavigator
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.TipoPracticaModel
import com.valmemex.autorizaciones.presentation.alta.AltaAutorizacionFragment
import com.valmemex.autorizaciones.presentation.bandeja.BandejaAutorizacionesFragmentCoroutines
import com.valmemex.autorizaciones.presentation.enviodocumentacion.EnvioDocumentacionAutorizacionFragment
import com.valmemex.autorizaciones.presentation.visualizacion.VisualizacionAutorizacionFragment
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.contracts.SessionCallbacks
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.farmacia.altapedidoftp.AltaPedidoMedicamentoFtpFragment
import com.valmemex.farmacia.entity.FtpModel
import app.network.client.auth.IAutenticador

class AutorizacionesBaseFragment : Fragment(), AutorizacionNavigator, BackPressHandler, NotificationView, IAutenticador,
    FirebaseLogger, SessionCallbacks {

    /**
     * Set in onCreateView; its root is the view this fragment returns.
     */
    private lateinit var binding: FrameLayoutBinding

    /**
     * Assigned in onAttach and used by every forwarding method, so calling any of them before
     * attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var contexto: Context

    /**
     * Returns the host's result unchanged; a host that is not an IAutenticador causes a
     * ClassCastException.
     */
    override fun actualizarToken(): Boolean =
        (contexto as IAutenticador).actualizarToken()


    override fun generarLogFireBase(nombreSeccion: String, nombreClase: String) =
        (contexto as FirebaseLogger).generarLogFireBase(nombreSeccion, nombreClase)

    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String) =
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) =
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)

    /**
     * The "ALTA_PEDIDO_FTP" tag is the one onBackPressed matches to return to the tray from this
     * screen.
     */
    override fun navegarAltaPedidoMedicamentoFtp(medicamentosFtp: ArrayList<FtpModel>) {
        childFragmentManager.popBackStack()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        transaction.replace(R.id.autorizaciones_fragment_base, AltaPedidoMedicamentoFtpFragment(this, medicamentosFtp), "ALTA_PEDIDO_FTP")
        transaction.commit()
    }

    /**
     * Uses add with no tag, so onBackPressed finds a null tag on the tray and passes the tray's
     * own result through.
     */
    fun navegarBandeja() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        transaction.add(
            R.id.autorizaciones_fragment_base,
            BandejaAutorizacionesFragmentCoroutines(this)
        )
        transaction.commit()
    }

    /**
     * Puts a fresh, untagged tray instance in place of the current child; onBackPressed calls this
     * for every tagged screen.
     */
    fun navegarBandejaPopBackStack() {
        childFragmentManager.popBackStack()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        transaction.replace(
            R.id.autorizaciones_fragment_base, BandejaAutorizacionesFragmentCoroutines(
                this
            )
        )
        transaction.commit()
    }

    override fun navegarEnvioDocumentacionAutorizacion(autorizacion: AutorizacionModel) {
        childFragmentManager.popBackStack()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        // The file API base URL is read from the host through UiHelper each time this navigation
        // runs.
        transaction.replace(
            R.id.autorizaciones_fragment_base,
            EnvioDocumentacionAutorizacionFragment(
                this,
                autorizacion,
                (contexto as UiHelper).getFileApiURLBase()
            ), "ENVIODOCUMENTACION_AUTORIZACION_FRAGMENT"
        )
        transaction.commit()
    }

    override fun navegarNuevaAutorizacion(
        practicas: ArrayList<TipoPracticaModel>,
        socios: ArrayList<SocioModel>
    ) {
        childFragmentManager.popBackStack()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        transaction.replace(
            R.id.autorizaciones_fragment_base,
            AltaAutorizacionFragment(this, practicas, socios),
            "ALTA_AUTORIZACION_FRAGMENT")
        transaction.commit()
    }

    override fun navegarVisualizacionAutorizacion(autorizacion: AutorizacionModel) {
        childFragmentManager.popBackStack()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        transaction.replace(
            R.id.autorizaciones_fragment_base,
            VisualizacionAutorizacionFragment(
                this,
                autorizacion,
                (contexto as UiHelper).getFileApiURLBase()
            ),
            "VISUALIZACION_AUTORIZACION_FRAGMENT"
        )
        transaction.commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    /**
     * For example, if the visualization screen's handler returns true, its tag matches, the tray
     * is shown and false is returned. If the handler returns false, false comes back unchanged. On
     * the tray the tag is null, so the tray's own answer is returned.
     */
    override fun onBackPressed(): Boolean {
        // Only the first child is consulted; it must exist and implement BackPressHandler, or this
        // throws.
        val hijo = childFragmentManager.fragments[0] as BackPressHandler
        val puedePop = hijo.onBackPressed()
        // Both checks are needed: an untagged child, or a child that refuses the back press, skips
        // the redirect to the tray.
        if (childFragmentManager.fragments[0].tag != null && puedePop) {
            // Known child screens go back to the tray instead of leaving
            when (childFragmentManager.fragments[0].tag) {
                "VISUALIZACION_AUTORIZACION_FRAGMENT" -> navegarBandejaPopBackStack()
                "ENVIODOCUMENTACION_AUTORIZACION_FRAGMENT" -> navegarBandejaPopBackStack()
                "ALTA_AUTORIZACION_FRAGMENT" -> navegarBandejaPopBackStack()
                "ALTA_PEDIDO_FTP" -> navegarBandejaPopBackStack()
                else -> return puedePop
            }
            // Returned after redirecting to the tray.
            return false
        }
        return puedePop
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view from the superclass is discarded; the inflated binding supplies the layout.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.frame_layout, container, false)
        // When no children were restored, pops any leftover entry before the tray is added.
        if (childFragmentManager.fragments.isEmpty()) {
            childFragmentManager.popBackStack()
            navegarBandeja()
        }
        return binding.root
    }

    /**
     * Forwarded through FragmentNavigator, unlike the two coroutine variants below, which go
     * through SessionCallbacks.
     */
    override fun redirectToLogin() =
        (contexto as FragmentNavigator).redirectToLogin()

    override fun redirectToLoginCoroutine() =
        (contexto as SessionCallbacks).redirectToLoginCoroutine()

    /**
     * Forwards to the host's SessionCallbacks implementation and returns its result as is.
     */
    override fun updateTokenCoroutine() =
        (contexto as SessionCallbacks).updateTokenCoroutine()
}
