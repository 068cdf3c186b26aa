/*
 * Shows a Google map centred on one selected commerce, with the other commerces around it grouped
 * by a ClusterManager, and lets the user get directions to a marked commerce or open its detail
 * list. After attach and view creation, configurarMapa requests the map asynchronously. onMapReady
 * then stores the map, seeds MapaViewModel with the selected item and the list, and calls
 * mostrarMarcadores. Each redraw clears the map and builds a fresh ClusterManager, whose
 * renderer's markerItems map becomes the view model's marker-to-item lookup. It then adds the
 * other commerces as cluster items and finally the selected marker, with its camera moves and
 * listeners. Tapping a marker found in that lookup redraws the map with that marker's item as the
 * new selection.
 */
package com.valmemex.compras.mapa

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.helpers.IntentLauncher
import com.valmemex.compras.R
import com.valmemex.compras.bindings.FragmentMapaBinding
import com.valmemex.compras.bindings.ItemBaseBinding
import com.valmemex.compras.callback.ComercioCallback
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.map.ComercioClusterItem
import com.valmemex.compras.map.ComercioClusterRenderer
import com.valmemex.compras.map.MarkerInfoWindowAdapter

class ComercioMapaFragment : Fragment, OnMapReadyCallback, BackPressHandler {

    private lateinit var binding: FragmentMapaBinding
    /**
     * Scoped to this fragment and null until onActivityCreated, so every use here goes through a
     * safe call.
     */
    protected var mapaViewModel: MapaViewModel? = null
    /**
     * Set only in onMapReady; while it is null, configurarMapa requests a map, and
     * agregarMarcadores and mostrarSinMarcadores return without drawing.
     */
    private var googleMap: GoogleMap? = null
    private lateinit var contexto: Context
    lateinit var navegador: FragmentNavigator
    lateinit var alertBuilder: AlertDialog.Builder
    /**
     * Must implement ComercioCallback and FirebaseLogger for the casts in navegarADetalle and
     * onCreateView to succeed.
     */
    private var baseFragment: Fragment? = null
    /**
     * The commerce the screen opens on; it is left out of the cluster items and drawn as its own
     * marker.
     */
    private val selectedItem: ComercioClusterItem?
    val comercios: ArrayList<DomicilioComercioMapaModel>

    /**
     * The system re-creates the fragment with this one: no selected item and no commerces, and
     * onAttach takes the parent fragment as the base fragment.
     */
    constructor() : super() {
        this.selectedItem = null
        this.comercios = arrayListOf()
    }

    /**
     * The list reference is stored as given, so later changes to it by the caller show up on the
     * next redraw.
     */
    constructor(
            comercioBaseFragment: Fragment,
            item: ComercioClusterItem,
            listaComercios: ArrayList<DomicilioComercioMapaModel>
    ) : super() {
        this.baseFragment = comercioBaseFragment
        this.selectedItem = item
        this.comercios = listaComercios
    }

    private fun crearClusterManager(): ClusterManager<ComercioClusterItem> {
        val clusterManager = ClusterManager<ComercioClusterItem>(contexto, googleMap)
        val customRenderer = ComercioClusterRenderer(contexto, googleMap, clusterManager)
        // Empties the previous lookup map object before dropping it, so any holder of the old
        // reference sees no stale markers.
        mapaViewModel?.marcadores?.value?.clear()
        mapaViewModel?.marcadores?.value = customRenderer.markerItems
        clusterManager.setRenderer(customRenderer)
        // Lets the cluster manager recluster when the camera stops; the marker-click listener set
        // next is later replaced in agregarMarcadorItem.
        googleMap?.setOnCameraIdleListener(clusterManager)
        googleMap?.setOnMarkerClickListener(clusterManager)
        return clusterManager
    }

