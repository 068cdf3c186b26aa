/*
 * Shows a PDF, given as a content Uri, as a vertical list of rendered pages, with a title, a back
 * button and a share button. The Uri comes in through the fragment arguments in onCreate and is
 * stored in the view model. onCreateView then sets the title, opens the file read-only, gives a
 * PdfRenderer to PdfReaderAdapter, starts collecting the title and wires the buttons. The renderer
 * is kept in a field so that onDestroyView can close it. Inside PdfViewerActivity the title is
 * fixed and back finishes the activity; in any other host, back hides the action bar and pops this
 * fragment.
 */
package com.valmemex.common.presentation.pdfviewer

import android.content.Intent
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.databinding.FragmentPdfViewerBinding
import java.io.IOException
import kotlinx.coroutines.launch
import com.valmemex.common.notification.Notifier
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.colores.SnackbarWrapper

class PdfViewerFragment : Fragment(),
    BackPressHandler {
    private var _binding: FragmentPdfViewerBinding? = null
    /**
     * Valid only after onCreateView has inflated the layout; any earlier access throws through the
     * !! check.
     */
    private val binding get() = _binding!!
    private val viewModel: PdfViewerViewModel by viewModels()
    private var urifile : Uri? = null
    /**
     * Kept so that onDestroyView can close the renderer, and with it the descriptor it owns.
     */
    private var pdfRenderer: PdfRenderer? = null
    companion object {
        private const val BUNDLE_URI = "BUNDLE_URI_PDF"

        /**
         * The Uri travels in the arguments Bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun newInstance(uriFile: Uri) = PdfViewerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BUNDLE_URI, uriFile)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar?.show()
        // Recibimos los datos
        urifile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // From API 33 the typed getParcelable is used; older versions fall back to the
            // deprecated untyped call and cast the result to Uri?.
            arguments?.getParcelable(BUNDLE_URI, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(BUNDLE_URI) as Uri?
        }
        // pasamos los datos a mi viewModel
        viewModel.setUriFile(urifile)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPdfViewerBinding.inflate(inflater,container,false)
        // The title is read here, before this fragment changes anything, so the host's current
        // action bar title is what gets copied into the fragment's own title view.
        val tituloActionbar = (requireActivity() as AppCompatActivity).supportActionBar?.title

        if (requireActivity() is PdfViewerActivity){
            viewModel.setTituloFragment("Cuenta corriente")
        }else{
            // recibimmos el titulo del actionbar
            viewModel.setTituloFragment(tituloActionbar.toString())
        }


        // Each of these calls uses binding, so they must run after the inflate above.
        setAdapter()
        collects()
        listeners()

        return binding.root
    }


    private fun setAdapter(){
        try {
            //creacion del adapter
            viewModel.uriFile.value?.let {
                // A missing file throws FileNotFoundException, an IOException, which the outer
                // catch handles; a null descriptor just leaves the list empty with no error shown.
                val parcelFileDescriptor: ParcelFileDescriptor? = requireContext().contentResolver.openFileDescriptor(it, "r")
                parcelFileDescriptor?.let {
                    val screenWidth = resources.displayMetrics.widthPixels
                    val screenHeight = resources.displayMetrics.heightPixels
                    // Pages are capped at 70% of the screen height; for example, a 2000 px tall
                    // screen gives 1400.
                    val maxHeight = screenHeight * 70 / 100
                    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    // If the constructor rejects the file, the renderer never takes ownership of
                    // the descriptor, so it is closed here before the exception is rethrown to the
                    // outer catch.
                    val renderer = try {
                        PdfRenderer(it)
                    } catch (e: IOException) {
                        it.close()
                        throw e
                    }
                    // Stored before the adapter is built so that onDestroyView can release it.
                    pdfRenderer = renderer
                    val adapter = PdfReaderAdapter(renderer,screenWidth,maxHeight)
                    binding.recyclerView.adapter = adapter
                }

            }
        }catch (e: IOException) {
            (requireActivity() as AppCompatActivity).supportActionBar?.hide()
            parentFragmentManager.popBackStack()
            // PdfViewerActivity has no notifications of its own, so the same error toast is shown
            // through a Notifier.
            val host = requireActivity()
            // Hosts that implement NotificationView show the error themselves; any other host gets
            // it through a Notifier tied to this fragment's root view.
            if (host is NotificationView) {
                host.mostrarNotificacion(MessageType.ValidacionesUiError, getString(R.string.abrirArchivoError))
            } else {
                Notifier(host, binding.root).show(MessageType.ValidacionesUiError, getString(R.string.abrirArchivoError))
            }
        }

    }

    private fun collects(){
        //Coleccionar que cargo el titulo actualizado en el flow.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and resumes on return; null
            // titles are skipped.
            repeatOnLifecycle(Lifecycle.State.STARTED){
                viewModel.tituloFragment.collect{
                    it?.let { it1 -> binding.txtTitle.text = it1}
                }
            }
        }
    }

    private fun listeners() {
        binding.btnRegresar.setOnClickListener {
            // Back leaves the whole activity when it is the dedicated viewer, and otherwise only
            // this fragment.
            if (requireActivity() is PdfViewerActivity){
                requireActivity().finish()
            }else{
                (requireActivity() as AppCompatActivity).supportActionBar?.hide()
                parentFragmentManager.popBackStack()
            }
        }
        binding.btnShare.setOnClickListener {
            compartirDocumento()
        }
    }

    private fun compartirDocumento() {

        // Nothing happens when no Uri was given.
        viewModel.uriFile.value?.let { uri ->

            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
                // The read grant lets the receiving app open the content Uri; assigning flags
                // replaces any that were set before.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            startActivity(Intent.createChooser(sendIntent, "Share"))

        }

    }

    /**
     * Returns false inside PdfViewerActivity. In any other host it hides the action bar and
     * returns true.
     */
    override fun onBackPressed(): Boolean {
        if (requireActivity() is PdfViewerActivity){
            return false
        }else{
            (requireActivity() as AppCompatActivity).supportActionBar?.hide()
            return true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing the renderer also closes the file descriptor it owns.
        pdfRenderer?.close()
        // Cleared so that a later call finds nothing left to close.
        pdfRenderer = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        // An informational snackbar in the app's blue and white is shown each time the view is
        // created.
        SnackbarWrapper(requireContext(), requireView()).apply {
            create()
            applyColors(ContextCompat.getColor(requireContext(), R.color.azulInstitucional), // azul
                ContextCompat.getColor(requireContext(), R.color.blanco))
            showMessage(getString(R.string.infoNavegacionServiciosSalud))
        }

    }
}
