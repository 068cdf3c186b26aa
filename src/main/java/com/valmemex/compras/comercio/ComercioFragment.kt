/*
 * Drives a store search screen: it loads store categories (rubros) into a spinner, lets the user
 * choose either a device location fix or a provincia and localidad, and sends the chosen search to
 * ComercioViewModel, whose LiveData results each go to a handler for that request type. Screen
 * state such as coordinates, radius, selections, lists and the location listener lives in the view
 * model. Results go up to comercioBaseFragment through ComercioCallback, while progress and
 * keyboard go through the host context as UiHelper. Call order matters: onAttach sets contexto,
 * the parent and navigator; onCreateView inflates the binding, creates the view model and wires
 * listeners; onActivityCreated binds the view model and loads the rubros. Location updates are
 * requested in buscarPorUbicacion and removed after a geocoded fix is stored or when the view is
 * destroyed.
 */
package com.valmemex.compras.comercio

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.common.enums.EstadoPermiso
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.helpers.FieldValidator
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.PermissionHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.contracts.LocationCallbacks
import com.valmemex.common.presentation.domicilio.ListaLocalidadesProvinciasFragment
import com.valmemex.compras.R
import com.valmemex.compras.databinding.ComercioFragmentBinding
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DatoComplementarioDomicilioComercioModel
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.entity.DomicilioComercioModel
import com.valmemex.compras.entity.RubroComercioModel
import com.valmemex.compras.callback.ComercioCallback
import com.valmemex.compras.map.ComercioClusterItem
import com.valmemex.compras.map.FiltroComercio
import app.network.client.auth.IAutenticador
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import java.util.Locale

/**
 * Search screen for stores with two modes: by current location (hayConexion true) and by provincia
 * and localidad (hayConexion false). comercioBaseFragment is the parent given to the second
 * constructor, or, when the system re-creates the fragment with the no-argument constructor, the
 * parent fragment; it must implement ComercioCallback, IGestorNotificaciones, IAutenticador,
 * IObtenerPermisos and IFireBase, because it is cast to each of them below.
 */
class ComercioFragment : Fragment, LocationCallbacks, BackPressHandler {

    /**
     * Adapter built in handleRubrosResponse from the rubro names; it is lateinit, so reading it
     * before a successful rubros response with items throws.
     */
    lateinit var spinnerAdapterPracticas: ArrayAdapter<String>

    /**
     * Set in onAttach by casting the host context; used to open the provincia and localidad picker
     * lists.
     */
    lateinit var navigator: FragmentNavigator

    /**
     * Inflated in onCreateView; every handler and listener reads it, so none of them may run
     * before that.
     */
    private lateinit var binding: ComercioFragmentBinding

    /**
     * Obtained with ViewModelProvider(this), so its LiveData values outlive a re-created view;
     * this is why refreshRubros can reuse a rubros list that is already loaded.
     */
    protected var comercioViewModel: ComercioViewModel? = null

    /**
     * Null until onAttach when the no-argument constructor is used; every cast of it below throws
     * if it is null or lacks the interface.
     */
    private var comercioBaseFragment: Fragment? = null

    /**
     * Replaced by a new builder on each call of interruptorUbicacion.
     */
    private var dialogBuilder: AlertDialog.Builder? = null

    /**
     * Host context stored in onAttach; it is cast to UiHelper for progress and keyboard, so the
     * host must implement that interface.
     */
    private lateinit var contexto: Context

    /**
     * Only fine location is passed to the permission handler, while buscarPorUbicacion also
     * accepts coarse location as granted.
     */
    private val permisos = listOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Returns the parent passed to the constructor, or the parent fragment once attached when the
     * no-argument constructor was used.
     */
    fun getComercioBaseFragment(): Fragment? {
        return this.comercioBaseFragment
    }

    /**
     * Used when the system re-creates the fragment; the parent is then taken from parentFragment
     * in onAttach.
     */
    constructor()

    /**
     * Stores the parent directly, so onAttach keeps it instead of falling back to parentFragment.
     */
    constructor(comercioBaseFragment: Fragment) {
        this.comercioBaseFragment = comercioBaseFragment
    }

    /**
     * Called at startup and on swipe-to-refresh. It first stops the refresh spinner and shows the
     * card panel again, then either rebuilds the spinner from rubros already held by the view
     * model, keeping the current selection, or, when rubros is null, asks the view model to fetch
     * them and passes each state to handleRubrosResponse.
     */
    private fun refreshRubros() {
        binding.swipeComercio.isRefreshing = false
        binding.linErrorSwipe.visibility = View.GONE
        binding.llCardViewsComercio.visibility = View.VISIBLE
        binding.linSinConexionSwipe.visibility = View.GONE

        // Any non-null list, even an empty one, skips the network request.
        val data = comercioViewModel?.rubros?.value
        if (data != null) {
            // Names are copied by index so spinner positions match rubros positions, which the
            // item-selected listener relies on when it reads rubros[position].
            val rubros = arrayOfNulls<String>(comercioViewModel!!.rubros?.value?.size!!)
            for (position in comercioViewModel!!.rubros?.value?.indices!!) {
                rubros[position] = comercioViewModel!!.rubros?.value?.get(position)?.nombre
            }

            // The adapter is built on the application context with the custom spinner item
            // layouts.
            val rubrosAdapter = ArrayAdapter(
                activity!!.applicationContext,
                R.layout.spinner_item,
                rubros
            )

            rubrosAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

            // attach data object adapter to spinner
            binding.spiRubros.setAdapter(rubrosAdapter)

            // Restores the spinner to the rubro already selected, found with indexOf and so with
            // the equality of RubroComercioModel.
            val position = comercioViewModel!!.rubros?.value?.indexOf(comercioViewModel!!.rubroSeleccionado?.value)!!
            binding.spiRubros.setSelection(position)
        } else {
            // The observer is tied to the view lifecycle, so it stops receiving states once the
            // view is destroyed.
            comercioViewModel?.buscarRubros()?.observe(viewLifecycleOwner,
                object : Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<RubroComercioModel>>>> {
                    override fun onChanged(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<RubroComercioModel>>>) {
                        handleRubrosResponse(respuesta)
                    }
                })
        }
    }

