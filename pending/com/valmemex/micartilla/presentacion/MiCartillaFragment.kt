/*
 * Shows the member's saved favourites ("cartilla") from a fragment-scoped view model and reacts to
 * its one-shot event values. When the view is created, the fragment wires swipe-to-refresh, starts
 * one collector per view-model value and asks for a refresh. A new `prestadorUpdate` is copied
 * into `prestador`, which then decides between the list and the empty layout and rebuilds the
 * adapter. The adapter's callbacks look up the tapped entry in `prestador` by type and id to share
 * it, save it as a contact, open a map or request an appointment. Permission results from the
 * hosting activity can place a phone call.
 */
package com.valmemex.micartilla.presentacion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bj.MiCartillaAdapter
import bj.MiCartillaListener
import bj.MiCartillaViewModel
import com.google.gson.Gson
import com.valmemex.comercios.entity.RealizarLlamada
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.jsmovil.databinding.FragmentMiCartillaBinding
import he.DialogStyle
import ke.NotificationType
import kotlinx.coroutines.launch
import me.IGestorNotificaciones
import mi.MiCartillaTipo
import ne.FragmentRefresher
import ne.IFireBase
import ne.IRegisterResult
import ne.IUbicacion
import ne.IUtils
import com.valmemex.common.utils.DialogUtils
import com.valmemex.common.utils.PhoneCallHelper
import zh.ActionUtils

/**
 * Acts as the refresh target for the host, and as the location and permission-result callback,
 * through the three interfaces it implements.
 */
