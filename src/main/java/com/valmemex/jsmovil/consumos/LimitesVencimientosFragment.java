/*
 * Fills a card from the hosting ComprasComerciosActivity's model: the credential list, the
 * previous, current and next closing and due dates, the credit limits and available amounts, and
 * the instalments due per month. onCreateView binds every view, then loadData writes the
 * credential and date block, then the due-instalment block, and only then shows the card. When
 * credentials exist and the session allows it, one action icon is offered: disable while no
 * removal request is in progress, download once one is. Disabling goes through a confirmation
 * dialog and DeshabilitarCredencialTask, whose success swaps the icons and records the pending
 * request on the activity.
 */
package com.valmemex.jsmovil.consumos;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.valmemex.common.enums.MenuSection;
import com.valmemex.common.helpers.SpanishDateFormatter;
import com.valmemex.common.helpers.DecimalFormatter;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.comercios.VencimientoCuotasModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DeshabilitarCredencialViewModel;
import com.valmemex.jsmovil.resumenes.tasks.RespuestaIntTask;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.support.SessionInfo;
import com.valmemex.jsmovil.ui.comprascomercios.activities.ComprasComerciosActivity;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.List;

public class LimitesVencimientosFragment extends Fragment {

    private View rootView;

    private TextView texViewTituloCredenciales;
    private TextView texViewCredenciales;

    private TextView texViewCierreAnterior;
    private TextView texViewVencimientoCierreAnterior;
    private TextView texViewCierreActual;
    private TextView texViewVencimientoCierreActual;
    private TextView texViewProximoCierre;
    private TextView texViewProximoCierreVto;
    private TextView texViewLimitesEnUnPago;
    private TextView texViewDisponibleEnUnPago;
    private TextView texViewLimitesEnCuotas;
    private TextView texViewDisponibleEnCuotas;

    private ComprasComerciosActivity activity;

    /**
     * Assigned only in the non-empty branch of showCredenciales, the same branch that attaches the
     * click listeners, so descargarCredencial, reachable only from a listener, runs after it is
     * set.
     */
    private SessionInfo permisos;

