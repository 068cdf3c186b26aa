/*
 * Activity that lists the signed-in person's claims and lets them open a claim's detail or
 * download its files. onCreate checks authentication and permission, inflates the binding into the
 * base frame and then observes the view model's obtenerReclamos LiveData. Each emission goes
 * through dispatchRespuesta, which toggles progress and the "with records" and "without records"
 * panels. On success it stores the list and its first item in the view model before
 * loadListaReclamos builds the adapter from that stored list. Adapter callbacks either add a
 * DetalleReclamoFragment over the base frame or open a file dialog whose choice runs a
 * DescargarArchivoTask.
 */
package com.valmemex.jsmovil.ui.consultasreclamos.presentacion

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valmemex.common.enums.MenuSection
import com.valmemex.common.helpers.logError
import com.valmemex.common.messages.NotificationType
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoImagenModel
import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoModel
import com.valmemex.jsmovil.databinding.ActivityConsultasReclamosBinding
import com.valmemex.jsmovil.servicios.SyncRepository
import com.valmemex.jsmovil.ui.base.BaseActionBar
import com.valmemex.jsmovil.ui.comun.ColoredToast
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.Respuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class ConsultasReclamosActivity() : BaseActionBar(),
        SwipeRefreshLayout.OnRefreshListener {

    private val TAG = ConsultasReclamosActivity::class.java.simpleName
    private lateinit var binding: ActivityConsultasReclamosBinding
    private var adapter: ConsultasReclamosAdapter? = null
    /**
     * Kept as a field so onPause can dismiss the file dialog that showArchivosDialog opened.
     */
    private var dialog: AlertDialog? = null
    private var viewModel: ConsultasReclamosViewModel? = null
    /**
     * Exactly one of these two panels is meant to be visible at a time, and dispatchRespuesta
     * switches between them.
     */
    private lateinit var linConRegistros: LinearLayout
    private lateinit var linSinRegistros: LinearLayout

    private lateinit var swpConsulasReclamo: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: ")
        // Both checks finish and return before any view work, so a user without a session or
        // without the ReclamosConsumos permission never triggers the claims request.
        if (!requiereAutenticacion()) {
            finish()
            return
        }
        if (!requierePermiso(MenuSection.ReclamosConsumos)) {
            finish()
            return
        }
        // Both ids have to exist in the layout that is already set when super.onCreate returns;
        // otherwise the !! throws here.
        val frmActivityBaseSinSwipe = findViewById<FrameLayout>(R.id.frmActivityBaseSinSwipe)!!
        val linActivityBaseSinSwipe = findViewById<LinearLayout>(R.id.linActivityBaseSinSwipe)!!
        linActivityBaseSinSwipe.visibility = View.VISIBLE
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, then added to frmActivityBaseSinSwipe; its views are reached
        // through the binding.
        binding = ActivityConsultasReclamosBinding.inflate(inflater)
        frmActivityBaseSinSwipe.addView(binding.root)
        // The view model is scoped to this activity, so it keeps the stored list and selection
        // across configuration changes.
        viewModel = ViewModelProvider(this).get(ConsultasReclamosViewModel::class.java)
        swpConsulasReclamo = binding.swipeRefreshLayout
        // initViews must run before initViewModel, because dispatchRespuesta reads the lateinit
        // panel fields that initViews assigns.
        initViews()
        initViewModel()

        Log.d(TAG, "onCreate: layout visibility is " + frmActivityBaseSinSwipe.visibility)

        cambiarTituloYDatosMenu("Mis Reclamos")
        logFireBase(ConsultasReclamosActivity::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        // Closing the dialog when the activity leaves the foreground keeps it from outliving its
        // window.
        dialog?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun initViews() {
        swpConsulasReclamo = binding.swipeRefreshLayout
        swpConsulasReclamo.setOnRefreshListener(this)

        linConRegistros = binding.linConReclamos
        linSinRegistros = binding.linSinReclamos
        // The "no records" panel shows until the first successful response says otherwise.
        linSinRegistros.visibility = View.VISIBLE
    }

    private fun initViewModel() {
        // The person id comes from the stored bearer token, and the !! throws when the token has
        // no IdPersona.
        val idPersona = SyncRepository(this).bearerTokenModel.IdPersona!!.toInt()
        // The observer is bound to this activity's lifecycle. Every emission, loading, success or
        // error, is passed on, and a null emission would throw at the !!.
        viewModel?.obtenerReclamos(idPersona)?.observe(this, { respuesta ->
            Log.d(TAG, "inicializarViewModel: cargando reclamos")
            dispatchRespuesta(respuesta!!)
        })
    }

    /**
     * Maps the request state to the screen. For example, EXITO with an empty Modelo shows only the
     * "no records" panel. EXITO with three claims stores all three, preselects the first one and
     * shows the list.
     */
    private fun dispatchRespuesta(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ConsultaReclamoModel>>>) {
        when (respuesta.estado) {
            Estado.CARGANDO -> {
                mostrarProgreso()
            }
            Estado.EXITO -> {
                Log.d(TAG, "cargarConsultasReclamos: EXITO!!!!!!!!!!!!!!!!!!")
                ocultarProgreso()

                // A successful response must carry a non-null data and Modelo, since the !! throws
                // otherwise.
                if (respuesta.data?.Modelo!!.isEmpty()) {
                    linSinRegistros.visibility = View.VISIBLE
                    linConRegistros.visibility = View.GONE

                } else {
                    viewModel?.setListaReclamos(MutableLiveData(respuesta.data.Modelo))
                    // get(0) is safe here because this branch only runs for a non-empty list.
                    viewModel?.setReclamoSeleccionado(MutableLiveData(respuesta.data.Modelo?.get(0)))
                    linConRegistros.visibility = View.VISIBLE
                    linSinRegistros.visibility = View.GONE
                    loadListaReclamos()
                }
            }
            Estado.ERROR -> {
                ocultarProgreso()
                Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show()
            }
            else -> ocultarProgreso()
        }
    }

    /**
     * Walks every fragment and keeps overwriting the result, so the last visible one in manager
     * order wins. It returns null when none is visible.
     */
    fun getVisibleFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments
        var visibleFragment: Fragment? = null
        for (i in fragments.indices) {
            val f = fragments[i]
            if (f.isVisible) {
                visibleFragment = f
            }
        }
        return visibleFragment
    }

    override fun onRefresh() {
        // Pull-to-refresh delegates to the base activity's intentRefresh.
        super@ConsultasReclamosActivity.intentRefresh()
    }

    override fun onBackPressed() {
        // Con un fragmento visible se vuelve a abrir la actividad en lugar de salir
        if (getVisibleFragment() != null) {
            // The detail fragment is added without addToBackStack, so back would not remove it.
            // Restarting with the same intent drops it and reloads the list instead.
            finish()
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        menuDrawer.setSelection(R.id.nav_consultas_reclamos.toLong(), false)
    }

    /**
     * Reads the list from the view model, so it has to be called only after setListaReclamos, as
     * dispatchRespuesta does.
     */
    fun loadListaReclamos() {
        Log.d(TAG, "cargarListaConsultasReclamos: cargando lista de reclamos")
        val recyclerView = binding.root.findViewById<ExpandableListView>(R.id.expListaResultado)!!
        linConRegistros.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        adapter = ConsultasReclamosAdapter(this, viewModel?.getListaReclamos()?.value,
                object : ConsultasReclamosAdapter.OnReclamoClickListener {
                    override fun onDetalleClick(reclamo: ConsultaReclamoModel) {
                        // The detail is stacked on the same base frame that holds the list, under
                        // the tag "consultas_reclamos".
                        supportFragmentManager.beginTransaction()
                                .add(R.id.frmActivityBaseSinSwipe, DetalleReclamoFragment(reclamo), "consultas_reclamos").commit()
                    }

                    override fun onArchivosClick(reclamo: ConsultaReclamoModel) {
                        showArchivosDialog(reclamo)
                    }
                })

        linConRegistros.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        recyclerView.setAdapter(adapter)
        swpConsulasReclamo.visibility = View.VISIBLE
        ListUtils.ajustarAltura(recyclerView)
    }

    fun showDesconectado() {
        val i = Intent().setClass(this@ConsultasReclamosActivity, DesconectadoActivity::class.java)
        i.putExtra("activityARecargar", ConsultasReclamosActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(i)
    }

    /**
     * Dialog items follow the order of reclamo.Archivos, so the tapped index maps straight back.
     * For example, with three files, tapping the second item downloads Archivos[1].
     */
    fun showArchivosDialog(reclamo: ConsultaReclamoModel) {
        val dialogoBuilder = AlertDialog.Builder(this@ConsultasReclamosActivity).apply {
            setTitle("Toca un archivo para descargar")
            setCancelable(true)
            val arrItems = arrayOfNulls<CharSequence>(reclamo.Archivos.size)
            for (j in reclamo.Archivos.indices) {
                arrItems[j] = reclamo.Archivos[j].Nombre
            }

            setItems(arrItems) { dialog, index ->
                val descarga = DescargarArchivoTask()
                // Only the last setArchivo call counts, so the task downloads
                // reclamo.Archivos[index].
                descarga.setArchivo(ConsultaReclamoImagenModel())
                descarga.setArchivo(reclamo.Archivos[index])
                // A new task is created on each tap because an AsyncTask instance can be executed
                // only once.
                descarga.execute()
                dialog.cancel()
            }
        }

        dialog = dialogoBuilder.create()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.blanco)))
        dialog!!.show()
    }

    /**
     * An inner class, so it can reach the activity for toasts, strings and showDesconectado.
     * archivo has to be set before execute. respuesta is written in the background and read later
     * in onPostExecute.
     */
    private inner class DescargarArchivoTask : AsyncTask<Void?, Void?, Void?>() {
        private var archivo: ConsultaReclamoImagenModel? = null
        private var respuesta: Respuesta.RespuestaObjeto<Any>? = null

        fun setArchivo(archivo: ConsultaReclamoImagenModel?) {
            this.archivo = archivo
        }

        /**
         * Runs on the UI thread before the download and shows a warning-style toast that the
         * download has started.
         */
        protected override fun onPreExecute() {
            val notificacionPantalla = ColoredToast(
                    this@ConsultasReclamosActivity,
                    1,
                    NotificationType.Advertencia
            )

            notificacionPantalla.showMessage(getString(R.string.seInicioDescarga))
        }

        /**
         * Any exception is only logged and leaves respuesta null, which onPostExecute then reports
         * as a failure.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                val servicioArchivo = SyncRepository(this@ConsultasReclamosActivity)
                respuesta = servicioArchivo.descargarArchivoConsultaReclamo(archivo)
            } catch (ex: Exception) {
                Log.e("Exception", "Error: " + ex.message)
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            // The property is copied into a local val so the null check can smart-cast it.
            val respuesta = respuesta
            // A null response or a false Resultado falls through to the error toast below. A null
            // Resultado makes the !! throw.
            if (respuesta != null && respuesta.Resultado!!) {
                // A successful result with no model but a non-empty message shows that message as
                // information and stops, so the online and auth checks are skipped.
                if (respuesta.Resultado == true && respuesta.Modelo == null &&
                        respuesta.Mensaje != null && respuesta.Mensaje!!.length > 0) {
                    ColoredToast(
                            this@ConsultasReclamosActivity,
                            1,
                            NotificationType.Informacion
                    ).showMessage(respuesta.Mensaje)
                    return
                }
                // Next, offline leads to the disconnected screen and an unauthenticated result
                // calls ActualizarToken. Any other successful result ends silently.
                if (!respuesta.Online!!) {
                    showDesconectado()
                    return
                }
                if (!respuesta.Autenticado!!) {
                    ActualizarToken()
                }
                return
            }

            // Shown for any null or unsuccessful response, followed by an error log entry tagged
            // with this activity's name.
            ColoredToast(
                    this@ConsultasReclamosActivity,
                    1,
                    NotificationType.Error
            ).showMessage(
                    getString(R.string.noEsPosibleProcesarSolicitud) +
                            " " +
                            getString(R.string.intenteMasTarde)
            )
            logError("Error", "ConsultasReclamosActivity")
        }
    }

    companion object
}
