/*
 * Shows a checklist of required documents as a step of a stepper and decides whether the user may
 * move forward. The host fragment, read as DocumentacionView, supplies the document descriptions
 * and the selected practice type. onResume turns these into adapter items and reloads them when
 * the type changes. esValidoContinuar requires every item to be checked and then the camera and
 * storage permissions to be granted. Notifications and permission requests are forwarded to the
 * attached activity context, cast to NotificationView or PermissionHandler, so that activity must
 * implement both interfaces.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmemex.autorizaciones.LayoutIds
import com.valmemex.autorizaciones.R
import com.valmemex.autorizaciones.bindings.DocumentacionRequeridaBinding
import com.valmemex.autorizaciones.contracts.DocumentacionView
import com.valmemex.autorizaciones.presentation.pasos.adapter.ItemRequerimientoAutorizacion
import com.valmemex.autorizaciones.presentation.pasos.adapter.ListadoRequerimientosAutorizacionesAdapter
import com.valmemex.common.contracts.LocationCallbacks
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.contracts.PermissionHandler
import com.valmemex.common.enums.EstadoPermiso
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType

class Paso2_DocumentacionRequeridaAutorizacionFragment(var pFragment: Fragment? = null) : Fragment(),
    NavigationGuard, NotificationView, PermissionHandler, LocationCallbacks {
    /**
     * Required by LocationCallbacks. It is empty here, so the already-granted branch of
     * analizarPermisos ends without further action.
     */
    override fun buscarPorUbicacion() {
    }

    override fun buscarPorUbicacionSinGPS() {
    }

    private lateinit var binding: DocumentacionRequeridaBinding
    /**
     * pFragment cast on first use: one that does not implement DocumentacionView throws
     * ClassCastException then.
     */
    val iViewModel: DocumentacionView by lazy { pFragment as DocumentacionView }

    private lateinit var listaPracticas: ArrayList<String>;
    /**
     * Set in onAttach. Every notification and permission call casts it, so those calls only work
     * once the fragment is attached.
     */
    private lateinit var contexto: Context;

    /**
     * Created in onCreateView. esValidoContinuar and onResume read it, so calling either one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var listAdapter: ListadoRequerimientosAutorizacionesAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // binding is already set here because onCreateView runs before onActivityCreated.
        binding.lifecycleOwner = this
    }

    companion object {
        private const val BUNDLE_LISTADO_REQUERIMIENTOS = "BUNDLE_LISTADO_REQUERIMIENTOS"
        /**
         * pFragment goes only to the constructor and not into the Bundle, so a system re-creation
         * keeps the list argument but not the host reference.
         */
        fun newInstance(
            pFragment: Fragment,
            infoRequerida: ArrayList<String>
        ): Paso2_DocumentacionRequeridaAutorizacionFragment {
            val args = Bundle()
            args.putStringArrayList(BUNDLE_LISTADO_REQUERIMIENTOS, infoRequerida)
            val fragment = Paso2_DocumentacionRequeridaAutorizacionFragment(pFragment)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    /**
     * The checklist is checked before the permissions, so the permission prompt only appears once
     * every item is ticked. Each failure shows its own feedback and returns false in the first
     * slot.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {

        if (!listAdapter.allItemsChecked()) {
            mostrarNotificacion(
                MessageType.ValidacionesUiAdvertencia,
                getString(R.string.mensajeDocumentacionRequerida)
            )
            return Triple(false, "", false)
        }

        if (!todosPermisosOtorgados(contexto, permisosRequeridos)) {
            analizarPermisos()
            return Triple(false, "", false)
        }

        return Triple(true, "", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The adapter starts with the current type, so the first onResume sees no type change and
        // loads the list only once. A step the system re-created has no host (the stepper added it
        // to the activity) and its section starts again from the tray, so it reads no type.
        listAdapter = ListadoRequerimientosAutorizacionesAdapter(contexto)
        if (pFragment != null) listAdapter.setTipoPracticaSeleccionada(iViewModel.getTipoPracticaSeleccionada())
        binding = DataBindingUtil.inflate(
            inflater, LayoutIds.documentacionRequeridaFragment,
            container, false
        )
        return binding.root
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    /**
     * A fresh item is built for each description on every resume; for example, descriptions
     * ["A","B"] give two items. They only reach the adapter when it has no items yet or when the
     * selected type differs from the adapter's.
     */
    override fun onResume() {
        super.onResume()
        listaPracticas = iViewModel.getDocumentacionRequeridaPractica()
        val tipo = iViewModel.getTipoPracticaSeleccionada()
        var listaItems: ArrayList<ItemRequerimientoAutorizacion> = ArrayList()

        for (item in listaPracticas) {
            var itemRequerimientoAutorizacion: ItemRequerimientoAutorizacion =
                ItemRequerimientoAutorizacion()
            itemRequerimientoAutorizacion.descripcion = item
            listaItems.add(itemRequerimientoAutorizacion)
        }

        // The first fill also attaches the layout manager and the adapter. With an empty
        // description list, listOptions stays empty, so this branch runs again on each resume.
        if (listAdapter.listOptions.isEmpty()) {
            listAdapter.setData(listaItems)
            binding.rvItemsRequeridos.layoutManager = LinearLayoutManager(contexto)
            binding.rvItemsRequeridos.adapter = listAdapter
        }

        // A type change replaces every item with the freshly built ones and sets the new type on
        // the adapter, so the next resume with the same type skips this block. Reassigning the
        // adapter makes the RecyclerView bind again.
        if (tipo !== listAdapter.getTipoPracticaSeleccionada()) {
            listAdapter.setData(listaItems)
            listAdapter.setTipoPracticaSeleccionada(tipo)
            binding.rvItemsRequeridos.adapter = listAdapter
        }
    }

    /**
     * The two-argument form forwards the message with an empty title. Both forms throw
     * ClassCastException if the activity is not a NotificationView.
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, "")
    }

    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String,
    ) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    /**
     * This is initialized during construction, so it is ready before any method below runs, even
     * though it is declared after some of them.
     */
    private val permisosRequeridos = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    private fun analizarPermisos() {
        // Asks the activity for the combined state of both permissions and turns it into a
        // request. The rationale and direct-request states ask normally, the manual state passes
        // activacionManual = true, and any other value is treated as granted. activity!! throws if
        // the fragment is detached.
        val estadoPermiso: Int =
            (contexto as PermissionHandler).analizarPermisos(activity!!, permisosRequeridos)
        if (estadoPermiso == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.value) {
            // hay que explicarle al usuario el motivo del permiso antes de solicitarlo
            solicitarPermisos(activity!!, permisosRequeridos, activacionManual = false)
        } else if (estadoPermiso == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value) {
            // El usuario selecciono "NUNCA PREGUNTAR" entonces solo le puede decir que de manera manual habilite los
            // permisos desde la pagina de configuracion del movil
            solicitarPermisos(activity!!, permisosRequeridos, activacionManual = true)
        } else if (estadoPermiso == EstadoPermiso.SOLICITAR_PERMISOS.value) {
            // se deben solicitar los permisos directamente
            solicitarPermisos(activity!!, permisosRequeridos, activacionManual = false)
        } else {
            // los permisos ya estan otorgados
            buscarPorUbicacion()
        }
    }

    override fun solicitarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>,
        activacionManual: Boolean
    ) {
        (contexto as PermissionHandler).solicitarPermisos(
            activity,
            listaPermisosNecesarios,
            activacionManual
        )
    }

    override fun analizarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>
    ): Int {
        return (contexto as PermissionHandler).analizarPermisos(activity, listaPermisosNecesarios)
    }

    /**
     * valida si todos los permisos requeridos fueron otorgados por el usuario
     */
    fun todosPermisosOtorgados(
        context: Context?,
        permisosRequeridos: List<String>
    ): Boolean {
        // Checks every permission without stopping early, and an empty list yields true. For
        // example, CAMERA granted and WRITE_EXTERNAL_STORAGE denied gives false. A null context
        // throws at context!!.
        var todosOtorgados = true

        permisosRequeridos.forEach { permisoRequerido ->
            val autorizado = ContextCompat.checkSelfPermission(
                context!!,
                permisoRequerido
            )

            if (autorizado != PackageManager.PERMISSION_GRANTED) {
                todosOtorgados = false
            }
        }

        return todosOtorgados
    }
}
