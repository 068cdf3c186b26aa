/*
 * Shows a fully expanded bottom sheet with three options and reports the chosen one to a listener.
 * Each option's click stores 1, 2 or 3 in the fragment-scoped view model and then dismisses.
 * onDismiss passes the stored value to the listener. Dismissing without a choice reports the
 * initial 0.
 */
package app.selector

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.example.gestordocumentos.LayoutIds
import com.example.gestordocumentos.databinding.SelectorDocumentacionLayoutBindingBase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.google.android.material.R

class SelectorBottomSheet : BottomSheetDialogFragment() {

  // Interface que advierte de la selección del usuario
  private var callbackListener: OptionSelectedListener? = null
  // Referencias a otros elementos
  lateinit var binding: SelectorDocumentacionLayoutBindingBase
  /**
   * Created in onActivityCreated, after onCreateView has set binding, so the click handlers can
   * use both.
   */
  private lateinit var selectorBottomSheetViewModel: SelectorBottomSheetViewModel

  /* Métodos de ciclo de vida */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    dialog.setOnShowListener(ExpandOnShowListener)
    return dialog
  }

  /**
   * Must be called before the sheet is dismissed, since onDismiss calls the listener
   * unconditionally.
   */
  fun setCallbackListener(callbackListener: OptionSelectedListener) {
    this.callbackListener = callbackListener
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    selectorBottomSheetViewModel = ViewModelProviders.of(this).get(SelectorBottomSheetViewModel::class.java)
    // Handle clicks
    binding.primeraOpcion.setOnClickListener {
      selectorBottomSheetViewModel.opcion.value = 1
      super.dismiss()
    }
    binding.segundaOpcion.setOnClickListener {
      selectorBottomSheetViewModel.opcion.value = 2
      super.dismiss()
    }
    binding.terceraOpcion.setOnClickListener {
      selectorBottomSheetViewModel.opcion.value = 3
      super.dismiss()
    }
    // Keeps this fragment, and the listener stored in it, across configuration changes.
    retainInstance = true
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding =
      DataBindingUtil.inflate(inflater, LayoutIds.selectorDocumentacionLayout, container, false)
    return binding.root
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Runs on every dismissal, including back press or a touch outside. The listener then receives
    // the chosen option, or 0 when nothing was chosen.
    callbackListener!!.onOptionSelected(selectorBottomSheetViewModel.opcion.value!!)
    super.onDismiss(dialog)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /* Clases auxiliares e Interfaces */
  interface OptionSelectedListener {
    fun onOptionSelected(opcion: Int)
  }

  // Expande por completo la hoja inferior al mostrarse
  private object ExpandOnShowListener : DialogInterface.OnShowListener {
    /**
     * Finds the Material sheet container in the dialog and forces it expanded, so all options show
     * without dragging. It holds no state, so one instance serves every dialog.
     */
    override fun onShow(di: DialogInterface?) {
      val d = di as BottomSheetDialog
      val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
      BottomSheetBehavior.from(bottomSheet!!).setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED)
    }
  }
}
