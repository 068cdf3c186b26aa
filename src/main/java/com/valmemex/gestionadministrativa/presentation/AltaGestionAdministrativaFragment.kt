/*
 * Hosts a child container that first shows an initial form, then swaps in a screen chosen from the
 * request type and payment-method codes passed to onMedioPagoSeleccionado. Most contract methods
 * are forwarded by casting the attached Context to that contract, so the host activity must
 * implement each one. Screens opened from a selection carry the tag "ALTA_GESTION_ADMINISTRATIVA",
 * and onBackPressed uses that tag to return to the initial form instead of leaving. Card, employer
 * and certificate screens first need camera and storage permissions. If these are missing, a
 * permission request starts and the selection is dropped.
 */
package com.valmemex.gestionadministrativa.presentation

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
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.LocationCallbacks
import com.valmemex.common.contracts.PermissionHandler
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.enums.EstadoPermiso
import com.valmemex.common.enums.TipoCambioSolicitud
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.gestionadministrativa.GestionResources
import com.valmemex.gestionadministrativa.ViewIds
import com.valmemex.gestionadministrativa.binding.FrameBinding
import com.valmemex.gestionadministrativa.empleador.EmployerDataFragment
import com.valmemex.gestionadministrativa.enums.TipoMedioPago
import com.valmemex.gestionadministrativa.presentation.solicitud.GestionStepperFragment
import com.valmemex.gestionadministrativa.interfaces.PerfilSocioProvider
import com.valmemex.gestionadministrativa.interfaces.SeleccionMedioPagoListener
import com.valmemex.gestionadministrativa.presentation.mediospago.cbu.CBUMedioPagoFragment
import com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta.TarjetaMedioPagoFragment
import com.valmemex.stepper.StepperFragment
import app.network.client.auth.IAutenticador

