/*
 * Lists the groups of released-practice chapters as cards; tapping a card opens
 * GrupoPracticasActivity for that group. Loading goes through the retained TareaGruposCapitulos
 * fragment, whose onPreExecute and onRespuestaGrupos callbacks fill EstadoGrupos and build the
 * cards. That state is saved in the bundle, so after recreation the cards, the progress indicator
 * and the last-sync card are rebuilt without a new load.
 */
package com.valmemex.jsmovil.ui.practicasliberadas;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.GrupoCapituloModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;

public class PracticasLiberadasActivity extends BaseActionBar implements TareaGruposCapitulos.GruposListener {

    private View vistaPrincipal;
    private EstadoGrupos estado;
    private CardView cardSincronizacion;
    private TextView textoUltimaSincronizacion;
    private TareaGruposCapitulos tareaGrupos;
    private LinearLayout contenedorGrupos;

    private void bindearControles() {
        cardSincronizacion = (CardView) vistaPrincipal.findViewById(R.id.frgUltimaSincronizacion);
        textoUltimaSincronizacion = (TextView) cardSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);
        contenedorGrupos = (LinearLayout) vistaPrincipal.findViewById(R.id.linGruposCapitulos);
        // A blank state exists before any response, so the callbacks always find a non-null
        // object.
        estado = new EstadoGrupos();
    }

    private void mostrarGrupos() {
        for(final GrupoCapituloModel grupo: estado.grupos) {
            // One card per group in list order, inflated without a parent before being added to
            // the container.
            final CardView card = (CardView) ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grupo_capitulos_practica_liberada, null, false);
            TextView texGrupo = (TextView) card.findViewById(R.id.texGrupoCapitulos);
            texGrupo.setText(grupo.Descripcion);
            // Each card starts GONE and is handed to CardAnimations.slideUpCard after it is added.
            card.setVisibility(View.GONE);
            contenedorGrupos.addView(card);
            CardAnimations.slideUpCard(card);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PracticasLiberadasActivity.this, GrupoPracticasActivity.class);
                    // Only the description is passed. GrupoPracticasActivity reads it as
                    // "grupoElegido" and uses it as both its title and its query value.
                    intent.putExtra("grupoElegido", grupo.Descripcion);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    // The NO_ANIMATION flag suppresses the default transition, and this call
                    // supplies the slide animations instead.
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            });
        }
    }

    //#region Implementación de GruposListener

    @Override
    public void onPreExecute() {
        mostrarProgreso();
        // Marks loading so that a recreation during the load shows the progress indicator again.
        if (estado != null) { estado.cargando = true; }
    }

    @Override
    public void onRespuestaGrupos(Respuesta.RespuestaListaObjeto<GrupoCapituloModel> respuesta) {
        ocultarProgreso();
        if (estado != null) { estado.cargando = false; }
        // Same four outcomes as in GrupoPracticasActivity: offline with data shows it and the sync
        // date; offline without data opens the disconnected screen; online without data, a null
        // response, or Resultado false open the error screen.
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Online) { // Se obtuvo el resultado pero no conectado a la red
                if (respuesta.getModelo() != null) {
                    cardSincronizacion.setVisibility(View.VISIBLE);
                    // A fresh state replaces earlier groups and sets sincronizado, so the sync
                    // card comes back after recreation.
                    estado = new EstadoGrupos();
                    estado.sincronizado = true;
                    SimpleDateFormat fecha = new SimpleDateFormat(getString(R.string.formatoFecha));
                    estado.ultimaSincronizacion = fecha.format(respuesta.UltimaSincronizacion);
                    textoUltimaSincronizacion.setText(estado.ultimaSincronizacion);
                    estado.grupos = respuesta.getModelo();
                    mostrarGrupos();
                }
                else desconectado(getClass(), this);
            } else { // Mostrar los grupos que vinieron en la respuesta
                if (respuesta.getModelo() == null) {
                    LogHelper.logError("Error", "PracticasLiberadasActivity");
                    errorActivity(getClass(), this);
                } else {
                    // The online path leaves sincronizado false, so the sync card is not restored
                    // for this data.
                    estado = new EstadoGrupos();
                    estado.grupos = respuesta.getModelo();
                    mostrarGrupos();
                }
            }
        }
        else {
            LogHelper.logError("Error", "PracticasLiberadasActivity");
            errorActivity(getClass(), this);
        }
    }

    //#endregion

    //#region Ciclo de vida del Activity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.frmActivity);
        vistaPrincipal = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.practicas_liberadas, null, false);
        bindearControles();
        frameLayout.addView(vistaPrincipal);
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloPracticasLiberadas));
        if (savedInstanceState == null) {
            FragmentManager fm = getFragmentManager();
            // Reuses a retained fragment under "task_practicas" if one exists, rather than adding
            // a second one.
            tareaGrupos = (TareaGruposCapitulos) fm.findFragmentByTag("task_practicas");
            if (tareaGrupos == null) {
                tareaGrupos = new TareaGruposCapitulos();
                fm.beginTransaction().add(tareaGrupos, "task_practicas").commit();
            }
            // Called directly on the instance, so the load does not wait for the asynchronous
            // commit.
            tareaGrupos.cargarGrupos(PracticasLiberadasActivity.this);
        } else {
            // The saved state replaces the blank one, and the cards are rebuilt from it without a
            // new request.
            estado = (EstadoGrupos) savedInstanceState.getSerializable("estadoActivity");
            mostrarGrupos();
            // A load still running at save time brings the progress indicator back until
            // onRespuestaGrupos arrives.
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
        if (estado != null) {
            super.onSaveInstanceState(outState);
            outState.putSerializable("estadoActivity", estado);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.menuDrawer.setSelection(2131297208L, false);
    }

    //#endregion
}