    private ImageView imgAccionDeshabilitar;
    private ImageView imgAccionDescargar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_limites_vencimientos_compras_comercios_info, container, false);
        bindearControles();
        // bindearControles must come first because loadData writes into the views it looks up.
        loadData();
        return rootView;
    }

    private void showVencimientos() {
        // Nothing is shown when the list is null or empty; the vencimientos view is made visible
        // only here.
        if (activity.getModelo().VencimientoCuotas != null &&
                activity.getModelo().VencimientoCuotas.size() > 0) {

            List<VencimientoCuotasModel> vencimientos = activity.getModelo().VencimientoCuotas;

            TextView va = (TextView) rootView.findViewById(R.id.texViewVencimientos);
            va.setVisibility(View.VISIBLE);

            for (int i = 0; i < vencimientos.size(); i++) {
                // The filter tests MontoAPagar while the printed figure is TotalAPagar; each kept
                // entry adds a line "Cuotas a vencer el Mes/Anio: total" framed by newlines.
                if (vencimientos.get(i).MontoAPagar > 0) {
                    va.append("\nCuotas a vencer el " + (vencimientos.get(i).Mes) + "/" + (vencimientos.get(i).Anio) + ": " + (vencimientos.get(i).TotalAPagar) + "\n");
                }
            }
        }
    }

    private void showCredenciales() {
        if (activity.getModelo().CredencialEncabezado.Credenciales.size() > 0) {
            for (int i = 0; i < activity.getModelo().CredencialEncabezado.Credenciales.size(); i++) {
                // A blank line separates credentials and none precedes the first, so two
                // credentials give number, name, blank line, number, name.
                if (i > 0) {
                    texViewCredenciales.append("\n\n");
                }
                texViewCredenciales.append(activity.getModelo().CredencialEncabezado.Credenciales.get(i).NumeroCredencial + "\n" +
                        activity.getModelo().CredencialEncabezado.Credenciales.get(i).ApellidoNombre);
            }
            texViewCredenciales.append("\n");

            // Listeners are attached only when at least one credential exists; the empty branch
            // hides both icons instead.
            iniciarListeners();

            permisos = new SessionInfo(getContext());
            // With the action allowed, a removal in progress shows only download and otherwise
            // only disable; without it neither icon is shown.
            if (permisos.isAccionEnabled(MenuSection.DeshabilitarCredencial)) {
                if (activity.getModelo().TieneSolicitudBajaEnCurso) {
                    imgAccionDeshabilitar.setVisibility(View.GONE);
                    imgAccionDescargar.setVisibility(View.VISIBLE);
                } else {
                    imgAccionDeshabilitar.setVisibility(View.VISIBLE);
                    imgAccionDescargar.setVisibility(View.GONE);
                }
            } else {
                imgAccionDeshabilitar.setVisibility(View.GONE);
                imgAccionDescargar.setVisibility(View.GONE);
            }

        } else {
            // With no credentials the title text is replaced and neither action is offered.
            texViewTituloCredenciales.setText(getString(R.string.noHayCredencialesCompras));
            imgAccionDeshabilitar.setVisibility(View.GONE);
            imgAccionDescargar.setVisibility(View.GONE);
        }

        // append adds after any text the view already holds; these dates and the amounts below are
        // written whether or not there are credentials.
        texViewCierreAnterior.append(SpanishDateFormatter.INSTANCE.formatDate(activity.getModelo().CredencialEncabezado.ParametriaTarjetaActuales.FechaCierreAnterior));
        texViewVencimientoCierreAnterior.append(SpanishDateFormatter.INSTANCE.formatDate(activity.getModelo().CredencialEncabezado.ParametriaTarjetaActuales.FechaVencimientoAnterior));
        texViewCierreActual.append(SpanishDateFormatter.INSTANCE.formatDate(activity.getModelo().CredencialEncabezado.ParametriaTarjetaActuales.FechaCierreActual));
        texViewVencimientoCierreActual.append(SpanishDateFormatter.INSTANCE.formatDate(activity.getModelo().CredencialEncabezado.ParametriaTarjetaActuales.FechaVencimientoActual));
        texViewProximoCierre.append(SpanishDateFormatter.INSTANCE.formatDate(activity.getModelo().CredencialEncabezado.ParametriaTarjetaActuales.FechaCierreProxima));
        texViewProximoCierreVto.append(SpanishDateFormatter.INSTANCE.formatDate(activity.getModelo().CredencialEncabezado.ParametriaTarjetaActuales.FechaVencimientoProxima));

        texViewLimitesEnUnPago.append("$ " + DecimalFormatter.INSTANCE.format(activity.getModelo().CredencialEncabezado.LimiteCredito.Limite));
        texViewLimitesEnCuotas.append("$ " + DecimalFormatter.INSTANCE.format(activity.getModelo().CredencialEncabezado.LimiteCredito.LimiteMensual));

        texViewDisponibleEnUnPago.append("$ " + DecimalFormatter.INSTANCE.format(activity.getModelo().CredencialEncabezado.LimiteCredito.Disponible));
        texViewDisponibleEnCuotas.append("$ " + DecimalFormatter.INSTANCE.format(activity.getModelo().CredencialEncabezado.LimiteCredito.Disponible));
    }

    private void loadData() {
        showCredenciales();
        showVencimientos();
        CardView cardView = (CardView) rootView.findViewById(R.id.carLimitesVencimientos);
        // The card becomes visible only after both blocks have been written.
        cardView.setVisibility(View.VISIBLE);
    }

    private void descargarCredencial() {
        RespuestaIntTask descargarCredencial = new RespuestaIntTask();
        descargarCredencial.context = getContext();
        // parseInt throws NumberFormatException if the stored person id is not a base-10 integer
        // string.
        descargarCredencial.id = Integer.parseInt(permisos.getPersonaId());
        descargarCredencial.execute();
    }

    private void confirmarDeshabilitar() {
        // Nothing is sent until the user accepts; cancelling only closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(getString(R.string.dialogTituloDeshabilitarCredencial));
        alertDialog.setMessage(getString(R.string.dialogDeshabilitarCredencial));
        alertDialog.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A new SessionInfo is built here instead of reusing the permisos field.
                SessionInfo permisos = new SessionInfo(getContext());

                DeshabilitarCredencialViewModel modelo = new DeshabilitarCredencialViewModel();
                modelo.IdPersona = Integer.parseInt(permisos.getPersonaId());

                // A new task is created for each confirmation because an AsyncTask instance can be
                // executed only once.
                DeshabilitarCredencialTask deshabilitarCredencial = new DeshabilitarCredencialTask();
                deshabilitarCredencial.modelo = modelo;
                deshabilitarCredencial.contexto = getContext();
                deshabilitarCredencial.execute();
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    private void bindearControles() {
        activity = (ComprasComerciosActivity) getActivity();

        imgAccionDeshabilitar = (ImageView) rootView.findViewById(R.id.imgAccionDeshabilitar);
        imgAccionDescargar = (ImageView) rootView.findViewById(R.id.imgAccionDescargar);
        texViewTituloCredenciales = (TextView) rootView.findViewById(R.id.texViewTituloCredencialesHab);

        texViewCredenciales = (TextView) rootView.findViewById(R.id.texViewCredenciales);

        texViewCierreAnterior = (TextView) rootView.findViewById(R.id.texViewCierreAnterior);
        texViewVencimientoCierreAnterior = (TextView) rootView.findViewById(R.id.texViewVencimientoCierreAnterior);
        texViewCierreActual = (TextView) rootView.findViewById(R.id.texViewCierreActual);
        texViewVencimientoCierreActual = (TextView) rootView.findViewById(R.id.texViewVencimientoCierreActual);
        texViewProximoCierre = (TextView) rootView.findViewById(R.id.texViewProximoCierre);
        texViewProximoCierreVto = (TextView) rootView.findViewById(R.id.texViewProximoCierreVto);
        texViewLimitesEnUnPago = (TextView) rootView.findViewById(R.id.texViewLimitesEnUnPago);
        texViewDisponibleEnUnPago = (TextView) rootView.findViewById(R.id.texViewDisponibleEnUnPago);
        texViewLimitesEnCuotas = (TextView) rootView.findViewById(R.id.texViewLimitesEnCuotas);
        texViewDisponibleEnCuotas = (TextView) rootView.findViewById(R.id.texViewDisponibleEnCuotas);
    }

    private void iniciarListeners() {
        imgAccionDeshabilitar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirmarDeshabilitar();
            }
        });

        imgAccionDescargar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                descargarCredencial();
            }
        });
    }

    /**
     * Inner class that uses the fragment's activity, icons and getString. onPreExecute runs on the
     * UI thread and shows progress, doInBackground calls the repository off the UI thread, and
     * onPostExecute, back on the UI thread, hides progress and reports the outcome.
     */
    public class DeshabilitarCredencialTask extends AsyncTask<Void, Void, Void> {

        public DeshabilitarCredencialViewModel modelo;
        public Context contexto;

        /**
         * Stays null when the repository call throws, which sends onPostExecute to the generic
         * error branch.
         */
        public Respuesta.RespuestaObjeto<Object> respuesta;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SyncRepository repositorio = new SyncRepository(contexto);
                respuesta = repositorio.deshabilitarCredencial(modelo);
            } catch (Exception ex) {
                // The exception is only logged; the task still completes and onPostExecute runs.
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            activity.ocultarProgreso();

            // Checks run in order: a non-null Mensaje is shown as an error even when Resultado is
            // true, then offline, then unauthenticated, which asks the activity to refresh its
            // token without retrying; only the last branch is success.
            if (respuesta != null && respuesta.Resultado) {
                if(respuesta.Mensaje != null){
                    new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Error).showMessage(respuesta.Mensaje);
                } else if (!respuesta.Online) {
                    new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.estaDesconectado));
                } else if (!respuesta.Autenticado) {
                    activity.ActualizarToken();
                } else {
                    // Leaves the icons in the state showCredenciales shows when
                    // TieneSolicitudBajaEnCurso is true.
                    imgAccionDeshabilitar.setVisibility(View.GONE);
                    imgAccionDescargar.setVisibility(View.VISIBLE);
                    new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Exito).showMessage(getString(R.string.credencialDeshabilitada));
                    activity.setTieneSolicitudBajaEnCurso(true);
                }
            } else {
                // Reached when the call threw or returned a null or unsuccessful result.
                new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Error).showMessage(contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " " + contexto.getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "");
            }
        }

        @Override
        public void onPreExecute() {
            // Pairs with ocultarProgreso in onPostExecute, which runs on every path, including a
            // failed request.
            activity.mostrarProgreso();
        }
    }
}