    /**
     * Handles the list search by location. On EXITO with stores it calls the parent's showListado
     * with a title made of the rubroPrefix string and the selected rubro name, plus a default
     * FiltroComercio; with no stores it only hides progress and shows no message. CARGANDO shows
     * progress, the other handled states hide it, ERROR also shows a server error notice and
     * NO_AUTENTICADO sends the parent to login.
     */
    private fun handleComercioResponse(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ComercioModel>>>?) {
        val estado = respuesta?.estado

        // A null response or state is ignored and leaves the progress indicator as it was.
        if (estado != null) {
            when (estado) {
                Estado.EXITO -> {

                    // Short-circuit: Modelo is read only when data is non-null, and null or empty
                    // both count as no results.
                    if (respuesta.data == null || respuesta.data.Modelo.isNullOrEmpty()) {
                        (contexto as UiHelper).ocultarProgreso()
                    } else {
                        // Unchecked cast of Modelo; for a rubro named Food the title is the
                        // rubroPrefix text, a space and Food.
                        val comercios = respuesta.data?.Modelo as ArrayList<ComercioModel>
                        (comercioBaseFragment as ComercioCallback).showListado(
                            comercios,
                            "${getString(R.string.rubroPrefix)} ${comercioViewModel?.rubroSeleccionado?.value?.nombre}",
                            FiltroComercio()
                        )
                        (contexto as UiHelper).ocultarProgreso()
                    }

                }

                Estado.ERROR -> {
                    (comercioBaseFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosError,
                        getString(R.string.errorConectarseServidores)
                    )

                    (contexto as UiHelper).ocultarProgreso()
                }

                // Progress is hidden before the parent is asked to redirect to login.
                Estado.NO_AUTENTICADO -> {
                    (contexto as UiHelper).ocultarProgreso()
                    (comercioBaseFragment as IAutenticador).redirectToLogin()
                }

                Estado.CARGANDO -> {
                    (contexto as UiHelper).mostrarProgreso()
                }

                // No internet only hides progress here; unlike handleRubrosResponse, no panel or
                // message is shown.
                Estado.SIN_CONEXION_INTERNET -> {
                    (contexto as UiHelper).ocultarProgreso()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Handles the map search. On EXITO with results it builds a cluster item for the user's
     * position from the view model's coordinates, resets marcadores, appends an address entry at
     * those coordinates whose only extra datum carries the miUbicacion label, and passes the item
     * and the list to showMapaItem. Empty results give a noHayDatos notice of error type; progress
     * is hidden for every EXITO.
     */
    private fun handleDomicilioResponse(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<DomicilioComercioMapaModel>>>?) {
        val estado = respuesta?.estado

        if (estado != null) {
            when (estado) {
                Estado.EXITO -> {

                    if (respuesta.data == null || respuesta.data.Modelo.isNullOrEmpty()) {
                        (comercioBaseFragment as NotificationView).mostrarNotificacion(
                            MessageType.RespuestaServiciosError,
                            getString(R.string.noHayDatos)
                        )
                    } else {
                        // This list is changed in place below by appending the user's own
                        // position.
                        val domicilios = respuesta.data?.Modelo as ArrayList<DomicilioComercioMapaModel>
                        val markers = ArrayList<DatoComplementarioDomicilioComercioModel>()
                        // Marker data for the user's own position: the miUbicacion label with id 0
                        // and null fields.
                        markers.add(DatoComplementarioDomicilioComercioModel(getString(R.string.miUbicacion), null, 0, null))

                        // Item id 0 at the stored coordinates; latitud and longitud are
                        // force-unwrapped, so both must be non-null when this runs.
                        val miUbicacion = ComercioClusterItem(
                            0, getString(R.string.miUbicacion),
                            comercioViewModel?.latitud?.value!!,
                            comercioViewModel?.longitud?.value!!,
                            DomicilioComercioMapaModel(),
                            "", domicilios
                        )

                        // marcadores is set to an empty map before the map is shown.
                        comercioViewModel?.marcadores?.value = HashMap()

                        // Appended last, so for 3 results the list handed on holds 4 entries, the
                        // last being the user's position with an empty name.
                        domicilios.add(
                            DomicilioComercioMapaModel(
                                DomicilioComercioModel(
                                    "", null,
                                    comercioViewModel?.latitud?.value!!,
                                    comercioViewModel?.longitud?.value!!,
                                    null, null
                                ), markers
                            )
                        )

                        (comercioBaseFragment as ComercioCallback).showMapaItem(miUbicacion, domicilios)
                    }

                    (contexto as UiHelper).ocultarProgreso()
                }

                // A failed request shows the server error text and hides progress.
                Estado.ERROR -> {
                    (comercioBaseFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosError,
                        getString(R.string.errorConectarseServidores)
                    )

                    (contexto as UiHelper).ocultarProgreso()
                }

                Estado.NO_AUTENTICADO -> {
                    (contexto as UiHelper).ocultarProgreso()
                    (comercioBaseFragment as IAutenticador).redirectToLogin()
                }

                Estado.CARGANDO -> {
                    (contexto as UiHelper).mostrarProgreso()
                }

                Estado.SIN_CONEXION_INTERNET -> {
                    (contexto as UiHelper).ocultarProgreso()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Handles the paged search by provincia and localidad. On EXITO with stores it calls
     * showListado with a FiltroComercio built from nombreComercio, localidadSeleccionada,
     * rubroSeleccionado and true; all three values are force-unwrapped, so each must be non-null.
     * Empty results give an information notice with noHayDatos rather than an error.
     */
    private fun handleComercioByRubroResponse(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ComercioModel>>>?) {
        val estado = respuesta?.estado

        if (estado != null) {
            when (estado) {

                Estado.EXITO -> {
                    // Short-circuit: Modelo is read only when data is non-null.
                    if(respuesta.data == null || respuesta.data.Modelo.isNullOrEmpty()){
                        (comercioBaseFragment as NotificationView).mostrarNotificacion(
                            MessageType.ValidacionesUiInformacion,
                            getString(R.string.noHayDatos)
                        )
                    } else{

                        // Unchecked cast of Modelo to the list handed to the parent.
                        val comercios = respuesta.data?.Modelo as ArrayList<ComercioModel>

                        (comercioBaseFragment as ComercioCallback).showListado(
                            comercios,
                            "${getString(R.string.rubroPrefix)} ${comercioViewModel?.rubroSeleccionado?.value?.nombre}",
                            FiltroComercio(
                                comercioViewModel?.nombreComercio?.value!!,
                                comercioViewModel?.localidadSeleccionada?.value!!,
                                comercioViewModel?.rubroSeleccionado?.value!!,
                                true)
                        )
                    }

                    (contexto as UiHelper).ocultarProgreso()
                }

                Estado.ERROR -> {
                    (comercioBaseFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosError,
                        getString(R.string.errorConectarseServidores)
                    )

                    (contexto as UiHelper).ocultarProgreso()
                }

                // Progress is hidden before the parent is asked to redirect to login.
                Estado.NO_AUTENTICADO ->{
                    (contexto as UiHelper).ocultarProgreso()
                    (comercioBaseFragment as IAutenticador).redirectToLogin()
                }

                Estado.CARGANDO -> {
                    (contexto as UiHelper).mostrarProgreso()
                }

                Estado.SIN_CONEXION_INTERNET -> {
                    (contexto as UiHelper).ocultarProgreso()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Fills rubros for the spinner. With a non-empty Modelo the list becomes a placeholder entry
     * (seleccionarRubro, id 0) followed by the server's rubros, so 3 server rubros give 4 spinner
     * rows with position 0 as the prompt. An empty Modelo leaves rubros empty and the spinner
     * untouched; null data hides the spinner. ERROR and SIN_CONEXION_INTERNET replace the cards
     * with the no-connection panel and stop the swipe spinner.
     */
    private fun handleRubrosResponse(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<RubroComercioModel>>>?) {
        val estado = respuesta?.estado

        if (estado != null) {
            when (estado) {
                Estado.EXITO -> {
                    // Null data hides the spinner and leaves rubros as it was.
                    if (respuesta.data == null) {
                        binding.spiRubros.visibility = View.GONE
                    } else {
                        // Modelo!! throws when data is present but Modelo is null.
                        if (respuesta.data.Modelo!!.isEmpty()) {
                            // An empty list, not null, makes refreshRubros take its cached branch
                            // on the next refresh instead of fetching again.
                            comercioViewModel?.rubros?.value = ArrayList()
                        } else {
                            // Empties the old list before a new one replaces it below.
                            comercioViewModel?.rubros?.value?.clear()
                            comercioViewModel?.rubros?.apply {
                                // Observers are notified with the new empty list at this
                                // assignment; the items added after it change the list without a
                                // new setValue.
                                this.value = ArrayList<RubroComercioModel>()
                                this.value?.add(
                                    RubroComercioModel(
                                        getString(R.string.seleccionarRubro),
                                        0
                                    )
                                )
                                this.value?.addAll(respuesta.data.Modelo!!)
                            }
                        }

                        // rubros is non-null here because both branches above assign it.
                        if (comercioViewModel?.rubros?.value!!.isNotEmpty()) {
                            binding.spiRubros.scheduleLayoutAnimation()
                            val rubros =
                                arrayOfNulls<String>(comercioViewModel!!.rubros?.value?.size!!)
                            for (i in comercioViewModel!!.rubros?.value?.indices!!) {
                                rubros[i] = comercioViewModel!!.rubros?.value?.get(i)?.nombre
                            }

                            // create a data object adapter for the rubro spinner
                            spinnerAdapterPracticas = ArrayAdapter(
                                activity!!.applicationContext,
                                R.layout.spinner_item,
                                rubros
                            )

                            // Dropdown rows use their own layout, separate from the collapsed
                            // spinner item.
                            spinnerAdapterPracticas.setDropDownViewResource(R.layout.spinner_dropdown_item)

                            // attach data object adapter to spinner
                            binding.spiRubros.setAdapter(spinnerAdapterPracticas)
                            (binding.spiRubros.getAdapter() as ArrayAdapter<*>).notifyDataSetChanged()

                            // The spinner is shown only when at least one row exists.
                            binding.spiRubros.visibility = View.VISIBLE
                        }
                    }
                    (contexto as UiHelper).ocultarProgreso()
                }

                // A server error shows the same no-connection panel as the no-internet case below.
                Estado.ERROR -> {
                    binding.linErrorSwipe.visibility = View.GONE
                    binding.llCardViewsComercio.visibility = View.GONE
                    binding.linSinConexionSwipe.visibility = View.VISIBLE
                    binding.swipeComercio.setRefreshing(false)

                    (contexto as UiHelper).ocultarProgreso()
                }

                // Unlike the other handlers, this one asks for the login redirect before it hides
                // progress.
                Estado.NO_AUTENTICADO ->{
                    (comercioBaseFragment as IAutenticador).redirectToLogin()
                    binding.swipeComercio.setRefreshing(false)
                    (contexto as UiHelper).ocultarProgreso()
                }

                Estado.CARGANDO -> {
                    (contexto as UiHelper).mostrarProgreso()
                }

                // No internet connection shows the no-connection panel instead of the cards.
                Estado.SIN_CONEXION_INTERNET -> {
                    binding.linErrorSwipe.visibility = View.GONE
                    binding.llCardViewsComercio.visibility = View.GONE
                    binding.linSinConexionSwipe.visibility = View.VISIBLE
                    binding.swipeComercio.setRefreshing(false)

                    (contexto as UiHelper).ocultarProgreso()
                }

                else -> {
                }
            }
        }
    }



    /**
     * Asks the parent, as PermissionHandler, for the state of the fine location permission. The
     * rational and plain request states request with false and the manual activation state
     * requests with true; any other result counts as granted and starts the location search at
     * once. When a request is made, buscarPorUbicacion is not called from here.
     */
    private fun analizarPermisos() {
        val resultado = (comercioBaseFragment as PermissionHandler).analizarPermisos(activity!!, permisos)

        if (resultado == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.value) {
            (comercioBaseFragment as PermissionHandler).solicitarPermisos(activity!!, permisos, false)
        } else if (resultado == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value) {
            (comercioBaseFragment as PermissionHandler).solicitarPermisos(activity!!, permisos, true)
        } else if (resultado == EstadoPermiso.SOLICITAR_PERMISOS.value) {
            (comercioBaseFragment as PermissionHandler).solicitarPermisos(activity!!, permisos, false)
        } else {
            // Reached for every result other than the three request states.
            buscarPorUbicacion()
        }

    }

    /**
     * Marks the active mode: true colors secondaryButton (location) active and primaryButton
     * inactive, false does the reverse.
     */
    private fun colorearBotones(esGps: Boolean) {
        if (esGps) {
            binding.secondaryButton.setTextColor(
                ContextCompat.getColor(
                    contexto,
                    R.color.colorActivo
                )
            )
            binding.primaryButton.setTextColor(
                ContextCompat.getColor(
                    contexto,
                    R.color.colorInactivo
                )
            )
        } else {
            binding.primaryButton.setTextColor(
                ContextCompat.getColor(
                    contexto,
                    R.color.colorActivo
                )
            )
            binding.secondaryButton.setTextColor(
                ContextCompat.getColor(
                    contexto,
                    R.color.colorInactivo
                )
            )
        }
    }

    /**
     * Shows the location error in red and zeroes the coordinates; the search listener reads 0.0,
     * 0.0 as no location, so location searches are refused until a new fix is stored.
     */
    private fun errorAlDetectarUbicacion() {
        binding.texDireccionActual.text = activity?.getString(R.string.errorUbicacion)
        binding.texDireccionActual.setTextColor(
            ContextCompat.getColor(
                contexto,
                android.R.color.holo_red_light
            )
        )
        comercioViewModel?.latitud?.value = 0.0
        comercioViewModel?.longitud?.value = 0.0
    }

    /**
     * Guarda las localidades obtenidas y muestra el fragment con la lista para seleccionar una.
     */
    private fun handleResponseObtenerLocalidades(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadModel>>>?) {
        // Every EXITO hides the progress indicator here, with or without a Modelo.
        val estado = respuesta?.estado

        // A null response or state is ignored and leaves progress as it was.
        if (estado != null) {
            when (estado) {
                Estado.EXITO -> {

                    if (respuesta.data != null) {
                        if (respuesta.data.Modelo != null) {
                            // Each LocalidadModel becomes a LocalidadProvinciaModel of id and
                            // nombreCodigoPostal, the type the picker list takes.
                            val listadoLocalidadModel = ArrayList<LocalidadProvinciaModel>()
                            for (item in respuesta.data?.Modelo as ArrayList<LocalidadModel>) {
                                listadoLocalidadModel.add(
                                    LocalidadProvinciaModel(item.id, item.nombreCodigoPostal)
                                )
                            }
                            // Kept so onActivityResult can find the chosen localidad by id in this
                            // list.
                            comercioViewModel?.localidades?.value = listadoLocalidadModel

                            // The picker is created with comercioBaseFragment, not with this
                            // fragment.
                            val fragment = ListaLocalidadesProvinciasFragment.newInstance(
                                comercioBaseFragment!!,
                                listadoLocalidadModel
                            )
                            navigator.showFragment(fragment)
                        }
                    }
                    (contexto as UiHelper).ocultarProgreso()
                }
                // Errors here show the sinConexion text, not the server error text the search
                // handlers use.
                Estado.ERROR -> {
                    (comercioBaseFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosError,
                        getString(R.string.sinConexion)
                    )
                    (contexto as UiHelper).ocultarProgreso()
                }
                Estado.NO_AUTENTICADO -> {
                    (contexto as UiHelper).ocultarProgreso()
                    (comercioBaseFragment as IAutenticador).redirectToLogin()
                }
                Estado.CARGANDO -> {
                    (contexto as UiHelper).mostrarProgreso()
                }
                Estado.SIN_CONEXION_INTERNET -> {
                    (contexto as UiHelper).ocultarProgreso()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Guarda las provincias obtenidas y muestra el fragment con la lista para seleccionar una.
     */
    private fun handleResponseObtenerProvincias(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>?) {
        // A null response or state is ignored and leaves progress as it was.
        val estado = respuesta?.estado

        if (estado != null) {
            when (estado) {
                Estado.EXITO -> {
                    if (respuesta.data != null) {

                        if (respuesta.data.Modelo != null) {
                            val listadoProvinciaModel = ArrayList<LocalidadProvinciaModel>()

                            // Copied into a new list before it is stored and shown.
                            listadoProvinciaModel.addAll(respuesta.data?.Modelo as ArrayList<LocalidadProvinciaModel>)
                            // Kept so onActivityResult can find the chosen provincia by id in this
                            // list.
                            comercioViewModel?.provincias?.value = listadoProvinciaModel

                            navigator.showFragment(
                                ListaLocalidadesProvinciasFragment.newInstance(
                                    comercioBaseFragment!!,
                                    listadoProvinciaModel
                                )
                            )
                        }
                    }
                    (contexto as UiHelper).ocultarProgreso()
                }
                Estado.ERROR -> {
                    (comercioBaseFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosError,
                        getString(R.string.sinConexion)
                    )
                    (contexto as UiHelper).ocultarProgreso()
                }
                Estado.NO_AUTENTICADO -> {
                    (contexto as UiHelper).ocultarProgreso()
                    (comercioBaseFragment as IAutenticador).redirectToLogin()
                }
                Estado.CARGANDO -> {
                    (contexto as UiHelper).mostrarProgreso()
                }
                Estado.SIN_CONEXION_INTERNET -> {
                    (contexto as UiHelper).ocultarProgreso()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Puts the screen in searching state: the buscandoUbicacion text in colorBuscando and both
     * coordinates set to 0.0, the value the search listener rejects.
     */
    private fun identificandoUbicacion() {
        comercioViewModel?.direccion?.value = activity?.getString(R.string.buscandoUbicacion)
        comercioViewModel?.latitud?.value = 0.0
        comercioViewModel?.longitud?.value = 0.0
        binding.texDireccionActual.text = comercioViewModel?.direccion?.value
        binding.texDireccionActual.setTextColor(
            ContextCompat.getColor(
                contexto,
                R.color.colorBuscando
            )
        )
    }

    /**
     * Wires every view listener; called once from onCreateView, and each listener reads the view
     * model when it fires. The two search buttons share one listener that picks the mode from
     * hayConexion and list or map from the clicked view id.
     */
    @SuppressLint("SetTextI18n")
    private fun iniciarListeners() {
        binding.spiRubros.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position indexes rubros directly because the adapter was built from rubros in
                // the same order; position 0 is the placeholder rubro.
                comercioViewModel?.rubroSeleccionado?.value = comercioViewModel?.rubros?.value?.get(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        binding.texNombre.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                comercioViewModel?.nombreComercio?.apply {
                    // Trims characters up to space from both ends, so "  Pan " is stored as "Pan";
                    // the search listener later stores the untrimmed text.
                    value = binding.texNombre.text.toString().trim { it <= ' ' }
                }
            }
        })

        // Seleccion de provincia
        binding.editProvincia.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (contexto as UiHelper).esconderTeclado()
                // seleccionandoProvincia true tells onActivityResult that the next picker result
                // is a provincia; paging is reset to page 1.
                comercioViewModel?.seleccionandoProvincia?.value = true
                comercioViewModel?.paginaActual?.value = 1
                obtenerProvincias()
            }
        })

        // Seleccion de localidad, requiere una provincia seleccionada
        binding.editLocalidad.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (contexto as UiHelper).esconderTeclado()
                // A provincia must be filled first; only then are the localidades of the selected
                // provincia id loaded, and that id is force-unwrapped.
                val inputLayoutProvincia = FieldValidator(binding.inputLayoutProvincia)
                if (inputLayoutProvincia.validateRequired(contexto.getString(R.string.seleccioneProvincia))) {
                    obtenerLocalidades(comercioViewModel?.provinciaSeleccionada?.value?.id!!)
                    // Set false as soon as the request starts; the observer in obtenerLocalidades
                    // sets it false again on every state.
                    comercioViewModel?.seleccionandoProvincia?.value = false
                }
            }
        })

        binding.sldDistancia.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The radius follows the slider: progress 12 shows "12" followed by the kilometros
                // string.
                comercioViewModel?.radio?.value = progress
                binding.texKilometros.text =
                    "${comercioViewModel?.radio?.value} ${getString(R.string.kilometros)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // Checked: shows the distance panel with a transition, moves the slider to the stored
        // radio and plays the seekbar animation for 1000 ms. Unchecked: resets radio to 5 and
        // hides the panel.
        binding.chkCercanas.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                comercioViewModel?.cercanas?.value = binding.chkCercanas.isChecked
                if (binding.chkCercanas.isChecked == true) {
                    TransitionManager.beginDelayedTransition(
                        binding.clSlideDistancia,
                        AutoTransition()
                    )
                    binding.clSlideDistancia.visibility = View.VISIBLE
                    binding.texKilometros.text =
                        "${comercioViewModel?.radio?.value} ${getString(R.string.kilometros)}"
                    // radio!! needs a value; onCreateView sets it to 5.
                    binding.sldDistancia.setProgress(comercioViewModel?.radio?.value!!)

                    val myAnim =
                        AnimationUtils.loadAnimation(context, R.anim.seekbar)

                    myAnim.setDuration(1000)
                    binding.sldDistancia.startAnimation(myAnim)
                } else {
                    comercioViewModel?.radio?.value = 5
                    binding.clSlideDistancia.visibility = View.GONE
                }
            }
        })

        binding.sldDistancia.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                comercioViewModel?.radio?.value = progress
                binding.texKilometros.text =
                    "${comercioViewModel?.radio?.value} ${getString(R.string.kilometros)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // The secondary button starts the location mode, going through the permission check first.
        binding.secondaryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                analizarPermisos()
            }
        })

        // The primary button switches to provincia and localidad mode with no permission check.
        binding.primaryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                buscarPorUbicacionSinGPS()
            }
        })

        // In location mode it needs a fix and then runs the list or map search with fixed radius
        // and count. In provincia mode it validates both fields and runs the paged search only
        // when a real localidad and a rubro are set.
        val btnBuscarListener = object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Busqueda por ubicacion actual
                if (comercioViewModel?.hayConexion?.value!!) {
                    // 0.0, 0.0 is the no-fix marker written by identificandoUbicacion,
                    // errorAlDetectarUbicacion and buscarPorUbicacionSinGPS, so the search stops
                    // here until a geocoded fix is stored.
                    if (comercioViewModel?.latitud?.value == 0.0
                        && comercioViewModel?.longitud?.value == 0.0) {
                        (context as NotificationView).mostrarNotificacion(
                            MessageType.ValidacionesUiError,
                            context?.resources?.getString(R.string.noPosibleObtenerUbicacion)!!
                        )
                        return
                    }

                    if (comercioViewModel?.rubros == null) {
                        (context as NotificationView).mostrarNotificacion(
                            MessageType.ValidacionesUiInformacion,
                            context?.resources?.getString(R.string.seleccioneRubro)!!
                        )
                    } else {
                        // Actualizar nombre del comercio y configurar la consulta según el tipo de botón
                        comercioViewModel?.nombreComercio?.value = binding.texNombre.text.toString()
                        // Location searches use radio 100 and cantidadComercios 50 whatever the
                        // slider shows.
                        comercioViewModel?.radio?.value = 100
                        comercioViewModel?.cantidadComercios?.value = 50

                        // The clicked view decides: btnVerListado runs the list search, any other
                        // view, here btnVerMapa, runs the map search.
                        if (v!!.id == R.id.btnVerListado) {
                            comercioViewModel?.buscarComercios()?.observe(viewLifecycleOwner, object : Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ComercioModel>>>> {
                                override fun onChanged(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ComercioModel>>>) {
                                    handleComercioResponse(respuesta)
                                }
                            })
                        } else {
                            comercioViewModel?.buscarDomicilios()?.observe(viewLifecycleOwner, object : Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<DomicilioComercioMapaModel>>>> {
                                override fun onChanged(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<DomicilioComercioMapaModel>>>) {
                                    handleDomicilioResponse(respuesta)
                                }
                            })
                        }
                    }

                // Busqueda por provincia y localidad
                } else {

                    // Validar que se ha seleccionado una provincia
                    val inputLayoutProvincia = FieldValidator(binding.inputLayoutProvincia)
                    // Each field is checked and reported on its own, so two empty fields give two
                    // notices; the search itself is gated by the check below.
                    if (!inputLayoutProvincia.validateRequired(context?.resources?.getString(R.string.seleccioneProvincia)!!)) {
                        (context as NotificationView).mostrarNotificacion(
                            MessageType.ValidacionesUiError,
                            context?.resources?.getString(R.string.seleccioneProvincia)!!
                        )
                    }

                    // Validar que se ha seleccionado una localidad
                    val inputLayoutLocalidad = FieldValidator(binding.inputLayoutLocalidad)
                    if (!inputLayoutLocalidad.validateRequired(context?.resources?.getString(R.string.seleccioneLocalidad)!!)) {
                        (context as NotificationView).mostrarNotificacion(
                            MessageType.ValidacionesUiError,
                            context?.resources?.getString(R.string.seleccioneLocalidad)!!
                        )
                    }

                    // Runs only with a provincia and a localidad whose id is not 0; id 0 is the
                    // blank localidad stored when a new provincia is picked in onActivityResult.
                    if(comercioViewModel?.provinciaSeleccionada?.value!=null && comercioViewModel!!.localidadSeleccionada?.value!=null && comercioViewModel!!.localidadSeleccionada?.value?.id != 0){
                        if (comercioViewModel?.rubroSeleccionado?.value == null) {
                            (context as NotificationView).mostrarNotificacion(
                                MessageType.ValidacionesUiAdvertencia,
                                context?.resources?.getString(R.string.seleccioneRubro)!!
                            )
                        } else {
                            // Actualizar nombre del comercio y realizar búsqueda
                            comercioViewModel?.nombreComercio?.value = binding.texNombre.text.toString()
                            // Each new search starts again at page 1.
                            comercioViewModel?.paginaActual?.value = 1

                            comercioViewModel?.buscarComerciosPaginados()?.observe(viewLifecycleOwner, object : Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ComercioModel>>>> {
                                override fun onChanged(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ComercioModel>>>) {
                                    handleComercioByRubroResponse(respuesta)
                                }
                            })
                        }
                    }

                }

            }
        }

        binding.btnVerListado.setOnClickListener(btnBuscarListener)

        binding.btnVerMapa.setOnClickListener(btnBuscarListener)
    }

    /**
     * Shown when neither the GPS nor the network provider is enabled. Configurar opens the system
     * location settings; Cancelar puts the screen in the error state and hides progress. Any
     * exception from show is caught and the screen goes on without the dialog.
     */
    private fun interruptorUbicacion() {
        dialogBuilder = AlertDialog.Builder(context!!, R.style.AlertDialogTheme)
        dialogBuilder?.setTitle(getString(R.string.ubicacionDesactivada))
        dialogBuilder?.setMessage(getString(R.string.activarUbicacion))
        dialogBuilder?.setPositiveButton(
            getString(R.string.configurar),
            DialogInterface.OnClickListener { dialog, which ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                dialog.dismiss()
            })
        dialogBuilder?.setNegativeButton(
            getString(R.string.cancelar), DialogInterface.OnClickListener { dialogInterface, i ->
                errorAlDetectarUbicacion()
                (contexto as UiHelper).ocultarProgreso()
            })
        try {
            dialogBuilder?.show()
        } catch (e: Exception) {}
    }

    /**
     * Shows progress and observes the view model's localidades request for the provincia id; each
     * state goes to handleResponseObtenerLocalidades, and then seleccionandoProvincia is set false
     * so onActivityResult reads the picker result as a localidad.
     */
    private fun obtenerLocalidades(id: Int) {
        (contexto as UiHelper).mostrarProgreso()
        val respuestaServicioModelDataEstadoRespuesta = comercioViewModel?.obtenerLocalidades(id)
        respuestaServicioModelDataEstadoRespuesta?.observe(viewLifecycleOwner,
            object : Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadModel>>>> {
                override fun onChanged(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadModel>>>) {
                    handleResponseObtenerLocalidades(respuesta)
                    comercioViewModel?.seleccionandoProvincia?.value = false
                }
            })
    }

    /**
     * Shows progress and observes the view model's provincias request; each state goes to
     * handleResponseObtenerProvincias, which opens the picker on EXITO.
     */
    private fun obtenerProvincias() {
        (contexto as UiHelper).mostrarProgreso()
        val respuestaServicioModelDataEstadoRespuesta = comercioViewModel?.obtenerProvincias()
        respuestaServicioModelDataEstadoRespuesta?.observe(viewLifecycleOwner,
            object : Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>> {
                override fun onChanged(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>) {
                    handleResponseObtenerProvincias(respuesta)
                }
            })
    }

    /**
     * Switches to location mode and starts listening for a position. It shows the location card
     * and both buttons, sets hayConexion true, stores the system LocationManager and offers the
     * settings dialog when GPS and network are both off. Without fine or coarse permission it
     * returns after the switch with no fix. Otherwise it replaces any earlier listener and
     * registers the new one on the network and GPS providers with zero time and distance, so every
     * update is delivered.
     */
    override fun buscarPorUbicacion() {
        colorearBotones(true)
        binding.btnVerListado.visibility = View.GONE
        binding.carFragmentDomicilio.visibility = View.GONE

        binding.carButton.visibility = View.VISIBLE
        binding.carUbicacion.visibility = View.VISIBLE
        binding.btnVerListado.visibility = View.VISIBLE
        binding.btnVerMapa.visibility = View.VISIBLE

        comercioViewModel?.hayConexion?.value = true
        // Kept in the view model so later calls and onDestroyView unregister from the same
        // manager.
        comercioViewModel?.locationManager?.value =
            context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

        //Siempre antes de acceder a esta funcion hay que chequear o pedir permisos si es API23+
        try {
            // The !! makes a null manager throw, which the catch below absorbs together with
            // provider errors.
            val gpsEnabled =
                comercioViewModel?.locationManager?.value?.isProviderEnabled(LocationManager.GPS_PROVIDER)!!
            if (!gpsEnabled) {
                val networkEnabled =
                    comercioViewModel?.locationManager?.value?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)!!
                if (!networkEnabled) {
                    interruptorUbicacion()
                }
            }
        } catch (ex: Exception) {
            // Do nothing.
        }

        // Either permission counts as granted; with neither, no listener is registered and the
        // screen stays in location mode without a fix.
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Removes the previous listener first, so repeated presses of the location button keep a
        // single registration.
        comercioViewModel?.locationListener?.value?.let {
            comercioViewModel?.locationManager?.value?.removeUpdates(it)
        }

        comercioViewModel?.locationListener?.value = object : LocationListener {

            // Each update resets to searching state, reverse-geocodes the position and, on
            // success, stores the address and coordinates, shows the address in colorActivo and
            // unregisters this listener. Any exception, such as no geocoder result, falls back to
            // the error state.
            override fun onLocationChanged(location: Location) {
                identificandoUbicacion()

                // identificandoUbicacion has just zeroed both values, so this check holds on every
                // update that reaches it.
                if (comercioViewModel?.longitud?.value == 0.0
                        && comercioViewModel?.latitud?.value == 0.0
                ) {
                    try {
                        val gcd = Geocoder(context!!, Locale.getDefault())

                        // Asks for at most one address; a null result throws at !! and an empty
                        // list throws at addresses[0], both landing in the catch.
                        val addresses: List<Address> =
                            gcd.getFromLocation(location.latitude, location.longitude, 1)!!
                        val obj = addresses[0]
                        val calle: String
                        val altura: String
                        val ubicacion: String
                        val pais: String
                        val algunaDireccion: Boolean

                        // Without a street only the sinCalle text is shown; with street Main,
                        // number 12, locality Town and country Land the text is "Main 12", a line
                        // break, then "Town - Land".
                        algunaDireccion = obj.thoroughfare != null
                        calle = if (obj.thoroughfare == null) getString(R.string.sinCalle) else obj.thoroughfare
                        altura = if (obj.subThoroughfare == null) "" else obj.subThoroughfare
                        ubicacion = if (obj.locality == null) "" else obj.locality + " - "
                        pais = if (obj.countryName == null) "" else obj.countryName

                        if (algunaDireccion) {
                            comercioViewModel?.direccion?.value =
                                calle + " " + altura + "\n" + ubicacion + pais
                        } else {
                            comercioViewModel?.direccion?.value = calle
                        }
                        comercioViewModel?.latitud?.value = location.latitude
                        comercioViewModel?.longitud?.value = location.longitude

                        binding.texDireccionActual.text = comercioViewModel?.direccion?.value
                        binding.texDireccionActual.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.colorActivo
                            )
                        )
                        // Unregisters from both providers at once, because the same listener was
                        // registered on each.
                        comercioViewModel?.locationManager?.value!!.removeUpdates(this)
                    } catch (e: Exception) {
                        errorAlDetectarUbicacion()
                        (contexto as UiHelper).ocultarProgreso()
                    }
                }
                (contexto as UiHelper).ocultarProgreso()
            }

            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            }

            // Re-enabling a provider resets to searching and shows progress until the next
            // onLocationChanged hides it.
            override fun onProviderEnabled(provider: String) {
                identificandoUbicacion()
                (contexto as UiHelper).mostrarProgreso()
            }

            // Disabling a provider puts the screen in the error state and zeroes the coordinates.
            override fun onProviderDisabled(provider: String) {
                errorAlDetectarUbicacion()
            }
        }

        // Register the listener with the Location Manager to receive location updates
        if (comercioViewModel?.locationManager?.value!!
                .allProviders
                .contains(LocationManager.NETWORK_PROVIDER)
        ) {
            // Zero minimum time and distance ask for every network update.
            comercioViewModel?.locationManager?.value!!.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, 0, 0f,
                comercioViewModel?.locationListener?.value!!
            )
        }

        // Without a GPS provider the screen goes to the error state, even when the network
        // provider was registered above.
        if (comercioViewModel?.locationManager?.value!!.allProviders
                .contains(LocationManager.GPS_PROVIDER)
        ) {
            comercioViewModel?.locationManager?.value!!.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                0,
                0f,
                comercioViewModel?.locationListener?.value!!
            )
        } else {
            errorAlDetectarUbicacion()
            (contexto as UiHelper).ocultarProgreso()
        }
    }

    /**
     * Switches to provincia and localidad mode: shows the address card and only the list button,
     * sets hayConexion false, zeroes the coordinates, sets radio 5 and tamanioPagina 20.
     */
    override fun buscarPorUbicacionSinGPS() {
        colorearBotones(false)
        binding.carButton.visibility = View.VISIBLE
        binding.carFragmentDomicilio.visibility = View.VISIBLE
        binding.btnVerListado.visibility = View.VISIBLE
        binding.btnVerMapa.visibility = View.GONE
        binding.carUbicacion.visibility = View.GONE

        comercioViewModel?.hayConexion?.value = false
        comercioViewModel?.latitud?.value = 0.0
        comercioViewModel?.longitud?.value = 0.0
        comercioViewModel?.radio?.value = 5
        comercioViewModel?.tamanioPagina?.value = 20
    }

    /**
     * Runs after onCreateView, so the binding and view model exist; it binds the view model to the
     * layout with this fragment as lifecycle owner, hooks swipe-to-refresh to refreshRubros and
     * loads the rubros once.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Sets the lifecycle owner for the binding
        binding.lifecycleOwner = this
        binding.viewModel = comercioViewModel
        binding.swipeComercio.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            override fun onRefresh() {
                refreshRubros()
            }
        })
        refreshRubros()
    }

    /**
     * Applies a picker result. seleccionandoProvincia decides the kind: for a provincia it stores
     * the match from provincias and resets the localidad to a blank one with id 0; for a localidad
     * it stores the match from localidades and sets seleccionandoProvincia back to true. An id
     * that is not in the list changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (comercioViewModel?.seleccionandoProvincia?.value!!) {
                // getInt gives 0 for a missing key, so the !! throws only when data or its extras
                // are null.
                val id = data?.extras?.getInt("id_seleccionado")!!

                for (item in comercioViewModel?.provincias?.value!!) {
                    if (item.id == id) {
                        comercioViewModel?.provinciaSeleccionada?.value =
                            LocalidadProvinciaModel(item.id, item.nombre)
                        // The blank localidad has id 0, which makes the search listener refuse to
                        // run until a localidad is picked.
                        comercioViewModel?.localidadSeleccionada?.value =
                            LocalidadModel(0, "", null, null)

                        break
                    }
                }

            } else {

                // getInt gives 0 for a missing key, so the !! throws only when data or its extras
                // are null.
                val id = data?.extras?.getInt("id_seleccionado")!!

                for (item in comercioViewModel?.localidades?.value!!) {

                    if (item.id == id) {
                        comercioViewModel?.localidadSeleccionada?.value =
                            LocalidadModel(item.id!!, item.nombre!!, null, null)
                        // The next picker result will be read as a provincia again.
                        comercioViewModel?.seleccionandoProvincia?.value = true
                        break
                    }
                }
            }
        }
    }

    /**
     * First callback with a context: stores it, resolves the parent fallback and requires the host
     * to be a FragmentNavigator, since the cast throws otherwise.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexto = context
        // A parent given to the constructor wins; otherwise parentFragment is used.
        comercioBaseFragment = comercioBaseFragment ?: parentFragment
        navigator = context as FragmentNavigator
    }

    /**
     * Inflates the binding, logs the screen through the parent as FirebaseLogger, gets the view
     * model, wires the listeners and sets defaults: paisId 1, seleccionandoProvincia true, radio 5
     * and the placeholder rubro.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.comercio_fragment, container, false)
        (comercioBaseFragment as FirebaseLogger).generarLogFireBase("Comercio", "ComercioFragment.kt")

        // ViewModelProvider(this) returns the same instance each time within this fragment's
        // scope, so the values below overwrite any earlier ones.
        comercioViewModel = ViewModelProvider(this).get(ComercioViewModel::class.java)
        iniciarListeners()

        // Initial settings.
        comercioViewModel?.paisId?.value = 1
        comercioViewModel?.seleccionandoProvincia?.value = true
        comercioViewModel?.radio?.value = 5
        // Same name and id 0 as the placeholder that handleRubrosResponse puts first in rubros.
        comercioViewModel?.rubroSeleccionado?.value = RubroComercioModel(
            getString(R.string.seleccionarRubro),
            0
        )

        return binding.root
    }

    override fun onDestroyView() {
        // Unregisters the location listener before the view is destroyed, since its callbacks
        // write to the binding.
        comercioViewModel?.locationListener?.value?.let {
            comercioViewModel?.locationManager?.value?.removeUpdates(it)
        }
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // Returns true for every back press.
        return true
    }
}