class AltaGestionAdministrativaFragment() : Fragment(), SeleccionMedioPagoListener, BackPressHandler,IAutenticador, PerfilSocioProvider, FirebaseLogger, NotificationView, PermissionHandler, LocationCallbacks {
    private lateinit var binding: FrameBinding
    /**
     * Set in onAttach. Every forwarding method casts it, so calling one before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contexto: Context

    /**
     * Checked before card, employer and certificate screens, and passed unchanged to the
     * activity's permission handler.
     */
    private val permisosNecesarios = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Uses add with no tag. This leaves the initial form untagged, so onBackPressed passes the
     * child's answer straight through while it is showing.
     */
    fun mostrarFormularioInicial() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        transaction.add(ViewIds.contenedor, GestionAdministrativaFragment(this))
        transaction.commit()
    }

    /**
     * Flushes pending transactions so the replace acts on the current child. The new form is
     * untagged, so the next back press is not intercepted again.
     */
    fun volverAlInicio() {
        childFragmentManager.executePendingTransactions()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
        transaction.replace(ViewIds.contenedor, GestionAdministrativaFragment(this))
        transaction.commit()
    }

    override fun actualizarToken(): Boolean {
        return (contexto as IAutenticador).actualizarToken()
    }

    override fun analizarPermisos(activity: FragmentActivity, listaPermisosNecesarios: List<String>): Int {
        return (contexto as PermissionHandler).analizarPermisos(activity, listaPermisosNecesarios)
    }

    override fun generarLogFireBase(nombreSeccion: String, nombreClase: String) {
        (contexto as FirebaseLogger).generarLogFireBase(nombreSeccion, nombreClase )
    }

    /**
     * Picks the child screen and whether permissions must be checked first. For example, a
     * CambioFormaPago request with TarjetaCredito opens the card screen after a permission check.
     * DebitoCBU, or any other method code, opens the CBU screen with no check. CambioEmpleador
     * opens the employer screen and the two certificate types open the stepper, both after a
     * check. Any other request code yields no screen, so nothing happens.
     */
    override fun onMedioPagoSeleccionado(tipoSolicitud: Int, tipoMedioPago: Int, socioId: Int, socioSeleccionado: String) {
        var verificarPermisos = true
        var contentFragment: StepperFragment? = null
        // Request codes are compared with the first element of each TipoCambioSolicitud value,
        // converted to Int.
        if (tipoSolicitud == TipoCambioSolicitud.CambioFormaPago.value.first.toInt()) {
            when (tipoMedioPago) {
                TipoMedioPago.DebitoCBU.value -> {
                    verificarPermisos = false
                    contentFragment = CBUMedioPagoFragment(this)
                }
                TipoMedioPago.TarjetaCredito.value -> {
                    contentFragment = TarjetaMedioPagoFragment(this)
                }
                else -> {
                    verificarPermisos = false
                    contentFragment = CBUMedioPagoFragment(this)
                }
            }
        } else {
            if (tipoSolicitud == TipoCambioSolicitud.CambioEmpleador.value.first.toInt())
            {
                contentFragment = EmployerDataFragment(this)
            } else if ((tipoSolicitud == TipoCambioSolicitud.EnvioCertificadoEmbarazo.value.first.toInt())
                || tipoSolicitud == TipoCambioSolicitud.EnvioCertificadoEstudiosNegatividad.value.first.toInt()){

                // Only the stepper receives the id and selection string; the other screens receive
                // just this host.
                contentFragment = GestionStepperFragment(this, tipoSolicitud, socioId, socioSeleccionado)
            } else {
                verificarPermisos = false
            }
        }

        if (verificarPermisos) {
            val todosLosPermisosOtorgados = todosPermisosOtorgados(contexto, permisosNecesarios)
            // Starts the permission flow and returns without navigating, so the user must make the
            // selection again after granting.
            if(!todosLosPermisosOtorgados) {
                analizarPermisos()
                return
            }
        }

        // Stays null for unrecognised request types, in which case no transaction runs.
        if (contentFragment != null) {
            childFragmentManager.executePendingTransactions()
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
            transaction.replace(ViewIds.contenedor, contentFragment, "ALTA_GESTION_ADMINISTRATIVA")
            transaction.commit()
        }
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String, pTitulo: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    /**
     * The first child fragment must exist and implement BackPressHandler. If it allows the back
     * press and carries the selection tag, the initial form is restored and false is returned,
     * keeping the user inside this fragment.
     */
    override fun onBackPressed(): Boolean {
        var permitirBackPresed = (childFragmentManager.fragments[0] as BackPressHandler).onBackPressed()
        // Desde un formulario de alta se vuelve al formulario inicial en lugar de salir
        if (childFragmentManager.fragments[0].tag != null && permitirBackPresed) {
            if (childFragmentManager.fragments[0].tag == "ALTA_GESTION_ADMINISTRATIVA") {
                volverAlInicio()
                permitirBackPresed = false
            }
        }
        return permitirBackPresed
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is used only for its root view.
        binding = DataBindingUtil.inflate(inflater, GestionResources.layoutAltaGestionAdministrativa, container, false)

        // Flushes pending child transactions before the initial form is added.
        childFragmentManager.executePendingTransactions()
        mostrarFormularioInicial()

        return binding.root
    }

    override fun getNombreApellido(): String {
        // Throws a NullPointerException if the stored profile has no ApellidoNombre.
        return (contexto as ProfileStore).obtenerPerfilSocio().ApellidoNombre!!
    }

    /**
     * Empty, so the fallback branch of the private analizarPermisos has no effect.
     */
    override fun buscarPorUbicacion() {

    }

    override fun buscarPorUbicacionSinGPS() {

    }

    override fun redirectToLogin() {
        (contexto as FragmentNavigator).redirectToLogin()
    }

    override fun solicitarPermisos(activity: FragmentActivity, listaPermisosNecesarios: List<String>, activacionManual: Boolean) {
        (contexto as PermissionHandler).solicitarPermisos(activity, listaPermisosNecesarios, activacionManual)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Checks every permission without stopping early and returns true for an empty list. The
     * context must be non-null.
     */
    fun todosPermisosOtorgados(context: Context?, permisosRequeridos: List<String>): Boolean {
        var todosPermitidos = true
        permisosRequeridos.forEach {
            val verificarPermiso = ContextCompat.checkSelfPermission(context!!, it)
            if (verificarPermiso != PackageManager.PERMISSION_GRANTED) {
                todosPermitidos = false
            }
        }
        return todosPermitidos
    }

    override fun getEmail(): String {
        // Throws a NullPointerException if the stored profile has no stringEmail.
        return (contexto as ProfileStore).obtenerPerfilSocio().stringEmail!!
    }

    /**
     * Maps the handler's state to a request. SOLICITAR_PERMISOS_RACIONALMENTE and
     * SOLICITAR_PERMISOS request without manual activation, and
     * SOLICITAR_PERMISOS_ACTIVACION_MANUAL requests with it. Any other state calls the empty
     * buscarPorUbicacion. Requires the fragment to be attached to an activity.
     */
    private fun analizarPermisos() {
        val permissionHandler = (contexto as PermissionHandler)
        var estadoPermiso = permissionHandler.analizarPermisos(activity!!, permisosNecesarios)

        if (estadoPermiso == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.value) {
            permissionHandler.solicitarPermisos(activity!!, permisosNecesarios,  false)
        } else {
            if (estadoPermiso == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value) {
                permissionHandler.solicitarPermisos(activity!!, permisosNecesarios, true)
            } else {
                if (estadoPermiso == EstadoPermiso.SOLICITAR_PERMISOS.value) {
                    permissionHandler.solicitarPermisos(activity!!, permisosNecesarios, false)
                } else {
                    buscarPorUbicacion()
                }
            }
        }
    }

    /**
     * Two-argument variant, forwarded to the activity like the three-argument overload.
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }
}
