/*
 * Hosts the chat screen and the suggestion form in one child container and swaps between them
 * through its child fragment manager. When its view is created, it pops one back-stack entry and
 * adds the chat view only if the container is empty. Children call back into it through
 * INavigateChat, and back presses are routed to the first child. Logging, notification and auth
 * calls are delegated to the context captured in onAttach, so onAttach must run before any of
 * them.
 */
package com.valmemex.contacto.chat.presentacion

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.network.client.auth.IAutenticador
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.contacto.R
import com.valmemex.contacto.chat.interfaces.INavigateChat
import com.valmemex.contacto.databinding.ChatBaseFragmentBinding
import com.valmemex.contacto.sugerencia.presentacion.AltaSugerenciaFragment

/**
 * Forwards Firebase logging and notifications to the attached context, so the host activity must
 * implement FirebaseLogger and NotificationView or the casts throw ClassCastException.
 */
class ChatBaseFragment : Fragment(), INavigateChat, BackPressHandler, FirebaseLogger, NotificationView, IAutenticador {

    private lateinit var binding : ChatBaseFragmentBinding
    /**
     * Set in onAttach; any delegating method called before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contexto: Context

    override fun generarLogFireBase(nombreSeccion: String, nombreClase: String) {
        (contexto as FirebaseLogger).generarLogFireBase(nombreSeccion, nombreClase)
    }

    /**
     * The host's token-refresh result is returned unchanged.
     */
    override fun actualizarToken(): Boolean = (contexto as IAutenticador).actualizarToken()
    override fun redirectToLogin() = (contexto as IAutenticador).redirectToLogin()

    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String
    ) {
        (contexto as NotificationView).mostrarNotificacion(
            pTipoNotificacion,
            pMensaje,
            pTitulo
        )
    }

    /**
     * Uses add rather than replace; it is called only when the container holds no fragment, and
     * the chat child gets this fragment as its navigation and logging host.
     */
    override fun navegarChat() {
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        beginTransaction.add(R.id.chatFragmentContainer, VisualizarChatFragment(this))
        beginTransaction.commit()
    }

    /**
     * Replace discards whatever occupies the container and puts in a fresh, untagged chat view, so
     * a later back press on it is not redirected again.
     */
    fun navegarChatPopBackStack() {
        childFragmentManager.popBackStackImmediate()
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        beginTransaction.replace(R.id.chatFragmentContainer, VisualizarChatFragment(this))
        beginTransaction.commit()
    }

    override fun navegarSugerencia() {
        childFragmentManager.popBackStackImmediate()
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        // The tag is what onBackPressed tests. The chat view is added without a tag, so only this
        // screen sends a back press back to the chat.
        beginTransaction.replace(R.id.chatFragmentContainer, AltaSugerenciaFragment(this),"ALTA_SUGERENCIA")
        beginTransaction.commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    // First Child Fragment
    override fun onBackPressed(): Boolean {
        // Only the first child is asked. With no child this index throws, and a child without
        // BackPressHandler fails the cast.
        val handler = childFragmentManager.fragments[0] as BackPressHandler
        // Trace: on the suggestion screen (tag "ALTA_SUGERENCIA") a child result of true swaps in
        // the chat and the method returns false. On the chat screen the tag is null, so the
        // child's true is returned unchanged.
        var noHeTenidoExito = handler.onBackPressed()

        if (childFragmentManager.fragments[0].tag != null && noHeTenidoExito) {
            navegarChatPopBackStack()
            noHeTenidoExito = false
        }
        return noHeTenidoExito
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.chat_base_fragment, container, false)

        // After this pop, the null check keeps a second chat view from being added when the child
        // manager already holds one, for example a restored child.
        childFragmentManager.popBackStackImmediate()

        if (childFragmentManager.findFragmentById(R.id.chatFragmentContainer) == null) {
            navegarChat()
        }

        return binding.root
    }

    /**
     * Two-argument overload, delegated the same way as the three-argument one.
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion,pMensaje)
    }
}
