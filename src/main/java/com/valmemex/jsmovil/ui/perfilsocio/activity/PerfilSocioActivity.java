/*
 * Shows the logged-in member's profile: a header with photo, name and role, a tabbed pager of
 * profile sections, and a card with the last sync date when data came from offline storage.
 * checkSession gates everything: with a valid token, initView inflates the layout and either
 * starts a PerfilSocioFragment load or rebuilds from the saved EstadoPerfilSocio. The fragment
 * reports back through onPerfilLoaded, which fills estado and calls populateProfile. The static
 * estado is shared by every instance and by setFotoBytes, and populateProfile mirrors its flags
 * into JsMovil and the side menu. Photo edits and terms acceptance branch off through permission
 * checks, EmoticonCropActivity and a LoaderFragment whose outcome arrives in onLoadFinished.
 */
package com.valmemex.jsmovil.ui.perfilsocio.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.contracts.ActionCallback;
import com.valmemex.common.dialogs.ImageDialog;
import com.valmemex.common.entity.AplicacionModel;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.entity.PerfilSocioModel;
import com.valmemex.common.entity.SocioParticipantePerfilModel;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.perfilsocio.fragments.PerfilAutorizacionesFragment;
import com.valmemex.jsmovil.perfilsocio.fragments.PerfilCuentaCorrienteFragment;
import com.valmemex.jsmovil.perfilsocio.fragments.PerfilDatosFragment;
import com.valmemex.jsmovil.perfilsocio.fragments.PerfilEmailsFragment;
import com.valmemex.jsmovil.perfilsocio.fragments.PerfilGrupoSocialFragment;
import com.valmemex.jsmovil.perfilsocio.fragments.PerfilSaludFragment;
import com.valmemex.jsmovil.perfilsocio.loader.LoaderFragment;
import com.valmemex.jsmovil.perfilsocio.loader.PerfilSocioFragment;
import com.valmemex.jsmovil.perfilsocio.pager.PerfilPagerAdapter;
import com.valmemex.jsmovil.perfilsocio.pager.PerfilPagerAdapterSimple;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.ImagenCircular;
import com.valmemex.jsmovil.ui.comun.TapTargetHelper;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.jsmovil.ui.foto.EmoticonCropActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import com.google.gson.GsonBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Receives load results from PerfilSocioFragment and LoaderFragment through the overridden
 * callbacks below. It is also an ActionCallback whose execute opens the authorizations section
 * from the profile.
 */
public class PerfilSocioActivity extends BaseActionBar implements PerfilSocioFragment.PerfilSocioCallback, LoaderFragment.LoadCallback, ActionCallback {

    /**
     * Static, so it outlives any single instance: setFotoBytes reads it with no instance,
     * onSaveInstanceState saves it, and each successful load replaces it wholesale. Most methods
     * below read estado.modelo and rely on a load or restore having set it first.
     */
    private static EstadoPerfilSocio estado;
    /**
     * Request codes for startActivityForResult. onActivityResult compares the result code with
     * requestCodeMail (2), and requestCodeFoto (1) is sent when opening the photo editor.
     */
    private int requestCodeMail=2;
    private int requestCodeFoto=1;
    /**
     * Bitmap currently shown in ivfoto, decoded from the model's photo bytes or from the white
     * user icon.
     */
    private Bitmap foto;
    private LoaderFragment loaderFragment;
    /**
     * Kept from onCreate because initView runs later from checkSession and decides between a fresh
     * load and a restore from it; populateProfile also hands it to inicializarDrawer.
     */
    private Bundle savedState = null;

    private PerfilSocioFragment perfilFragment;
    private ViewPager pager;

    private ScrollView scrollPerfil;

    private FrameLayout frameSocio;
    private View profileView;
    private AlertDialog.Builder termsBuilder;

    /**
     * Screen density, only logged in initView.
     */
    private Float density;

    /**
     * Permission sets for the two flows: permisosSD gates the photo editor (request code 400), and
     * permisosPersonales is checked after a profile loads (request code 100).
     */
    private List<String> permisosSD = Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    private List<String> permisosPersonales = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

    private RationaleDialogFragment rationaleDialog;
    private LinearLayout llPersona;
    private ImagenCircular ivfoto;
    private TextView tvNombre;
    private TextView tvRol;
    private TextView tvSocioOrden;
    private PerfilPagerAdapter pagerAdapter;
    private PerfilPagerAdapterSimple pagerSimple;
    private String tag="densidad de equipo = ";
    private TabLayout tabs;

