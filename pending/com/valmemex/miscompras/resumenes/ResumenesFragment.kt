/*
 * Displays a list of card summaries passed in through the fragment arguments and lets the user
 * download each one as a PDF. withResumenTarjetas stores the list in the arguments. onViewCreated
 * reads it back and either shows the empty notice or hands off to showResumenList, which binds
 * ResumenTarjetasAdapter. A download click builds a DescargasModelUi, serializes it with Gson and
 * passes both to the inherited descargar. The two-argument mostrarNotificacion is forwarded to the
 * host activity.
 */
package com.valmemex.miscompras.resumenes

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.valmemex.common.entity.miscompras.ResumenTarjetasModelKotlin
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.jsmovil.R
import com.valmemex.miscompras.MisComprasConstants
import databinding.ResumenesBinding
import adapters.ResumenTarjetasAdapter
import notificaciones.NotificationType
import gestornotificaciones.IGestorNotificaciones
import interfaces.ConsumosViewModel
import interfaces.FragmentAttachListener
import interfaces.IFireBase
import interfaces.IRegisterResult
import interfaces.IUtils
import interfaces.ResumenDescargaListener
import interfaces.SeleccionMultipleListener
import java.util.ArrayList

class ResumenesFragment : BaseResumenesFragment(), IGestorNotificaciones, IRegisterResult,
    ConsumosViewModel {
    private lateinit var binding: ResumenesBinding
    lateinit var navigator: FragmentAttachListener
    private lateinit var context: Context

    /**
     * Null until onViewCreated reads it from the arguments; it stays null or empty when nothing
     * was passed, and that is the case that shows the no-results notice.
     */
    private var resumenTarjetas: ArrayList<ResumenTarjetasModelKotlin>? = null

    /**
     * Builds a fresh fragment rather than configuring this one. The list goes into a new Bundle
     * under MisComprasConstants.keyResumenTarjetas(), the same key onViewCreated reads, so it is
     * still there when the fragment is recreated from its arguments.
     */
    fun withResumenTarjetas(reporteResumenTarjeta: ArrayList<ResumenTarjetasModelKotlin>): ResumenesFragment {
        val bundle = Bundle().apply {
            putParcelableArrayList(MisComprasConstants.keyResumenTarjetas(), reporteResumenTarjeta)
        }
        return ResumenesFragment().apply {
            arguments = bundle
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // The host must implement FragmentAttachListener, or this cast throws ClassCastException.
        // The stored context is later used for the layout manager and for the IUtils cast that
        // builds download URLs.
        navigator = context as FragmentAttachListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so no container layout parameters apply. The host activity
        // must implement IFireBase, whose log call receives the screen title and fragment name
        // strings.
        binding = ResumenesBinding.inflate(inflater)
        (activity as IFireBase).generarLogFireBase(
            getString(R.string.tituloComprasComercios),
            getString(R.string.resumenesFragment)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resumenTarjetas = arguments?.getParcelableArrayList(MisComprasConstants.keyResumenTarjetas())
        // isNullOrEmpty covers both a missing argument and an empty list.
        if (resumenTarjetas.isNullOrEmpty()) {
            // Sin resúmenes: se oculta la lista y se muestra el aviso
            binding.contenedorResultados.visibility = View.GONE
            binding.sinResultados.visibility = View.VISIBLE
        } else {
            showResumenList()
        }
    }

    /**
     * Precondition: resumenTarjetas must be non-null, since the !! below throws otherwise;
     * onViewCreated calls this only after checking that the list is not empty.
     */
    fun showResumenList() {
        val recycler = binding.expListaResultado
        binding.contenedorResultados.visibility = View.VISIBLE
        recycler.layoutManager = LinearLayoutManager(context)
        // Declares that item changes never alter the RecyclerView's own size, letting it skip
        // relaying out itself.
        recycler.setHasFixedSize(true)
        recycler.adapter = ResumenTarjetasAdapter(resumenTarjetas!!,
            object : ResumenDescargaListener {
                override fun onDescargar(numeroResumen: String) {
                    // For numeroResumen "123" this gives the file name
                    // JS-ResumenMisCompras-123.pdf and a URL ending in
                    // api/comprascomercios/descargarResumenTarjeta/123. The base URL is joined
                    // with no separator, so it must end with one, and the context must implement
                    // IUtils.
                    val descarga = DescargasModelUi(
                        nombreArchivo = "JS-ResumenMisCompras-$numeroResumen.pdf",
                        urlDescarga = "${(context as IUtils).getBaseUrl()}api/comprascomercios/descargarResumenTarjeta/$numeroResumen"
                    )
                    // The JSON form of the same descarga is wrapped in a ResultModel with code 11.
                    // It is passed to descargar along with the object, the container view and the
                    // localized title.
                    val jsonDescarga = Gson().toJson(descarga)
                    descargar(
                        binding.clresumenesContainer,
                        descarga,
                        ResultModel(11, jsonDescarga),
                        getString(R.string.resumenMisCompras)
                    )

                }
            }
        )
    }

    override fun buscarPorUbicacion() {}

    override fun buscarPorUbicacionSinGPS() {}

    override fun dismissDialogo() {}

    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {}

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        seleccionListener: SeleccionMultipleListener?,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {}

    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String, pTitulo: String) {}

    override fun permisosOtorgados(datosPermisos: Intent) {}

    override fun permisosRechazados() {}

    /**
     * Forwarded to the host activity, which must implement IGestorNotificaciones, or the cast
     * throws.
     */
    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (activity as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    override fun permisosOtorgados(jsonData: ResultModel) {}

}