class MiCartillaFragment : MiCartillaBaseFragment(),
    FragmentRefresher, IUbicacion, IRegisterResult {

    /**
     * Set in `onAttach`, before any view exists. Notifications are shown by casting it to
     * `IGestorNotificaciones`, so the host activity must implement that interface or the cast
     * throws.
     */
    lateinit var contexto: Context
    /**
     * Assigned again on every `onCreateView`, so it always points at the current view; reading it
     * before the first inflation throws `UninitializedPropertyAccessException`.
     */
    lateinit var binding: FragmentMiCartillaBinding
    /**
     * Both are replaced, not reused, each time `updateVisibility` finds content.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: MiCartillaAdapter? = null

    /**
     * Scoped to the fragment rather than its view, so `prestador` and `favoritos` outlive a view
     * recreation while the collectors are started again.
     */
    private val viewModel: MiCartillaViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        (activity as IFireBase).generarLogFireBase(getString(R.string.tituloPerfilSocio), getString(R.string.miCartillaFragment))
        binding = FragmentMiCartillaBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner started here is stopped only by the `prestadorUpdate`, `serviceError`,
        // `sessionExpired` and `logoutError` collectors.
        binding.swipeRefresh.setOnRefreshListener { refreshFragment() }
        iniciarCollects()
        // Runs on every view creation, so returning from the back stack reloads the data as well.
        viewModel.refresh()
    }

    /**
     * Selects the list by type and keeps the last entry whose id matches, so with duplicate ids
     * the later entry wins. `prestador.value` must already be loaded or `!!` throws. An unknown
     * type or a missing id leaves `datos` null, and the contact screen then opens with no name or
     * phone.
     */
    private fun addToContacts(tipo: MiCartillaTipo?, id: Int?) {
        val datos: List<String>? = when (tipo) {
            MiCartillaTipo.Prestador ->
                viewModel.prestador.value!!.profesionales
                    ?.lastOrNull { it != null && it.idd == id }
                    ?.obtenerDatosContacto()
            MiCartillaTipo.Institucion ->
                viewModel.prestador.value!!.instituciones
                    ?.lastOrNull { it != null && it.id == id }
                    ?.obtenerDatosContacto()
            MiCartillaTipo.Emergencia ->
                viewModel.prestador.value!!.emergencias
                    ?.lastOrNull { it != null && it.id == id }
                    ?.obtenerDatosContacto()
            else -> null
        }

        // Expects `obtenerDatosContacto` to return at least name and phones, in that order; a list
        // with fewer than two entries throws `IndexOutOfBoundsException` here.
        val nombre = datos?.get(0)
        val telefonos = datos?.get(1)
        // The address is taken only when the list has exactly three entries; a list of any other
        // length is saved without an address.
        val direccion = if (datos?.size == 3) datos!![2] else ""

        // `ACTION_INSERT_OR_EDIT` with the contact item type lets the user choose between adding
        // to an existing contact and creating a new one; the extras below prefill the form.
        val intent = Intent(Intent.ACTION_INSERT_OR_EDIT).apply {
            type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
            putExtra(ContactsContract.Intents.Insert.NAME, nombre)

            // The phones are split on commas without trimming, and at most three are kept. For
            // example, "111, 222,333,444" gives primary "111", secondary " 222" and tertiary
            // "333", and "444" is dropped.
            val telefonoPartes = telefonos?.split(Regex(","))?.toTypedArray()
            if (telefonoPartes != null) {
                if (telefonoPartes.isNotEmpty())
                    putExtra(ContactsContract.Intents.Insert.PHONE, telefonoPartes[0])
                if (telefonoPartes.size > 1)
                    putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, telefonoPartes[1])
                if (telefonoPartes.size > 2)
                    putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, telefonoPartes[2])
            }

            if (direccion.isNotEmpty())
                putExtra(ContactsContract.Intents.Insert.POSTAL, direccion)
        }
        startActivity(intent)
    }


    /**
     * The removal runs only when the user confirms. `position` is passed to the view model
     * unchanged and comes back through `favoriteRemoved`.
     */
    private fun showRemoveFavoriteDialog(tipo: MiCartillaTipo?, id: Int?, position: Int) {
        DialogUtils.mostrarDialogo(
            context = requireContext(),
            title = getString(R.string.quitarFavorito),
            message = getString(R.string.estaSeguroQuitarFavorito),
            textOk = getString(R.string.quitar),
            textCancel = getString(R.string.cancelar),
            onOkClick = { _, _ ->
                viewModel.removeFavorite(tipo, id, position)
            },
            dialogStyle = DialogStyle.DEFAULT.value
        )

    }


    /**
     * The loading collector is tied to the view lifecycle and pauses below STARTED. The others use
     * the view's lifecycleScope, so their lifetime is the view's, not the fragment's.
     */
    private fun iniciarCollects() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isLoading.collect { loading ->
                    if (loading) {
                        (activity as IUtils).showLoading()
                    } else {
                        (activity as IUtils).hideLoading()
                    }
                }
            }
        }

        // Each collector below ignores null and sets its value back to null once handled. That
        // makes every value a one-time event, so a collector started again after a view recreation
        // does not replay it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.prestadorUpdate.collect { prestador ->
                prestador?.let {
                    binding.swipeRefresh.isRefreshing = false
                    // Storing the update in `prestador` is what the share, contact and appointment
                    // lookups read later. It must be done before `updateVisibility`, which reads
                    // `prestador` with `!!`.
                    viewModel.prestador.value = it
                    updateVisibility()
                    viewModel.prestadorUpdate.value = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.serviceError.collect { hayError ->
                hayError?.let {
                    binding.swipeRefresh.isRefreshing = false
                    (activity as IUtils).hideLoading()
                    (activity as BaseFragmentActivity).showServiceError()
                    // Hiding both layouts leaves neither the list nor the empty state on screen
                    // behind the error.
                    binding.layoutFavoritos.visibility = View.GONE
                    binding.layoutSinFavoritos.visibility = View.GONE
                    viewModel.serviceError.value = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sessionExpired.collect { sessionExpired ->
                sessionExpired?.let {
                    binding.swipeRefresh.isRefreshing = false
                    (activity as IUtils).hideLoading()
                    (requireActivity() as BaseFragmentActivity).redirectAlLogin()
                    viewModel.sessionExpired.value = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.logoutError.collect { logoutError ->
                logoutError?.let {
                    binding.swipeRefresh.isRefreshing = false
                    (activity as IUtils).hideLoading()
                    (activity as BaseFragmentActivity).showLogoutError()
                    binding.layoutFavoritos.visibility = View.GONE
                    binding.layoutSinFavoritos.visibility = View.GONE
                    viewModel.logoutError.value = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.favoriteRemoved.collect { position ->
                position?.let {
                    // Hands the emitted value to the adapter and does not rebuild it, so the rest
                    // of the list keeps its state.
                    adapter?.removeById(it)
                    viewModel.favoriteRemoved.value = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the error collectors above, this collector and the next two leave the swipe
            // indicator and the layouts as they are and only show a warning.
            viewModel.favoriteDisconnected.collect { disconnected ->
                disconnected?.let {
                    (activity as IUtils).hideLoading()
                    (contexto as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.ValidacionesUiAdvertencia,
                        getString(R.string.noSeModificoFavorito) + " " + getString(R.string.estaDesconectado)
                    )
                    viewModel.favoriteDisconnected.value = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.authRequired.collect { authRequired ->
                authRequired?.let {
                    (activity as IUtils).hideLoading()
                    (contexto as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.ValidacionesUiAdvertencia,
                        getString(R.string.autenticarseParaFavoritos)
                    )
                    viewModel.authRequired.value = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.favoriteUpdateError.collect { updateError ->
                updateError?.let {
                    (activity as IUtils).hideLoading()
                    (contexto as IGestorNotificaciones).mostrarNotificacion(
                        NotificationType.ValidacionesUiAdvertencia,
                        getString(R.string.noSeModificoFavorito) + " " + getString(R.string.intenteMasTarde)
                    )
                    viewModel.favoriteUpdateError.value = null
                }
            }
        }

    }

    /**
     * Builds a fresh adapter over `favoritos.value`, which must be non-null when content exists.
     * Every callback it is given reads `prestador.value` with `!!`.
     */
    private fun setAdapter() {
        recyclerView = binding.recyclerFavoritos
        val mLayoutManager = LinearLayoutManager(contexto)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.setHasFixedSize(true)

        adapter = MiCartillaAdapter(
            viewModel.favoritos.value!!, object : MiCartillaListener {
                // The adapter signals through this callback that nothing is left to show; the
                // empty layout is shown without going back through `updateVisibility`.
                override fun showEmptyState() {
                    binding.layoutSinFavoritos.visibility = View.VISIBLE
                    binding.layoutFavoritos.visibility = View.GONE
                }

                override fun onRemoveFavorite(tipo: MiCartillaTipo?, id: Int?, position: Int) {
                    showRemoveFavoriteDialog(tipo, id, position)
                }

                // `forEach` runs over the whole list, so the last matching entry wins, as in
                // `addToContacts`. If nothing matches, `datos` stays null and is still passed to
                // `compartirTexto`.
                override fun onShare(tipo: MiCartillaTipo?, id: Int?) {
                    var datos: String? = null
                    when (tipo) {
                        MiCartillaTipo.Prestador -> viewModel.prestador.value!!.profesionales?.forEach { prof ->
                            prof?.let {
                                if (it.idd == id) {
                                    datos = it.obtenerDatosCompartir()
                                }
                            }
                        }

                        MiCartillaTipo.Institucion -> viewModel.prestador.value!!.instituciones?.forEach { inst ->
                            inst?.let {
                                if (it.id == id) {
                                    datos = it.obtenerDatosCompartir()
                                }
                            }
                        }

                        MiCartillaTipo.Emergencia -> viewModel.prestador.value!!.emergencias?.forEach { emer ->
                            emer?.let {
                                if (it.id == id) {
                                    datos = it.obtenerDatosCompartir()
                                }
                            }
                        }

                        else -> {}
                    }
                    ActionUtils.compartirTexto("PRESTADOR: \n", datos, contexto)
                }

                override fun onAddContact(tipo: MiCartillaTipo?, id: Int?) {
                    addToContacts(tipo, id)
                }

                override fun onMap(coordenadas: MutableList<Double?>?) {
                    // A non-empty list must hold at least two non-null values, read as the two
                    // coordinates passed to `abrirMapa`. A single value throws
                    // `IndexOutOfBoundsException`, and a null value throws at `!!`.
                    if (coordenadas == null || coordenadas.isEmpty()) {
                        (contexto as IGestorNotificaciones).mostrarNotificacion(
                            NotificationType.ValidacionesUiAdvertencia,
                            getString(R.string.noPosibleMostrarMapa)
                        )
                    } else ActionUtils.abrirMapa(coordenadas[0]!!, coordenadas[1]!!, contexto)
                }

                override fun onTurno(tipo: MiCartillaTipo?, id: Int?) {
                    var datos: MutableList<String>? = null
                    // Any type other than `Prestador`, including `Emergencia` and null, is looked
                    // up in `instituciones`.
                    if (tipo == MiCartillaTipo.Prestador) viewModel.prestador.value!!.profesionales?.forEach { prof ->
                        prof?.let {
                            if (it.idd == id) {
                                datos = it.obtenerDatosTurno()
                            }
                        }
                    } else viewModel.prestador.value!!.instituciones?.forEach { inst ->
                        inst?.let {
                            if (it.id == id) {
                                datos = it.obtenerDatosTurno()
                            }
                        }
                    }

                    // Expects three entries from `obtenerDatosTurno`. If no entry matched, the
                    // title becomes "TURNO: null" and the other two arguments are null.
                    ActionUtils.solicitarTurno(
                        "TURNO: ${datos?.get(0)}", datos?.get(1),
                        datos?.get(2), contexto
                    )
                }

            }, requireActivity(), this
        )
        recyclerView?.adapter = adapter
    }

    override fun permisosOtorgados(datosPermisos: Intent) {
        TODO("Not yet implemented")
    }

    /**
     * Only `funcion == 9` is handled. Its JSON is parsed into `RealizarLlamada`, whose
     * `soloDiscar` flag and `telefono` are passed to `PhoneCallHelper`. Results with any other
     * `funcion` are ignored.
     */
    override fun permisosOtorgados(jsonData: ResultModel) {
        if (jsonData.funcion == 9) {
            val call =
                Gson().fromJson(jsonData.json, RealizarLlamada::class.java)
            val phoneCallHelper = PhoneCallHelper()
            phoneCallHelper.llamar(
                call.soloDiscar, call.telefono,
                activity as FragmentActivity
            )
        }
    }

    /**
     * Casts `activity`, not `contexto`, to `IGestorNotificaciones`, so this warning needs the
     * fragment to be attached.
     */
    override fun permisosRechazados() {
        (activity as IGestorNotificaciones).mostrarNotificacion(
            NotificationType.ValidacionesUiAdvertencia,
            getString(R.string.sin_permisos)
        )
    }

    private fun updateVisibility() {
        // `hasContent` decides between the two layouts. The adapter is rebuilt only when there is
        // content, so an empty result leaves the previous adapter attached but hidden.
        if (viewModel.hasContent(viewModel.prestador.value!!)) {
            setAdapter()
            binding.layoutFavoritos.visibility = View.VISIBLE
            binding.layoutSinFavoritos.visibility = View.GONE
        } else {
            binding.layoutFavoritos.visibility = View.GONE
            binding.layoutSinFavoritos.visibility = View.VISIBLE
        }
    }

    /**
     * Called both by the swipe gesture and by a host that uses this fragment through
     * `FragmentRefresher`.
     */
    override fun refreshFragment() {
        viewModel.refresh()
    }

    override fun intentarRefrescarDatos() {}

    override fun buscarPorUbicacion() {}

    override fun buscarPorUbicacionSinGPS() {}
}