    private CardView cardSincronizacion;
    private TextView tvFechaSincronizacion, tvDescripcion;

    /**
     * Shared by every rationale dialog. The option it receives is the code passed to
     * RationaleDialogFragment.newInstance, so 400 continues the photo flow and 100 the profile
     * flow.
     */
    private RationaleDialogFragment.RationaleListener rationaleListener = new RationaleDialogFragment.RationaleListener() {
        @Override
        public void onClickContinuarEvent(int option) {
            // Marks each personal permission as already asked, whichever flow the dialog came
            // from, before requesting again.
            for(String permiso: permisosPersonales){
                JsMovil.setPermisosPrimeraVez(permiso, true);
            }
            if (option == 400) {
                requestPermisoSD(permisosSD);
            } else if (option == 100) {
                requestPermisosPersonales(permisosPersonales);
            }

        }

        // Cancelling leaves both flows where they are: no request is made and the editor is not
        // opened.
        @Override
        public void onClickCancelarEvent(int option) {

        }
    };

    /**
     * Set once the credential tutorial has been deferred a frame, so the retry in
     * showCredencialTutorial happens at most once.
     */
    private boolean tutorialPospuesto;

    /**
     * The toolbar builds its menu on a frame after onCreate; a profile loaded before that waits
     * one frame for the credential item.
     */
    private void showCredencialTutorial(){
        // If the menu item is still missing on the retry, the flag is already set and
        // TapTargetHelper is called anyway.
        if (toolbar.findViewById(R.id.accion_credenciales) == null && !tutorialPospuesto) {
            tutorialPospuesto = true;
            androidx.core.view.ViewCompat.postOnAnimation(toolbar, this::showCredencialTutorial);
            return;
        }
        TapTargetHelper.showOnToolbar(
                this,
                toolbar,
                R.id.accion_credenciales,
                getString(R.string.tutorialCredencialVirtualTitulo),
                getString(R.string.tutorialCredencialVirtualDescripcion)
        );
    }

    /**
     * Pushes the model's photo into AccountStore and into the drawer header's active profile. Both
     * branches store the raw Foto string. A null or empty one puts the default user icon on the
     * header; otherwise the decoded photo bytes are used, and updateProfile applies the changed
     * icon.
     */
    private void loadProfileHeader(){
        SyncRepository syncRepository = new SyncRepository(getApplicationContext());
        BearerTokenModel token = syncRepository.getBearerTokenModel();
        AccountStore accounts = new AccountStore(this);
        if(estado.modelo.Foto == null || estado.modelo.Foto.equals("") || estado.modelo.Foto.isEmpty()){
            accounts.updatePhoto(token.userName, estado.modelo.Foto);
            accountHeader.getActiveProfile().withIcon(R.drawable.ic_icon_user);
        }
        else{
            accounts.updatePhoto(token.userName, estado.modelo.Foto);
            byte[] profilePhoto = estado.modelo.getFoto();
            Bitmap b = BitmapFactory.decodeByteArray(profilePhoto,0,profilePhoto.length);
            accountHeader.getActiveProfile().withIcon(b);
        }
        accountHeader.updateProfile(accountHeader.getActiveProfile());
    }

    /**
     * Publishes the loaded profile to JsMovil's shared state for other screens: the model itself,
     * the social group as JSON and the clinical-history flag.
     */
    private void setupJsMovilData(){
        JsMovil.perfilSocio = estado.modelo;

        // The titular always comes first. Group members are appended only when obtenerOrdenSocio()
        // returns 0, and their copies carry name, number and order but no IdPersona. For example,
        // a titular with two participants yields a JSON array of three objects; otherwise the
        // array holds only the titular.
        List<SocioParticipantePerfilModel> participantes = new ArrayList<>();

        SocioParticipantePerfilModel participanteTitular = new SocioParticipantePerfilModel();
        participanteTitular.Numero = estado.modelo.Numero;
        participanteTitular.Orden = estado.modelo.Orden;
        participanteTitular.ApellidoNombre = estado.modelo.ApellidoNombre;
        participanteTitular.IdPersona = estado.modelo.IdPersona;

        participantes.add(participanteTitular);
        if(obtenerOrdenSocio() == 0){
            for(SocioParticipantePerfilModel p: estado.modelo.SocioParticipante){
                SocioParticipantePerfilModel sp = new SocioParticipantePerfilModel();
                sp.ApellidoNombre = p.ApellidoNombre;
                sp.Numero = p.Numero;
                sp.Orden = p.Orden;
                participantes.add(sp);
            }
        }
        // Any dates are written in the yyyy-MM-dd'T'HH:mm:ss pattern set here, so a reader of the
        // stored group must parse that same pattern.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        String objeto = gsonBuilder.create().toJson(participantes);
        JsMovil.setGrupoSocial(objeto);
        JsMovil.setHistoriaClinicaBloqueada(!estado.modelo.HistoriaClinicaBloqueada);
    }

