/*
 * Hosts the contacts screens inside a single child container and forwards notification, logging
 * and permission calls to the Context it is attached to. When its view is created, it pops any
 * pending child back-stack entry. It then adds an InformacionContactoFragment only if the
 * container is empty, passing itself to that fragment. A back press is first handed to the child
 * in position 0. Depending on that child's tag and its answer, the child is replaced with a fresh
 * information screen or its answer is returned as is.
 */
package com.valmemex.contacto.contacto.presentacion

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.PermissionHandler
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.contacto.R
import com.valmemex.contacto.contacto.interfaces.INavigateContacto
import com.valmemex.contacto.databinding.ContactoBaseFragmentBinding

/**
 * A simple [Fragment] subclass.
 */
class ContactoBaseFragment : Fragment(), INavigateContacto, BackPressHandler,
    NotificationView, FirebaseLogger, PermissionHandler {

    /**
     * Holds the inflated view binding; it is assigned in onCreateView and read only there.
     */
    private lateinit var binding: ContactoBaseFragmentBinding
    /**
     * Set in onAttach; every forwarding method casts it to an interface, so calling them before
     * attach or from a host that lacks the interface throws.
     */
    private lateinit var contexto: Context

    override fun analizarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>
    ): Int {
        // Returns the host's result unchanged; this fragment does no permission checks of its own.
        return (contexto as PermissionHandler).analizarPermisos(activity, listaPermisosNecesarios)
    }

    override fun generarLogFireBase(nombreSeccion: String, nombreClase: String) {
        (contexto as FirebaseLogger).generarLogFireBase(nombreSeccion, nombreClase)
    }

    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String
    ) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    /**
     * Uses add rather than replace and skips the back stack, so each call stacks a new information
     * screen over whatever the container already shows.
     */
    override fun navegarInformacion() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        transaction.add(R.id.contactoFragmentContainer, InformacionContactoFragment(this))
        transaction.commit()
    }

    /**
     * Pops synchronously first so the replace that follows works on an updated child stack.
     */
    fun navegarInformacionPopBackStack() {
        childFragmentManager.popBackStackImmediate()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        // Replace removes every fragment in the container before adding the new one, leaving
        // exactly one information screen.
        transaction.replace(R.id.contactoFragmentContainer, InformacionContactoFragment(this))
        transaction.commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    override fun onBackPressed(): Boolean {
        // Assumes at least one child exists and that it implements BackPressHandler; otherwise
        // indexing or the cast throws.
        val fragment = childFragmentManager.fragments[0] as BackPressHandler
        val mostrarActual = fragment.onBackPressed()
        // The information screen added here has no tag, so this branch runs only for a tagged
        // child that also returned true. That child is swapped back to the information screen and
        // false is reported to the caller.
        if (childFragmentManager.fragments[0].tag != null && mostrarActual) {
            navegarInformacionPopBackStack()
            return false
        }
        return mostrarActual
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.contacto_base_fragment, container, false)
        // Clears any pending child back-stack entry before checking the container.
        childFragmentManager.popBackStackImmediate()
        // A restored child survives view recreation, so the check keeps a second information
        // screen from being stacked on it.
        if (childFragmentManager.findFragmentById(R.id.contactoFragmentContainer) == null) {
            navegarInformacion()
        }

        return binding.root
    }

    override fun solicitarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>,
        explicar: Boolean
    ) {
        (contexto as PermissionHandler).solicitarPermisos(
            activity,
            listaPermisosNecesarios,
            explicar
        )
    }
}
