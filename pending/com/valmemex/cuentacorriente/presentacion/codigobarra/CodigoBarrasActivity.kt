/*
 * Shows a barcode screen built from two intent extras. readFromIntent copies the barcode and the
 * month-year text into CodigoBarrasViewModel, onCreate shows the month-year in txtMesAnio, and
 * showBarcodeFragment places the front barcode fragment in frmContenidoCodigoBarras. Back closes
 * the screen from that fragment and re-shows it from any other fragment.
 */
package com.valmemex.cuentacorriente.presentacion.codigobarra

import android.os.Bundle
import android.view.LayoutInflater

import androidx.activity.viewModels

import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseActionBar

import codigobarraviewmodel.CodigoBarrasViewModel

import databinding.ActivityCodigoBarrasBinding

import sesion.SesionListener

class CodigoBarrasActivity : BaseActionBar(),
    SesionListener {

    private val barcodeViewModel: CodigoBarrasViewModel by viewModels()

    private lateinit var binding: ActivityCodigoBarrasBinding

    /**
     * Intent extra keys the caller must use for the barcode and the month-year text.
     */
    private val barcodeKey = "BUNDLE_CODIGO_BARRAS"
    private val monthYearKey = "BUNDLE_MES_ANIO"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCodigoBarrasBinding.inflate(LayoutInflater.from(baseContext))
        supportFragmentManager.popBackStack()
        // Must run before the label is set, since it fills mesAnio; without extras the label gets
        // whatever the view model already holds.
        readFromIntent()
        binding.txtMesAnio.text = barcodeViewModel.mesAnio().value
        setContentView(binding.root)
    }

    override fun refreshFragment() {
        super.refreshFragment()
    }

    override fun redirectAlLogin() {
        irAlLogin()
    }

    override fun actualizarElToken(): Boolean {
        return false
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.frmContenidoCodigoBarras)
        if(fragment != null){
            if(fragment is CodigoBarraAdelanteFragment){
                finish()
            }else{
                showBarcodeFragment()
            }
        }else{
            super.onBackPressed()
        }
    }

    private fun readFromIntent(){
        if(intent.extras != null){
            barcodeViewModel.codigoBarras().value = intent.extras?.getString(barcodeKey)
            barcodeViewModel.mesAnio().value = intent.extras?.getString(monthYearKey)
            showBarcodeFragment()
        }
    }

    private fun showBarcodeFragment(){
        // The barcode extra must be present, because a null barcode makes the !! throw a
        // NullPointerException.
        val frontFragment = CodigoBarraAdelanteFragment.newInstance(barcodeViewModel.codigoBarras().value!!)
        supportFragmentManager.apply {
            // The pop is queued before the add, so re-showing from another fragment swaps the top
            // entry instead of stacking a new one.
            popBackStack()
            beginTransaction()
                .add(R.id.frmContenidoCodigoBarras, frontFragment, "CodigoBarraAdelanteFragment")
                .addToBackStack(null)
                .commit()
        }
    }
}
