/*
 * Shows the member's virtual credential card: it fills the card's views from a
 * CredencialVirtualModel read from the fragment arguments, draws a QR code, runs a live clock and
 * keeps flipping the card image on a timer. onCreateView binds the data and starts the listeners,
 * and onResume binds it all again; bindearControles is written so that repeated calls do not stack
 * timers or keep shrinking fonts. Tapping the photo goes through a storage-permission check before
 * opening the photo editor. Tapping the flip area swaps in CredencialVirtualInfoFragment on the
 * back stack. onDestroyView stops the clock and the flip loop.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valmemex.common.entity.CredencialVirtualModel;
import com.valmemex.common.entity.ProvisorioModel;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.qrcode.QrCodeGenerator;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.servicios.Utils.Encriptacion;
import com.valmemex.jsmovil.ui.comun.TapTargetHelper;
import com.valmemex.jsmovil.ui.comun.animaciones.FlipListener;
import com.valmemex.jsmovil.ui.comun.animaciones.Rotate3dAnimation;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.jsmovil.ui.foto.EmoticonCropActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CredencialVirtualFragment extends Fragment {

    private View rootView ;
    /**
     * Tells which face the flip loop animates next; the posted runnable toggles it after each
     * flip.
     */
    private boolean frontVisible = true;
    private TextView numeroTarjetaView;
    private TextView nombreApellidoView;
    private TextView vencimientoView;
    private TextView activacionView;
    private TextView numeroSocioView;
    private TextView programaView;
    private TextView osfeView;
    private TextView relojView;
    private TextView tituloCuponView;
    private TextView detalleView;
    private TextView cuponVirtualView;
    private TextView numeroDocumentoView;
    private LinearLayout girarLayout;
    private LinearLayout programaLayout;
    private LinearLayout datosSocioLayout;
    private LinearLayout sinConexionLayout;
    private Button cuponButton;
    private ImageView qrImageView;
    private ImageView fotoImageView;
    private Bitmap qrBitmap;
    private ImageView frontImageView, backImageView;
    private byte[] fotoBytes;
    private Bitmap fotoBitmap;
    /**
     * Caches the OSFE view's starting text size the first time the employee legend is shown, so
     * each later bind scales from that base and not from an already reduced size.
     */
    private float tamanioFuenteOsfe;

    /**
     * Drives the repeating card flip; onDestroyView clears all of its pending callbacks.
     */
    Handler handler = new Handler();

    /**
     * Delay between card flips in milliseconds; it is longer than the 500 ms flip animation, so
     * one flip finishes before the next starts.
     */
    int flipIntervalMs = 1100;
    /**
     * Kept in a field so a new bind and onDestroyView can cancel the running clock.
     */
    CountDownTimer clockTimer;

    /**
     * Instance field: each onCreateView sets it from this fragment's own arguments.
     */
    CredencialVirtualModel credencialVirtual;
    /**
     * Storage permission needed before the photo editor opens; both the check and the request use
     * this list.
     */
    private List<String> permisosRequeridos = Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    /**
     * Listens to the rationale dialog; Continuar marks each permission as already asked and then
     * makes the system request, while Cancelar does nothing.
     */
    private RationaleDialogFragment.RationaleListener permissionListener = new RationaleDialogFragment.RationaleListener() {
        @Override
        public void onClickContinuarEvent(int requestCode) {
            for(String permiso : permisosRequeridos){
                JsMovil.setPermisosPrimeraVez(permiso, true);
            }
            solicitarPermisos(permisosRequeridos);
        }

        @Override
        public void onClickCancelarEvent(int requestCode) {}
    };

    /**
     * Rotates the face now showing about its own center for 500 ms; fillAfter keeps the final
     * angle, and FlipListener receives the frontVisible value from the moment the flip starts.
     */
    private void flipCard(float startAngle, float endAngle) {
        float centerX = frontImageView.getWidth() / 2.0f;
        float centerY = frontImageView.getHeight() / 2.0f;

        Rotate3dAnimation animation =
                new Rotate3dAnimation(startAngle, endAngle, centerX, centerY);

        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new FlipListener(frontVisible, frontImageView, backImageView));

        if (frontVisible) {
            frontImageView.startAnimation(animation);
        } else {
            backImageView.startAnimation(animation);
        }
    }

    /**
     * With true, shows the tap-target tutorial over the photo; with false, records the photo
     * tutorial as shown so it does not appear later.
     */
    private void showTutorial(boolean showTutorial){
        if (showTutorial){
            TapTargetHelper.showOnViewFourth(getActivity(), fotoImageView, R.id.imgFoto, getString(R.string.tutorialFotoCredencialVirtualTitulo), getString(R.string.tutorialFotoCredencialVirtualDescripcion));
        }
        else{
            TapTargetHelper.markShown(R.id.imgFoto);
        }
    }

    /**
     * Opens the photo editor with the current photo bytes, a flag that is true only for a
     * non-empty photo, and the person id and titular flag from the credential; it does nothing
     * when the fragment has no activity.
     */
    private void launchFotoEditor(){
        if(getActivity() != null){
            Intent intent = new Intent(getActivity(), EmoticonCropActivity.class);
            intent.putExtra("idTipoFotoPersona", 2);
            intent.putExtra("foto", fotoBytes);
            intent.putExtra("tieneFoto", fotoBytes != null && fotoBytes.length != 0);
            intent.putExtra("idPersona", credencialVirtual.getIdPersona());
            intent.putExtra("titular", credencialVirtual.getEsTitular());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    /**
     * Builds the coupon dialog from the model's coupon title, legend and value, plus the QR bitmap
     * passed in. Because it is not cancelable, only the close button dismisses it. It also points
     * the detalle, cupón and título fields at the new dialog's views.
     */
    private void showCuponDialog(Bitmap qr) {
        View dialogView = View.inflate(getContext(), R.layout.cupon_virtual_dialog, null);
        detalleView = dialogView.findViewById(R.id.texDetalle);
        cuponVirtualView = dialogView.findViewById(R.id.texCuponVirtual);
        tituloCuponView = dialogView.findViewById(R.id.texTituloCuponVirtual);

        ImageButton qrImageButton = dialogView.findViewById(R.id.imagenQr);
        qrImageButton.setImageBitmap(qr);

        detalleView.setText(credencialVirtual.LeyendaCuponVirtual);
        cuponVirtualView.setText(credencialVirtual.ValorCuponVirtual);
        tituloCuponView.setText(credencialVirtual.TituloCuponVirtual);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setNegativeButton(getString(R.string.cerrar_dialog), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the photo tap down one path depending on the permission state: a rationale dialog, a
     * rationale dialog in manual-activation mode, a direct system request, or, in any other state,
     * opening the editor at once. Requests use code 100, which onRequestPermissionsResult checks.
     */
    private void analizarPermisos(){
        int estadoPermisos = PermissionChecker.checkPermissions(getActivity(), permisosRequeridos);
        if(estadoPermisos == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()){
            RationaleDialogFragment newFragment = RationaleDialogFragment.newInstance(100, false, getString(R.string.detallePermisosSD), getString(R.string.detallePermisosSDManual), R.drawable.ic_folder);
            newFragment.setListener(this.permissionListener);
            newFragment.show(getActivity().getFragmentManager(), "dialog");
        }
        else if(estadoPermisos == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()){
            RationaleDialogFragment newFragment = RationaleDialogFragment.newInstance(100, true, getString(R.string.detallePermisosSD), getString(R.string.detallePermisosSDManual), R.drawable.ic_folder);
            newFragment.setListener(this.permissionListener);
            newFragment.show(getActivity().getFragmentManager(), "dialog");
        }
        else if(estadoPermisos == EstadoPermiso.SOLICITAR_PERMISOS.getValue()){
            solicitarPermisos(permisosRequeridos);
        }
        else{
            launchFotoEditor();
        }
    }

    /**
     * Binds views and fills the card. It runs on every onCreateView and onResume, so it cancels an
     * existing clock before making a new one. Two try blocks split the work: QR, connectivity and
     * photo come first, then the text fields. A failure in the first leaves the text still filled,
     * and a failure in the second puts placeholders in the text fields.
     */
    private void bindearControles(){
        girarLayout = rootView.findViewById(R.id.linGirar);
        programaLayout = rootView.findViewById(R.id.linPrograma);
        osfeView = rootView.findViewById(R.id.texOsfe);
        numeroTarjetaView = rootView.findViewById(R.id.texNumeroTarjeta);
        numeroDocumentoView = rootView.findViewById(R.id.texNumeroDocumento);
        nombreApellidoView = rootView.findViewById(R.id.texNombreApellido);
        vencimientoView = rootView.findViewById(R.id.texVencimiento);
        activacionView = rootView.findViewById(R.id.texActivacion);
        numeroSocioView = rootView.findViewById(R.id.texNumeroSocio);
        programaView = rootView.findViewById(R.id.texPrograma);
        qrImageView = rootView.findViewById(R.id.imgQr);
        fotoImageView = rootView.findViewById(R.id.imgFoto);
        cuponButton = rootView.findViewById(R.id.btnCuponVirtual);
        relojView = rootView.findViewById(R.id.texReloj);
        frontImageView = rootView.findViewById(R.id.ImageView01);
        backImageView = rootView.findViewById(R.id.ImageView02);
        TextView mensajeSinConexionTextView = rootView.findViewById(R.id.texMensajeSinConexion);
        datosSocioLayout = rootView.findViewById(R.id.llDatosSocio);
        sinConexionLayout = rootView.findViewById(R.id.llSinConexion);

        backImageView.setVisibility(View.GONE);
        // Starts true and is set false when a photo exists or when loading fails before the photo
        // step.
        boolean mostrarTutorialSolicitud = true;

        // Obtengo el tamaño de la pantalla
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;
        // Keeps the shorter screen side. For example, 1080×1920 gives 1080, so the QR below is
        // 1080 × 1 / 4 = 270 px.
        if(width < height)  height = width; else width = height;

        int qrCodeDimension = width * 1 / 4;
        // Si falla la carga de los datos (antes de la foto) no se muestra el tutorial
        boolean datosCargados = false;
        try{
            // The coupon QR string is used as is when a coupon is shown; otherwise the card's QR
            // is decrypted with the credential key.
            String contenidoQR = (credencialVirtual.MostrarCuponVirtual) ? credencialVirtual.QRCuponVirtual : Encriptacion.decrypt(credencialVirtual.QR ,Encriptacion.KEY_CREDENCIALVIRTUAL);
            QrCodeGenerator qrEncoder = new QrCodeGenerator(contenidoQR, qrCodeDimension);
            qrBitmap = qrEncoder.toBitmap();

            qrImageView.setImageBitmap(qrBitmap);

            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean estaConectado = networkInfo != null && networkInfo.isConnectedOrConnecting();

            // The coupon button shows only when the device is online and the model asks for a
            // coupon. When offline with a coupon, the QR is hidden and the no-connection panel
            // shows instead. When offline with no coupon, the member data stays visible.
            if(estaConectado){
                datosSocioLayout.setVisibility(View.VISIBLE);
                sinConexionLayout.setVisibility(View.GONE);
                qrImageView.setVisibility(View.VISIBLE);
                if(credencialVirtual.MostrarCuponVirtual){
                    cuponButton.setVisibility(View.VISIBLE);
                }
                else{
                    cuponButton.setVisibility(View.GONE);
                }
            }
            else{
                cuponButton.setVisibility(View.GONE);
                if(credencialVirtual.MostrarCuponVirtual){
                    sinConexionLayout.setVisibility(View.VISIBLE);
                    qrImageView.setVisibility(View.GONE);
                }
                else{
                    datosSocioLayout.setVisibility(View.VISIBLE);
                }
            }

            fotoBytes = credencialVirtual.getFoto();
            // A null or empty photo falls back to the generic user icon, and the tutorial is kept
            // on so the user is invited to add a photo.
            if(fotoBytes != null && fotoBytes.length != 0){
                fotoBitmap = BitmapFactory.decodeByteArray(fotoBytes, 0, fotoBytes.length);
                mostrarTutorialSolicitud = false;
            }
            else{
                fotoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user);
            }
            // Marks that the data and photo were read, so a later failure in this block does not
            // turn the tutorial off.
            datosCargados = true;

            Log.d("densidad", ((Float)getResources().getDisplayMetrics().density).toString());

            cuponButton.setText(credencialVirtual.TextoBotonCuponVirtual);
            cuponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCuponDialog(qrBitmap);
                }
            });

            fotoImageView.setImageBitmap(fotoBitmap);
            fotoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    analizarPermisos();
                }
            });

            Animation animacionAlfa = new AlphaAnimation(new Float(.2).floatValue(), new Float(1).floatValue());
            animacionAlfa.setDuration(2000); // animation duration
            animacionAlfa.setRepeatCount(Animation.INFINITE); // animation repeat count
            animacionAlfa.setRepeatMode(Animation.REVERSE); // repeat animation (left to right, right to left )
            animacionAlfa.setStartOffset(0);

            Animation animacionEscala = new ScaleAnimation(new Float(1).floatValue(), new Float(.7).floatValue(), new Float(1).floatValue(), new Float(.7).floatValue(), new Float(.5).floatValue(), new Float(.5).floatValue());
            animacionEscala.setDuration(2000); // animation duration
            animacionEscala.setStartOffset(1000);
            animacionEscala.setRepeatCount(Animation.INFINITE); // animation repeat count
            animacionEscala.setRepeatMode(Animation.REVERSE); // repeat animation (left to right, right to left )
        }catch (Exception e) {
            // Turns the tutorial off only when the failure came before the data was loaded.
            if(!datosCargados){
                mostrarTutorialSolicitud = false;
            }
            Log.e("Exception", "Error: " + e.getMessage());
        }

        if(credencialVirtual != null) {
            try {
                String numeroTarjeta;
                String vencimiento;
                String activacion;
                String documento;
                String apellidoNombre;
                String socioOrden;

                // A provisional credential has no card number, so the number stays empty, and
                // every other field comes from the provisional record and its plan name.
                if(credencialVirtual.CredencialProvisoria != null){
                    numeroTarjeta = "";
                    vencimiento = credencialVirtual.CredencialProvisoria.getStringFechaVencimiento();
                    activacion = credencialVirtual.CredencialProvisoria.getStringFechaActivacion();
                    documento = credencialVirtual.CredencialProvisoria.Documento;
                    apellidoNombre = credencialVirtual.CredencialProvisoria.ApellidoNombre;
                    socioOrden = credencialVirtual.CredencialProvisoria.getSocioOrden() + " " + credencialVirtual.CredencialProvisoria.NombrePlan;
                }
                else{
                    numeroTarjeta = credencialVirtual.getNumeroTarjeta();
                    // Groups the card number as 6-4-4-rest. For example, "1234567890123456"
                    // becomes "123456 7890 1234 56". A number shorter than 14 characters throws
                    // here, and the catch below fills in the placeholders.
                    numeroTarjeta = numeroTarjeta.substring(0, 6) + " " + numeroTarjeta.substring(6, 10) + " " + numeroTarjeta.substring(10, 14) + " " + numeroTarjeta.substring(14, numeroTarjeta.length());

                    activacion = credencialVirtual.getStringFechaActivacion();
                    vencimiento = credencialVirtual.getStringFechaVencimiento();
                    documento = credencialVirtual.Documento;
                    apellidoNombre = credencialVirtual.ApellidoNombre;
                    socioOrden = credencialVirtual.getSocioOrden() + " " + credencialVirtual.Plan;
                }

                // The OSFE legend keeps its layout text and is made fully opaque. When there is no
                // OSFE, employees see their legend instead at 90% of the cached base size (for
                // example 20 px becomes 18 px on every bind). When neither applies, the view's
                // alpha is left unchanged.
                if(credencialVirtual.TieneOsfe){
                    osfeView.setAlpha(1f);
                }
                else if(credencialVirtual.EsEmpleado){
                    // Sets the text size to 90% of the original size for the employee legend.
                    if (tamanioFuenteOsfe == 0) {
                        tamanioFuenteOsfe = osfeView.getPaint().getTextSize();
                    }
                    float tamanioFuente = (float)(tamanioFuenteOsfe * 0.9);
                    osfeView.getPaint().setTextSize(tamanioFuente);
                    osfeView.setText(credencialVirtual.LeyendaEmpleado);
                    osfeView.setAlpha(1f);
                }

                String programa = credencialVirtual.Programa;

                activacionView.setText(activacion);
                nombreApellidoView.setText(apellidoNombre);
                numeroDocumentoView.setText(documento);
                numeroSocioView.setText(socioOrden);
                numeroTarjetaView.setText(numeroTarjeta);
                vencimientoView.setText(vencimiento);

                // The program row is made opaque only when a program exists; otherwise it keeps
                // its layout alpha.
                if(programa != null){
                    programaView.setText(credencialVirtual.Programa);
                    programaLayout.setAlpha(1f);
                }

                Typeface creditcard = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TarjetaCredito.ttf");
                activacionView.setTypeface(creditcard);
                nombreApellidoView.setTypeface(creditcard);
                numeroDocumentoView.setTypeface(creditcard);
                numeroSocioView.setTypeface(creditcard);
                programaView.setTypeface(creditcard);
                numeroTarjetaView.setTypeface(creditcard);
                vencimientoView.setTypeface(creditcard);
                osfeView.setTypeface(creditcard);

                if (clockTimer != null) {
                    clockTimer.cancel();
                }
                // Works as an open-ended clock: it ticks every second for 1,000,000,000 ms and
                // writes the current time as HH:mm:ss with zero padding, so 9:05:03 shows
                // "09:05:03".
                clockTimer = new CountDownTimer(1000000000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);
                        relojView.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second));
                    }
                    public void onFinish() {
                    }
                }.start();

                // Runs only after the fields have been filled; an exception above skips it.
                showTutorial(mostrarTutorialSolicitud);
            } catch (Exception e) {
                activacionView.setText("-");
                nombreApellidoView.setText("-");
                numeroDocumentoView.setText("-");
                numeroSocioView.setText("-");
                programaView.setText("-");
                numeroTarjetaView.setText(getString(R.string.noSeRecuperoInformacion));
                vencimientoView.setText("-");
                Log.e("Exception", "Error: " + e.getMessage());
            }
        }
        else{
            activacionView.setText("-");
            nombreApellidoView.setText("-");
            numeroDocumentoView.setText("-");
            numeroSocioView.setText("-");
            programaView.setText("-");
            numeroTarjetaView.setText(getString(R.string.noSeRecuperoInformacion));
            vencimientoView.setText("-");
        }
    }

    /**
     * Sets up navigation to the info fragment and starts the flip loop; the loop posts itself
     * again every flipIntervalMs until onDestroyView removes it.
     */
    private void iniciarListeners(){
        girarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out);
                // Added to the back stack so the info fragment's flip button, or Back, can pop it
                // and return here.
                ft.replace(R.id.frmContenido, new CredencialVirtualInfoFragment());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frontVisible) {
                     flipCard(0, 90);
                    frontVisible = !frontVisible;
                } else {
                    flipCard(0, 90);
                    frontVisible = !frontVisible;
                }

                handler.postDelayed(this, flipIntervalMs);
            }
        }, flipIntervalMs);
    }

    private void solicitarPermisos(List<String> permisos){
        requestPermissions(permisos.toArray(new String[permisos.size()]), 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_credencial_virtual, container, false);
        // Requires the arguments to hold the serialized model under "infoCredencial"; binding
        // depends on the field set here.
        credencialVirtual = (CredencialVirtualModel) getArguments().getSerializable("infoCredencial");

        bindearControles();
        iniciarListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the clock and the flip loop, so neither touches views after the view is destroyed.
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the editor only when every required permission was granted; a denial does nothing.
        if(requestCode == 100){
            final boolean permitido = PermissionChecker.areAllGranted(getActivity(), permisosRequeridos);
            if(permitido){
                launchFotoEditor();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Binds again so that a photo changed in the editor, or a new connection state, appears
        // when the user comes back; the clock is replaced rather than duplicated.
        bindearControles();
    }

}
