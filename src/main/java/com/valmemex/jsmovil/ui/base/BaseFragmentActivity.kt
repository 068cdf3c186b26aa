/*
 * Hosts one screen chosen by an integer flag, taken from the launching intent's "fragmentId" extra
 * or from onStatus, and keeps the title, the drawer selection and the back-press behaviour in step
 * with that screen. onCreate builds the repository, inflates the main layout into frmActivity and
 * builds the notifier before the first navigation, so token refresh and notifications work once
 * the screen appears. Runtime permissions go through a rationale dialog, and the system request is
 * made only when the user continues. Location requests use code 8, and their result is routed to
 * the first child fragment of the first fragment as LocationCallbacks.
 */
package com.valmemex.jsmovil.ui.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.network.client.auth.IAutenticador

import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentManagerProvider
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.LocationCallbacks
import com.valmemex.common.contracts.PermissionHandler
import com.valmemex.common.contracts.SessionCallbacks
import com.valmemex.common.contracts.ViewStateCallback
import com.valmemex.common.enums.PantallaFlag
import com.valmemex.common.helpers.CustomToast
import com.valmemex.common.messages.NotificationType
import com.valmemex.common.notification.Notifier
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.jsmovil.JsMovil
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment

class BaseFragmentActivity : BaseActionBar(), FragmentNavigator, FragmentManagerProvider,
    ViewStateCallback,
    NotificationView,
    IAutenticador,
    SessionCallbacks,
    FirebaseLogger,
    PermissionHandler,
    FragmentRefresher {
    /**
     * Created on first use, which in practice is the navegarFragment call at the end of onCreate;
     * it receives this activity and performs the screen transactions.
     */
    private val navigator by lazy { com.valmemex.jsmovil.ui.base.FragmentNavigator(this) }
    /**
     * Assigned in onCreate; calling actualizarToken or updateTokenCoroutine before that throws,
     * because the property is lateinit.
     */
    lateinit var mBaseRepository: BaseRepository
    /**
     * Built in onCreate on the inflated main layout, so both mostrarNotificacion overloads need
     * onCreate to have run first.
     */
    lateinit var gestorNotificaciones: Notifier

    /**
     * Set once any screen is shown; until then onBackPressed ignores the back key entirely, so a
     * launch with an unmatched flag leaves the back key with no effect.
     */
    private var hasFragmentNavigated = false

    /**
     * Maps a screen flag to a title and a navigator call; each known flag sets the title first,
     * then shows the screen, then marks navigation. FLAG_NO_ASIGNADA is logged locally and
     * reported through generarLogFireBase, while a flag matching none of the branches changes
     * nothing and logs nothing.
     */
    private fun navegarFragment(flag: Int) {
        if (flag == PantallaFlag.FLAG_NO_ASIGNADA.value) {
            Log.e("ERROR", "Error al identificar el Fragment. Método: navegarFragment. [BaseFragmentActivity]")
            generarLogFireBase("Seccion no determinada", "BaseFragmentActivity.kt")
        } else if (flag == PantallaFlag.BANDEJA_PEDIDOS_FARMACIA_FLAG.value) {
            cambiarTituloYDatosMenu(getString(R.string.tituloFarmacia))
            navigator.showFarmacia()
            hasFragmentNavigated = true
        } else if (flag == PantallaFlag.CONTACTO_FLAG.value) {
            cambiarTituloYDatosMenu(getString(R.string.tituloContacto))
            navigator.showContacto()
            hasFragmentNavigated = true
        } else if (flag == PantallaFlag.SUGERENCIA_FLAG.value) {
            cambiarTituloYDatosMenu(getString(R.string.tituloSugerencia))
            navigator.showSugerencias()
            hasFragmentNavigated = true
        } else if (flag == PantallaFlag.COMERCIO_FLAG.value) {
            cambiarTituloYDatosMenu(getString(R.string.tituloComercios))
            navigator.showCompras()
            hasFragmentNavigated = true
        } else if (flag == PantallaFlag.CHAT_FLAG.value) {
            cambiarTituloYDatosMenu(getString(R.string.tituloChat))
            navigator.showChat()
            hasFragmentNavigated = true
        } else if (flag == PantallaFlag.GESTION_ADMINISTRATIVA_FLAG.value) {
            cambiarTituloYDatosMenu(getString(R.string.tituloGestionAdministrativa))
            navigator.showGestionAdministrativa()
            hasFragmentNavigated = true
        } else if (flag == PantallaFlag.AUTORIZACIONES_FLAG.value) {
            cambiarTituloYDatosMenu(getString(R.string.tituloAutorizaciones))
            navigator.showAutorizaciones()
            hasFragmentNavigated = true
        } else if (flag == PantallaFlag.PRACTICAS.value) {
            cambiarTituloYDatosMenu(getString(R.string.tituloMenuSeccionPractica))
            navigator.showPracticasLiberadas()
            hasFragmentNavigated = true
        }
    }

    /**
     * Shows an arbitrary fragment, passing true to the navigator, and enables back handling in the
     * same way as the flag-based screens.
     */
    override fun showFragment(fragment: Fragment) {
        navigator.showFragment(fragment, true)
        hasFragmentNavigated = true
    }

    /**
     * Re-runs the navigation for the current fragmentFlag, so the current screen is shown again
     * with its title.
     */
    override fun reset() {
        navegarFragment(fragmentFlag)
    }

    /**
     * Same effect as reset: the screen for the current fragmentFlag is navigated to again.
     */
    override fun refreshFragment() {
        navegarFragment(fragmentFlag)
    }

    override fun actualizarCredencialesVirtuales(pCredenciales: String): Boolean =
        JsMovil.setCredencialesVirtuales(pCredenciales)

    /**
     * Blocks on a synchronous network call in solicitarToken and returns false on any failure,
     * including exceptions.
     */
    override fun actualizarToken(): Boolean = mBaseRepository.solicitarToken()

    /**
     * Delegates the check to PermissionChecker and returns its integer result unchanged.
     */
    override fun analizarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>,
    ): Int = PermissionChecker.checkPermissions(activity, listaPermisosNecesarios)

    override fun generarLogFireBase(
        nombreSeccion: String,
        nombreClase: String,
    ) {
        super.generarLogFireBase(nombreSeccion, nombreClase)
    }

    /**
     * Overload with a title; the two-argument overload at the end of the class omits it.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String,
    ) {
        gestorNotificaciones.show(pTipoNotificacion = pTipoNotificacion, pMensaje = pMensaje, pTitulo = pTitulo)
    }

    override fun obtenerCredencialesVirtuales(): String = JsMovil.getCredencialesVirtuales()

    /**
     * The fragment in fragmentContainer must implement BackPressHandler, or the cast throws. The
     * activity goes back through super only when the fragment returns true, so a fragment
     * returning false consumes the back press.
     */
    override fun onBackPressed() {
        if (hasFragmentNavigated) {
            val fragment =
                supportFragmentManager.findFragmentById(
                    R.id.fragmentContainer,
                ) as BackPressHandler
            if (fragment.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passes applicationContext, which BaseRepository casts to ProfileStore and
        // CredentialStore, so the application object must implement both.
        mBaseRepository = BaseRepository(applicationContext)

        val tipoNotificacion = NotificationType.Advertencia
        CustomToast(
            this,
            Toast.LENGTH_LONG,
            tipoNotificacion,
        )

        val fragmentManager = supportFragmentManager
        fragmentManager.executePendingTransactions()

        // frmActivity must already be in the layout set up by the superclass; the !! below fails
        // at once if it is absent.
        val frmActivity = findViewById<FrameLayout>(R.id.frmActivity)
        val inflater =
            getSystemService(
                Context.LAYOUT_INFLATER_SERVICE,
            ) as LayoutInflater
        // Inflated with a null root and then added by hand, so the layout parameters on the XML
        // root are not applied against frmActivity.
        val layout: View = inflater.inflate(R.layout.fragment_activity_main, null, false)
        frmActivity!!.addView(layout)

        // When the extra is missing, Bundle.getInt returns 0; when there are no extras at all,
        // fragmentFlag keeps the value it already had.
        val bundle = intent.extras
        bundle?.let {
            fragmentFlag = it.getInt("fragmentId")
        }

        // Must come before navegarFragment, so that a screen shown during navigation can display
        // notifications on this layout.
        gestorNotificaciones = Notifier(this, layout)

        navegarFragment(fragmentFlag)
    }

    /**
     * Only request code 8 is handled here, which is the code solicitarPermisos uses for lists
     * without WRITE_EXTERNAL_STORAGE; results for code 1 go only to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Only the first result is checked, so in a multi-permission request a grant of the
            // first permission alone selects the GPS search. The target is the first child
            // fragment of the first fragment, which must implement LocationCallbacks or the cast
            // throws.
            8 -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ((
                        (
                            supportFragmentManager.fragments[0] as Fragment
                                ).childFragmentManager.fragments[0] as LocationCallbacks
                    ))
                        .buscarPorUbicacion()
                } else {
                    ((
                        (
                            supportFragmentManager.fragments[0] as Fragment
                                ).childFragmentManager.fragments[0] as LocationCallbacks
                    ))
                        .buscarPorUbicacionSinGPS()
                }
            }
        }
    }

    /**
     * Highlights the drawer item matching fragmentFlag, passing false as the second argument.
     * Flags that navegarFragment ignores leave the selection unchanged.
     */
    override fun onStart() {
        super.onStart()

        if (fragmentFlag == PantallaFlag.FLAG_NO_ASIGNADA.value) {
            Log.e("ERROR", "Error al identificar el Fragment. Método: navegarFragment. [BaseFragmentActivity]")
        } else if (fragmentFlag == PantallaFlag.BANDEJA_PEDIDOS_FARMACIA_FLAG.value) {
            menuDrawer.setSelection(R.id.pedidosFarmacia.toLong(), false)
        } else if (fragmentFlag == PantallaFlag.COMERCIO_FLAG.value) {
            menuDrawer.setSelection(R.id.comercios.toLong(), false)
        } else if (fragmentFlag == PantallaFlag.CONTACTO_FLAG.value) {
            menuDrawer.setSelection(R.id.contacto.toLong(), false)
        } else if (fragmentFlag == PantallaFlag.SUGERENCIA_FLAG.value) {
            menuDrawer.setSelection(R.id.sugerencia.toLong(), false)
        } else if (fragmentFlag == PantallaFlag.CHAT_FLAG.value) {
            menuDrawer.setSelection(R.id.chat.toLong(), false)
        } else if (fragmentFlag == PantallaFlag.GESTION_ADMINISTRATIVA_FLAG.value) {
            menuDrawer.setSelection(R.id.gestionesAdministrativas.toLong(), false)
        } else if (fragmentFlag == PantallaFlag.AUTORIZACIONES_FLAG.value) {
            menuDrawer.setSelection(R.id.autorizaciones.toLong(), false)
        } else if (fragmentFlag == PantallaFlag.PRACTICAS.value) {
            menuDrawer.setSelection(R.id.practicasNuevo.toLong(), false)
        }
    }

    /**
     * Both redirect paths only call ActualizarToken; neither opens a login screen in this class.
     */
    override fun redirectToLogin() {
        ActualizarToken()
    }

    override fun redirectToLoginCoroutine() {
        ActualizarToken()
    }

    /**
     * Picks a rationale dialog from the exact permission list, and asks the system for the
     * permissions only from the dialog's continue callback.
     */
    override fun solicitarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>,
        manual: Boolean,
    ) {
        val rationaleListener: RationaleDialogFragment.RationaleListener =
            object : RationaleDialogFragment.RationaleListener {
                override fun onClickCancelarEvent(codigo: Int) {
                    when (codigo) {
                        // 300 is the code given to the location rationale, so cancelling it falls
                        // back to the search without GPS on the same LocationCallbacks fragment
                        // that onRequestPermissionsResult uses.
                        300 -> {
                            (
                                (
                                    supportFragmentManager.fragments[0] as Fragment
                                        ).childFragmentManager.fragments[0] as LocationCallbacks
                            )

                                .buscarPorUbicacionSinGPS()
                        }
                    }
                }

                // Every listed permission is marked as already asked before the system request is
                // made, whichever branch follows.
                override fun onClickContinuarEvent(codigo: Int) {
                    // indicamos que ya se le pidio permisos por primera vez al usuario
                    for (permiso in listaPermisosNecesarios) {
                        JsMovil.setPermisosPrimeraVez(permiso, true)
                    }
                    when {
                        // Any list containing WRITE_EXTERNAL_STORAGE matches here and is requested
                        // with code 1. All other lists, such as the location list, use code 8,
                        // which onRequestPermissionsResult handles.
                        listaPermisosNecesarios.containsAll(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) -> {
                            ActivityCompat.requestPermissions(
                                activity,
                                listaPermisosNecesarios.toTypedArray(),
                                1,
                            )
                        }

                        listaPermisosNecesarios.containsAll(
                            listOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            ),
                        ) -> {
                            ActivityCompat.requestPermissions(
                                activity,
                                listaPermisosNecesarios.toTypedArray(),
                                1,
                            )
                        }

                        else -> {
                            ActivityCompat.requestPermissions(
                                activity,
                                listaPermisosNecesarios.toTypedArray(),
                                8,
                            )
                        }
                    }
                }
            }

        // List equality compares order and length. For example, [CAMERA, WRITE_EXTERNAL_STORAGE]
        // gets the camera icon and code 400, but [WRITE_EXTERNAL_STORAGE, CAMERA] falls through to
        // the profile text with code 100.
        val rationale =
            when (listaPermisosNecesarios) {
                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) ->
                    RationaleDialogFragment.newInstance(
                        400,
                        manual,
                        getString(R.string.detallePermisosCamaraYSD),
                        getString(
                            R.string.detallePermisosCamaraYSDManual,
                        ),
                        R.drawable.ic_folder,
                    )

                listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) ->
                    RationaleDialogFragment.newInstance(
                        400,
                        manual,
                        getString(R.string.detallePermisosCamaraYSD),
                        getString(
                            R.string.detallePermisosCamaraYSDManual,
                        ),
                        R.drawable.ic_camera,
                    )

                listOf(Manifest.permission.ACCESS_FINE_LOCATION) ->
                    RationaleDialogFragment.newInstance(
                        300,
                        manual,
                        getString(R.string.detallePermisosUbicacion),
                        getString(
                            R.string.detallePermisosUbicacionManual,
                        ),
                        R.drawable.ic_location_on,
                    )

                else ->
                    RationaleDialogFragment.newInstance(
                        100,
                        manual,
                        getString(
                            R.string.detallePermisosPerfil,
                        ),
                        getString(R.string.detallePermisosPerfilManual),
                        R.drawable.ic_folder,
                    )
            }

        // The listener is attached before the dialog is shown, so taps on either button reach the
        // callbacks above.
        rationale.setListener(rationaleListener)
        rationale.show(fragmentManager, "dialog")
    }

    /**
     * Same blocking token request as actualizarToken, with false on any failure.
     */
    override fun updateTokenCoroutine(): Boolean = mBaseRepository.solicitarToken()

    /**
     * Stores the new flag before navigating, so later calls to reset, refreshFragment and onStart
     * use the new screen.
     */
    override fun onStatus(newStatus: Int) {
        fragmentFlag = newStatus
        navegarFragment(fragmentFlag)
    }

    /**
     * Returns the support manager, which holds fragmentContainer and the fragments cast in the
     * permission callbacks.
     */
    override fun provideFragmentManager(): FragmentManager = supportFragmentManager

    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
    ) {
        gestorNotificaciones.show(pTipoNotificacion = pTipoNotificacion, pMensaje = pMensaje)
    }
}
