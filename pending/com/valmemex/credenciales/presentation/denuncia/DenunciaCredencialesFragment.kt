/*
 * Lets the user report credentials. It shows the credentials passed in the fragment arguments as
 * checkboxes, loads the report motives and the cost as radio buttons, checks the user's choices
 * and, after a confirmation dialog, sends the report and goes back on success. All shared state
 * lives in CredencialProvisoriaItemModel. estadoCredenciales holds the credentials, the chosen
 * ones, the motives, the chosen motive, the cost and the address note, while denunciaCredenciales
 * holds the request that is filled in when the user confirms. The views are built in onCreateView
 * through inicializarEstado, and the listeners are attached in onResume. A send runs botonEnviar,
 * confirmarDenuncia, agregarDatosDenuncia, enviarDenuncia and procesarRespuestaDenuncia, in that
 * order.
 */
package com.valmemex.credenciales.presentation.denuncia

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import autenticacion.ISesionAutenticacion
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import com.valmemex.common.entity.credencial.DatosDenunciaViewModel
import com.valmemex.common.entity.credencial.DenunciaCredencialesViewModel
import com.valmemex.common.entity.credencial.EstadoCredencialesModel
import com.valmemex.common.entity.credencial.MotivoCostoCredencialModel
import com.valmemex.common.entity.credencial.ResultadoDenunciaModel
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import databinding.DenunciaCredencialesBinding
import dialogos.DialogoUtils
import gestornotificaciones.IGestorNotificaciones
import interfaces.IBackPressHandler
import interfaces.IFireBase
import interfaces.IUtils
import navegacion.NavegacionUtils
import notificaciones.NotificationType
import sesion.DatosSesion
import utilidades.VistaUtils
import viewmodels.CredencialProvisoriaItemModel

/**
 * The hosting context is cast to IFireBase, IUtils, IGestorNotificaciones, ISesionAutenticacion
 * and BaseFragmentActivity, so an activity that does not implement one of these throws
 * ClassCastException when that path runs.
 */
class DenunciaCredencialesFragment : Fragment(), IBackPressHandler {

    private lateinit var binding: DenunciaCredencialesBinding
    /**
     * Stays true for the rest of this fragment instance once set, so at most one token renewal and
     * resend happens per instance.
     */
    private var tokenRenewed = false //para que no intente renovar el token más de una vez.

    //! modelo de la vista
    lateinit var denunciaCredencialViewModel: CredencialProvisoriaItemModel

    /**
     * Returns true whatever the screen state is.
     */
    override fun onBackPressed(): Boolean {
        return true
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        //inicialización de variables de la vista
        binding = DenunciaCredencialesBinding.inflate(inflater)

        // The model is scoped to this fragment, so its LiveData survives configuration changes
        // while the fragment's own fields do not.
        denunciaCredencialViewModel = ViewModelProvider(this).get(CredencialProvisoriaItemModel::class.java)


        // This must run after the binding and the model are assigned, because it fills views and
        // reads model state straight away.
        inicializarEstado(savedInstanceState)
        (context as IFireBase).generarLogFireBase(
            getString(R.string.tituloCredenciales),
            getString(R.string.denunciaCredencialesFragment)
        )
        return binding.root
    }



    override fun onResume() {
        super.onResume()
        // Reads the provisional credential from the arguments again on every resume and replaces
        // the value that inicializarEstado set earlier.
        denunciaCredencialViewModel.credencialProvisoria().value = arguments?.getParcelable("credencialProvisorioModel")

        // Listeners are attached here and not in onCreateView, so they run again on every resume.
        iniciarListeners()
        configurarVentana()
    }

    private fun configurarVentana() {

        //! ajustamos la vista, ocultamos el teclado y cambiamos el título
        VistaUtils.prepararVista(binding.contenido)

        // Keeps the soft keyboard hidden whenever this screen gets focus.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        activity?.title = resources.getString(R.string.tituloCredenciales)
    }

