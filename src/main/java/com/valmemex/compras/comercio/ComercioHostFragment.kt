/*
 * Hosts a stack of child screens in ComercioViewIds.contenedor. On first view creation it adds a
 * ComercioFragment, unless a restored one is found by its "Comercio" tag. Each ComercioCallback
 * method then adds a new list or map fragment on top, with a fade, and pushes it onto the child
 * back stack. The permission, notification and logging calls are all forwarded to the context
 * saved in onAttach, so that context must implement those interfaces.
 */
package com.valmemex.compras.comercio

import android.content.Context
import android.content.Intent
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
import com.valmemex.compras.ComercioViewIds
import com.valmemex.compras.Layouts
import com.valmemex.compras.bindings.BaseFrameBinding
import com.valmemex.compras.callback.ComercioCallback
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.map.ComercioClusterItem
import com.valmemex.compras.map.FiltroComercio
import com.valmemex.compras.resultado.ListaResultadoFragment
import com.valmemex.compras.mapa.ComercioMapaFragment

import java.util.ArrayList

class ComercioHostFragment : Fragment(), BackPressHandler, ComercioCallback,
    PermissionHandler, NotificationView, FirebaseLogger {
    private lateinit var binding: BaseFrameBinding
    /**
     * Set by navegarInformacion or restored by tag in onCreateView, and read by onActivityResult.
     */
    private var comercioFragment: Fragment? = null
    /**
     * Assigned in onAttach; any forwarding method called earlier throws
     * UninitializedPropertyAccessException, and a context lacking the cast interface throws
     * ClassCastException.
     */
    private lateinit var contexto: Context
    override fun analizarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>
    ): Int {
        return (contexto as PermissionHandler).analizarPermisos(activity, listaPermisosNecesarios)
    }

    override fun generarLogFireBase(nombreSeccion: String, nombreClase: String) {
        (contexto as FirebaseLogger).generarLogFireBase(nombreSeccion, nombreClase)
    }

    override fun showListadoMapa(
        listaComercios: ArrayList<DomicilioComercioMapaModel>,
        titulo: String
    ) {
        // Builds the list from addresses with no FiltroComercio, unlike showListado.
        val fragment = ListaResultadoFragment(this, listaComercios, titulo)
        childFragmentManager.beginTransaction().also {
            it.setCustomAnimations(
                android.R.animator.fade_in, android.R.animator.fade_out
            )
            // Uses add, not replace, so the screen underneath keeps its view and state while this
            // one covers it.
            it.add(ComercioViewIds.contenedor, fragment, "ListadoMapa")
            // Names the back stack entry after the fragment's tag.
            it.addToBackStack(fragment.tag)
            it.commit()
        }
    }

    override fun showMapaItem(
        itemMap: ComercioClusterItem,
        listaComercios: ArrayList<DomicilioComercioMapaModel>
    ) {
        // Shows the map for itemMap along with the given addresses, stacked over the current
        // child.
        val fragment = ComercioMapaFragment(this, itemMap, listaComercios)
        childFragmentManager.beginTransaction().also {
            it.setCustomAnimations(
                android.R.animator.fade_in, android.R.animator.fade_out
            )
            it.add(ComercioViewIds.contenedor, fragment, "")
            it.addToBackStack(fragment.tag)
            it.commit()

        }

    }

    override fun showListado(
        lista: ArrayList<ComercioModel>,
        titulo: String,
        consultaServicioRubroN: FiltroComercio
    ) {
        val fragment =
            ListaResultadoFragment(this, lista, titulo, consultaServicioRubroN)
        childFragmentManager.beginTransaction().also {
            it.setCustomAnimations(
                android.R.animator.fade_in, android.R.animator.fade_out
            )
            it.add(ComercioViewIds.contenedor, fragment, "Listado")
            // Pushes an unnamed entry, so it can only be popped in order, not by name.
            it.addToBackStack(null)
            it.commit()
        }
    }
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String, pTitulo: String ) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }
    /**
     * Creates a new ComercioFragment on every call and keeps it in comercioFragment, replacing any
     * earlier reference.
     */
    fun navegarInformacion() {
        comercioFragment = ComercioFragment(this)
        childFragmentManager.beginTransaction().also {
            it.setCustomAnimations(
                android.R.animator.fade_in, android.R.animator.fade_out
            )
            it.add(ComercioViewIds.contenedor,
                comercioFragment!!, "Comercio")
            it.addToBackStack(null)
            it.commit()

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward the result only when the comercio fragment's child is attached to the activity
        activity?.supportFragmentManager?.fragments!!.forEach {
            if (it == (comercioFragment as ComercioFragment).getComercioBaseFragment()) {
                comercioFragment?.onActivityResult(requestCode, resultCode, data)
                return
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Saved so the permission, notification and logging methods can delegate to the host.
        contexto = context
    }

    override fun onBackPressed(): Boolean {
        // Asks the first child in the manager's list, normally the ComercioFragment added first.
        // This throws if there are no children or if that child is not a BackPressHandler.
        val super_ = (childFragmentManager.fragments[0] as BackPressHandler).onBackPressed()
        // Example: ComercioFragment with a "Listado" above it, and the first child returns true;
        // the top entry is popped and false is returned. With only one child, that child's answer
        // is returned unchanged.
        if (childFragmentManager.fragments.size > 1 && super_) {
            childFragmentManager.popBackStackImmediate()
            return false
        }
        return super_
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Passes container for layout params only; attachToRoot is false because the fragment
        // framework attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, Layouts.comercioFragment, container, false)
        // Adds the ComercioFragment only when no restored one is already present.
        comercioFragment = childFragmentManager.findFragmentByTag("Comercio")
        if (comercioFragment == null) {
            navegarInformacion()
        }
        return binding.root
    }

    override fun solicitarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>,
        permisoEsencial: Boolean
    ) {
        (contexto as PermissionHandler).solicitarPermisos(
            activity,
            listaPermisosNecesarios,
            permisoEsencial
        )
    }

    override fun showMapa(itemMap: ComercioClusterItem) {
        // Same map screen as showMapaItem, but with an empty address list.
        val fragment = ComercioMapaFragment(this, itemMap, arrayListOf())
        childFragmentManager.beginTransaction().also {
            it.setCustomAnimations(
                android.R.animator.fade_in, android.R.animator.fade_out
            )
            it.add(ComercioViewIds.contenedor, fragment, "Mapa")
            it.addToBackStack(fragment.tag)
            it.commit()

        }

    }

    /**
     * Overload without a title, forwarded the same way.
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
