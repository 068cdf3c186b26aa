/*
 * Shows one pharmacy order as a stepper. The first step is always the order detail, and a second
 * step is added only when the order has medication files: a document manager in viewer mode,
 * preloaded with those files. The order is stored in the fragment arguments and read lazily, so it
 * is still available after the system re-creates the fragment. onCreateView sets the step count,
 * step list and finish state and registers the step fragments before delegating to the base
 * stepper's onCreateView.
 */
package com.valmemex.farmacia.documentos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import upload.enums.AccessLevel
import app.files.DocumentsViewModelHolder
import app.upload.vm.GestorDocumentosFragment
import com.valmemex.common.enums.SeccionReclamo
import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel
import com.valmemex.farmacia.ui.BandejaPedidosFragment
import com.valmemex.farmacia.pedidos.detalle.PedidoDetalleFragment
import com.valmemex.stepper.StepperFragment

class DocumentosStepperFragment(baseFragmentReference: BandejaPedidosFragment? = null, pedido : BandejaPedidosFarmaciaModel? = null, fileApiBaseUrl : String = "") : StepperFragment(),
    DocumentsViewModelHolder {

    // The order travels in the arguments, which the system gives back when it re-creates the
    // fragment with the no-argument constructor.
    init { if (pedido != null) arguments = Bundle().apply { putParcelable("BUNDLE_PEDIDO", pedido) } }
    /**
     * Throws if the arguments lack the order, which happens when the fragment was built without
     * one.
     */
    private val pedido: BandejaPedidosFarmaciaModel by lazy { arguments!!.getParcelable<BandejaPedidosFarmaciaModel>("BUNDLE_PEDIDO")!! }

    private val pasoUno : Int = 1
    private val pasoDos : Int = 2
    /**
     * Set in onCreateView to the total number of steps, 1 or 2.
     */
    private var pasoActual : Int = 0
    private var urlBaseArchivos : String = fileApiBaseUrl


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModel = ViewModelProviders.of(this).get(DocumentosViewModel::class.java)

    }



    override fun setViewModelGestorDocumentos(listaDocumentos: ArrayList<String>) {

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // El paso actual todavia vale 0 al crear el primer paso
        val pasoUno = PedidoDetalleFragment.newInstance(this, this.pasoUno, pasoActual, pedido)


        // A null or empty file list gives a single-step stepper. An order with two file names
        // instead gets steps 1 and 2, and the second is the document step.
        return when (pedido.archivosMedicamentosPfo.isNullOrEmpty()) {
            true -> {
                pasoActual = 1
                super.setTotalSteps(1)
                super.setearListaPasos(arrayListOf(this.pasoUno))
                configurarStepper()
                super.inicializarFragmentAdapter()
                super.addStepFragment(pasoUno,"ONE")
                super.onCreateView(inflater, container, savedInstanceState)


            }
            else -> {

                pasoActual = 2
                super.setTotalSteps(2)

                super.setearListaPasos(arrayListOf(this.pasoUno,pasoDos))
                configurarStepper()


                // Passes a minimum of 1 and a maximum of 2 images for upload, zeros for the next
                // two counts, and step 2 of 2. It also passes the pharmacy-orders section, viewer
                // access, the preloaded file URLs, 0 to 0 images to add and the sent-documents
                // message.
                val stepDos = GestorDocumentosFragment.newInstance(
                    this,
                    obtenerMinImagenesAlta(),
                    obtenerMaxImagenesAlta(), 0, 0, pasoDos, pasoActual, SeccionReclamo.PedidosFarmacia.value,obtenerModoGestor(),obtenerImagenesPrecargadas(),obtenerMinImagenesAgregar(),obtenerMaxImagenesAgregar(),obtenerMensajeGestor())


                super.inicializarFragmentAdapter()
                super.addStepFragment(pasoUno,"ONE")
                super.addStepFragment(stepDos,"TWO")
                super.onCreateView(inflater, container, savedInstanceState)

            }
        }


    }

    private fun configurarStepper() {

        // Keeps the finish action disabled in both the one-step and the two-step layout.
        super.habilitarFinalizar(false)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun obtenerImagenesPrecargadas() : ArrayList<String>{
        // Overwrites any base URL given to the constructor. The server property is joined directly
        // to the path, so it must end with a slash, and a fixed base is used when the property is
        // unset.
        urlBaseArchivos = System.getProperty("jsmovil.server")?.let { it + "api/gestorDocumentos/" } ?: "https://api-test.example:10700/v3/api/gestorDocumentos/"
        return pedido.obtenerListadoDocumentacion(urlBaseArchivos)
    }

    /**
     * Requests viewer access for the document step.
     */
    private fun obtenerModoGestor() : Int{

        return AccessLevel.Visualizador.value
    }

    private fun obtenerMinImagenesAgregar() : Int{
        return 0
    }
    private fun obtenerMaxImagenesAgregar() : Int{
        return 0
    }
    private fun obtenerMinImagenesAlta() : Int{
        return 1
    }
    private fun obtenerMaxImagenesAlta() : Int{
        return 2
    }
    private fun obtenerMensajeGestor() : String{
        return "Documentación enviada."
    }

}
