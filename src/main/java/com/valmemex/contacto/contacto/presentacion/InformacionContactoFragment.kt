/*
 * Shows contact establishments fetched for the device's location, pins the first branch of the
 * first one on an embedded map, and offers a button that adds that branch as a phone contact.
 * onAttach keeps the context and parent fragment, onCreateView inflates the layout, and
 * onActivityCreated gets the view model, checks permissions, binds the list, prepares the map and
 * sets listeners. The location search takes one network fix, or falls back to zero coordinates,
 * and then observes the contact request, whose states drive the visibility of the list, map, error
 * and offline views. The map, location manager and listener, coordinates and contact list are
 * shared through the view model's LiveData. The parent fragment is cast to PermissionHandler,
 * FirebaseLogger and NotificationView, and the attached context to UiHelper.
 */
package com.valmemex.contacto.contacto.presentacion

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.LocationCallbacks
import com.valmemex.common.contracts.PermissionHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.domain.model.establishment.Establishment
import com.valmemex.common.enums.EstadoPermiso
import com.valmemex.common.helpers.IntentLauncher
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.contacto.R
import com.valmemex.contacto.databinding.InformacionContactoFragmentBinding
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * A map fragment that lays out its own child map fragment and implements the location callbacks,
 * so the parent can start either search path.
 */
class InformacionContactoFragment : SupportMapFragment, BackPressHandler, OnMapReadyCallback, LocationCallbacks {

    companion object {
        /**
         * Passes the parent to the second constructor, so pFragment is set before attachment and
         * onAttach keeps it.
         */
        fun newInstance(baseFragmentReference: ContactoBaseFragment) =
            InformacionContactoFragment(baseFragmentReference)
    }

    private lateinit var mViewModel: InformacionContactoViewModel
    private lateinit var binding: InformacionContactoFragmentBinding
    /**
     * Built in onActivityCreated from the view model's list, and set on the RecyclerView only when
     * that view has no adapter yet.
     */
    lateinit var establecimientosContactosAdapter: ListaEstablecimientosAdapter
    /**
     * Set in onAttach and cast to UiHelper for progress display, so the host context must
     * implement that contract.
     */
    private lateinit var contexto: Context
    private var pFragment: Fragment? = null
    /**
     * Allows one automatic new search after a NO_AUTENTICADO response; it is cleared only by a
     * successful response.
     */
    private var reintentoAutenticacion = false


    /**
     * With the no-argument constructor, used when the system re-creates the fragment, onAttach
     * takes the parent fragment as pFragment; otherwise it is the parent given to the second
     * constructor. Every cast of pFragment relies on it.
     */
    constructor()
    constructor(comercioBaseFragment: Fragment) : this() {
        pFragment = comercioBaseFragment
    }

    /**
     * Asks the parent's PermissionHandler for a state value for the required permissions. Each of
     * the three request states asks for permissions, with the last argument true only for manual
     * activation. Any other value is taken as already granted and starts the location search at
     * once.
     */
    private fun analizarPermisos() {
        // Throws if the view model's permission list has no value, because of the non-null
        // assertion.
        mViewModel.permisosRequeridos?.value!!.add(ACCESS_FINE_LOCATION)
        val estado = (pFragment as PermissionHandler).analizarPermisos(
            activity!!,
            mViewModel.permisosRequeridos?.value!!
        )
        when (estado) {
            EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.value -> {
                (pFragment as PermissionHandler).solicitarPermisos(
                    activity!!,
                    mViewModel.permisosRequeridos?.value!!,
                    false
                )
            }
            EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value -> {
                (pFragment as PermissionHandler).solicitarPermisos(
                    activity!!,
                    mViewModel.permisosRequeridos?.value!!,
                    true
                )
            }
            EstadoPermiso.SOLICITAR_PERMISOS.value -> {
                (pFragment as PermissionHandler).solicitarPermisos(
                    activity!!,
                    mViewModel.permisosRequeridos?.value!!,
                    false
                )
            }
            else -> {
                buscarPorUbicacion()
            }
        }
    }

