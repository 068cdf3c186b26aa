/*
 * Fills the fragment's binding from each non-null PracticaModel the flow emits. It first stores
 * the model as the view model's t() value and then reads every field back from there. It sets the
 * text fields, the infoProgramaMaterno slots and the enVademecum marker, then updates the
 * fragment's card colors and shows c. Finally it sets v() to null and passes null to the selection
 * view model's n.
 */
package com.valmemex.practicasliberadas.practicas

import android.view.View
import com.valmemex.common.entity.practicasliberadas.PracticaModel
import com.valmemex.jsmovil.R
import kotlinx.coroutines.flow.FlowCollector
import ne.IUtils

internal class PracticaResultCollector(private val fragment: PracticasFragment) : FlowCollector<PracticaModel?> {

    suspend fun showPractica(practicaModel: PracticaModel?) {
        // A null model skips everything and leaves the views and the view model state untouched.
        practicaModel?.let {
            (fragment.getContextOf() as IUtils).c()
            with(fragment.getBindingOf()) {

                m.visibility = View.VISIBLE
                fragment.getPracticasViewModelOf().t()?.value = it

                // The shown data is read back from the view model's current value
                x.text = fragment.resources.getString(R.string.tituloResultadoPractica)
                z.text = fragment.getString(R.string.tituloGrupoPractica,fragment.getPracticasViewModelOf().t()?.value!!.categoriaGrupo,fragment.getPracticasViewModelOf().t()?.value!!.grupoTipoCodigo)
                s.text = fragment.getPracticasViewModelOf().t()?.value!!.infoPractica
                y.text = fragment.getString(R.string.tituloCoseguro,fragment.getPracticasViewModelOf().t()?.value!!.categoriaGrupo)
                h.visibility = View.VISIBLE

                // A non-empty infoProgramaMaterno shows n and g, with its first entry in v. f
                // stays hidden unless there is a second entry, which goes to u; any further
                // entries are not shown.
                if (!fragment.getPracticasViewModelOf().t()?.value?.infoProgramaMaterno.isNullOrEmpty()){

                    n.visibility = View.VISIBLE
                    g.visibility = View.VISIBLE
                    f.visibility = View.GONE
                    // B, and A below, carry the same title as z, formatted from categoriaGrupo and
                    // grupoTipoCodigo.
                    B.text = fragment.getString(R.string.tituloGrupoPractica,fragment.getPracticasViewModelOf().t()?.value!!.categoriaGrupo,fragment.getPracticasViewModelOf().t()?.value!!.grupoTipoCodigo)
                    v.text = fragment.getPracticasViewModelOf().t()?.value!!.infoProgramaMaterno[0]
                    if (fragment.getPracticasViewModelOf().t()?.value!!.infoProgramaMaterno.size > 1) {
                        f.visibility = View.VISIBLE
                        A.text = fragment.getString(R.string.tituloGrupoPractica,fragment.getPracticasViewModelOf().t()?.value!!.categoriaGrupo,fragment.getPracticasViewModelOf().t()?.value!!.grupoTipoCodigo)
                        u.text = fragment.getPracticasViewModelOf().t()?.value!!.infoProgramaMaterno[1]
                    }

                } else {
                    n.visibility = View.GONE
                    f.visibility = View.GONE
                    g.visibility = View.GONE
                }

                // enVademecum is unwrapped with !!, so the model must carry a non-null value here.
                if (fragment.getPracticasViewModelOf().t()?.value!!.enVademecum!!) {
                    b.visibility = View.VISIBLE
                } else {
                    b.visibility = View.GONE
                }

                t.text = fragment.getPracticasViewModelOf().t()?.value!!.infoCoseguro

                fragment.updateCardColorsOf()

                j.hint = ""
                p.isRefreshing = false
                c.visibility = View.VISIBLE

                fragment.getPracticasViewModelOf().v().value = null
                fragment.getSelectionViewModelOf().n(null)

            }
        }
    }

    override suspend fun emit(value: PracticaModel?) {
        showPractica(value)
    }}
