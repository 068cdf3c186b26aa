/*
 * Shows the released practices of one chosen group, one expandable text per practice with a
 * DESCARGAR link, plus a filter box that rebuilds the list as the user types. On a fresh start it
 * reads the group from the intent and asks the retained TareaPracticasGrupo fragment to load it.
 * The fragment calls back onPreExecute and onRespuesta, which fill EstadoPracticas and build the
 * views. That state and the group name go into the saved bundle, so after recreation the list, the
 * progress indicator and the last-sync card are rebuilt without a new load.
 */
package com.valmemex.jsmovil.ui.practicasliberadas;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.CapituloPracticaLiberadaModel;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.PracticaLiberadaModel;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.PracticaLiberadaProgramaModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ExpandableTextView;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.List;

public class GrupoPracticasActivity extends BaseActionBar implements TareaPracticasGrupo.PracticasListener {

    private View vistaPrincipal;
    /**
     * Holds the loaded chapters and the loading and sync flags. Each successful response replaces
     * it whole, and it is serialized in onSaveInstanceState.
     */
    private EstadoPracticas estado;
    private CardView cardSincronizacion;
    private TextView textoUltimaSincronizacion;
    private TextView textoTitulo;
    private EditText campoFiltro;
    private TareaPracticasGrupo tareaGrupoPracticas;
    private LinearLayout contenedorPracticas;
    /**
     * Group description received as the "grupoElegido" extra. It is shown as the title and sent to
     * the fragment as the query value.
     */
    private String grupoElegido;

