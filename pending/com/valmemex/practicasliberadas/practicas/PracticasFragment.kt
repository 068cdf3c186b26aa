/*
 * Shows a screen where the user picks a plan from a spinner, opens a practice search, and sees the
 * chosen practice's state as coloured cards, with a PDF download. PracticasViewModel loads plans
 * and practice results and exposes them as flows, which collector objects observe for the lifetime
 * of the view. The chosen plan id is kept in SelectionViewModel, which is scoped to the navigation
 * graph, so the search destination, showPractica and the download path all read the same value.
 * onAttach must run first to store the host context, which is later cast to IUtils,
 * IGestorNotificaciones and FragmentAttachListener. onCreateView then inflates the binding, starts
 * the collectors and listeners, sets the base URL and loads the plans.
 */
package com.valmemex.practicasliberadas.practicas

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.gson.Gson
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.entity.practicasliberadas.BuscadorPracticaModel
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.jsmovil.R
import databinding.PracticasBinding
import kotlinx.coroutines.launch
import java.util.Locale
import notificacion.NotificationType
import gestor.IGestorNotificaciones
import interfaces.FragmentAttachListener
import interfaces.IBackPressed
import interfaces.IDialogos
import interfaces.IFireBase
import interfaces.IRegisterResult
import interfaces.ISeleccionMultiple
import interfaces.IUtils
import viewmodel.PracticasViewModel
import sharedviewmodel.SelectionViewModel
import helpers.SnackbarHelper

