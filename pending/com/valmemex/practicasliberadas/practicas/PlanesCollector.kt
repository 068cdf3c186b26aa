/*
 * Fills the plan spinner of PracticasFragment from an emitted plan list and then shows the content
 * layout. Each plan is copied into a new PlanModel and stored back in the view model's planes
 * value. That stored list supplies the spinner names and the preselected position, which comes
 * from selectionViewModel. After the spinner is set up, a pending buscadorPractica result is shown
 * through showPractica and planesState is reset to null. A null emission does nothing.
 */
package com.valmemex.practicasliberadas.practicas

import android.view.View
import android.widget.ArrayAdapter
import com.valmemex.common.entity.practicasliberadas.PlanModel
import com.valmemex.common.interfaces.IUtils
import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector

class PlanesCollector(private val fragment: PracticasFragment) : FlowCollector<ArrayList<PlanModel>?>{
    override suspend fun emit(value: ArrayList<PlanModel>?) {
        updatePlanSpinner(value)
    }

    private suspend fun updatePlanSpinner(value: ArrayList<PlanModel>?) {
        value?.let { planesList ->
            with(fragment) {
                (contexto as IUtils).hideLoading()
                val planes = ArrayList<PlanModel>(planesList.size)
                planesList.forEach { plan ->
                    planes.add(PlanModel(plan.id, plan.nombre, plan.fechaBaja))
                }
                practicasVieModel.planes()?.value = planes


                practicasVieModel.planes()?.value.let { planesArrayList ->
                    var defaultStorageLocationId = 0

                    // One name per plan, in list order, so spinner positions match plan indexes.
                    val planesNombresList = arrayOfNulls<String>(planesArrayList!!.size)
                    planesArrayList.forEachIndexed { index, plan ->
                        planesNombresList[index] = plan.nombre

                        // If several plans share the selected id, the last match wins; with no
                        // match the index stays 0.
                        if (selectionViewModel.selectedPlanId() != null) {
                            if (plan.id == selectionViewModel.selectedPlanId()) {
                                defaultStorageLocationId = index
                            }
                        }
                    }

                    spinnerAdapterPlanes = ArrayAdapter(requireActivity().applicationContext, R.layout.spinner_item_seleccionado, planesNombresList
                    )
                    spinnerAdapterPlanes.setDropDownViewResource(R.layout.spinner_item)
                    binding.spinnerPlanes.adapter = spinnerAdapterPlanes
                    (binding.spinnerPlanes.adapter as ArrayAdapter<*>).notifyDataSetChanged()

                    binding.swipeRefresh.isRefreshing = false
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.statusLayout.root.visibility = View.GONE
                    binding.emptyLayout.container.visibility = View.GONE

                    // Example: the selected id matches the third plan, so position 2 is chosen.
                    // With no selected id, the spinner keeps its default position.
                    if (selectionViewModel.selectedPlanId() != null) {
                        binding.spinnerPlanes.setSelection(defaultStorageLocationId)
                    }

                    selectionViewModel.buscadorPractica()?.let {
                        showPractica(it)
                    }

                    practicasVieModel.planesState().value = null
                }
            }
        }
    }
}
