/*
 * Supplies a RecyclerView with one row per page of a single shared PdfRenderer. Each view holder
 * is built with that renderer and the target bitmap size, and binding only tells the holder to
 * draw.
 */
package com.valmemex.common.presentation.pdfviewer

import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.jsmovil.R

class PdfReaderAdapter(
    private val renderer: PdfRenderer,
    private val pageWidth: Int,
    private val pageHeight: Int) : RecyclerView.Adapter<PdfReaderViewHolder>() {

    override fun getItemCount(): Int {
        return renderer.pageCount
    }

    override fun onBindViewHolder(holder: PdfReaderViewHolder, position: Int) {
        // The position argument is not passed on. The holder reads its own adapterPosition when
        // its posted task runs.
        holder.setPdfPage()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfReaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pdfpage_item, parent, false)
        return PdfReaderViewHolder(view, renderer, pageWidth, pageHeight)
    }
}
