/*
 * Dialog fragment that explains why a permission is needed and lets the user continue or cancel.
 * newInstance packs the permission code, the two explanation texts, the header image and the
 * manual-activation flag into arguments. onCreateDialog builds the dialog from those arguments and
 * reports each button tap to a RationaleListener along with the permission code.
 */
package com.valmemex.jsmovil.ui.comun.permisos;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valmemex.jsmovil.R;

public class RationaleDialogFragment extends DialogFragment {

    /**
     * The listener is not stored in the arguments. It must be set through setListener before
     * either button is tapped, because both click handlers call it directly.
     */
    private RationaleListener listener;
    public static String ARG_REQUIERE_ACTIVACION_MANUAL = "requiereActivacionManual";
    public static String ARG_IMAGEN_CABECERA = "imagenCabecera";
    public static String ARG_DETALLE_PERMISO = "detallePermiso";
    public static String ARG_DETALLE_PERMISO_MANUAL = "detallePermisoManual";
    public static String ARG_PERMISO_REQUERIDO = "permisoRequerido";
    /**
     * Used as the URI scheme for the settings intent, not as an argument key.
     */
    public static String ARG_PACKAGE = "package";

    public void setListener(RationaleListener rationaleListener) {
        listener = rationaleListener;
    }

    public static RationaleDialogFragment newInstance(int permisoRequerido, boolean requiereActivacionManual, String detallePermiso, String detallePermisoManual, int imagenCabecera) {
        final RationaleDialogFragment fragment = new RationaleDialogFragment();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_REQUIERE_ACTIVACION_MANUAL, requiereActivacionManual);
        args.putString(ARG_DETALLE_PERMISO, detallePermiso);
        args.putString(ARG_DETALLE_PERMISO_MANUAL, detallePermisoManual);
        args.putInt(ARG_IMAGEN_CABECERA, imagenCabecera);
        args.putInt(ARG_PERMISO_REQUERIDO, permisoRequerido);
        fragment.setArguments(args);
        // Retaining the instance keeps the listener field across configuration changes, since the
        // listener cannot travel in the arguments bundle.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final String detallePermiso = getArguments().getString(ARG_DETALLE_PERMISO);
        final String detallePermisoManual = getArguments().getString(ARG_DETALLE_PERMISO_MANUAL);
        final int imagenCabecera = getArguments().getInt(ARG_IMAGEN_CABECERA);
        final int permisoRequerido = getArguments().getInt(ARG_PERMISO_REQUERIDO);
        final boolean requiereActivacionManual = getArguments().getBoolean(ARG_REQUIERE_ACTIVACION_MANUAL);

        // The header image argument must be a drawable resource id, because it is passed to
        // ContextCompat.getDrawable.
        View dialogView = View.inflate(getActivity(), R.layout.rationale_dialog, null);

        TextView detalle = (TextView) dialogView.findViewById(R.id.texDetalle);
        final TextView continuar = (TextView) dialogView.findViewById(R.id.texContinuar);
        final TextView cancelar = (TextView) dialogView.findViewById(R.id.texCancelar);
        ImageView imgCabecera = (ImageView) dialogView.findViewById(R.id.imgCabecera);

        // Manual mode changes the button label to the settings text and shows the
        // manual-activation explanation instead of the regular one.
        if (requiereActivacionManual) {
            continuar.setText(R.string.ajustes);
            detalle.setText(detallePermisoManual);
        } else {
            continuar.setText(R.string.continuar);
            detalle.setText(detallePermiso);
        }

        imgCabecera.setBackground(ContextCompat.getDrawable(getActivity(), imagenCabecera));
        detalle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Light.ttf"));
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NarrowDialog);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Sizing, the transparent background and both click handlers are applied only when the
        // dialog has a window.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Display display = getActivity().getWindowManager().getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            // Width is 70% of the display width using integer math, so 1080 px gives 756 px; the
            // height still wraps its content.
            dialog.getWindow().setLayout((size.x * 70) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            continuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In manual mode, the app-details settings screen for this package opens in a
                    // new task and the listener gets the cancel event, not the continue event.
                    // Otherwise the continue event is reported. Either way the dialog is then
                    // dismissed.
                    if(requiereActivacionManual) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts(ARG_PACKAGE, getActivity().getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        listener.onClickCancelarEvent(permisoRequerido);
                    }
                    else{
                        listener.onClickContinuarEvent(permisoRequerido);
                    }
                    dialog.dismiss();
                }
            });
            cancelar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickCancelarEvent(permisoRequerido);
                    dialog.dismiss();
                }
            });
        }
        // Back presses and outside touches do not close the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message stops a retained dialog from being dismissed when its view
        // is destroyed during a configuration change, so the dialog reappears after rotation.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Both callbacks receive the permission code that was passed to newInstance.
     */
    public interface RationaleListener {
        void onClickContinuarEvent(int permisoRequerido);
        void onClickCancelarEvent(int permisoRequerido);
    }

}
