package com.valmemex.autorizaciones.presentation.pasos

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
import com.valmemex.autorizaciones.R
import com.valmemex.autorizaciones.bindings.DocumentacionRequeridaBinding
import com.valmemex.autorizaciones.interfaces.IDocumentacionRequeridaViewModel
import com.valmemex.autorizaciones.presentation.pasos.adapter.ItemRequerimientoAutorizacion
import com.valmemex.autorizaciones.presentation.pasos.adapter.ListadoRequerimientosAutorizacionesAdapter
import com.valmemex.common.contracts.LocationCallbacks
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.interfaces.IObtenerPermisos
import com.valmemex.common.enums.EstadoPermiso
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.gestornotificaciones.interfaces.IGestorNotificaciones

/**
 * Pantalla con una serie de notas con checklist para que el autorizador las tilde.
 * */
class DocumentacionRequeridaAutorizacionFragment (pFragment: Fragment? = null) : Fragment(),
    NavigationGuard,
    IGestorNotificaciones,
    IObtenerPermisos,
    LocationCallbacks {

    /**
     * --------------------------------------------------------------------------------------------
     * Miembros
     * --------------------------------------------------------------------------------------------
     */
    // region Miembros

    /**
     * Instancia del View Model que conoce este view. The cast runs on first use and throws
     * ClassCastException then if pFragment does not implement IDocumentacionRequeridaViewModel.
     * The system re-creates this step with the no-argument constructor, and no host.
     */
    val iViewModel: IDocumentacionRequeridaViewModel by lazy { pFragment as IDocumentacionRequeridaViewModel }

    /**
     * Permisos requeridos para ejecutar el caso de uso
     */
    private val permisosRequeridos: List<String> = listOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Instancia de databinding del fragment */
    private lateinit var binding: DocumentacionRequeridaBinding

    private lateinit var listAdapter: ListadoRequerimientosAutorizacionesAdapter

    /** Instancia completa de los pasos */
    var pFragment: Fragment?

    /** Instancia del contexto del fragment; que no será nulo. */
    private lateinit var contexto: Context

    /**
     * Lista de requerimientos recibida por argumentos y actualizada desde el view model.
     */
    private lateinit var listaPracticas : ArrayList<String>


    // endregion

    /**
     * --------------------------------------------------------------------------------------------
     * Lifecycle del Fragment
     * --------------------------------------------------------------------------------------------
     */
    // region Lifecycle del Fragment

    init {
        this.pFragment = pFragment
    }

    companion object {

        /**
         * Key para recuperar un value del Bundle que contiene el parametro de Lista con las
         * precondiciones.
         */
        private const val BUNDLE_LISTADO_REQUERIMIENTOS = "BUNDLE_LISTADO_REQUERIMIENTOS"

        /**
         * Crea una instancia del fragment pasandole los parametros necesarios en el Bundle.
         */
        fun newInstance(pFragment: Fragment, infoRequerida: ArrayList<String>): DocumentacionRequeridaAutorizacionFragment {
            val extraParameters = Bundle()
            extraParameters.putStringArrayList(BUNDLE_LISTADO_REQUERIMIENTOS, infoRequerida)
            /* el bundle se asigna como argumentos de la instancia */
            val documentacionRequeridaFragment = DocumentacionRequeridaAutorizacionFragment(pFragment)
            // The list travels in the arguments Bundle, which onCreateView reads back with the
            // same key.
            documentacionRequeridaFragment.arguments = extraParameters
            return documentacionRequeridaFragment
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //La lista es obligatoria, no tiene valor por defecto
        listaPracticas = arguments!!.getStringArrayList(BUNDLE_LISTADO_REQUERIMIENTOS) as ArrayList<String>

        listAdapter = ListadoRequerimientosAutorizacionesAdapter(contexto)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.documentacion_requerida_autorizacion_fragment,
            container,
            false
        )
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assigned in onAttach, which runs before onCreateView, so the adapter built in
        // onCreateView already has a non-null context. Every cast of contexto in this class
        // assumes the host activity implements IGestorNotificaciones and IObtenerPermisos;
        // otherwise it throws ClassCastException.
        contexto = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the lifecycle owner so that LiveData bound in the layout updates the view.
        binding.lifecycleOwner = this
    }

    override fun onResume() {
        super.onResume()

        // The list from the view model replaces the one read from arguments, so the arguments only
        // set the initial value.
        this.listaPracticas = iViewModel.documentacionRequeridaPractica
        //parsear del tipo que se tenga
        val parsed : MutableList<ItemRequerimientoAutorizacion> = mutableListOf()

        for (practica in this.listaPracticas){
            parsed.add(ItemRequerimientoAutorizacion().apply { descripcion = practica })
        }
        // The adapter is filled only on the first resume after the view is created. Later resumes
        // rebuild parsed but leave the existing items, and their check state, untouched.
        if (listAdapter.listOptions.isEmpty()) {
            listAdapter.setData(parsed)

            binding.rvItemsRequeridos.layoutManager = LinearLayoutManager(contexto)
            // A RecyclerView shows no items without a layout manager, so both are assigned
            // together on first fill.
            binding.rvItemsRequeridos.adapter = listAdapter
        }

    }

    // endregion

    /**
     * --------------------------------------------------------------------------------------------
     * NavigationGuard
     * --------------------------------------------------------------------------------------------
     */
    // region NavigationGuard


    /**
     * Método para validar si se puede continuar con el siguiente paso del wizard.
     *
     * @return Triple, donde la primera parte es la indicación si se puede continuar o no.
     *         La segunda parte es el mensaje de error a mostrar al usuario
     *         La tercera parte es si el error es crítico o no.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        // The checklist is validated before permissions, so the permission request only happens
        // once every item is checked.
        if (!listAdapter.allItemsChecked()) {

            mostrarNotificacion(MessageType.ValidacionesUiAdvertencia, getString(R.string.mensajeDocumentacionRequerida))

            // The message is empty because the warning was already shown through
            // mostrarNotificacion. The last false marks the error as not critical.
            return Triple(false, "", false)
        }

        // While any permission is missing, the step cannot advance. The request is launched here,
        // and the user has to try to continue again after granting it.
        if (!contexto.todosPermisosOtorgados(permisosRequeridos)) {
            analizarPermisos()
            return Triple(false, "", false)
        }

        return Triple(true, "", false)
    }

    /**
     * Método para cuando se desea navegar hacia atrás.
     *
     * @return Triple, donde la primera parte indica si se puede navegar hacia atrás.
     */
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        // Going back is always allowed, whatever the checklist or permission state.
        return Triple(true, "", false)
    }

    // endregion

    /**
     * --------------------------------------------------------------------------------------------
     * IGestorNotificaciones implementado
     * --------------------------------------------------------------------------------------------
     */
    // region IGestorNotificaciones

    /**
     * @see IGestorNotificaciones.mostrarNotificacion
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String
    ) {
        val activity = contexto as IGestorNotificaciones
        activity.mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    /**
     * @see IGestorNotificaciones.mostrarNotificacion
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        val activity = contexto as IGestorNotificaciones
        // The two-argument overload forwards with an empty title.
        activity.mostrarNotificacion(pTipoNotificacion, pMensaje, "")
    }

    // endregion

    /**
     * --------------------------------------------------------------------------------------------
     * IObtenerPermisos
     * --------------------------------------------------------------------------------------------
     */
    // region IObtenerPermisos

    /**
     * Método delegate del método [IObtenerPermisos.analizarPermisos] para poder acceder
     * al método dado que es un interface extendida por el activity.
     *
     * @param activity se prevé que será el activity padre relacionado con el fragment para que el
     *                 método base se pueda ejecutar.
     * @param listaPermisosNecesarios lista de strings de permisos a verificar en el activity.
     * @return valor entero mapeado a un enum de tipo [EstadoPermiso]
     */
    override fun analizarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>
    ): Int {
        // Delegates to the host activity, which owns the permission logic.
        val pHandler = contexto as IObtenerPermisos

        return pHandler.analizarPermisos(activity, listaPermisosNecesarios)
    }

    /**
     * Método delegate para que se pueda ejecutar la solicitación de permisos por parte del activity.
     *
     * @param activity se prevé que será el activity padre relacionado con el fragment para que el
     *                 método base se pueda ejecutar.
     * @param listaPermisosNecesarios lista de strings de permisos para ejecutar la solicitación.
     * @param activacionManual bandera para saber si se utiliza el RequestPermission explícito
     *                          o si se ejecuta la apertura de configuración de permisos de la app.
     */
    override fun solicitarPermisos(
        activity: FragmentActivity,
        listaPermisosNecesarios: List<String>,
        activacionManual: Boolean
    ) {
        val pHandler = contexto as IObtenerPermisos

        pHandler.solicitarPermisos(activity, listaPermisosNecesarios, activacionManual)
    }

    /**
     * Análisis de permisos contenidos del IObtenerPermisos
     */
    private fun analizarPermisos() {
        val contextoActividad = contexto
        val analisis = (contextoActividad as IObtenerPermisos).analizarPermisos(activity!!, permisosRequeridos)

        // Maps the integer status from the host to EstadoPermiso values. Any other status falls to
        // buscarPorUbicacion, which is empty in this screen, so nothing further happens.
        when (analisis) {
            EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.value -> {
                val alertaActivity = contexto as IObtenerPermisos
                alertaActivity.solicitarPermisos(activity!!, permisosRequeridos, false)
            }
            EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value -> {
                val alertaActivity = contexto as IObtenerPermisos
                // Only this status passes true, which per IObtenerPermisos opens the app's
                // permission settings instead of the explicit request.
                alertaActivity.solicitarPermisos(activity!!, permisosRequeridos, true)
            }
            EstadoPermiso.SOLICITAR_PERMISOS.value -> {
                val alertaActivity = contexto as IObtenerPermisos
                alertaActivity.solicitarPermisos(activity!!, permisosRequeridos, false)
            }
            else -> {
                buscarPorUbicacion()
            }
        }
    }
    /**
     * Método para verificar el estado de TODOS los permisos pasados como parametro.
     *
     * @param permisosRequeridos  es una lista de permisos (como su constante)
     * @return  boolean para indicar true si TODOS los permisos se encuentran otorgados. Caso
     *          contrario, devuelve false
     */
    fun Context?.todosPermisosOtorgados(permisosRequeridos: List<String>) =
        permisosRequeridos.all {
            // this!! throws if the receiver is null. Here it is only called on contexto, which is
            // set in onAttach.
            ContextCompat.checkSelfPermission(this!!, it) == PackageManager.PERMISSION_GRANTED
        }

    // endregion

    /**
     * --------------------------------------------------------------------------------------------
     * LocationCallbacks interface
     * --------------------------------------------------------------------------------------------
     */
    // region LocationCallbacks interface

    /**
     * Búsqueda de ubicación sin GPS; no se utiliza en esta pantalla.
     */
    override fun buscarPorUbicacionSinGPS() {
    }

    /**
     * Método para buscar la locación del usuario; no se utiliza en esta pantalla.
     */
    override fun buscarPorUbicacion() {
    }

    // endregion


}