    private fun configurarMapa(savedInstanceState: Bundle?) {
        // A map held by the view model belongs to a previous view, so it is cleared and the map
        // is set up again; onMapReady stores the new one.
        mViewModel.mapMapa?.value = null
        if (mViewModel.mapMapa?.value == null) {
            (childFragmentManager.findFragmentById(R.id.fMapaEstablecimientos) as SupportMapFragment).onCreate(
                savedInstanceState
            )
            (childFragmentManager.findFragmentById(R.id.fMapaEstablecimientos) as SupportMapFragment).getMapAsync(
                this
            )
        }
    }

    /**
     * Maps each response state to a set of view visibilities and to the progress indicator; a null
     * response or a null state does nothing.
     */
    private fun handleResponseObtenerListadoContactos(respuesta: EstadoRespuesta<RespuestaServicioObjeto<ArrayList<Establishment>>>?) {
        when (respuesta?.estado) {
            Estado.EXITO -> {
                reintentoAutenticacion = false
                binding.fabAgregarAContacto.visibility = View.VISIBLE
                binding.frgUltimaSincronizacionContacto.visibility = View.GONE
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.GONE
                if (respuesta.data != null) {
                    // A null or empty model becomes an empty list, so the emptiness check below
                    // never meets a null list.
                    if (respuesta.data.Modelo != null && respuesta.data.Modelo!!.isNotEmpty()) {
                        mViewModel.listaContactos?.value = respuesta.data.Modelo!!
                    } else {
                        mViewModel.listaContactos?.value = ArrayList()
                    }
                    // Si se obtuvieron contactos, se hace visible el listado, se ubica el primero en el mapa y se guardan en la base de datos
                    if (mViewModel.listaContactos?.value!!.isNotEmpty()) {
                        binding.rvContactos.visibility = View.VISIBLE
                        binding.rvContactos.scheduleLayoutAnimation()
                        (binding.rvContactos.adapter as ListaEstablecimientosAdapter).setData(
                            mViewModel.listaContactos?.value!!
                        )
                        // The marker is placed only once onMapReady has stored the map; if the
                        // response comes first, the list shows but the map and card keep their
                        // previous visibility.
                        if (mViewModel.mapMapa?.value != null) {
                            ubicarEstablecimiento(
                                mViewModel.listaContactos?.value!![0].branches!![0].latitude!!.toDouble(),
                                mViewModel.listaContactos?.value!![0].branches!![0].longitude!!.toDouble(),
                                mViewModel.listaContactos?.value!![0].branches!![0].venue!!
                            )
                            binding.llMapa.visibility = View.VISIBLE
                            binding.llEstablecimiento.visibility = View.VISIBLE
                        }
                        // Stores the fetched list so the offline branch can read it back later.
                        mViewModel.guardarContactosDB()
                    } else {
                        binding.llMapa.visibility = View.GONE
                        binding.llEstablecimiento.visibility = View.GONE
                    }
                }
                (contexto as UiHelper).ocultarProgreso()
                binding.swipeContactos.isRefreshing = false
            }
            // On error the add button, map and card are hidden and only the error view is shown.
            Estado.ERROR -> {
                binding.fabAgregarAContacto.visibility = View.GONE
                binding.llMapa.visibility = View.GONE
                binding.llEstablecimiento.visibility = View.GONE
                binding.linSinConexionSwipe.visibility = View.GONE
                (contexto as UiHelper).ocultarProgreso()
                binding.linErrorSwipe.visibility = View.VISIBLE
                binding.swipeContactos.isRefreshing = false
            }
            // Not-authenticated responses hide the map and card but keep the add button visible,
            // which works only if a list is already held.
            Estado.NO_AUTENTICADO -> {
                binding.fabAgregarAContacto.visibility = View.VISIBLE

                binding.frgUltimaSincronizacionContacto.visibility = View.GONE

                binding.llMapa.visibility = View.GONE
                binding.llEstablecimiento.visibility = View.GONE
                (contexto as UiHelper).ocultarProgreso()
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.GONE
                binding.swipeContactos.isRefreshing = false
                // When not authenticated, a new location search is started once until a success.
                if (!reintentoAutenticacion) {
                    reintentoAutenticacion = true
                    buscarPorUbicacion()
                }
            }
            // Loading only hides the add button and shows progress; the other views keep their
            // current state.
            Estado.CARGANDO -> {
                binding.fabAgregarAContacto.visibility = View.GONE
                (contexto as UiHelper).mostrarProgreso()
            }
            Estado.SIN_CONEXION_INTERNET -> {
                // Muestra el botón de agregar y oculta el mapa
                binding.fabAgregarAContacto.visibility = View.VISIBLE
                binding.frgUltimaSincronizacionContacto.visibility = View.GONE
                binding.llMapa.visibility = View.GONE
                binding.llEstablecimiento.visibility = View.GONE

                // Obtiene el listado de contactos guardados
                mViewModel.obtenerContactosDB()

                // Muestra el listado de contactos
                if (mViewModel.listaContactos?.value!!.isNotEmpty()) {
                    var fechaUltimaSincronizacion: TextView? =
                        binding.frgUltimaSincronizacionContacto.findViewById(R.id.texFechaUltimaActualizacion)
                    if (fechaUltimaSincronizacion != null) {
                        // The last sync date of the first stored contact is formatted with the
                        // resource pattern in the device locale; a null lastSync throws.
                        val dt = SimpleDateFormat(
                            getString(R.string.formatoFecha),
                            Locale.getDefault()
                        )
                        fechaUltimaSincronizacion.text =
                            dt.format(mViewModel.listaContactos?.value!![0].lastSync!!)
                    }
                    binding.frgUltimaSincronizacionContacto.visibility = View.VISIBLE
                    binding.rvContactos.visibility = View.VISIBLE
                    // Unlike the success branch, the map and card are made visible here before the
                    // check for a ready map.
                    binding.llMapa.visibility = View.VISIBLE
                    binding.llEstablecimiento.visibility = View.VISIBLE
                    binding.rvContactos.scheduleLayoutAnimation()
                    (binding.rvContactos.adapter as ListaEstablecimientosAdapter).setData(
                        mViewModel.listaContactos?.value!!
                    )
                    if (mViewModel.mapMapa?.value != null) {
                        ubicarEstablecimiento(
                            mViewModel.listaContactos?.value!![0].branches!![0].latitude!!.toDouble(),
                            mViewModel.listaContactos?.value!![0].branches!![0].longitude!!.toDouble(),
                            mViewModel.listaContactos?.value!![0].branches!![0].venue!!
                        )
                        binding.llMapa.visibility = View.VISIBLE
                        binding.llEstablecimiento.visibility = View.VISIBLE
                    }
                } else {
                    binding.frgUltimaSincronizacionContacto.visibility = View.GONE
                    binding.llMapa.visibility = View.GONE
                    binding.llEstablecimiento.visibility = View.GONE
                    // With no stored contacts, the no-connection view is shown in place of the
                    // list and map.
                    binding.linSinConexionSwipe.visibility = View.VISIBLE
                }
                (contexto as UiHelper).ocultarProgreso()
                binding.linErrorSwipe.visibility = View.GONE
                binding.swipeContactos.isRefreshing = false
            }
            // A null state leaves the views unchanged.
            null -> {}
        }
    }