    private fun agregarMarcadores(comercios: ArrayList<DomicilioComercioMapaModel>, item: ComercioClusterItem) {
        if (googleMap == null) return
        googleMap!!.clear()
        val clusterManager = this.crearClusterManager()
        for (comercio in comercios) {
            // Commerces missing either coordinate are skipped.
            if (comercio.domicilioModel?.latitud == null || comercio.domicilioModel?.longitud == null) continue
            // Requires datosComplementariosComercioModel to have at least one entry, whose id
            // identifies the commerce; the selected one is skipped because agregarMarcadorItem
            // draws it separately.
            if (comercio.datosComplementariosComercioModel!![0].id != item.comercioId) {
                // Each cluster item also carries the full comercios list, and nombre, both
                // coordinates and direccion must be non-null.
                val clusterItem = ComercioClusterItem(comercio.datosComplementariosComercioModel!![0].id!!,
                        comercio.datosComplementariosComercioModel!![0].nombre!!, comercio.domicilioModel?.latitud!!,
                        comercio.domicilioModel?.longitud!!, comercio, comercio.domicilioModel?.direccion!!,
                        comercios)
                clusterManager.addItem(clusterItem)
            }
        }
        agregarMarcadorItem(item)
    }

    private fun mostrarSinMarcadores(item: ComercioClusterItem) {
        if (googleMap == null) return
        googleMap!!.clear()
        this.crearClusterManager()
        agregarMarcadorItem(item)
    }

    /**
     * Example: an empty list draws only the selected marker, while a list of five, with one
     * lacking coordinates and one being the selection, yields three cluster items plus the
     * selected marker.
     */
    private fun mostrarMarcadores(comercios: ArrayList<DomicilioComercioMapaModel>, item: ComercioClusterItem) {
        if (comercios.size == 0) {
            mostrarSinMarcadores(item)
        } else {
            agregarMarcadores(comercios, item)
        }
    }

    /**
     * The map comes from the SupportMapFragment child with id mapa, and getMapAsync answers in
     * onMapReady.
     */
    private fun configurarMapa(bundle: Bundle?) {
        if (googleMap == null) {
            (childFragmentManager.findFragmentById(R.id.mapa) as SupportMapFragment).onCreate(bundle)
            (childFragmentManager.findFragmentById(R.id.mapa) as SupportMapFragment).getMapAsync(this)
        }
    }

