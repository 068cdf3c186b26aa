/*
 * Shows each complaint question as a row with a yes/no switch and reports changes to a
 * PreguntaReclamoListener. onCreateViewHolder inflates a row, and the holder looks up its three
 * views. onBindViewHolder fills them from the model at that position and wires the switch.
 * Toggling the switch reports the position and new state through onValorCambiado, while a tap
 * elsewhere on the row reports through onAccionItem. The adapter only reads each model's Valor, so
 * an answer survives rebinding only if the listener writes it back.
 */
package com.valmemex.jsmovil.ui.reclamos.adaptador;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.consumos.PreguntaReclamoConsumoModel;
import com.valmemex.jsmovil.ui.reclamos.PreguntaReclamoListener;

import java.util.List;

public class PreguntasReclamoAdapter extends RecyclerView.Adapter<PreguntasReclamoAdapter.PreguntaViewHolder>
{
    /**
     * The caller's list is kept by reference, so getItemCount and binding read it directly and any
     * change the caller makes needs the usual notify calls to show.
     */
    private List<PreguntaReclamoConsumoModel> preguntas;
    private PreguntaReclamoListener listener;

    public PreguntasReclamoAdapter(List<PreguntaReclamoConsumoModel> entradas, PreguntaReclamoListener listener)
    {
        preguntas = entradas;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final PreguntaViewHolder holder,final int position)
    {
        PreguntaReclamoConsumoModel pregunta = preguntas.get(position);

        holder.descripcion.setText(pregunta.Pregunta.trim());

        // Rows are recycled, so the switch and label are set from this question's answer on every
        // bind. A reused row would otherwise keep the previous question's answer.
        boolean respondida = pregunta.Valor;
        holder.opcionSwitch.setChecked(respondida);
        holder.valor.setText(respondida ? R.string.si : R.string.no);
        holder.opcionSwitch.setTypeface(null, respondida ? Typeface.BOLD : Typeface.NORMAL);

        // A new listener is set on every bind, so a recycled switch reports the position of the
        // question it now shows, not the one it held before. When onClick runs the switch has
        // already toggled, so isChecked gives the new answer: turning an unchecked switch on shows
        // the si text in bold and reports true.
        holder.opcionSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!holder.opcionSwitch.isChecked()) {
                        holder.valor.setText(R.string.no);
                        holder.opcionSwitch.setTypeface(null, Typeface.NORMAL);
                    } else {
                        holder.valor.setText(R.string.si);
                        holder.opcionSwitch.setTypeface(null, Typeface.BOLD);
                    }

                    listener.onValorCambiado(position, holder.opcionSwitch.isChecked());
                }
            });
    }

    @Override
    public PreguntaViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v =  LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.fragment_pregunta_reclamo, parent, false);

        PreguntaViewHolder pvh = new PreguntaViewHolder(v);

        return pvh;
    }

    @Override
    public int getItemCount() {
        return preguntas.size();
    }

    class PreguntaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView descripcion;
        private Switch opcionSwitch;
        private TextView valor;

        public PreguntaViewHolder(View itemView) {
            super(itemView);

            descripcion = itemView.findViewById(R.id.tvDescripcion);
            opcionSwitch = itemView.findViewById(R.id.swOption);
            valor = itemView.findViewById(R.id.tvValor);
            // Taps on the whole row go to onClick below, where getAdapterPosition is read at tap
            // time, so it reflects moves made after binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onAccionItem(v, getAdapterPosition(), opcionSwitch.isChecked());
        }
    }
}