    /**
     * The add button builds a phone contact from the first branch of the first establishment, with
     * both phone numbers passed through the view model's formatter. Any of email, phones, address
     * or opening hours being null throws. With no contacts, the parent shows a validation
     * notification instead.
     */
    private fun iniciarListeners() {
        binding.fabAgregarAContacto.setOnClickListener {
            if (mViewModel.listaContactos?.value != null && mViewModel.listaContactos?.value!!.isNotEmpty()) {
                val establecimiento = mViewModel.listaContactos?.value!![0].branches!![0]
                IntentLauncher().addContact(
                    getString(R.string.valmemex_app_name),
                    getString(R.string.ampjbon),
                    establecimiento.email!!,
                    mViewModel.formatearTelefono(establecimiento.phone1!!),
                    mViewModel.formatearTelefono(establecimiento.phone2!!),
                    establecimiento.address!!,
                    establecimiento.openingHours!!,
                    contexto
                )
            } else (pFragment as NotificationView).mostrarNotificacion(
                MessageType.ValidacionesUiError,
                getString(R.string.mensajeSinContactos)
            )
        }
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it stops receiving updates when the view is
     * destroyed; each call registers another observer on the LiveData returned by the view model.
     */
    private fun obtenerListadoContactos() {
        (contexto as UiHelper).mostrarProgreso()
        mViewModel.obtenerContactos().observe(viewLifecycleOwner, Observer<EstadoRespuesta<RespuestaServicioObjeto<ArrayList<Establishment>>>> { respuesta ->
            handleResponseObtenerListadoContactos(respuesta)
        })
    }

    /**
     * The layout manager is vertical and not reversed, and it is set only on the first binding so
     * a second call keeps the existing adapter.
     */
    fun bindearAdapters() {
        if (binding.rvContactos.adapter == null) {
            binding.rvContactos.layoutManager = LinearLayoutManager(contexto,
                LinearLayoutManager.VERTICAL,
                false)
            binding.rvContactos.adapter = establecimientosContactosAdapter
        }
    }

    /**
     * Each call replaces the listener stored in the view model, so onDestroyView and the
     * airplane-mode check remove the current one. Without a fine or coarse permission the search
     * stops after clearing the refresh indicator, and no contacts are requested.
     */
    override fun buscarPorUbicacion() {
        /*
         * Use the LocationManager class to obtain the current location
         */
        mViewModel.locationManager?.value = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        mViewModel.locationListener?.value = object : LocationListener {
            // Only the first fix is used: coordinates are stored as strings, updates are removed,
            // and then the contacts are requested.
            override fun onLocationChanged(location: Location) {

                try {
                    /*
                    Then retrieve the latitude and the longitude of the current location
                     */
                     mViewModel?.latitud?.value = location.latitude.toString()
                     mViewModel?.longitud?.value = location.longitude.toString()
                    // Without this removal, every later location update would trigger another
                    // contact request.
                    mViewModel.locationManager?.value!!.removeUpdates(this)
                    obtenerListadoContactos()
                } catch (e: java.lang.Exception) {
                    Log.e("Exception", "Error: ${e.message}")
                }
            }

            // A disabled provider runs the zero-coordinate search, then drops the listener so no
            // later fix repeats the request.
            override fun onProviderDisabled(provider: String) {
                /*
                 * If the provider is disabled, the search continues without location
                 */
                buscarPorUbicacionSinGPS()
                mViewModel.locationManager?.value?.removeUpdates(this)
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }
        }

        // Either the fine or the coarse location permission is enough to continue.
        if (ActivityCompat.checkSelfPermission(
                contexto,
                ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                contexto,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            binding.swipeContactos.isRefreshing = false
            return
        }
        // Obtiene la ubicación actual
        if (mViewModel.locationManager?.value!!.getAllProviders().contains("network")) {
            mViewModel.locationManager?.value!!.requestLocationUpdates(
                "network",
                0L,
                0f,
                mViewModel.locationListener?.value!!
            )
        } else {
            buscarPorUbicacionSinGPS()
        }
        // Airplane mode is read from the global setting, and 0 means off. When it is on, location
        // updates stop and the search without location runs instead.
        val isAirplaneModeOn: Boolean = android.provider.Settings.System.getInt(
            context?.contentResolver,
            android.provider.Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
        // Only when the network request was registered is it cancelled here; when the provider was
        // absent, the fallback above has already run and is not repeated.
        if (isAirplaneModeOn && mViewModel.locationManager?.value!!.getAllProviders().contains("network")) {
            mViewModel.locationManager?.value!!.removeUpdates(mViewModel.locationListener?.value!!)
            buscarPorUbicacionSinGPS()
        }
    }

    /**
     * Stores "0" as both latitude and longitude strings before requesting contacts, so the request
     * runs with zero coordinates.
     */
    override fun buscarPorUbicacionSinGPS() {
        mViewModel?.latitud?.value = 0.toString()
        mViewModel?.longitud?.value = 0.toString()
        obtenerListadoContactos()
    }

    /**
     * The view model is fetched first because every later step reads it. The adapter needs
     * listaContactos to have a value, which is asserted non-null. The binding exists because
     * onCreateView ran before this.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(InformacionContactoViewModel::class.java)
        establecimientosContactosAdapter = ListaEstablecimientosAdapter(
            this,
            contexto,
            mViewModel.listaContactos?.value!!
        )
        analizarPermisos()
        bindearAdapters()
        configurarMapa(savedInstanceState)
        iniciarListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
        // A parent given through the constructor is kept; otherwise the fragment's own parent is
        // used.
        pFragment = pFragment ?: parentFragment
    }

    /**
     * Inflates the data-bound layout and returns it. The parent is cast to FirebaseLogger to log
     * this screen, so the parent must be set and implement that contract before the view is
     * created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the superclass is not used; the inflated layout's root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.informacion_contacto_fragment,
                container,
                false
            )
        // Lets LiveData bound in the layout update with this fragment's lifecycle.
        binding.setLifecycleOwner(this)
        // Pull to refresh runs the whole location search again rather than only the contact
        // request.
        binding.swipeContactos.setOnRefreshListener { buscarPorUbicacion() }
        (pFragment as FirebaseLogger).generarLogFireBase("Contacto",
            "InformacionContactoFragment.kt")
        return binding.root
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Storing the map enables marker placement in the response handler.
        mViewModel.mapMapa?.value = googleMap
    }

    /**
     * Overwrites the view model's coordinates with the establishment's own, stores the title and
     * marks that a contact is being shown, then places a blue marker and moves the camera.
     */
    fun ubicarEstablecimiento(
        latitud: Double,
        longitud: Double,
        titulo: String) {
        mViewModel.latitud?.value = latitud.toString()
        mViewModel.longitud?.value = longitud.toString()
        mViewModel.titulo?.value = titulo
        mViewModel.mostrandoContacto?.value = true
        val establecimiento = LatLng(latitud, longitud)
        // The marker's info window is opened at once; a null marker from addMarker throws.
        mViewModel.mapMapa?.value!!.addMarker(
            MarkerOptions()
                .position(establecimiento)
                .title(titulo)
                .icon(
                    BitmapDescriptorFactory.defaultMarker(
                        BitmapDescriptorFactory.HUE_BLUE
                    )
                )
        )!!.showInfoWindow()
        // The camera jumps to zoom 17, then zoom-in and zoom-to-15 animations are requested, the
        // second lasting 2000 ms.
        mViewModel.mapMapa?.value!!.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                establecimiento,
                17f
            )
        )
        mViewModel.mapMapa?.value!!.animateCamera(CameraUpdateFactory.zoomIn())
        mViewModel.mapMapa?.value!!.animateCamera(
            CameraUpdateFactory.zoomTo(15F),
            2000, null
        )
        mViewModel.mapMapa?.value!!.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {

            // Opens the maps app at the marker's position; returning true consumes the click, so
            // the map's default marker handling does not run.
            override fun onMarkerClick(marker: Marker): Boolean {
                marker.showInfoWindow()
                IntentLauncher().openMaps(marker.position.latitude,
                    marker.position.longitude, contexto)
                return true
            }
        })
    }

    override fun onDestroyView() {
        // The view model is set only in onActivityCreated, so the guard avoids touching an
        // uninitialized property if the view is destroyed before that runs.
        if (::mViewModel.isInitialized) {
            mViewModel.locationListener?.value?.let { mViewModel.locationManager?.value?.removeUpdates(it) }
        }
        super.onDestroyView()
    }

    /**
     * Returns true for every back press without consulting any state of this fragment.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