    @SuppressLint("SetTextI18n")
    private fun cargarCredenciales() {
        // Clears earlier checkboxes so that a swipe refresh rebuilds the list and does not append
        // to it.
        binding.contenedorCredenciales.removeAllViews()
        // Throws if the state or its credential list is null, because of the double-bang.
        for (x in denunciaCredencialViewModel.estadoCredenciales().value?.credenciales!!) {
            val checkbox = MaterialCheckBox(requireContext())
            checkbox.isSelected = false
            // The checkbox id is the credential id, and the change listener uses it to look the
            // credential up again.
            checkbox.id = x.id
            val terminacionTarjeta = x.tarjeta
            // Adds a second line only when the card ending is not blank. For example, a tarjeta of
            // "1234" gives the text name plus a new line with "Tarjeta: 1234", while "  " gives
            // just the name.
            val parteDeLaTarjeta = if (terminacionTarjeta.trim().toString().isNotEmpty()) " \nTarjeta: $terminacionTarjeta" else ""
            checkbox.text = "${x.nombre}$parteDeLaTarjeta"

            // Appends one entry per credential shown, storing the id, the name, and the code and
            // number as strings.
            denunciaCredencialViewModel.datosDenuncia().value?.add(
                DatosDenunciaViewModel(
                    x.id,
                    x.nombre,
                    x.codigo.toString(),
                    x.numero.toString()
                )
            )

            checkbox.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Small)
            checkbox.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.negro)
            )
            checkbox.setPadding(20, 10, 10, 10)
            checkbox.setOnCheckedChangeListener { tv, isChecked ->
                if (isChecked) {
                    // The membership check keeps a credential from being added to
                    // credencialesElegidas twice. obtenerCredencial must find the id, or the
                    // double-bang throws.
                    if (!(denunciaCredencialViewModel.esCredencialElegida(tv.id))) {
                        denunciaCredencialViewModel.estadoCredenciales().value?.credencialesElegidas?.add(denunciaCredencialViewModel.obtenerCredencial(tv.id)!!)
                    }
                } else {
                    // The entry is removed only if it is present, so unchecking a box that was
                    // never recorded changes nothing.
                    if (denunciaCredencialViewModel.esCredencialElegida(tv.id)) {
                        denunciaCredencialViewModel.estadoCredenciales().value?.credencialesElegidas?.remove(
                            denunciaCredencialViewModel.obtenerCredencial(tv.id)
                        )
                    }
                }
            }
            binding.contenedorCredenciales.addView(checkbox)
        }
    }

    private fun cargarMotivosYCosto() {
        // The address-note section is revealed only for a non-empty note. It is never hidden here
        // again, so it stays visible across refreshes.
        if (denunciaCredencialViewModel.estadoCredenciales().value?.observacionDomicilio != null &&
            denunciaCredencialViewModel.estadoCredenciales().value?.observacionDomicilio?.length!! > 0
        ) {
            binding.layoutObservacionDomicilio.visibility = View.VISIBLE
        }


        // Motives and cost are fetched only when either one is missing. Once both are stored in
        // the state, a refresh skips the request and just stops the spinner.
        if (denunciaCredencialViewModel.estadoCredenciales().value?.motivos == null || denunciaCredencialViewModel.estadoCredenciales().value?.costo == null) {

            binding.layoutMotivos.visibility = View.VISIBLE

            denunciaCredencialViewModel.motivosYCosto().observe(viewLifecycleOwner) {
                this.procesarRespuestaMotivos(it)
            }
        } else {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun procesarRespuestaMotivos(estado: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<MotivoCostoCredencialModel>>) {

        when (estado.estado) {
            Estado.EXITO -> {

                binding.grupoMotivos.removeAllViews()
                // Stores the motives and the cost in the shared state. That is what lets
                // cargarMotivosYCosto skip the request next time.
                denunciaCredencialViewModel.estadoCredenciales().value?.motivos = estado.data?.Modelo?.motivoPedidoCredencial
                denunciaCredencialViewModel.estadoCredenciales().value?.costo = estado.data?.Modelo?.costoCredencial

                binding.textoCosto.text = estado.data?.Modelo?.costoCredencial

                    // Throws if the response carried no motive list.
                    denunciaCredencialViewModel.estadoCredenciales().value?.motivos!!.forEach {
                        val radioButton = MaterialRadioButton(requireContext())
                        radioButton.isSelected = false
                        // The radio id is the motive id, and the change listener below turns it
                        // back into a list position.
                        radioButton.id = it.id

                        // A button starts checked if it matches the stored choice. Failing that,
                        // the motive with id 1 is checked and also stored as the choice.
                        if (denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido != null && denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido?.id == it.id) {
                            radioButton.isChecked = true
                        } else if (it.id == 1) {
                            radioButton.isChecked = true
                            denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido = it
                        }

                        radioButton.text = it.nombre
                        TextViewCompat.setTextAppearance(
                            radioButton,
                            android.R.style.TextAppearance_DeviceDefault_Medium
                        )
                        radioButton.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.negro)
                        )
                        radioButton.setOnCheckedChangeListener { compoundButton, isChecked ->
                            if (isChecked) {
                                // los ids de los motivos empiezan en 1
                                val index = compoundButton.id - 1
                                // For example, checking the button with id 3 picks motivos[2]. An
                                // id that is larger than the list size throws
                                // IndexOutOfBoundsException.
                                denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido = denunciaCredencialViewModel.estadoCredenciales().value?.motivos!!.get(index)
                            }
                        }
                        binding.grupoMotivos.addView(radioButton)
                    }

                // The loader and the spinner are hidden only after every radio button has been
                // added.
                binding.swipeRefresh.isRefreshing = false
                (context as IUtils).ocultarCargando()

            }
            Estado.SIN_CONEXION_INTERNET -> {
                binding.swipeRefresh.isRefreshing = false
                (context as BaseFragmentActivity).mostrarSinConexion()
                (context as IUtils).ocultarCargando()
            }
            // Unlike the report path, this path makes no token renewal attempt and goes straight
            // to the login screen.
            Estado.NO_AUTENTICADO -> {
                binding.swipeRefresh.isRefreshing = false
                (context as IGestorNotificaciones).mostrarNotificacion(
                    NotificationType.RespuestaServiciosNoAutenticado,
                    getString(R.string.errorAlAutenticar)
                )
                (context as IUtils).ocultarCargando()
                (context as ISesionAutenticacion).redirectAlLogin()
            }
            Estado.ERROR -> {
                binding.swipeRefresh.isRefreshing = false
                (context as IUtils).ocultarCargando()
            }
            // Only shows the loader; the other branches hide it again.
            Estado.CARGANDO -> {
                (context as IUtils).mostrarCargando()
            }
            else -> {}
        }

    }

    fun iniciarListeners() {
        // Copies the address note and the cost into their views whenever a new state value is
        // assigned to the LiveData, such as on restore.
        denunciaCredencialViewModel.estadoCredenciales().observe(viewLifecycleOwner) { data ->
            if (data != null) {
                binding.textoObservacionDomicilio.setText(data.observacionDomicilio)
                binding.textoCosto.setText(data.costo)
            }
        }




            // Checks run in order. A missing motive or id 0 stops the send. Motives 1 and 2 each
            // need at least one chosen credential. Any other motive needs non-blank observation
            // text. Every path that passes the checks ends in confirmarDenuncia.
            binding.botonEnviar.setOnClickListener {

            // A missing motive, or a motive with id 0, counts as no motive chosen. Sending stops there.
            if (denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido == null || (denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido?.id == 0)) {
                (context as IGestorNotificaciones).mostrarNotificacion(
                    NotificationType.ValidacionesUiInformacion,
                    getString(R.string.seleccioneMotivoPedido)
                )
                return@setOnClickListener
            }
            if ((denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido != null) && (denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido?.id == 1)) {

                // The send is blocked only when the chosen list exists and is empty. If the state
                // or the list is null, the check passes and the send goes on.
                if (denunciaCredencialViewModel.estadoCredenciales().value != null && denunciaCredencialViewModel.estadoCredenciales().value?.credencialesElegidas != null && denunciaCredencialViewModel.estadoCredenciales().value?.credencialesElegidas!!.size == 0) {
                    (context as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.ValidacionesUiInformacion,
                        getString(R.string.seleccioneCredencial)
                    )
                    return@setOnClickListener
                }

                confirmarDenuncia()
                return@setOnClickListener
            }
            if ((denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido != null) && (denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido?.id == 2)) {

                if (denunciaCredencialViewModel.estadoCredenciales().value != null && denunciaCredencialViewModel.estadoCredenciales().value?.credencialesElegidas != null && denunciaCredencialViewModel.estadoCredenciales().value?.credencialesElegidas!!.size == 0) {
                    (context as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.ValidacionesUiInformacion,
                        getString(R.string.seleccioneCredencial))
                    return@setOnClickListener
                }

                confirmarDenuncia()
                return@setOnClickListener
            }


            // Leading and trailing spaces are trimmed first, so an observation of only spaces
            // counts as empty.
            if (binding.editObservacion.text?.trim().toString().isEmpty()) {
                (context as IGestorNotificaciones).mostrarNotificacion(
                    NotificationType.ValidacionesUiInformacion,
                    getString(R.string.ingreseObservacion)
                )
                return@setOnClickListener
            }

            confirmarDenuncia()


        }
    }

    private fun confirmarDenuncia() {

        // Copies the observation into the model before the dialog opens. The accept action reads
        // the text field again when it runs.
        denunciaCredencialViewModel.observacion().value = binding.editObservacion.text.toString()

        DialogoUtils.mostrarDialogo(
            requireContext(),
            getString(R.string.tituloDialogoDenunciaCredencial),
            getString(R.string.estaSeguroDenunciaCredencial),
            getString(R.string.aceptar),
            getString(R.string.cancelar),
            accionAceptar = { dialog, _ ->

                denunciaCredencialViewModel.denunciaCredenciales().value?.idMotivo = denunciaCredencialViewModel.estadoCredenciales().value?.motivoElegido?.id!!
                denunciaCredencialViewModel.denunciaCredenciales().value?.observacion = binding.editObservacion.text.toString()

                agregarDatosDenuncia()
                enviarDenuncia(denunciaCredencialViewModel.denunciaCredenciales().value!!)

                dialog.dismiss()
            },
            accionCancelar = { dialog, _ ->
                dialog.dismiss()
            }

        )

    }



    /**
     * Rebuilds the request's credential list from the current choices. Clearing it first stops a
     * second confirmation from sending duplicates.
     */
    private fun agregarDatosDenuncia() {
        denunciaCredencialViewModel.denunciaCredenciales().value?.datosDenuncia?.clear()
        // Throws if credencialesElegidas is null. inicializarEstado sets it to an empty list,
        // which avoids that in normal flow.
        for (x in denunciaCredencialViewModel.estadoCredenciales().value?.credencialesElegidas!!) {
            denunciaCredencialViewModel.denunciaCredenciales().value?.datosDenuncia?.add(
                DatosDenunciaViewModel(
                    x.id,
                    x.nombre,
                    x.codigo.toString(),
                    x.numero.toString()
                )
            )
        }
    }

    private fun enviarDenuncia(denuncia: DenunciaCredencialesViewModel) {
        (context as IUtils).mostrarCargando()
        // Each call observes the LiveData that denunciar returns, so the retry after token renewal
        // gets its own response stream.
        denunciaCredencialViewModel.denunciar(denuncia)
            .observe(viewLifecycleOwner) {
                this.procesarRespuestaDenuncia(it)
            }
    }

    private fun procesarRespuestaDenuncia(
        estado: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ResultadoDenunciaModel>>
    ) {
        when (estado.estado) {
            Estado.EXITO -> {
                // A success notification appears only if the response carries a message, but going
                // back happens either way.
                estado.data?.Notificacion?.mensaje?.let {
                    (context as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.RespuestaServiciosExito,
                        it
                    )
                }
                (context as IUtils).ocultarCargando()
                binding.swipeRefresh.isRefreshing = false
                // Pops this screen once the report is accepted.
                NavegacionUtils.obtenerControlador(this).volver()
            }
            Estado.SIN_CONEXION_INTERNET -> {
                (context as IGestorNotificaciones).mostrarNotificacion(
                    NotificationType.ValidacionesUiError,
                    getString(R.string.verifiqueConexion)
                )

                binding.swipeRefresh.isRefreshing = false
                (context as IUtils).ocultarCargando()
            }
            Estado.NO_AUTENTICADO -> {
                // Tries a single renewal. If it succeeds, the same request is sent again. A second
                // NO_AUTENTICADO, or a failed renewal, hides the loader, shows the error and
                // redirects to login.
                if (tokenRenewed.not() && (context as ISesionAutenticacion).actualizarElToken()) {
                    tokenRenewed = true
                    enviarDenuncia(denunciaCredencialViewModel.denunciaCredenciales().value!!)
                } else {
                    (context as IUtils).ocultarCargando()

                    (context as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.RespuestaServiciosNoAutenticado,
                        getString(R.string.errorAlAutenticar)
                    )
                    (context as ISesionAutenticacion).redirectAlLogin()

                }
                binding.swipeRefresh.isRefreshing = false
            }
            Estado.ERROR -> {
                // The error text is shown only when the response includes a notification message.
                // Otherwise the failure only hides the loader.
                estado.data?.Notificacion?.mensaje?.let {
                    (context as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.RespuestaServiciosError,
                        it
                    )
                }
                binding.swipeRefresh.isRefreshing = false
                (context as IUtils).ocultarCargando()
            }
            Estado.CARGANDO -> {
                (context as IUtils).mostrarCargando()
            }
            else -> {}
        }
    }


    /**
     * Fills the state and the views either from the arguments or from a saved bundle. It then
     * resets the chosen credentials and builds an empty request.
     */
    private fun inicializarEstado(savedInstanceState: Bundle?) {


        //!Swipe or refresh Listener
        binding.swipeRefresh.setOnRefreshListener {
            // A refresh runs this method again with the same bundle. After a restore, a refresh
            // therefore takes the restore branch again instead of reloading from the arguments.
            inicializarEstado(savedInstanceState)
        }


        // Any bundle with no entry under "estadoActivity", including a null bundle, counts as a
        // fresh start.
        if (savedInstanceState?.getSerializable("estadoActivity") == null) {
            denunciaCredencialViewModel.credencialProvisoria().value = arguments?.getParcelable("credencialProvisorioModel")

            denunciaCredencialViewModel.estadoCredenciales().value?.observacionDomicilio =
                arguments?.getString("observacionDomicilio").toString()

            // The credential list comes from the provisional credential that was just read. If
            // that value is null, the list is null and cargarCredenciales throws.
            denunciaCredencialViewModel.estadoCredenciales().value?.credenciales = denunciaCredencialViewModel.credencialProvisoria().value?.credenciales

            cargarCredenciales()

            // Motives are loaded only on a fresh start. On restore they come back as part of the
            // saved state.
            cargarMotivosYCosto()
        } else {
            // The restored value is assigned as a new LiveData value, so the observer in
            // iniciarListeners sees it once it is attached.
            denunciaCredencialViewModel.estadoCredenciales().value =
                savedInstanceState.getSerializable("estadoActivity") as EstadoCredencialesModel
            cargarCredenciales()
            binding.swipeRefresh.isRefreshing = false
        }



        // Runs after the credentials are loaded on both paths, so every load or refresh starts
        // with nothing chosen, even though boxes checked by the user were rebuilt as unchecked.
        denunciaCredencialViewModel.estadoCredenciales().value?.credencialesElegidas = arrayListOf()

        // Starts with motive id 0, an empty observation and no credentials. confirmarDenuncia and
        // agregarDatosDenuncia fill these in before sending, and the mail and person id come from
        // the session.
        denunciaCredencialViewModel.denunciaCredenciales().value = DenunciaCredencialesViewModel(
            DatosSesion(context).mail,
            DatosSesion(
                context
            ).idPersona.toInt(), 0, "",
            arrayListOf()
        )
    }



}
