/*
 * Shows a QR image inside a data-bound layout. The binding is inflated in onCreateView, and the
 * bitmap is set in onActivityCreated. Both buttons forward to the host activity's back press. The
 * fragment's own onBackPressed handler returns true in every case.
 */
package com.valmemex.farmacia.ui.qr

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.bindings.QrFragmentBinding

/**
 * Displays the bitmap passed in. Because it arrives through the constructor, only this instance
 * holds it; the system re-creates the fragment with the no-argument constructor, without it.
 */
class QrCodeFragment(private val qrBitmap: Bitmap? = null): Fragment(),
    BackPressHandler {

    /**
     * Assigned in onCreateView, which runs before onActivityCreated reads it.
     */
    private lateinit var binding: QrFragmentBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the fragment was built without a bitmap, this passes null, which leaves the image
        // view showing no drawable.
        binding.ivQr.setImageBitmap(qrBitmap)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, LayoutIds.qrLayout, container, false)
        // activity!! throws if a click arrives after the fragment has been detached.
        binding.btnVolver.setOnClickListener { activity!!.onBackPressed() }
        binding.btnCerrar.setOnClickListener { activity!!.onBackPressed() }
        return binding.root
    }

    /**
     * Returns true in every case, whatever the fragment's state.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