    /**
     * Builds and shows the terms dialog once per activity instance. termsBuilder stays set
     * afterward, so later calls return without showing anything.
     */
    private void showTerminosDialog(){

        if(this.termsBuilder == null) {
            final View view = View.inflate(this, R.layout.terminos_condiciones, null);
            final CheckBox chkTerminos = (CheckBox) view.findViewById(R.id.chkTermCond);
            final TextView txtTerminos = (TextView) view.findViewById(R.id.texTermCond);
            // The checkbox text is cleared and the text view carries the HTML terms;
            // LinkMovementMethod makes its links followable.
            chkTerminos.setText("");
            txtTerminos.setText(Html.fromHtml(getString(R.string.descripcionTermCondiciones)));
            txtTerminos.setClickable(true);
            txtTerminos.setMovementMethod(LinkMovementMethod.getInstance());

            termsBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            termsBuilder.setTitle(getString(R.string.tituloTermCondiciones));
            termsBuilder.setView(view);
            // Not cancelable, so the dialog closes only through Accept or Cancel.
            termsBuilder.setCancelable(false);
            termsBuilder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // Accepting adds a LoaderFragment tagged task_guardarTerminosYCondiciones and
                    // passes this activity as its callback; onLoadFinished handles the outcome of
                    // the save.
                    FragmentManager mannager = getFragmentManager();
                    loaderFragment = (LoaderFragment) mannager.findFragmentByTag("task_guardarTerminosYCondiciones");
                    loaderFragment = new LoaderFragment();

                    // Añadimos el loaderFragment a la actividad.
                    mannager.beginTransaction().add(loaderFragment, "task_guardarTerminosYCondiciones").commit();

                    loaderFragment.startLoading(PerfilSocioActivity.this);
                    dialogInterface.dismiss();
                }
            });
            termsBuilder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            AlertDialog dialog = termsBuilder.create();
            final AlertDialog finalDialog = dialog;

            // Keeps the model's TerminosYCondicionesActivo, the Accept button's enabled state and
            // its color in step with the checkbox.
            chkTerminos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        estado.modelo.TerminosYCondicionesActivo = true;
                        finalDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        finalDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(PerfilSocioActivity.this, R.color.azulOscuro));
                    }
                    else {
                        estado.modelo.TerminosYCondicionesActivo = false;
                        finalDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        finalDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(PerfilSocioActivity.this, R.color.grisOscuro));
                    }
                }
            });
            // AlertDialog buttons exist only once the dialog is shown, so the initial button state
            // is set after show().
            dialog.show();

            // Restores the checkbox from the model's earlier acceptance. setChecked(true) also
            // fires the listener above, which repeats the same button update.
            if(estado.modelo.TerminosYCondicionesActivo) {
                estado.modelo.TerminosYCondicionesActivo = true;
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.azulOscuro));
                chkTerminos.setChecked(true);
            }
            else {
                estado.modelo.TerminosYCondicionesActivo = false;
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.grisOscuro));
                chkTerminos.setChecked(false);
            }
        }
    }

    /**
     * Opens EmoticonCropActivity with the current photo bytes, a flag for whether a photo exists,
     * the person's id, and estado.modo as the photo type. The flag is judged from the Foto string,
     * not from the bytes. The result returns through onActivityResult under requestCodeFoto.
     */
    private void openPhotoEditor(){
        Intent i= new Intent(this, EmoticonCropActivity.class);
        byte[] bitmapdata = estado.modelo.getFoto();
        i.putExtra("foto",bitmapdata);
        boolean flag=false;
        if((estado.modelo.Foto!=null) && ((estado.modelo.Foto.length()!=0))) {
            flag=true;
        }
        i.putExtra("tieneFoto",flag);
        i.putExtra("titular", true);
        i.putExtra("idPersona", estado.modelo.IdPersona);
        i.putExtra("idTipoFotoPersona", estado.modo);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(i,requestCodeFoto);
    }

    /**
     * Public accessor; requires estado to have been set by a load or restore.
     */
    public String getMailRegistro(){
        return estado.modelo.MailRegistro;
    }

    /**
     * In portrait the photo becomes a square one sixth of the display height; on a 1920-pixel-tall
     * display that is 320 by 320 pixels. Landscape keeps the layout's size. Must run after ivfoto
     * is bound.
     */
    private void resizeProfileImage() {
        // Resize profile photo
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager window = getWindowManager();
            Display display = window.getDefaultDisplay();
            Point windowSize = new Point();
            display.getSize(windowSize);
            int profilePictureSize = windowSize.y / 6;
            ivfoto.getLayoutParams().height = profilePictureSize;
            ivfoto.getLayoutParams().width = profilePictureSize;
        }
    }

    /**
     * onRequestPermissionsResult and the rationale listener branch on the request codes 400 and
     * 100; only 400 gets a follow-up in onRequestPermissionsResult.
     */
    private void requestPermisoSD(List<String> permissions) {
        androidx.core.app.ActivityCompat.requestPermissions(this,
                permissions.toArray(new String[permissions.size()]),
                400);
    }

    private void requestPermisosPersonales(List<String> permissions) {
        androidx.core.app.ActivityCompat.requestPermissions(this,
                permissions.toArray(new String[permissions.size()]),
                100);
    }

    /**
     * Looks up the views of the inflated profileView. cardSincronizacion has to be found before
     * its two text views, and ivfoto before resizeProfileImage.
     */
    private void bindearControles() {
        ImageView imageView = (ImageView) profileView.findViewById(R.id.img_fondo_perfil);
        ImageView imageViewHeader = (ImageView) profileView.findViewById(R.id.img_fondo_perfil);
        cardSincronizacion = (CardView) profileView.findViewById(R.id.frgUltimaSincronizacion);
        tvFechaSincronizacion = (TextView) cardSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);
        tvDescripcion = (TextView) cardSincronizacion.findViewById(R.id.texDescripcion);
        RelativeLayout relativeLayout = (RelativeLayout) profileView.findViewById(R.id.profile_layout);
        ivfoto=(ImagenCircular)profileView.findViewById(R.id.user_profile_photo);
        pager= ((ViewPager) profileView.findViewById(R.id.pagerPerfil));
        resizeProfileImage();
        llPersona =(LinearLayout) profileView.findViewById(R.id.linPerfil);
        tvNombre=(TextView) profileView.findViewById(R.id.user_profile_name);
        tvSocioOrden=(TextView) profileView.findViewById(R.id.user_profile_socioorden);
        tvRol=(TextView) profileView.findViewById(R.id.user_profile_rol);
        tabs=(TabLayout) profileView.findViewById(R.id.tabs);
        tvDescripcion.setText("Toca para actualizar");
    }

    /**
     * Tapping the photo starts the permission check that ends in the photo editor; tapping the
     * sync card calls intentRefresh.
     */
    private void iniciarListeners() {
        ivfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPhotoPermissions();
            }
        });

        cardSincronizacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentRefresh();
            }
        });
    }

    /**
     * Called only after an online load, so offline data never triggers an account sync. syncProfile
     * stores the profile the store holds, so the loaded one is put there first; the side menu's
     * header then shows the account's name and mail.
     */
    private void syncAccountProfile(){
        SyncRepository syncRepository = new SyncRepository(this);
        BearerTokenModel token = syncRepository.getBearerTokenModel();
        final AccountStore account = new AccountStore(this);
        actualizarPerfilSocio(estado.modelo);
        account.syncProfile(token.userName);
        refrescarDatosCuenta();
    }

    /**
     * Maps the storage permission status to one of four outcomes. These are a rationale dialog
     * (false flag), a manual-activation dialog (true flag, same texts), a direct system request,
     * or, when nothing needs asking, the photo editor. Both dialogs carry option 400, so
     * continuing re-requests storage through rationaleListener.
     */
    private void checkPhotoPermissions(){
        int status = PermissionChecker.checkPermissions(this, permisosSD);
        if(status == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()){
            rationaleDialog = RationaleDialogFragment.newInstance(400,
                    false,
                    getString(R.string.detallePermisosSD),
                    getString(R.string.detallePermisosSDManual),
                    R.drawable.ic_folder);
            rationaleDialog.setListener(rationaleListener);
            rationaleDialog.show(this.getFragmentManager(), "dialog");
        }else if(status == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()){
            rationaleDialog = RationaleDialogFragment.newInstance(400,
                    true,
                    getString(R.string.detallePermisosSD),
                    getString(R.string.detallePermisosSDManual),
                    R.drawable.ic_folder);
            rationaleDialog.setListener(rationaleListener);
            rationaleDialog.show(this.getFragmentManager(), "dialog");
        }else if(status == EstadoPermiso.SOLICITAR_PERMISOS.getValue()){
            requestPermisoSD(permisosSD);
        }else{
            openPhotoEditor();
        }

    }

    /**
     * Same mapping as checkPhotoPermissions, applied to the camera, storage and location set with
     * option 100, except that nothing happens when everything is already granted.
     */
    private void checkProfilePermissions(){
        try{
            int status = PermissionChecker.checkPermissions(this, permisosPersonales);
            if(status == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()){
                rationaleDialog = RationaleDialogFragment.newInstance(100,
                        false,
                        getString(R.string.detallePermisosPerfil),
                        getString(R.string.detallePermisosPerfilManual),
                        R.drawable.ic_folder);
                rationaleDialog.setListener(rationaleListener);
                rationaleDialog.show(this.getFragmentManager(), "dialog");
            }else if(status == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()){
                rationaleDialog = RationaleDialogFragment.newInstance(100,
                        true,
                        getString(R.string.detallePermisosPerfil),
                        getString(R.string.detallePermisosPerfilManual),
                        R.drawable.ic_folder);
                rationaleDialog.setListener(rationaleListener);
                rationaleDialog.show(this.getFragmentManager(), "dialog");
            }else if(status == EstadoPermiso.SOLICITAR_PERMISOS.getValue()){
                requestPermisosPersonales(permisosPersonales);
            }
        }catch (Exception e){

        }
    }

    /**
     * Static, so other screens can update the photo without an instance. Does nothing when no
     * profile is loaded. The raw bytes are stored Base64-encoded with Base64.DEFAULT. onResume
     * shows the change when this screen comes back.
     */
    public static void setFotoBytes(byte[] foto){
        if(estado != null && estado.modelo != null) {
            byte[] encoded = Base64.encode(foto,Base64.DEFAULT);
            estado.modelo.setFoto(encoded);
        }

    }

    /**
     * Adherent members get three tabs with fixed titles: health, authorizations and account mail,
     * in that order. The adapter is filled before setAdapter, and setupWithViewPager then builds
     * the tabs from its pages.
     */
    private void setupAdherenteTabs(){
        PerfilSaludFragment salud = PerfilSaludFragment.newInstance(estado.modelo.getStringDatosSocio(), estado.modelo.getStringProgramas());
        PerfilAutorizacionesFragment autorizaciones = PerfilAutorizacionesFragment.newInstance(estado.modelo.AutorizacionesVigentes, estado.modelo.poseeFtp(), estado.modelo.seVenceFtp(), estado.modelo.cantidadFTP);
        PerfilEmailsFragment emails = PerfilEmailsFragment.newInstance(estado.modelo.getStringMailRegistro());

        pagerAdapter.addTab(salud, "SALUD");
        pagerAdapter.addTab(autorizaciones, "AUTORIZACIONES");
        pagerAdapter.addTab(emails, "MI CUENTA");

        pager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(pager);
    }

    /**
     * Titulares get five tabs titled from string resources: health data, authorizations, current
     * account, personal data and family group. The personal-data tab receives address, phone,
     * email and registration mail as text.
     */
    private void setupTitularTabs(){
        PerfilSaludFragment salud = PerfilSaludFragment.newInstance(estado.modelo.getStringDatosSocio(), estado.modelo.getStringProgramas());
        PerfilAutorizacionesFragment autorizaciones = PerfilAutorizacionesFragment.newInstance(estado.modelo.AutorizacionesVigentes, estado.modelo.poseeFtp(), estado.modelo.seVenceFtp(), estado.modelo.cantidadFTP);
        PerfilCuentaCorrienteFragment balance = PerfilCuentaCorrienteFragment.newInstance(estado.modelo.FormaPago,estado.modelo.getStringFechaProximoVencimientoPlan());
        PerfilDatosFragment datos = PerfilDatosFragment.newInstance(estado.modelo.getStringDomicilio(), estado.modelo.getStringTelefono(), estado.modelo.getStringEmail(), estado.modelo.getStringMailRegistro());
        PerfilGrupoSocialFragment grupo = PerfilGrupoSocialFragment.newInstance(estado.modelo.getStringParticipantes());

        pagerSimple.addTab(salud, getString(R.string.tituloFragmentDatosSocio));
        pagerSimple.addTab(autorizaciones, getString(R.string.tituloFragmentAutorizaciones));
        pagerSimple.addTab(balance, getString(R.string.tituloFragmentCuentaCorriente));
        pagerSimple.addTab(datos, getString(R.string.tituloFragmentDatosPersonales));
        pagerSimple.addTab(grupo, getString(R.string.tituloFragmentGrupoFamiliar));

        pager.setAdapter(pagerSimple);
        tabs.setupWithViewPager(pager);
    }

    /**
     * Fills the header and tabs from estado.modelo and syncs the app-wide flags; it is called
     * after a successful load and on restore. Orden 0 selects the titular tabs and any other order
     * the adherent tabs, and only the matching adapter is created here.
     */
    private void populateProfile(){
        llPersona.setVisibility(View.VISIBLE);
        tvNombre.setText(estado.modelo.ApellidoNombre);

        if(estado.modelo.Orden == 0){
            pagerSimple = new PerfilPagerAdapterSimple(getSupportFragmentManager());
            pagerSimple.setPerfil(estado.modelo);
            pagerSimple.setContext(this);
            setupTitularTabs();
            tvRol.setText(getString(R.string.socioTitular) + " " + estado.modelo.getSocioOrdenPlano());
        }else{
            pagerAdapter = new PerfilPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setPerfil(estado.modelo);
            pagerAdapter.setContext(this);
            setupAdherenteTabs();
            tvRol.setText(getString(R.string.socioAdherente) + " " + estado.modelo.getSocioOrdenPlano());
        }

        //Seteo de fotos
        byte [] perfilFoto = estado.modelo.getFoto();
        // An absent or empty photo falls back to the white user icon.
        if((perfilFoto==null) || (perfilFoto.length== 0)){
            this.foto = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user_blanco);
        }else{
            this.foto = BitmapFactory.decodeByteArray(perfilFoto, 0, perfilFoto.length);
        }
        ivfoto.setImageBitmap(foto);


        // resaltar si hay mensaje de compras en comercios
        if(estado.modelo.mostrarMensajeComprasComercios()) {
            JsMovil.setMostrarMensajeComprasComercios(true);
            super.resaltarComprasComercios();
        }
        else {
            JsMovil.setMostrarMensajeComprasComercios(false);
            super.restaurarComprasComercios();
        }

        if(estado.modelo.mostrarMensajeAlertaMoroso()){
            JsMovil.setMostrarAlertaMoroso(true);
            super.marcarComoDeuda(true);
        }
        else {
            JsMovil.setMostrarAlertaMoroso(false);
            super.marcarComoDeuda(false);
        }


        // resaltar si hay mensaje de datos personales
        if(estado.modelo.mostrarMensajeDatosPersonales()){
            JsMovil.setMostrarMensajeDatosPersonales(true);
            super.resaltarDatosPersonales();
        }
        else {
            JsMovil.setMostrarMensajeDatosPersonales(false);
            super.restaurarDatosPersonales();
        }

        // Información de socio titular y adherente
        tvSocioOrden.setText(estado.modelo.getStringDatosSocio());

        // Inicializa el menú lateral si todavía no hay perfil activo
        if(accountHeader.getActiveProfile() == null){
            inicializarDrawer(savedState);
        }

        // JsMovil data comes first, then the drawer header, then the credential tutorial that
        // anchors on the toolbar.
        setupJsMovilData();
        loadProfileHeader();
        showCredencialTutorial();

        // Terms are asked for only when the model requests it; declining finishes the activity.
        if(estado.modelo.MostrarTerminosCondiciones){
            showTerminosDialog();
        }

        // The popup image needs all five conditions: every personal permission granted, the
        // credential tutorial already shown, a screen not opened from the action bar, MostrarPopUp
        // true in the application config, and a non-empty popup URL.
        if(PermissionChecker.areAllGranted(this, permisosPersonales)){
            if(TapTargetHelper.isShown(R.id.accion_credenciales) && !getIntent().getBooleanExtra("accesoFromActionBar", false)){
                AplicacionModel app = JsMovil.aplicacion;
                if(app.MostrarPopUp != null && app.MostrarPopUp){
                    if(app.UrlPopUp != null && !app.UrlPopUp.isEmpty()){
                        ImageDialog imgDialog = new ImageDialog(this);
                        imgDialog.showImage(app.UrlPopUp);
                    }
                }

            }
        }

    }

    @Override
    public void onLoadStarted() {
        mostrarProgreso();
    }

    @Override
    public void onPerfilLoaded(Respuesta.RespuestaObjeto<PerfilSocioModel> respuesta) {
        ocultarProgreso();

        // Clears the loading mark on the old estado before it may be replaced, so a later restore
        // does not show progress again.
        if(estado != null) {
            estado.cargando = false;
        }

        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Autenticado) { // respuesta no autenticado.
                ActualizarToken();
            }else {
                if(!respuesta.Online){ // respuesta offline
                    if(respuesta.getModelo() != null){ // todos los datos son obtenidos offline.
                        cardSincronizacion.setVisibility(View.VISIBLE);
                        // A fresh state marks the data as coming from a sync, which initView uses
                        // on restore to show the card again.
                        estado = new EstadoPerfilSocio();
                        estado.sincronizado = true;

                        CardAnimations.slideUpCard(cardSincronizacion);

                        // The date is formatted once with the app's date format and kept as text
                        // in estado, so a restore does not need the original response.
                        SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.formatoFecha));
                        estado.ultimaSincronizacion = formatter.format(respuesta.UltimaSincronizacion);
                        tvFechaSincronizacion.setText(estado.ultimaSincronizacion);

                        estado.modelo = respuesta.getModelo();
                        populateProfile();
                        // profile_layout is hidden only for offline data.
                        profileView.findViewById(R.id.profile_layout).setVisibility(View.GONE);
                        checkProfilePermissions();
                    }else{ // no hay modelo recuperado offline, se informa desconexión
                        desconectado(this.getClass() , this);
                    }
                }else{ // conexión online a internet.

                    if(respuesta.getModelo() == null){
                        // error al obtener el modelo utilizable.
                        LogHelper.logError("Error", "PerfilSocioActivity");
                        errorActivity(this.getClass(), this);
                    }else{
                        // Online data replaces estado without the sync-card fields. The account
                        // store is updated before populateProfile, so the header refresh works on
                        // the stored account.
                        estado = new EstadoPerfilSocio();
                        estado.modelo = respuesta.getModelo();
                        syncAccountProfile();
                        populateProfile();
                        checkProfilePermissions();
                    }
                }
            }
        }
        else
        {
            // error obteniendo valor extraído del servidor.
            LogHelper.logError("Error", "PerfilSocioActivity");
            errorActivity(this.getClass(), this);

        }
    }

    @Override
    public void onLoadFinished(Respuesta.RespuestaObjeto<Object> result) {
        ocultarProgreso();

        if(estado != null) {
            estado.cargando = false;
        }

        if (result != null && result.Resultado) {
            if (!result.Autenticado) { // respuesta no autenticado.
                ActualizarToken();
            }else {
                if(!result.Online){ // no hay comunicación con el servicio
                    new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error)
                            .showMessage(getString(R.string.sinConexionTocarContinuar));
                    showTerminosDialog();
                }
            }
        }
        else
        {
            // error obteniendo valor extraído del servidor.

            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error)
                    .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "PerfilSocioActivity");

        }

        // Clears the model's terms request so a later restore in initView does not open the dialog
        // again.
        if(estado != null)
            estado.modelo.MostrarTerminosCondiciones = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode  == requestCodeMail ) {
            pager.setCurrentItem(0);
            String result = data.getDataString();
            estado.modelo.MailRegistro= result;

            if (pagerAdapter != null) {
                pagerAdapter.setPerfil(estado.modelo);
            } else if (pagerSimple != null) {
                pagerSimple.setPerfil(estado.modelo);
            }
            accountHeader.getActiveProfile().withEmail(result);
            accountHeader.updateProfile(accountHeader.getActiveProfile());

        }else
        {
            IProfile loginVirtualNuevo = accountHeader.getActiveProfile();
            byte [] perfilFoto = estado.modelo.getFoto();
            if ((perfilFoto == null) || (perfilFoto.length == 0)) {
                loginVirtualNuevo.withIcon(R.drawable.ic_icon_user);
            } else {
                loginVirtualNuevo.withIcon(BitmapFactory.decodeByteArray(perfilFoto, 0, perfilFoto.length));
            }
            accountHeader.updateProfile(loginVirtualNuevo);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // el estado guardado se lee durante la inicialización de la vista
        savedState = savedInstanceState;

        // Builds the view only with a valid session; otherwise ActualizarToken runs and initView
        // is not called from here.
        checkSession();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPreExecute() {
        mostrarProgreso();

        if(estado != null) {
            estado.cargando = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 400){
            if(PermissionChecker.areAllGranted(this, permisosSD)) {
                openPhotoEditor();
            }
        }
    }
    /**
     * Decodes the photo again on every resume, so a photo changed through setFotoBytes while
     * another screen was on top appears on return. Highlights are cleared only when JsMovil no
     * longer has the matching message pending. Without a session the view is never built
     * (checkSession), and a static estado left by an earlier session is not drawn.
     */
    @Override
    protected void onResume() {

        super.onResume();

        if(estado != null && ivfoto != null) {
            byte[] perfilFoto = estado.modelo.getFoto();
            if ((perfilFoto == null) || (perfilFoto.length == 0)) {
                this.foto = BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user_blanco);
            } else {
                this.foto = BitmapFactory.decodeByteArray(perfilFoto, 0, perfilFoto.length);
            }

            ivfoto.setImageBitmap(foto);

            // restaurar resaltados cuando ya no hay mensajes pendientes
            if (!JsMovil.getMostrarMensajeComprasComercios()) {
                super.restaurarComprasComercios();
            }
            if (!JsMovil.getMostrarMensajeDatosPersonales()) {
                estado.modelo.setMensajeDatosPersonales(false);
                super.restaurarDatosPersonales();
            }
        }
        // Reselects the profile's drawer item. The false here, unlike onStart's true, is the
        // drawer library's flag for not firing the item's click.
        menuDrawer.setSelection(2131297204L, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the static estado under the key initView reads back, so EstadoPerfilSocio and its
        // model must stay Serializable.
        outState.putSerializable("estadoActivity", estado);
    }

    @Override
    protected void onStart() {
        super.onStart();
        menuDrawer.setSelection(2131297204L, true);
    }

    @Override
    public void execute() {
        navegarSeccionAutorizacionesDesdePerfil();
    }

    /**
     * Called from checkSession once the session is valid. Inflates perfil_socio, binds and wires
     * its views, then either starts a profile load or rebuilds from the saved estado. Finally it
     * attaches the view to frmActivitySocio and sets the title.
     */
    public void initView() {
        frameSocio=(FrameLayout) findViewById(R.id.frmActivitySocio);
        scrollPerfil=(ScrollView) findViewById(R.id.scrActivityPerfil) ;
        scrollPerfil.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        Log.d(tag,"Densidad de equipo = " + density);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        profileView = layoutInflater.inflate(R.layout.perfil_socio,null,false);
        bindearControles();
        iniciarListeners();
        // The drawer is unlocked so the side menu can be opened on this screen.
        menuDrawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Antes de buscar la información solicitada por la aplicación necesitamos comprobar si ésta
        // ha quedado guardada en el Bundle que nos indica que ha sucedido un cambio de
        // configuración en la actividad (cambio en la orientación del dispositivo o volver a
        // crear la actividad tras haber sido destruida para ahorrar memoria).
        if((savedState == null) || (savedState.getSerializable("estadoActivity") == null)){

            // Looking the fragment up by tag first keeps a single task_perfilSocio loader across
            // recreations instead of adding a second one.
            FragmentManager mannager = getFragmentManager();
            perfilFragment = (PerfilSocioFragment) mannager.findFragmentByTag("task_perfilSocio");
            if (perfilFragment == null) {
                perfilFragment = new PerfilSocioFragment();
                // Añadimos el Fragment a la Activity.
                mannager.beginTransaction().add(perfilFragment, "task_perfilSocio").commit();
            }
        }else{
            // Restore path: the progress indicator, the terms dialog and the sync card come back
            // from the saved flags before populateProfile redraws the data.
            estado = (EstadoPerfilSocio) savedState.getSerializable("estadoActivity");
            if (estado.cargando) {
                mostrarProgreso();
            }

            if (estado.modelo.MostrarTerminosCondiciones) {
                showTerminosDialog();
            }

            if(estado.sincronizado){

                cardSincronizacion.setVisibility(View.VISIBLE);

                CardAnimations.slideUpCard(cardSincronizacion);

                tvFechaSincronizacion.setText(estado.ultimaSincronizacion);
            }
            populateProfile();
        }

        // profileView is attached only after its views are bound, wired and, on restore, filled.
        frameSocio.addView(profileView);
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloPerfilSocio));
        logFireBase(this.getClass().getSimpleName());
    }

    /**
     * Decides from the stored bearer token whether the user is authenticated. An unauthenticated
     * session goes to ActualizarToken and the profile is never built.
     */
    public void checkSession(){
        SyncRepository syncRepository = new SyncRepository(getApplicationContext());
        BearerTokenModel bTM = syncRepository.getBearerTokenModel();
        boolean tokenCorrecto = syncRepository.checkUsuarioAutenticado();
        if (!tokenCorrecto){
            ActualizarToken();
        }else{
            initView();
        }
    }
}
