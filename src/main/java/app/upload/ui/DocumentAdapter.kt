/*
 * Shows a carousel of upload documents, with one row per document holding a thumbnail loaded
 * through Picasso, a tinted full progress bar and one visible status panel out of eight.
 * onBindViewHolder first calls bindThumbnail, which picks the image source and can overwrite the
 * document's numeric status (to 4, 2 or 5 at once, or to 6 or 0 from the load callback). It then
 * calls bindStatus, which turns that status into a tint and a panel through tintProgressBar and
 * showState. The status is stored on the UploadDocument objects themselves, so it survives rebinds
 * and is visible to whoever holds the list given to setData. Taps, retries and long presses are
 * handed to the three constructor lambdas.
 */
package app.upload.ui

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import upload.enums.UploadStatus
import upload.model.UploadDocument
import com.example.gestordocumentos.DocumentIcons
import com.example.gestordocumentos.LayoutIds
import com.example.gestordocumentos.ResourceIds
import com.example.gestordocumentos.ViewIds
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * URLBase and FileApiURLBase are only used as substrings of a document name to tell remote
 * documents from local file paths; deletable lets a long press delete even documents marked done.
 */
class DocumentAdapter(
    private val visualizar: (UploadDocument) -> Unit,
    private val reintentar: (UploadDocument) -> Unit,
    private val eliminar: (UploadDocument) -> Unit,
    private val URLBase: String,
    private val FileApiURLBase: String,
    private val deletable: Boolean
) : RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>(){

    /**
     * Replaced wholesale by setData; getItemCount reads its size, so an empty list shows no rows.
     */
    private var documents = mutableListOf<UploadDocument>()

    /**
     * Declared inner so bindThumbnail can read the adapter's URLBase and FileApiURLBase.
     */
    inner class DocumentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        // Requires a non-null name, since every branch dereferences it with !!. The cases are
        // tested in order, so a name holding both the unavailable marker and a base URL takes the
        // first branch.
        fun bindThumbnail(documento: UploadDocument, holder: DocumentViewHolder){

            when {
                // Sets status 4 and the unavailable panel; the doneColor tint applied here is then
                // replaced by bindStatus, which maps status 4 to unavailableColor.
                documento.name!!.contains("Archivo no disponible") -> {
                    tintProgressBar(DocumentIcons.doneColor)
                    documento.status = 4
                    showState(UploadStatus.noDisponible.valor, holder.itemView)
                    Picasso.get().load(ResourceIds.unavailableImage)
                        .fit()
                        .centerCrop()
                        .into(holder.itemView.findViewById<ImageView>(ViewIds.imgDocumento))
                }
                // A name with neither base URL, not yet done, is treated as a file on the device.
                // Status is left untouched here, so bindStatus shows whatever upload state (for
                // example 1 or 0) the document already carries.
                !documento.name!!.contains(URLBase) && !documento.name!!.contains(FileApiURLBase) && !documento.done -> {
                    // A selected local document shows the download placeholder image in place of
                    // its own file.
                    if(documento.selected) {
                        Picasso.get().load(ResourceIds.downloadImage)
                            .fit()
                            .centerCrop()
                            .into(holder.itemView.findViewById<ImageView>(ViewIds.imgDocumento))
                    } else {
                        Picasso.get().load("file://${documento.name}")
                            .fit()
                            .centerCrop()
                            .into(holder.itemView.findViewById<ImageView>(ViewIds.imgDocumento))
                    }
                }
                else -> {
                    // Remote or already-done documents start at status 2, the fetching state, on
                    // every bind, so each rebind restarts the load and hides any earlier 6 or 0
                    // until the callback runs again.
                    documento.status = 2
                    tintProgressBar(DocumentIcons.inProgressColor)
                    showState(UploadStatus.obteniendoImagen.valor, holder.itemView)
                    // Selecting the document moves it to status 5, so the bindStatus call that
                    // follows shows the downloadable panel and done tint instead of the fetching
                    // state set just above.
                    if(documento.selected){
                        documento.status = 5
                        Picasso.get().load(ResourceIds.downloadImage)
                            .fit()
                            .centerCrop()
                            .into(holder.itemView.findViewById<ImageView>(ViewIds.imgDocumento))
                    } else {
                        // The name itself is used as the image URL. Until a callback fires, the
                        // status stays 2 and bindStatus shows the fetching panel.
                        Picasso.get().load(documento.name)
                            .fit()
                            .centerCrop()
                            .into(holder.itemView.findViewById<ImageView>(ViewIds.imgDocumento), object : Callback {
                                // After a successful load the document is set to status 6 and the
                                // viewable panel is shown directly on the holder's view.
                                override fun onSuccess() {
                                    tintProgressBar(DocumentIcons.doneColor)
                                    documento.status = 6
                                    showState(UploadStatus.disponibleVisualizacion.valor, holder.itemView)
                                }
                                // Status 0 is the code bindStatus maps to the upload-failed panel,
                                // while this callback shows the fetching-failed panel. A later
                                // bindStatus call with no fresh bindThumbnail, such as the retry
                                // tap, therefore shows a different panel.
                                override fun onError(ex: Exception) {
                                    tintProgressBar(DocumentIcons.errorColor)
                                    documento.status = 0
                                    showState(UploadStatus.obteniendoFallido.valor, holder.itemView)
                                }
                            })
                    }
                }
            }
        }

        // Compares status with each UploadStatus valor, makes the matching LinearLayout VISIBLE
        // and sets the other seven to GONE. A value that matches no branch leaves all panels as
        // they were. Each lookup uses !!, so the row layout must contain all eight ids. Adding a
        // panel means adding a GONE line to every branch.
        fun showState(status: Int, view: View) {
            when {
                status == UploadStatus.obteniendoImagen.valor -> {
                    view.findViewById<LinearLayout>(ViewIds.linObteniendo)!!.visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(ViewIds.linObteniendoFallido)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaProgreso)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaExitosa)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaFallida)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linNoDisponible)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleDescarga)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleVisualizacion)!!.visibility = View.GONE
                }
                status == UploadStatus.obteniendoFallido.valor -> {
                    view.findViewById<LinearLayout>(ViewIds.linObteniendo)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linObteniendoFallido)!!.visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaProgreso)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaExitosa)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaFallida)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linNoDisponible)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleDescarga)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleVisualizacion)!!.visibility = View.GONE
                }
                status == UploadStatus.subidaProgreso.valor -> {
                    view.findViewById<LinearLayout>(ViewIds.linObteniendo)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linObteniendoFallido)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaProgreso)!!.visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaExitosa)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaFallida)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linNoDisponible)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleDescarga)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleVisualizacion)!!.visibility = View.GONE
                }
                status == UploadStatus.subidaExitosa.valor -> {
                    view.findViewById<LinearLayout>(ViewIds.linObteniendo)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linObteniendoFallido)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaProgreso)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaExitosa)!!.visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaFallida)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linNoDisponible)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleDescarga)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleVisualizacion)!!.visibility = View.GONE
                }
                status == UploadStatus.subidaFallida.valor -> {
                    view.findViewById<LinearLayout>(ViewIds.linObteniendo)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linObteniendoFallido)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaProgreso)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaExitosa)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaFallida)!!.visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(ViewIds.linNoDisponible)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleDescarga)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleVisualizacion)!!.visibility = View.GONE
                }
                status == UploadStatus.noDisponible.valor -> {
                    view.findViewById<LinearLayout>(ViewIds.linObteniendo)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linObteniendoFallido)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaProgreso)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaExitosa)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaFallida)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linNoDisponible)!!.visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleDescarga)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleVisualizacion)!!.visibility = View.GONE
                }
                status == UploadStatus.disponibleDescarga.valor -> {
                    view.findViewById<LinearLayout>(ViewIds.linObteniendo)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linObteniendoFallido)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaProgreso)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaExitosa)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaFallida)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linNoDisponible)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleDescarga)!!.visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleVisualizacion)!!.visibility = View.GONE
                }
                status == UploadStatus.disponibleVisualizacion.valor -> {
                    view.findViewById<LinearLayout>(ViewIds.linObteniendo)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linObteniendoFallido)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaProgreso)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaExitosa)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linSubidaFallida)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linNoDisponible)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleDescarga)!!.visibility = View.GONE
                    view.findViewById<LinearLayout>(ViewIds.linDisponibleVisualizacion)!!.visibility = View.VISIBLE
                }
            }
        }

        // Status codes: 0 upload failed, 1 uploading, 2 fetching image, 3 uploaded,
        // 4 unavailable, 5 downloadable, 6 viewable
        fun bindStatus(documento: UploadDocument){

            // A status outside 0..6 matches no branch, so the row keeps whatever tint and panel
            // its view last showed.
            when (documento.status){
                5 -> {
                    tintProgressBar(DocumentIcons.doneColor)
                    showState(UploadStatus.disponibleDescarga.valor, itemView)
                }
                6 -> {
                    tintProgressBar(DocumentIcons.doneColor)
                    showState(UploadStatus.disponibleVisualizacion.valor, itemView)
                }
                4 -> {
                    tintProgressBar(DocumentIcons.unavailableColor)
                    showState(UploadStatus.noDisponible.valor, itemView)
                }
                2 -> {
                    tintProgressBar(DocumentIcons.inProgressColor)
                    showState(UploadStatus.obteniendoImagen.valor, itemView)
                }
                3 -> {
                    tintProgressBar(DocumentIcons.doneColor)
                    showState(UploadStatus.subidaExitosa.valor, itemView)
                }
                1 -> {
                    tintProgressBar(DocumentIcons.inProgressColor)
                    showState(UploadStatus.subidaProgreso.valor, itemView)
                }
                0 -> {
                    tintProgressBar(DocumentIcons.errorColor)
                    showState(UploadStatus.subidaFallida.valor, itemView)
                }
            }
        }

        // tintColor is a color resource id, resolved through ContextCompat against the row's
        // context. SRC_IN recolors the progress drawable while keeping its shape. Progress is
        // always set to 100, so only the color tells the states apart.
        fun tintProgressBar(tintColor: Int){
            val progressBar = itemView.findViewById<ProgressBar>(ViewIds.progressBar)!!
            progressBar.progressDrawable.setColorFilter(ContextCompat.getColor(itemView.context, tintColor), PorterDuff.Mode.SRC_IN)
            itemView.findViewById<ProgressBar>(ViewIds.progressBar)!!.progress = 100
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing parent still
     * gives the inflated root layout params from the parent. The viewType is ignored, so every
     * holder uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.imagenCarruselLayout, parent, false)
        return DocumentViewHolder(view)
    }

    /**
     * bindStatus has to run after bindThumbnail, because bindThumbnail may change document.status
     * at once and bindStatus reads it.
     */
    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {

        val document = documents[position]
        holder.bindThumbnail(document, holder)
        holder.bindStatus(document)

        // Listeners are set again on every bind, so each closure captures the document at the
        // current position and not one from a recycled row.
        holder.itemView.findViewById<ImageView>(ViewIds.imgDocumento)!!.setOnClickListener {
            visualizar(document)
        }

        // Tapping the upload-failed panel calls reintentar and then redraws from whatever status
        // the document has once reintentar returns, without reloading the thumbnail.
        holder.itemView.findViewById<LinearLayout>(ViewIds.linSubidaFallida)!!.setOnClickListener {
            reintentar(document)
            holder.bindStatus(document)
        }

        // Deletes when the document is not done, or in every case when deletable is true; for
        // example done = true with deletable = false does nothing. Returning true consumes the
        // press either way, so no plain click follows it.
        holder.itemView.findViewById<ImageView>(ViewIds.imgDocumento)!!.setOnLongClickListener {
            if(!document.done || deletable){
                eliminar(document)
            }
            true
        }
    }

    override fun getItemCount(): Int = documents.size

    /**
     * Ids follow the position rather than the document, so the same document gets a new id after
     * the list shifts.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so RecyclerView never hands a holder from one position
     * to another, and each row keeps its own inflated view.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * change getItemCount without any notification. notifyDataSetChanged rebinds every row, which
     * resets remote thumbnails to status 2 and reloads them.
     */
    fun setData(mutableList : MutableList<UploadDocument>){
        documents = mutableList
        notifyDataSetChanged()
    }
}