    fun mostrarDialogo(item: ComercioClusterItem) {
        alertBuilder = AlertDialog.Builder(contexto, R.style.AlertDialogTheme)
        alertBuilder.setTitle(R.string.dialogo_comercio)
        alertBuilder.setCancelable(true)
        alertBuilder.setIcon(R.drawable.ic_dialogo)

        val inflater = LayoutInflater.from(contexto)
        // Declared before the listeners and assigned after create(), so the detail listener
        // cancels the dialog that is actually shown.
        var alertDialog: AlertDialog? = null
        val dialog = DataBindingUtil.inflate(inflater, R.layout.dialog_custom, null, true) as ItemBaseBinding
        dialog.comoLlegar.text = getString(R.string.como_llegar)
        dialog.verDetalle.text = getString(R.string.ver_detalle)
        dialog.comoLlegar.visibility = View.VISIBLE
        dialog.verDetalle.visibility = View.VISIBLE

        alertBuilder.setView(dialog.root)

        dialog.comoLlegar.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                IntentLauncher().openMaps(item.latitude , item.longitude, contexto)
            }
        })
        dialog.verDetalle.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                alertDialog?.cancel();
                // The item's domicilio must be non-null here.
                navegarADetalle(item.domicilio!!);
            }
        })
        alertBuilder.setNegativeButton(getString(R.string.cancelar)) { dialogInterface, _ -> dialogInterface.cancel() }

        alertDialog = alertBuilder.create()
        alertDialog.show()
    }

    /**
     * Wraps the single commerce in a one-element list so the base fragment's list screen can show
     * it, titled with resultado_busqueda_de.
     */
    fun navegarADetalle(domicilioComercioMapaModel: DomicilioComercioMapaModel){
        val lista = ArrayList<DomicilioComercioMapaModel>();
        lista.add(domicilioComercioMapaModel)
        (baseFragment as ComercioCallback).showListadoMapa(lista,this.getString(R.string.resultado_busqueda_de))
    }

    fun agregarMarcadorItem(item: ComercioClusterItem) {
        val ubicacionPanel = LatLng(item.latitude, item.longitude)
        val markerOptions = MarkerOptions()

        // Setting a position.
        markerOptions.position(ubicacionPanel)
        markerOptions.title(item.nombre)
        markerOptions.snippet(item.descripcion)
        // Hue 30 is the same value as BitmapDescriptorFactory.HUE_ORANGE.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(30f))

        // Adding the marker to the map.
        val defaultMarker = googleMap!!.addMarker(markerOptions)!!
        defaultMarker.showInfoWindow()

        // marcadores must already hold a map here; both callers in this class run
        // crearClusterManager first, which sets it to the renderer's markerItems.
        mapaViewModel?.marcadores?.value!![defaultMarker] = item

        // The camera jumps to zoom 17 on the marker, and the animation calls then bring it to zoom
        // 15 over 2000 ms.
        googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(ubicacionPanel, 17f))
        googleMap!!.animateCamera(CameraUpdateFactory.zoomIn())
        googleMap!!.animateCamera(CameraUpdateFactory.zoomTo(15f), 2000, null)

        val markerInfoWindowAdapter = MarkerInfoWindowAdapter(context!!)
        markerInfoWindowAdapter.getInfoWindow(defaultMarker)
        googleMap!!.setInfoWindowAdapter(markerInfoWindowAdapter)

        // Tapping the info window looks its marker up in marcadores and opens the action dialog
        // for that item.
        googleMap?.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker) {
                val item = mapaViewModel?.marcadores?.value?.get(marker)
                mostrarDialogo(item!!)
            }
        })

        // Replaces the cluster manager's click listener from crearClusterManager, so every marker
        // tap on the map arrives here.
        googleMap!!.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                marker?.let {
                    // Markers with no entry in marcadores keep the map's default behavior.
                    val item = mapaViewModel?.marcadores?.value?.get(it) ?: return false
                    // google map now centers location where marker is clicked
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLng(it.position))
                    defaultMarker.showInfoWindow()
                    // Redraws the whole map with the tapped item as the selection, which clears
                    // the map and installs fresh listeners.
                    mostrarMarcadores(comercios, item)
                }
                // Returning true tells the map the tap was handled, so its default marker-click
                // behavior does not run.
                return true
            }
        })

    }

    /**
     * Scoping to this fragment gives each instance its own marcadores and selection.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        mapaViewModel = ViewModelProvider(this).get(MapaViewModel::class.java)
    }

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
        // Keeps the base fragment passed to the constructor, or falls back to the parent fragment
        // after the system re-creates this one.
        baseFragment = baseFragment ?: parentFragment
        // The host activity must implement FragmentNavigator, or this cast throws.
        navegador = context as FragmentNavigator
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.mapa_fragment, container, false) as FragmentMapaBinding
        // Drawing waits for onMapReady, which this request triggers later.
        configurarMapa(savedInstanceState)
        (baseFragment as FirebaseLogger).generarLogFireBase("Comercio", "MapaFragment.kt")
        return binding.root
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The fresh HashMap is replaced by the renderer's map as soon as mostrarMarcadores builds
        // a cluster manager.
        mapaViewModel?.marcadores?.setValue(HashMap<Marker, ComercioClusterItem>())
        mapaViewModel?.itemSeleccionado?.setValue(selectedItem)
        mapaViewModel?.comercios?.setValue(comercios)
        mostrarMarcadores(mapaViewModel?.comercios?.value!!, mapaViewModel?.itemSeleccionado?.value!!)
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
