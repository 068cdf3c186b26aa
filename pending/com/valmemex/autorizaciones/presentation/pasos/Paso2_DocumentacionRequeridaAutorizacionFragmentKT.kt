/*
 * Runs the second step of an authorization wizard: it shows the documentation and the information
 * that the selected service requires, each as an unchecked row. Before the wizard may move on, it
 * checks that every information row is ticked and that the camera and image permissions are
 * granted. newInstance stores the service list in the arguments and keeps the host fragment, which
 * must implement IAltaAutorizacionPaso2 and IDocumentacionRequeridaViewModelKT. onCreateView
 * builds both adapters from the host's data, and onResume fills them from the host's selected
 * service. Permission requests and notifications are passed on to the attached context.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmemex.autorizaciones.presentation.pasos.adapter.ItemInfoRequeridaAutorizacionKT
import com.valmemex.autorizaciones.presentation.pasos.adapter.ListadoDocRequeridaAutorizacionesAdapterKT
import com.valmemex.autorizaciones.presentation.pasos.adapter.ListadoInfoRequeridaAutorizacionesAdapterKT
import com.valmemex.common.entity.autorizaciones.DocumentacionRequeridaServiciosModelKT
import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import com.valmemex.common.presentation.registerfragment.RegisterFragment
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.databinding.FragmentPaso2Binding
import he.PermissionRequestState
import java.util.Date
import ke.NotificationType
import me.IGestorNotificaciones
import ne.ConsumosViewModel
import ne.IPasoAutorizacion
import ne.IPermissionsHandler
import ne.IRegisterResult
import oe.IAltaAutorizacionPaso2
import oe.IDocumentacionRequeridaViewModelKT

class Paso2_DocumentacionRequeridaAutorizacionFragmentKT : RegisterFragment(),
    IPasoAutorizacion, IPermissionsHandler, ConsumosViewModel, IRegisterResult {

    companion object {

		var BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"

		var BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"

        /**
         * Key under which newInstance stores the service list; initViewModel reads it back and
         * hands that same list to both the documentation setter and the information setter.
         */
        private const val BUNDLE_LISTADO_SERVICIOS = "BUNDLE_LISTADO_SERVICIOS"

        fun newInstance(
                pFragment: Fragment,
                listaServicioSalud: ArrayList<DocumentacionRequeridaServiciosModelKT>
        ):Paso2_DocumentacionRequeridaAutorizacionFragmentKT {

            val args = Bundle()
            args.putParcelableArrayList(BUNDLE_LISTADO_SERVICIOS, listaServicioSalud)

            val fragment = Paso2_DocumentacionRequeridaAutorizacionFragmentKT()
            fragment.arguments = args

            fragment.pFragment = pFragment

            // Both casts throw ClassCastException unless the host implements
            // IAltaAutorizacionPaso2 and IDocumentacionRequeridaViewModelKT, so a wrong host fails
            // here rather than later in the lifecycle.
            fragment.iAltaAutorizacionPaso2 = pFragment as IAltaAutorizacionPaso2

            fragment.iDocRequeridaPaso2 = pFragment as IDocumentacionRequeridaViewModelKT

            return fragment
        }

    }

    /**
     * The host given by newInstance to this instance, and that host as each interface. The system
     * re-creates this step with the no-argument constructor, and then it has no host.
     */
    private lateinit var pFragment:Fragment

    lateinit var iAltaAutorizacionPaso2: IAltaAutorizacionPaso2

    lateinit var iDocRequeridaPaso2: IDocumentacionRequeridaViewModelKT

    private lateinit var binding : FragmentPaso2Binding

    private lateinit var contexto: Context

    private var listAdapterDocRequerida: ListadoDocRequeridaAutorizacionesAdapterKT? = null
    private var listAdapterInfoRequerida: ListadoInfoRequeridaAutorizacionesAdapterKT? = null

    /**
     * Chosen once, when the fragment is constructed: on API 33 (TIRAMISU) and above the pair is
     * camera plus READ_MEDIA_IMAGES, and below it camera plus WRITE_EXTERNAL_STORAGE.
     */
    private val permisosRequeridos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        )
    } else {
        listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private var servicioSeleccionado : ServiciosModelKT? = null
    /**
     * Holds -1 until the first onResume reads the service type from the host. onCreateView passes
     * whatever value it holds at that moment, so the first creation passes -1.
     */
    private var idServicioSeleccionado : Int = -1

    /**
     * Asks the context's permission handler what state the permissions are in, then requests them
     * with the manual-activation flag that matches that state.
     */
    private fun analizarPermisos(){

        val resultado = (contexto as IPermissionsHandler).analizarPermisos(
            requireActivity(),
            permisosRequeridos
        )

        if(resultado == PermissionRequestState.SOLICITAR_PERMISOS_RACIONALMENTE.value) {
            (contexto as IPermissionsHandler).solicitarPermisos(requireActivity(), permisosRequeridos, false)
        }else{
            // Only this state requests with the third argument true; the other two request states
            // pass false.
            if(resultado == PermissionRequestState.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value) {
                (contexto as IPermissionsHandler).solicitarPermisos(requireActivity(), permisosRequeridos, true)
            }else{
                if(resultado == PermissionRequestState.SOLICITAR_PERMISOS.value) {
                    (contexto as IPermissionsHandler).solicitarPermisos(requireActivity(), permisosRequeridos, false)
                }else{
                    // Any other result reaches buscarPorUbicacion, whose body in this class is
                    // empty, so no request is made.
                    buscarPorUbicacion()
                }
            }
        }

    }

    /**
     * Rebuilds the information rows from plain strings, and it does so only when the host's step-1
     * change flag is set; afterwards the unnumbered call clears that flag, so later resumes keep
     * the user's ticks.
     */
    private fun documentacionRequerida(list: ArrayList<String>?) {

        binding.rvInformacion.visibility = View.VISIBLE
        binding.lblInformacion.visibility = View.VISIBLE

        if( (pFragment as IDocumentacionRequeridaViewModelKT).obtenerCambiosEnPaso1() ) {

            var checkBoxStateList = mutableListOf<ItemInfoRequeridaAutorizacionKT>()
            list?.forEach { item ->

                val servicioModelKT = DocumentacionRequeridaServiciosModelKT(0, 0, item, "", "", false, false, Date(), "")

                // Each string becomes the third field of a new model, wrapped in an unchecked row;
                // for example, ["A", "B"] gives two unticked rows.
                checkBoxStateList.add( ItemInfoRequeridaAutorizacionKT(false, servicioModelKT) )

                // Runs once per item with the growing list, so after the loop the adapter holds
                // every row; when the list is null or empty, setData is never called.
                listAdapterInfoRequerida?.setData(checkBoxStateList)
                binding.rvInformacion.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
                binding.rvInformacion.adapter = listAdapterInfoRequerida

            }
            // If an adapter is null, the safe call skips the whole call, including its arguments,
            // so the !! is evaluated only on a non-null adapter.
            listAdapterInfoRequerida?.notifyItemRangeChanged(0, listAdapterInfoRequerida!!.itemCount)
            listAdapterDocRequerida?.notifyItemRangeChanged(0, listAdapterDocRequerida!!.itemCount)

            (pFragment as IDocumentacionRequeridaViewModelKT).setearCambiosEnPaso1(false)

        }

    }

    private fun initViewModel() {
        // Both lists start as the same bundle list; onResume later replaces the documentation list
        // with the one from the selected service.
        iAltaAutorizacionPaso2.setearDocRequeridosAutorizacion(arguments?.getParcelableArrayList(BUNDLE_LISTADO_SERVICIOS))
        iAltaAutorizacionPaso2.setearInfoRequeridaAutorizacion(arguments?.getParcelableArrayList(BUNDLE_LISTADO_SERVICIOS))
    }

    override fun buscarPorUbicacion() {}
    override fun buscarPorUbicacionSinGPS() {}

    /**
     * The first value says whether the wizard may continue. This step always returns an empty
     * string and false for the other two.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {

        val newList = iDocRequeridaPaso2.obtenerDocumentacionRequeridaServicio()

        // Gives the base class the same permission pair as permisosRequeridos each time validation
        // runs.
        setListaPermisosNecesariosDefault(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        )

        // With no required documentation, the step passes as soon as permissions are granted.
        // Otherwise the permissions are requested and the step returns false.
        if (newList.size == 0) {
            if ( todosPermisosOtorgados(permisosRequeridos) ) {
                return Triple(true, "", false)
            } else {
               analizarPermisos()
               return Triple(false, "", false)
            }
        } else {
            // What is checked here is the ticks on the information rows, not the documentation
            // rows; the !! assumes onCreateView ran with a host.
            if ( ! listAdapterInfoRequerida!!.allItemsChecked() ) {

                val txtDocumentacionRequerida: String = getString(R.string.mensajeDocumentacionRequerida)
                mostrarNotificacion(NotificationType.ValidacionesUiAdvertencia, txtDocumentacionRequerida )
                return Triple(false, "", false)
            }
        }

        /* VALIDAR QUE TENGA LOS PERMISOS OTORGADOS. */

        if ( ! todosPermisosOtorgados(permisosRequeridos) ) {
            // A failing check only starts the request; the user must try to continue again once
            // the permissions have been granted.
            analizarPermisos()
            return Triple(false, "", false)
        }

        return Triple(true, "", false)

    }

    /**
     * Sends the message through the context, which must implement IGestorNotificaciones, and
     * passes an empty third argument.
     */
    fun mostrarNotificacion(pTipoNotificacion: NotificationType,
                            pMensaje: String
    ) {
        (contexto as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje, "")
    }

    /**
     * Going back is never blocked from this step.
     */
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every later cast of contexto to IPermissionsHandler or IGestorNotificaciones depends on
        // this context implementing those interfaces.
        contexto = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // A step re-created by the system has no host (the stepper added it to the activity) and
        // its section starts again, so it builds no rows.
        if (!::pFragment.isInitialized) {
            binding = FragmentPaso2Binding.inflate(inflater)
            return binding.root
        }

        initViewModel()

        // Each adapter gets the host's item conversion, its list and the host fragment itself.
        listAdapterDocRequerida =  ListadoDocRequeridaAutorizacionesAdapterKT(
            iAltaAutorizacionPaso2.adaptarListasItem(),
            iAltaAutorizacionPaso2.obtenerDocRequeridosAutorizacion(),
            pFragment
        )

        listAdapterInfoRequerida = ListadoInfoRequeridaAutorizacionesAdapterKT(
            iAltaAutorizacionPaso2.adaptarListasItem(),
            iAltaAutorizacionPaso2.obtenerInfoRequeridaAutorizacion(),
            pFragment,
            contexto
        )

        listAdapterInfoRequerida!!.setTipoPracticaSeleccionada( idServicioSeleccionado )

        // The binding is inflated after the adapters exist, but the adapters are attached to the
        // RecyclerViews only in onResume.
        binding = FragmentPaso2Binding.inflate(inflater)
        return ( binding.root )
    }

    override fun onPause() {

        super.onPause()

        // Closes any dialog the adapters keep open, so that none stays on screen while the step is
        // paused.
        listAdapterDocRequerida?.dismissDialogo()
        listAdapterInfoRequerida?.dismissDialogo()

    }

    override fun onResume() {

        super.onResume()

        // Set on each resume, on both lists, before they are filled.
        binding.rvDocumentacion.isNestedScrollingEnabled = false
        binding.rvInformacion.isNestedScrollingEnabled = false

        idServicioSeleccionado = iDocRequeridaPaso2.obtenerTipoServicioSeleccionado()

        servicioSeleccionado = iDocRequeridaPaso2.obtenerServicioSeleccionado()
        servicioSeleccionado?.let {
            listAdapterDocRequerida?.setServicioSeleccionado(it)
        }
        servicioSeleccionado?.let {
            listAdapterInfoRequerida?.setServicioSeleccionado(it)
        }

        val servicio = iDocRequeridaPaso2.obtenerServicioSeleccionado()
        val list = servicio?.documentacionRequerida
        val list1 = servicio?.infoRequerida
        iAltaAutorizacionPaso2.setearDocRequeridosAutorizacion(list)
        // Only a non-null empty list hides the section; a null list keeps it visible with no rows.
        if (list != null && list.size == 0) {
            binding.rvDocumentacion.visibility = View.GONE
            binding.lblDocumentacion.visibility = View.GONE
        } else {
            binding.rvDocumentacion.visibility = View.VISIBLE
            binding.lblDocumentacion.visibility = View.VISIBLE

            // The documentation rows are rebuilt unchecked on every resume, so their ticks are not
            // kept.
            val checkBoxStateList = mutableListOf<ItemInfoRequeridaAutorizacionKT>()
            list?.forEach { item ->

                checkBoxStateList.add( ItemInfoRequeridaAutorizacionKT(false, item) )

            }

            listAdapterDocRequerida?.setData(checkBoxStateList)

            binding.rvDocumentacion.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
            binding.rvDocumentacion.adapter = listAdapterDocRequerida

        }

        // If step 1 changed, the information rows are rebuilt, or the section is hidden when the
        // list is empty. In the hidden case the flag stays set, because documentacionRequerida is
        // never reached.
        if( (pFragment as IDocumentacionRequeridaViewModelKT).obtenerCambiosEnPaso1() ) {

            if (list1 != null && list1.size == 0) {
                binding.rvInformacion.visibility = View.GONE
                binding.lblInformacion.visibility = View.GONE
            } else {
                documentacionRequerida(list1)
            }

        } else {

            // When the flag is clear, the rows are rebuilt only if no row is ticked. Setting the
            // flag first lets documentacionRequerida pass its own check; for example, one ticked
            // row keeps the rows as they are, and none ticked rebuilds them.
            if (listAdapterInfoRequerida == null || !listAdapterInfoRequerida!!.isAItemChecked()) {
                (pFragment as IDocumentacionRequeridaViewModelKT).setearCambiosEnPaso1(true)
                documentacionRequerida(list1)
            }

        }

    }

    override fun permisosOtorgados(datosPermisos: Intent) {}

    /**
     * Reports the refusal through the activity rather than through the stored context.
     */
    override fun permisosRechazados() {

        (activity as IGestorNotificaciones).mostrarNotificacion(
            NotificationType.ValidacionesUiAdvertencia,
            getString(R.string.permisos_archivos_denegados_error)
        )

    }

    /**
     * Passes the request straight on to the context's own permission handler.
     */
    override fun solicitarPermisos(activity: Activity, listaPermisosNecesarios: List<String>, solicitarManualmente: Boolean) {
        (contexto as IPermissionsHandler).solicitarPermisos(activity, listaPermisosNecesarios, solicitarManualmente)
    }

    /**
     * Returns true for an empty list. Every permission is checked, even after one fails; for
     * example, camera granted but media denied gives false.
     */
    fun todosPermisosOtorgados(permisosRequeridos: List<String>): Boolean {

        var todosPermisosOtorgados: Boolean = true
        permisosRequeridos.forEach { item ->
            if (ContextCompat.checkSelfPermission(requireContext(), item) != PackageManager.PERMISSION_GRANTED) {
                todosPermisosOtorgados = false
            }
        }
        return todosPermisosOtorgados

    }

    override fun permisosOtorgados(jsonData: ResultModel) {
        jsonData.funcion
    }

    /**
     * Like solicitarPermisos, this delegates to the attached context and returns that context's
     * state value unchanged.
     */
    override fun analizarPermisos(activity: Activity, listaPermisosNecesarios: List<String>): Int {
        return (contexto as IPermissionsHandler).analizarPermisos(activity, listaPermisosNecesarios)
    }

}