    private void bindearControles() {
        cardSincronizacion = (CardView) vistaPrincipal.findViewById(R.id.frgUltimaSincronizacion);
        textoUltimaSincronizacion = (TextView) cardSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);
        textoTitulo = (TextView) vistaPrincipal.findViewById(R.id.texTitulo);
        // A blank state exists from the start, so the filter loop and the callbacks have a
        // non-null object before any response or restore.
        estado = new EstadoPracticas();
        contenedorPracticas = (LinearLayout) vistaPrincipal.findViewById(R.id.linPracticas);
        campoFiltro = (EditText) vistaPrincipal.findViewById(R.id.texFiltro);
    }

    private void iniciarListeners() {
        campoFiltro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke clears the container and rebuilds the matching practices from
                // estado.capitulos. The filter is upper-cased, and contains is case-sensitive, so
                // only the same upper-case text in getCodigoDescripcion matches. An empty filter
                // matches every practice, because every string contains "".
                final String filtro = campoFiltro.getText().toString().toUpperCase();
                contenedorPracticas.removeAllViews();
                for(CapituloPracticaLiberadaModel capitulo: estado.capitulos) {
                    for(final PracticaLiberadaModel modelo: capitulo.PracticaLiberadaModel) {
                        if (modelo.getCodigoDescripcion().contains(filtro)) {
                            final ExpandableTextView etv = crearVistaPractica(modelo);
                            contenedorPracticas.addView(etv);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private ExpandableTextView crearVistaPractica(final PracticaLiberadaModel modelo) {
        // The extra sentence is added only for practices that need authorization. Otherwise it is
        // empty, and its color span later has zero length.
        String autorizacion = modelo.RequiereAutorizacion ?  "\nSuperado ese tope deberá solicitar autorización previa." : "";
        ExpandableTextView etv = (ExpandableTextView) ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.expandible_textview, null, false);
        final String codigo = "" + modelo.getCodigoDescripcion();
        String detalle = "\n\n" + modelo.getDetalle();
        String programas = "";
        List<PracticaLiberadaProgramaModel> listaProgramas = modelo.PracticaLiberadaProgramaModel;
        // The programs section is added only when the list is non-null and non-empty. Otherwise
        // programas stays "" and its span covers no characters.
        if (listaProgramas != null && listaProgramas.size() > 0) {
            programas = "\n\n" + modelo.getDetalleProgramas();
        }
        SpannableString accionDescarga = crearEnlaceDescarga("DESCARGAR", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises ExpandableTextView's static skipNextClick flag, shared by every instance,
                // before the download starts.
                ExpandableTextView.skipNextClick = true;
                // A new task is created per tap because an AsyncTask can execute only once. It
                // gets this activity as its context and the practice code.
                DescargaComprobante descarga = new DescargaComprobante();
                descarga.contexto = GrupoPracticasActivity.this;
                descarga.codigo = modelo.getCodigo();
                descarga.execute();
            }
        });
        // The body is laid out as code, detail, programs, authorization, then a blank line. The
        // span offsets below are sums of these parts' lengths.
        SpannableString simpleSpannableString = new SpannableString(codigo + detalle + programas + autorizacion + "\n\n");
        int codigoLength = codigo.length();
        int detalleLength = detalle.length();
        int programasLength = programas.length();
        int autorizacionLength = autorizacion.length();
        // Spans are chained by running length. For example, with code 10 chars, detail 22 (two
        // newlines plus 20), and programs and authorization empty: negro covers 10–32, negroClaro
        // 32–32, negro 32–32. The code itself gets no color span and keeps the view's default
        // color.
        simpleSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.negro)), codigoLength, codigoLength + detalleLength, 0);
        simpleSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.negroClaro)), codigoLength + detalleLength, codigoLength + detalleLength + programasLength, 0);
        simpleSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.negro)), codigoLength + detalleLength + programasLength, codigoLength + detalleLength + programasLength + autorizacionLength, 0);
        // Both spans cover 0–9 because "DESCARGAR" has nine characters. If the link text changes,
        // these ends must change with it.
        accionDescarga.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.azulClaro)), 0, 9, 0);
        accionDescarga.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etv.setText(simpleSpannableString);
        // The link is appended after the body's trailing blank line, so it sits on its own line,
        // which the AlignmentSpan centers.
        etv.appendText(accionDescarga);
        // Without a LinkMovementMethod, the ClickableSpan in the link would not receive taps.
        activarLinks(etv);
        return etv;
    }

    private void mostrarPracticas() {
        textoTitulo.setText(grupoElegido);
        campoFiltro.setVisibility(View.VISIBLE);
        // Adds one view per practice, chapter by chapter, in the order the response gave them.
        for(CapituloPracticaLiberadaModel capitulo: estado.capitulos) {
            for(final PracticaLiberadaModel modelo: capitulo.PracticaLiberadaModel) {
                ExpandableTextView etv = crearVistaPractica(modelo);
                contenedorPracticas.addView(etv);
            }
        }
    }

    private SpannableString crearEnlaceDescarga(CharSequence texto, View.OnClickListener listener) {
        SpannableString enlaceDescarga = new SpannableString(texto);
        // The clickable span covers the whole text. With INCLUSIVE_EXCLUSIVE, text inserted at its
        // start would become part of the link.
        enlaceDescarga.setSpan(new EnlaceDescarga(listener), 0, texto.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return enlaceDescarga;
    }

    private void activarLinks(ExpandableTextView etv) {
        // Se verifica si ya no se tiene aplicado el clickable movement, para evitar hacer esto más de una vez
        MovementMethod mm = etv.getMovementMethod();
        // Installs the movement method only when links are clickable and it is not already a
        // LinkMovementMethod.
        if ((mm == null || !(mm instanceof LinkMovementMethod)) && etv.getLinksClickable())
            etv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //#region Clases internas

    private static class EnlaceDescarga extends ClickableSpan {

        /**
         * Tap target that forwards clicks to the listener given at construction; it keeps no other
         * state.
         */
        private View.OnClickListener listener;

        public EnlaceDescarga(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        /**
         * The empty override stops ClickableSpan from applying its default link color and
         * underline, so the azulClaro ForegroundColorSpan alone sets the link's look.
         */
        @Override
        public void updateDrawState(TextPaint ds) {}
    }

    //#endregion

    //#region Ciclo de vida del Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.frmActivity);
        vistaPrincipal = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.practicas_de_grupo_capitulos, null, false);
        // Controls are bound before the listeners and the restore path, because iniciarListeners
        // uses campoFiltro and mostrarPracticas uses the container.
        bindearControles();
        iniciarListeners();
        frameLayout.addView(vistaPrincipal);
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloPracticasLiberadas));
        // A null bundle means a fresh start that must load. Otherwise the activity is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            grupoElegido = getIntent().getStringExtra("grupoElegido");
            FragmentManager fm = getFragmentManager();
            // Reuses a retained fragment already under "task_grupopracticas". This tag differs
            // from the "task_practicas" used by PracticasLiberadasActivity, so the two tasks do
            // not collide.
            tareaGrupoPracticas = (TareaPracticasGrupo) fm.findFragmentByTag("task_grupopracticas");
            if (tareaGrupoPracticas == null) {
                tareaGrupoPracticas = new TareaPracticasGrupo();
                fm.beginTransaction().add(tareaGrupoPracticas, "task_grupopracticas").commit();
            }
            // Called directly on the instance, so the load does not wait for the asynchronous
            // commit above.
            tareaGrupoPracticas.cargarPracticas(GrupoPracticasActivity.this, grupoElegido);
        } else {
            // The restored state replaces the blank one from bindearControles. A task still
            // running in the retained fragment reaches this new instance through onAttach.
            estado = (EstadoPracticas) savedInstanceState.getSerializable("estadoActivity");
            grupoElegido = savedInstanceState.getString("descripcion");
            mostrarPracticas();
            // If a load was in progress when the state was saved, the progress indicator is shown
            // again until onRespuesta arrives.
            if (estado.cargando) { mostrarProgreso(); }
            if (estado.sincronizado) {
                cardSincronizacion.setVisibility(View.VISIBLE);
                CardAnimations.slideUpCard(cardSincronizacion);
                textoUltimaSincronizacion.setText(estado.ultimaSincronizacion);
            }
        }
        logFireBase(getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that onCreate reads back on recreation.
        outState.putSerializable("estadoActivity", estado);
        outState.putString("descripcion", grupoElegido);
    }

    //#endregion
    
    //#region Implementación de PracticasListener

    @Override
    public void onPreExecute() {
        mostrarProgreso();
        // Marks loading so that a recreation during the load restores the progress indicator.
        if (estado != null) estado.cargando = true;
    }

    @Override
    public void onRespuesta(Respuesta.RespuestaListaObjeto<CapituloPracticaLiberadaModel> respuesta) {
        ocultarProgreso();
        if (estado != null) estado.cargando = false;
        // Four outcomes: offline with data shows that data and the last-sync date; offline without
        // data opens the disconnected screen; online without data opens the error screen; a null
        // response or Resultado false also opens the error screen.
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Online) { // Se obtuvo el resultado pero no conectado a la red
                if (respuesta.getModelo() != null) {
                    cardSincronizacion.setVisibility(View.VISIBLE);
                    // A fresh state drops earlier chapters and sets sincronizado, so the sync card
                    // is shown again after recreation.
                    estado = new EstadoPracticas();
                    estado.sincronizado = true;
                    SimpleDateFormat fecha = new SimpleDateFormat(getString(R.string.formatoFecha));
                    estado.ultimaSincronizacion = fecha.format(respuesta.UltimaSincronizacion);
                    textoUltimaSincronizacion.setText(estado.ultimaSincronizacion);
                    estado.capitulos = respuesta.getModelo();
                    mostrarPracticas();
                }
                else desconectado(getClass(), this);
            }
            else { // Mostrar las prácticas que vinieron en la respuesta
                if (respuesta.getModelo() == null) {
                    LogHelper.logError("Error","");
                    errorActivity(getClass(), this);
                } else {
                    // The online path leaves sincronizado false, so a later recreation does not
                    // show the sync card.
                    estado = new EstadoPracticas();
                    estado.capitulos = respuesta.getModelo();
                    mostrarPracticas();
                }
            }
        }
        else {
            LogHelper.logError("Error","");
            errorActivity(getClass(), this);
        }
    }
    
    //#endregion
}