class PracticasFragment : PracticasBaseFragment(),
    IDialogos, IGestorNotificaciones, IBackPressed, IRegisterResult {

    /**
     * Assigned in onAttach from the host context, so it can only be used after the fragment is
     * attached.
     */
    lateinit var navigator: FragmentAttachListener
    /**
     * Set in onCreateView; any listener or collector that reads it earlier gets
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PracticasBinding
    /**
     * Scoped to this fragment, so plan and practice state live only as long as the fragment does,
     * unlike selectionViewModel.
     */
    private val practicasViewModel: PracticasViewModel by viewModels()

    /**
     * Host context kept from onAttach; later casts to IUtils and IGestorNotificaciones mean the
     * host must implement both or a ClassCastException follows.
     */
    private lateinit var contexto: Context
    private var adapter: ArrayAdapter<String>? = null

    /**
     * One instance is shared by every destination in nav_graph_practicas, so a plan id saved here
     * is still there after navigating to the search screen and back.
     */
    private val selectionViewModel: SelectionViewModel by navGraphViewModels(R.id.nav_graph_practicas)

    /**
     * Any open snackbar is dismissed first so it does not stay over the search screen.
     */
    private fun onBuscarClick(view: View) {

        SnackbarHelper.dismiss()
        // With no spinner selection (for example before plans load) nothing happens; otherwise
        // names are compared lowercased with Locale.ROOT, so "PLAN A" matches a plan named "Plan
        // a", and single throws if no plan or more than one matches.
        binding.spinnerPlanes.selectedItem?.let { itemName ->
            val plan = practicasViewModel.planes()?.value!!
                .single { it.nombre?.lowercase(Locale.ROOT) == itemName.toString().lowercase(Locale.ROOT) }
            // The id is saved before navigating because later lookups and downloads read it back
            // with obtenerIdPlan and a non-null assertion.
            selectionViewModel.guardarIdPlan(plan.id)
            findNavController().navigate(R.id.action_practicasFragment_to_buscadorPracticasFragment)
        }
    }

    /**
     * Swipe-to-refresh reloads the plan list, not the current practice, after hiding the keyboard.
     */
    private fun onRefreshPractica() {
        (contexto as IUtils).ocultarTeclado()
        practicasViewModel.cargarPlanes()
    }

    /**
     * Needs urlBase, the current practice and a saved plan id; if any is null the non-null
     * assertions throw NullPointerException.
     */
    private fun onDescargarClick(view: View) {
        // The path gets the trimmed code while the file name below gets it as stored, so a code "
        // 42 " yields "42" in the path but " 42 " as the name argument.
        val rutaDescarga = getString(
            R.string.rutaDescargarPracticaPdf,
            practicasViewModel.urlBase?.value!!,
            practicasViewModel.practica()?.value!!.codigo.trim(),
            selectionViewModel.obtenerIdPlan()!!
        )
        val nombreArchivo = getString(
            R.string.nombre_archivo_practica,
            practicasViewModel.practica()?.value!!.codigo
        )
        val archivo =
            DescargasModelUi(rutaDescarga, nombreArchivo)

        // The descriptor is serialized with Gson and wrapped in a ResultModel, then passed
        // together with the same object to show.
        val jsonData = Gson().toJson(archivo)
        val resultModel = ResultModel(11, jsonData)

        show(binding.coordinatorlayout, archivo, resultModel, getString(R.string.tituloPracticasLiberadas))
    }

    /**
     * Hides the keyboard, asks the view model for the practice by trimmed code and stored plan id,
     * and writes the label; onBuscarClick must have saved a plan id first or the assertion throws.
     */
    @SuppressLint("SetTextI18n")
    private fun showPractica(model: BuscadorPracticaModel) {
        (contexto as IUtils).ocultarTeclado()
        practicasViewModel.buscarPractica(
            model.codigo!!.trim(),
            selectionViewModel.obtenerIdPlan()!!
        )

        // A code "420101" with short description "Consulta" shows as "420101 - Consulta"; unlike
        // the search argument, the code here is not trimmed.
        binding.buscadorPractica.text = "${model.codigo} - ${model.descripcionCorta}"
    }

    /**
     * Colours the state cards from the current practice's flags; each flag is read with a non-null
     * assertion, so a null practice or a null flag throws.
     */
    private fun updateCardColors() {
        // A practice outside the vademecum gets red colours and a hidden coseguro card; the
        // maternity cards keep whatever visibility they already had.
        if (!practicasViewModel.practica()?.value!!.enVademecum!!) {
            binding.cardEstadoPractica.setCardBackgroundColor(
                ContextCompat.getColor(
                    contexto,
                    R.color.rojoFondoCardPracticaVademecum
                )
            )
            binding.tituloEstadoPractica.setTextColor(
                ContextCompat.getColor(
                    contexto,
                    R.color.rojoTextoPracticaVademecum
                )
            )
            binding.textoEstadoPractica.setTextColor(
                ContextCompat.getColor(
                    contexto,
                    R.color.rojoTextoPracticaVademecum
                )
            )
            binding.cardCoseguro.visibility = View.GONE
        } else {

            // A released practice is green whether or not it needs authorization.
            if (practicasViewModel.practica()?.value!!.esLiberada!!) {
                binding.cardEstadoPractica.setCardBackgroundColor(
                    ContextCompat.getColor(
                        contexto,
                        R.color.verdeFondoCardPracticaLiberada
                    )
                )

                binding.tituloEstadoPractica.setTextColor(
                    ContextCompat.getColor(contexto, R.color.verdeTextoPracticaLiberada)
                )
                binding.textoEstadoPractica.setTextColor(
                    ContextCompat.getColor(contexto, R.color.verdeTextoPracticaLiberada)
                )

            }

            // Together with the block above, the state card is green whenever the practice is
            // released or needs no authorization.
            if (!practicasViewModel.practica()?.value!!.requiereAutorizacion!!) {

                if (!practicasViewModel.practica()?.value!!.esLiberada!!) {
                    binding.cardEstadoPractica.setCardBackgroundColor(
                        ContextCompat.getColor(
                            contexto,
                            R.color.verdeFondoCardPracticaLiberada
                        )
                    )
                    binding.tituloEstadoPractica.setTextColor(
                        ContextCompat.getColor(
                            contexto,
                            R.color.verdeTextoPracticaLiberada
                        )
                    )
                    binding.textoEstadoPractica.setTextColor(
                        ContextCompat.getColor(
                            contexto,
                            R.color.verdeTextoPracticaLiberada
                        )
                    )
                }
            }

            // Only a practice that needs authorization and is not released turns yellow; with
            // requiereAutorizacion=true and esLiberada=true, the green set above stays.
            if (practicasViewModel.practica()?.value!!.requiereAutorizacion!!) {

                if (!practicasViewModel.practica()?.value!!.esLiberada!!) {
                    binding.cardEstadoPractica.setCardBackgroundColor(
                        ContextCompat.getColor(
                            contexto,
                            R.color.amarilloFondoCardPracticaRequiereAutorizacion
                        )
                    )
                    binding.tituloEstadoPractica.setTextColor(
                        ContextCompat.getColor(
                            contexto,
                            R.color.amarilloTextoPracticaRequiereAutorizacion
                        )
                    )
                    binding.textoEstadoPractica.setTextColor(
                        ContextCompat.getColor(
                            contexto,
                            R.color.amarilloTextoPracticaRequiereAutorizacion
                        )
                    )
                }

            }

            // Both maternity cards are shown and coloured together, and only when
            // infoProgramaMaterno has entries.
            if (practicasViewModel.practica()?.value!!.infoProgramaMaterno.isNotEmpty()) {
                binding.cardProgramaMaterno.visibility = View.VISIBLE
                binding.cardCoberturaProgramaMaterno.visibility = View.VISIBLE
                binding.cardProgramaMaterno.setCardBackgroundColor(
                    ContextCompat.getColor(
                        contexto,
                        R.color.azulFondoCardPracticaCoseguro
                    )
                )

                binding.tituloProgramaMaterno.setTextColor(
                    ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro)
                )

                binding.textoProgramaMaterno.setTextColor(
                    ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro)
                )

                //card cobertura programa materno
                binding.cardCoberturaProgramaMaterno.setCardBackgroundColor(
                    ContextCompat.getColor(
                        contexto,
                        R.color.azulFondoCardPracticaCoseguro
                    )
                )
                binding.tituloCoberturaProgramaMaterno.setTextColor(
                    ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro)
                )
                binding.textoCoberturaProgramaMaterno.setTextColor(
                    ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro)
                )

            } else {
                binding.cardProgramaMaterno.visibility = View.GONE
                binding.cardCoberturaProgramaMaterno.visibility = View.GONE
            }
            // The coseguro card appears only when tieneCoseguro is true and infoCoseguro is
            // neither null nor empty; a null tieneCoseguro throws.
            if (practicasViewModel.practica()?.value!!.tieneCoseguro!! &&
                !practicasViewModel.practica()?.value!!.infoCoseguro.isNullOrEmpty()
            ) {
                binding.cardCoseguro.visibility = View.VISIBLE
                binding.cardCoseguro.setCardBackgroundColor(
                    ContextCompat.getColor(
                        contexto,
                        R.color.azulFondoCardPracticaCoseguro
                    )
                )
                binding.tituloCoseguro.setTextColor(
                    ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro)
                )
                binding.textoCoseguro.setTextColor(
                    ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro)
                )
            } else {
                binding.cardCoseguro.visibility = View.GONE
            }
        }
    }

    private fun iniciarCollects(){
        // Each flow gets its own coroutine because collect suspends until its flow ends.
        // The view's lifecycleScope cancels them all when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector receives this fragment so it can act on this screen when a value
            // arrives.
            practicasViewModel.isLoading()
                .collect(LoadingStateCollector(this@PracticasFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            practicasViewModel.practicaResult()
                .collect(PracticaResultCollector(this@PracticasFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            practicasViewModel.refreshState()
                .collect(RefreshStateCollector(this@PracticasFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            practicasViewModel.emptyState()
                .collect(EmptyStateCollector(this@PracticasFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            practicasViewModel.errorState()
                .collect(ErrorStateCollector(this@PracticasFragment))
        }

        // Plan-list flows are collected apart from the practice flows, so loading, error and empty
        // states for plans are handled separately from those of the practice search.
        viewLifecycleOwner.lifecycleScope.launch {
            practicasViewModel.planesResult()
                .collect(PlanesCollector(this@PracticasFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            practicasViewModel.planesLoading()
                .collect(PlanesLoadingCollector(this@PracticasFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            practicasViewModel.planesError()
                .collect(PlanesErrorCollector(this@PracticasFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            practicasViewModel.planesEmpty()
                .collect(PlanesEmptyCollector(this@PracticasFragment))
        }
    }

    /**
     * Wires the search field, swipe-to-refresh, download button and plan spinner; called from
     * onCreateView after the binding exists.
     */
    private fun iniciarListeners(){
        binding.buscadorPractica.setOnClickListener { onBuscarClick(it) }
        binding.swipeRefresh.setOnRefreshListener { onRefreshPractica() }
        binding.btnDescargar.setOnClickListener { onDescargarClick(it) }
        // Changing plan hides the result card and clears the search text, so a result found under
        // the previous plan is not left on screen.
        binding.spinnerPlanes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                binding.cardResultado.visibility = View.GONE
                binding.buscadorPractica.text = ""
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Always returns true, whatever the screen state.
     */
    override fun onBackPressed() = true

    /**
     * Stores the context before any view is created, because the listeners and notification
     * methods cast it later.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexto = context
        // Throws ClassCastException if the host does not implement FragmentAttachListener.
        navigator = context as FragmentAttachListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without the container, so the root gets no layout parameters from the parent at
        // this point.
        binding = PracticasBinding.inflate(inflater)

        (activity as IFireBase).generarLogFireBase(
            getString(R.string.tituloPracticasLiberadas),
            getString(R.string.practicasFragment)
        )

        // Collectors and listeners start before cargarPlanes so this screen is already observing
        // when plan loading begins.
        iniciarCollects()
        iniciarListeners()

        // The base URL must be in place before any download, which reads it with a non-null
        // assertion; if urlBase is null nothing is stored.
        practicasViewModel.urlBase?.let { urlBase ->
            urlBase.value = (contexto as IUtils).obtenerUrlBase()
        }
        practicasViewModel.cargarPlanes()
        return binding.root
    }

    override fun permisosOtorgados(jsonData: ResultModel) {}
    override fun permisosOtorgados(datosPermisos: Intent) {}
    override fun permisosRechazados() {}

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        seleccion: ISeleccionMultiple?,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
    }

    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
    }

    override fun dismissDialogo() {}

    override fun buscarPorUbicacion() {}

    override fun buscarPorUbicacionSinGPS() {}

    /**
     * Forwards to the host context, which must implement IGestorNotificaciones.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: NotificationType,
        pMensaje: String,
        pTitulo: String
    ) {
        (contexto as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    /**
     * Same forwarding as the overload above, without a title.
     */
    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (contexto as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }
}
