/*
 * Shows the model's consumosAgrupados in a list, or an empty-state message, using values read from
 * the fragment arguments. onAttach keeps the context and casts it to the navigator. onCreateView
 * inflates the binding and logs the screen through the activity. onViewCreated then reads the
 * model and the flag and, based on those, picks the texts and which layout is visible.
 */
package com.valmemex.miscompras.consumos

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmemex.common.entity.miscompras.ConsumosModelKotlin
import com.valmemex.jsmovil.R
import com.valmemex.miscompras.ConsumosArgs
import com.valmemex.jsmovil.databinding.FragmentConsumosBinding
import ne.FragmentAttachListener
import ne.IFireBase

class ConsumosFragment : BaseFragment() {
  lateinit var navigator: FragmentAttachListener
  private var consumosModel: ConsumosModelKotlin? = null
  /**
   * Null only when there are no arguments; null is treated like false, so the pending texts are
   * chosen.
   */
  private var isCurrent: Boolean? = null
  private lateinit var binding: FragmentConsumosBinding
  private lateinit var contexto: Context

  /**
   * The !! throws if consumosAgrupados is null, so call this only after the non-empty check in
   * onViewCreated.
   */
  fun populateList() {
    binding.recyclerConsumos.layoutManager = LinearLayoutManager(contexto)
    binding.recyclerConsumos.setHasFixedSize(true)
    binding.recyclerConsumos.adapter = ConsumosAdapter(
      consumosModel?.consumosAgrupados!!, isCurrent
    )
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    this.contexto = context
    // Throws ClassCastException if the host does not implement FragmentAttachListener.
    navigator = context as FragmentAttachListener
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    super.onCreateView(inflater, container, savedInstanceState)
    binding = FragmentConsumosBinding.inflate(inflater)
    (activity as IFireBase).generarLogFireBase(
      getString(R.string.tituloComprasComercios),
      getString(R.string.consumosFragment)
    )
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    consumosModel = arguments?.getParcelable(ConsumosArgs.modeloKey())
    // getBoolean returns false when the key is absent.
    isCurrent = arguments?.getBoolean(ConsumosArgs.actualKey())
    // Comparing with true sends a null model, a null list and an empty list alike to the empty
    // branch.
    if (consumosModel?.consumosAgrupados?.isNotEmpty() == true) {
      binding.textoSubtitulo.text = if (isCurrent == true) {
        getString(R.string.subtituloFragmentConsumosActuales);
      } else {
        getString(R.string.subtituloFragmentConsumosPendientes);
      }
      populateList()
      binding.layoutVacio.visibility = View.GONE
      binding.layoutConsumos.visibility = View.VISIBLE
    } else {
      binding.textoVacio.text = if (isCurrent == true) {
        getString(R.string.noExistenConsumosActuales)
      } else {
        getString(R.string.noExistenConsumosPendientes)
      }
      binding.layoutVacio.visibility = View.VISIBLE
      binding.layoutConsumos.visibility = View.GONE
    }
  }

}
