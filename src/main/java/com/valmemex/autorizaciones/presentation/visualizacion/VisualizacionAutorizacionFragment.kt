/*
 * Shows one authorization in a stepper, with one or two steps depending on whether it has
 * documents. The authorization and the file base URL come from the fragment arguments.
 * onCreateView builds the document URL list: if it is empty, only the data step is added and the
 * navigation buttons are hidden. Otherwise a read-only document manager follows as step two. The
 * step count, step list and stepper options are all set before the step fragments are added.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import upload.enums.AccessLevel
import app.files.DocumentsViewModelHolder
import app.upload.vm.GestorDocumentosFragment

import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment
import com.valmemex.autorizaciones.presentation.pasos.Paso1_VisualizacionAutorizacionFragment
import com.valmemex.common.enums.SeccionReclamo
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.UiHelper
import com.valmemex.stepper.StepperFragment

/**
 * The constructor values are used only on direct creation; on re-creation they are null and
 * everything is read from the arguments and the parent fragment.
 */
open class VisualizacionAutorizacionFragment(baseFragmentReference: AutorizacionesBaseFragment? = null, autorizacion: AutorizacionModel? = null, fileApiBaseUrl: String? = null): StepperFragment(), DocumentsViewModelHolder {

    // The authorization and the file URL travel in the arguments, which the system gives back when
    // it re-creates the screen with the no-argument constructor.
    init {
        // Arguments are set only when an authorization is passed. fileApiBaseUrl must also be
        // non-null then, since its lazy getter below uses !!.
        if (autorizacion != null) arguments = Bundle().apply {
            putParcelable("BUNDLE_AUTORIZACION", autorizacion)
            putString("BUNDLE_FILE_API_URL", fileApiBaseUrl)
        }
    }

    /**
     * Read lazily on first use, so arguments must be present by then or requireArguments throws.
     */
    private val autorizacion: AutorizacionModel by lazy { requireArguments().getParcelable<AutorizacionModel>("BUNDLE_AUTORIZACION")!! }
    private val fileApiBaseUrl: String by lazy { requireArguments().getString("BUNDLE_FILE_API_URL")!! }

    private val PASO1_AUTORIZACION = 1
    private val PASO2_GESTORDOCUMENTOS = 2
    /**
     * Holds -1 until onCreateView sets it to 1 or 2; the when below handles only those two values.
     */
    private var TOTAL_STEPS_AUTORIZACION = -1

    private lateinit var mViewModel: VisualizacionAutorizacionViewModel

    /**
     * When the system re-creates this screen, the section root that holds it.
     */
    private val fragmentBase: AutorizacionesBaseFragment by lazy { baseFragmentReference ?: requireParentFragment() as AutorizacionesBaseFragment }
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listaSteps: ArrayList<Int>

    private fun configurarStepperDosPasos(){
        super.habilitarFinalizar(habilitar = false)
        super.habilitarStepNumbers(habilitar = false)
        super.habilitarNavigationButtons(habilitar = true)
        // Forward-button labels are given as a list: "DOCUMENTOS" first and an empty second entry.
        super.customizarNavigationButtosForward(arrayListOf("DOCUMENTOS",""))
    }

    private fun configurarStepperUnPaso(){
        super.habilitarFinalizar(habilitar = false)
        super.habilitarStepNumbers(habilitar = false)
        super.habilitarNavigationButtons(habilitar = false)
    }

    private fun obtenerImagenesPrecargadas(): ArrayList<String> {
        // Whether this list is empty decides between the one-step and two-step layouts in
        // onCreateView.
        return autorizacion.obtenerListadoDocumentacion(fileApiBaseUrl)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(VisualizacionAutorizacionViewModel::class.java)
    }

    private fun obtenerModoGestor():Int{
        // The document step opens at the Visualizador access level, which is passed to the manager
        // as its mode.
        return AccessLevel.Visualizador.value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Example: an authorization with no documents gives an empty list, so there is 1 step with
        // only the data screen. With two document URLs there are 2 steps, data then documents.
        var imagenesCargadas = obtenerImagenesPrecargadas()

        if(imagenesCargadas.isNullOrEmpty()){
            //SE MUESTRA SOLO EL PASO 1 CON LA VISUALIZACION DE DATOS GENERALES
            TOTAL_STEPS_AUTORIZACION = 1
            listaSteps = arrayListOf(
                PASO1_AUTORIZACION)
            super.setTotalSteps(TOTAL_STEPS_AUTORIZACION)
            super.setearListaPasos(listaSteps)
            configurarStepperUnPaso()
        }else{
            //SE MUESTRAN AMBOS PASOS PASO 1 DE VISUALIZACION, PASO 2 CON LOS DOCUMENTOS PARA VISUALIZAR
            TOTAL_STEPS_AUTORIZACION = 2
            listaSteps = arrayListOf(
                PASO1_AUTORIZACION,
                PASO2_GESTORDOCUMENTOS
            )
            super.setTotalSteps(TOTAL_STEPS_AUTORIZACION)
            super.setearListaPasos(listaSteps)
            configurarStepperDosPasos()
        }

        // Runs after the total and the step list are set and before any step fragment is added.
        super.inicializarFragmentAdapter()

        val paso1VisualizarAutorizacionFragment =
            Paso1_VisualizacionAutorizacionFragment.newInstance(fragmentBase,PASO1_AUTORIZACION,TOTAL_STEPS_AUTORIZACION,autorizacion, (contexto as UiHelper).getURLBase(),false)

        when(TOTAL_STEPS_AUTORIZACION){
            1 -> {
                super.addStepFragment(paso1VisualizarAutorizacionFragment,"ONE")
            }
            2 -> {
                // The manager gets this fragment as its DocumentsViewModelHolder, the limits from
                // the helpers below and a freshly built copy of the preloaded URL list.
                val paso2GestorDocumentos = GestorDocumentosFragment.newInstance(
                        this,
                        obtenerMinImagenesAlta(),
                        obtenerMaxImagenesAlta(),
                        0,
                        0,
                        PASO2_GESTORDOCUMENTOS,
                        TOTAL_STEPS_AUTORIZACION,
                        SeccionReclamo.Autorizaciones.value,
                        obtenerModoGestor(),
                        obtenerImagenesPrecargadas(),
                        obtenerMinImagenesAgregar(),
                        obtenerMaxImagenesAgregar(),
                        obtenerMensajeGestor()
                    )
                // Fragments are added in the same order as listaSteps: data first, documents
                // second.
                super.addStepFragment(paso1VisualizarAutorizacionFragment,"ONE")
                super.addStepFragment(paso2GestorDocumentos,"TWO")
            }
        }

        (fragmentBase as FirebaseLogger).generarLogFireBase("Autorizaciones","VisualizacionAutorizacionFragment.kt")
        // The base class builds the view only after the step fragments are registered.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun obtenerMensajeGestor():String = "Documentación enviada por el socio."

    /**
     * With both add limits at 0, the manager receives no room to add documents.
     */
    private fun obtenerMaxImagenesAgregar(): Int = 0

    private fun obtenerMinImagenesAgregar(): Int = 0

    private fun obtenerMaxImagenesAlta(): Int = 2

    private fun obtenerMinImagenesAlta(): Int = 1

    /**
     * Document lists sent back by the manager are ignored here.
     */
    override fun setViewModelGestorDocumentos(listaDocumentos:ArrayList<String>){

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
