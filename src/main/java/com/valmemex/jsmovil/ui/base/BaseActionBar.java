/*
 * Base activity for screens with a toolbar and a side menu. onCreate installs the shared layout,
 * then builds an account header and a drawer whose item clicks go through abrirSeccion to abrir.
 * abrir starts the target screen by class name and usually finishes this one. The class also owns
 * the progress overlay and pull-to-refresh, reloads the screen after a token renewal that runs on
 * a background task, and forwards the store interfaces to the JsMovil application object.
 * Subclasses hook in through fragmentFlag and ocultarBotonesFlotantes.
 */
package com.valmemex.jsmovil.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.valmemex.common.notification.Notifier;
import com.valmemex.common.notification.type.MessageType;
import com.valmemex.common.notifications.NotificationView;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.contracts.CredentialStore;
import com.valmemex.common.contracts.ProfileStore;
import com.valmemex.common.contracts.UiHelper;
import com.valmemex.common.entity.AccionGestionOnlineModel;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.entity.CuentaAndroid;
import com.valmemex.common.entity.PerfilSocioModel;
import com.valmemex.common.enums.MenuSection;
import com.valmemex.common.enums.PantallaFlag;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.Drawer.ItemsDrawer;
import com.valmemex.jsmovil.datos.servicios.Servicios;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.comun.ErrorActivity;
import com.valmemex.jsmovil.ui.comun.SinPermisosActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the G1 screens: toolbar, side menu (items from ItemsDrawer, accounts from AccountStore
 * in the header), progress overlay, token renewal and the offline, error and no-permission
 * screens. Subclasses add their content to frmActivity or frmActivityBaseSinSwipe.
 */
public class BaseActionBar extends AppCompatActivity
        implements UiHelper, ProfileStore, CredentialStore, NotificationView, SwipeRefreshLayout.OnRefreshListener,
        LogoutFragment.CloseSessionListener {

    /**
     * Prefix of the class names handed to setClassName. Targets are named by string, so a moved or
     * renamed screen shows up only at run time, where abrir logs the failure.
     */
    private static final String PAQUETE_UI = "com.valmemex.jsmovil.ui.";
    /**
     * Identifiers of the two setting entries appended to the header. Account profiles use their
     * list index as identifier, so the ids stay distinct only while fewer than 100 accounts are
     * stored.
     */
    private static final long AGREGAR_CUENTA = 100L;
    private static final long CERRAR_SESION = 101L;

    protected Drawer menuDrawer;
    protected AccountHeader accountHeader;
    protected Toolbar toolbar;
    /**
     * abrir compares this with the requested fragmentId to tell whether the target is already
     * showing; it stays 0 here unless a subclass sets it.
     */
    protected int fragmentFlag;

    /**
     * The instance whose GenerarMenu built the drawer, reused to mark entries; restaurarItem
     * builds a fresh instance instead.
     */
    private ItemsDrawer itemsDrawer;
    private SwipeRefreshLayout swipeBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, and the toolbar becomes the action bar before inicializarDrawer
        // runs, because the drawer is built with that toolbar.
        setContentView(R.layout.base_action_bar);
        toolbar = findViewById(R.id.toolbarBase);
        setSupportActionBar(toolbar);
        swipeBase = findViewById(R.id.swipeBase);
        swipeBase.setOnRefreshListener(this);
        inicializarDrawer(savedInstanceState);
    }

    /**
     * Builds the header and the side menu once; a later call only reloads the stored accounts.
     */
    protected void inicializarDrawer(Bundle savedState) {
        // A second call keeps the existing header and drawer and refreshes only the profiles.
        if (menuDrawer != null) {
            cargarCuentas();
            return;
        }
        // The header is built first because cargarCuentas writes its profiles and the drawer below
        // attaches it.
        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withSavedInstance(savedState)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        // The identifier is either an account index or one of the two setting ids;
                        // returning false leaves the event to the drawer library.
                        elegirCuenta(profile.getIdentifier(), current);
                        return false;
                    }
                })
                .build();
        cargarCuentas();
        itemsDrawer = new ItemsDrawer();
        menuDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(accountHeader)
                .withDrawerItems(itemsDrawer.GenerarMenu())
                .withSavedInstance(savedState)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Menu items carry the identifiers that abrirSeccion switches on.
                        abrirSeccion(drawerItem.getIdentifier());
                        return false;
                    }
                })
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        ocultarBotonesFlotantes(0);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        ocultarBotonesFlotantes(1);
                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // Fades with the drawer: a slideOffset of 0 (closed) gives alpha 1, 0.25
                        // gives 0.75, and fully open gives 0.
                        ocultarBotonesFlotantes(1 - slideOffset);
                    }
                })
                .build();
    }

    @Override
    public void mostrarNotificacion(MessageType tipo, String mensaje) {
        // Same as the three-argument form with an empty title.
        mostrarNotificacion(tipo, mensaje, "");
    }

    @Override
    public void mostrarNotificacion(MessageType tipo, String mensaje, String titulo) {
        // Creates a new Notifier on each call, anchored to the window's content view.
        new Notifier(this, findViewById(android.R.id.content)).show(tipo, mensaje, titulo);
    }

    /** Screens with floating buttons fade them while the side menu opens (1 shown, 0 hidden). */
    protected void ocultarBotonesFlotantes(float alpha) {
    }

    /**
     * One profile per stored account, the current user's active, then add-account and log-out.
     */
    private void cargarCuentas() {
        // Reads the accounts fresh on each call, so accounts added or activated elsewhere appear
        // after refrescarDatosCuenta.
        List<CuentaAndroid> cuentas = new AccountStore(this).Cuentas;
        List<IProfile> perfiles = new ArrayList<>();
        IProfile activo = null;
        for (int i = 0; i < cuentas.size(); i++) {
            CuentaAndroid cuenta = cuentas.get(i);
            // The identifier is the list index, which elegirCuenta uses to fetch the same account
            // again, so the stored order must not change in between. The name falls back to the
            // user name when there is no profile or no full name; with no profile, the email is
            // null.
            ProfileDrawerItem perfil = new ProfileDrawerItem().withIdentifier(i)
                    .withName(cuenta.PerfilSocio != null && cuenta.PerfilSocio.ApellidoNombre != null ? cuenta.PerfilSocio.ApellidoNombre : cuenta.Usuario)
                    .withEmail(cuenta.PerfilSocio != null ? cuenta.PerfilSocio.MailRegistro : null);
            byte[] foto = cuenta.getFoto();
            // A null or empty photo gets the default user icon, with no decode attempt.
            if (foto != null && foto.length > 0)
                perfil.withIcon(BitmapFactory.decodeByteArray(foto, 0, foto.length));
            else
                perfil.withIcon(R.drawable.ic_icon_user);
            perfiles.add(perfil);
            // The active profile is matched by user name against the logged-in user; with no
            // match, no profile is forced active.
            if (cuenta.Usuario != null && cuenta.Usuario.equals(JsMovil.getUsuario()))
                activo = perfil;
        }
        perfiles.add(new ProfileSettingDrawerItem().withName(getString(R.string.agregarCuenta)).withIdentifier(AGREGAR_CUENTA));
        perfiles.add(new ProfileSettingDrawerItem().withName(getString(R.string.cerrarSesion)).withIdentifier(CERRAR_SESION));
        accountHeader.setProfiles(perfiles);
        if (activo != null)
            accountHeader.setActiveProfile(activo);
    }

    /**
     * Ids 100 and 101 are the setting entries, and any other id is an index into the stored
     * accounts. Picking the account that is already active does nothing.
     */
    private void elegirCuenta(long id, boolean actual) {
        if (id == AGREGAR_CUENTA) {
            startActivity(new Intent().setClassName(this, PAQUETE_UI + "login.RegistroActivity").putExtra("agregarCuenta", true));
        } else if (id == CERRAR_SESION) {
            new LogoutFragment().startCloseSession(this);
        } else if (!actual) {
            AccountStore store = new AccountStore(this);
            store.activateAccount(store.Cuentas.get((int) id).Usuario);
            // The old session is cleared after the new account is activated, so it is not carried
            // into the profile screen that opens next.
            new SyncRepository(this).clearSesion();
            // CLEAR_TASK drops every screen behind, and it also makes abrir start the profile
            // screen even when that screen is the current one.
            abrir(PAQUETE_UI + "perfilsocio.activity.PerfilSocioActivity", 0, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    /**
     * Opens the screen that claims the menu id (the activity whose onStart selects it, or
     * BaseFragmentActivity with the section's fragmentId). Contacto, Escribinos and Chat open the
     * activities of this version that claim their ids.
     */
    private void abrirSeccion(long id) {
        String base = PAQUETE_UI + "base.BaseFragmentActivity";
        // Identifiers arrive as long and are cast to int for the switch; an identifier with no
        // case opens nothing. Sections shown inside BaseFragmentActivity pass their PantallaFlag
        // value as fragmentId, and all others pass 0.
        switch ((int) id) {
            // CLEAR_TOP with SINGLE_TOP brings an existing profile screen forward instead of
            // stacking a second one.
            case 2131297204: abrir(PAQUETE_UI + "perfilsocio.activity.PerfilSocioActivity", 0, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); break;
            case 2131297201: abrir(PAQUETE_UI + "datospersonales.DatosPersonalesActivity", 0, 0); break;
            case 2131297210: abrir(PAQUETE_UI + "prestadores.PrestadoresActivity", 0, 0); break;
            case 2131296627: abrir(PAQUETE_UI + "emergencias.EmergenciasActivity", 0, 0); break;
            case 2131297209: abrir(base, PantallaFlag.PRACTICAS.getValue(), 0); break;
            case 2131296361: abrir(base, PantallaFlag.AUTORIZACIONES_FLAG.getValue(), 0); break;
            case 2131296719: abrir(PAQUETE_UI + "micarpetamedica.activity.MiCarpetaMedicaActivity", 0, 0); break;
            case 2131297234: abrir(PAQUETE_UI + "reintegros.activities.ReintegrosActivity", 0, 0); break;
            case 2131296551: abrir(PAQUETE_UI + "consumos.activity.ConsumosActivity", 0, 0); break;
            case 2131297227: abrir(PAQUETE_UI + "consultasreclamos.presentacion.ConsultasReclamosActivity", 0, 0); break;
            case 2131296702: abrir(base, PantallaFlag.GESTION_ADMINISTRATIVA_FLAG.getValue(), 0); break;
            case 2131296570: abrir(PAQUETE_UI + "cuentacorriente.CuentaCorrienteActivity", 0, 0); break;
            case 2131296567: abrir(PAQUETE_UI + "credenciales.CredencialesActivity", 0, 0); break;
            case 2131296363: abrir(PAQUETE_UI + "ayudaseconomicas.activity.AyudasEconomicasActivity", 0, 0); break;
            case 2131296546: abrir(PAQUETE_UI + "comprascomercios.activities.ComprasComerciosActivity", 0, 0); break;
            case 2131296544: abrir(base, PantallaFlag.COMERCIO_FLAG.getValue(), 0); break;
            case 2131296552: abrir(PAQUETE_UI + "contacto.ContactosActivity", 0, 0); break;
            case 2131297368: abrir(PAQUETE_UI + "sugerencias.SugerenciaActivity", 0, 0); break;
            case 2131296497: abrir(PAQUETE_UI + "chat.ChatActivity", 0, 0); break;
            default: break;
        }
    }

    /**
     * Starts the screen unless it is this one (an account switch always restarts); sections other
     * than the home screen close when another one opens.
     */
    private void abrir(String clase, int fragmentId, int flags) {
        // Example: on the profile screen with fragmentFlag 0, choosing the profile entry matches
        // the class and fragmentId 0, and its flags lack CLEAR_TASK, so nothing happens. An
        // account switch sets CLEAR_TASK and restarts the screen.
        if (clase.equals(getClass().getName()) && fragmentId == fragmentFlag && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0)
            return;
        // The extras tell the target which fragment to show and that it came from the menu;
        // NO_ANIMATION is added to any caller flags.
        Intent intent = new Intent().setClassName(this, clase)
                .putExtra("fragmentId", fragmentId)
                .putExtra("accesoFromActionBar", true)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | flags);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e("BaseActionBar", "abrirSeccion - " + e.getMessage());
            return;
        }
        // Screens other than the profile screen close after starting another one, so the profile
        // screen stays underneath as the return point.
        if (!getClass().getName().equals(PAQUETE_UI + "perfilsocio.activity.PerfilSocioActivity"))
            finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The credentials shortcut always sits on the toolbar; onOptionsItemSelected handles its
        // click.
        menu.add(Menu.NONE, R.id.accion_credenciales, Menu.NONE, R.string.tituloCredenciales)
                .setIcon(R.drawable.ic_credencial_virtual)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.accion_credenciales) {
            // Uses the credentials menu identifier, so the toolbar shortcut takes the same path as
            // the menu entry, including the same-screen check in abrir.
            abrirSeccion(2131296567L);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (menuDrawer != null && menuDrawer.isDrawerOpen())
            menuDrawer.closeDrawer();
        else
            super.onBackPressed();
    }

    public void cambiarTituloYDatosMenu(String titulo) {
        setTitle(titulo);
        // The debt mark is set or removed on every call, while the two highlights are only added
        // here and need their restaurar methods to go away.
        marcarComoDeuda(JsMovil.getMostrarAlertaMoroso());
        if (JsMovil.getMostrarMensajeComprasComercios())
            resaltarComprasComercios();
        if (JsMovil.getMostrarMensajeDatosPersonales())
            resaltarDatosPersonales();
    }

    public void refrescarDatosCuenta() {
        cargarCuentas();
    }

    private void actualizarItem(IDrawerItem item) {
        // A null item is skipped, and the menu stays unchanged.
        if (item != null)
            menuDrawer.updateItem(item);
    }

    /**
     * Puts the entry back as GenerarMenu builds it.
     */
    private void restaurarItem(long id) {
        // A new ItemsDrawer gives the entry without marks; every generated item with that id
        // replaces the one shown.
        for (IDrawerItem item : new ItemsDrawer().GenerarMenu())
            if (item.getIdentifier() == id)
                actualizarItem(item);
    }

    public void marcarComoDeuda(boolean deuda) {
        // This is the identifier that abrirSeccion maps to CuentaCorrienteActivity.
        if (deuda)
            actualizarItem(itemsDrawer.marcarComoDeudor(2131296570L));
        else
            restaurarItem(2131296570L);
    }

    public void resaltarComprasComercios() {
        // This is the identifier that abrirSeccion maps to ComprasComerciosActivity.
        actualizarItem(itemsDrawer.marcarComoNovedad(2131296546L));
    }

    public void restaurarComprasComercios() {
        restaurarItem(2131296546L);
    }

    public void resaltarDatosPersonales() {
        // This is the identifier that abrirSeccion maps to DatosPersonalesActivity.
        actualizarItem(itemsDrawer.marcarComoNovedad(2131297201L));
    }

    public void restaurarDatosPersonales() {
        restaurarItem(2131297201L);
    }

    public int obtenerOrdenSocio() {
        return new SyncRepository(getApplicationContext()).obtenerOrdenSocio();
    }

    public void navegarSeccionAutorizacionesDesdePerfil() {
        // Takes the same path as choosing the menu entry that opens BaseFragmentActivity with the
        // AUTORIZACIONES_FLAG value.
        abrirSeccion(2131296361L);
    }

    public void mostrarTabs() {
        findViewById(R.id.tabsBase).setVisibility(View.VISIBLE);
        findViewById(R.id.pagerBase).setVisibility(View.VISIBLE);
        // The tab pager replaces the swipe area, so pull-to-refresh cannot be reached while the
        // tabs show.
        swipeBase.setVisibility(View.GONE);
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        ViewPager pager = findViewById(R.id.pagerBase);
        // The adapter is set first because setupWithViewPager builds the tabs from the pager's
        // current adapter.
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabsBase)).setupWithViewPager(pager);
    }

    /**
     * True when the stored session is valid; otherwise starts the token renewal and returns false,
     * and the caller closes.
     */
    public boolean requiereAutenticacion() {
        if (new SyncRepository(getApplicationContext()).checkUsuarioAutenticado())
            return true;
        // The renewal runs asynchronously; when it ends, either this screen reopens or the login
        // screen shows.
        ActualizarToken();
        return false;
    }

    /**
     * True when the loaded profile lists the section among its online actions; otherwise opens
     * the no-permission screen and returns false.
     */
    public boolean requierePermiso(MenuSection seccion) {
        // A null profile or a null action list counts as no permission.
        if (JsMovil.perfilSocio != null && JsMovil.perfilSocio.AccionGestionOnline != null)
            for (AccionGestionOnlineModel accion : JsMovil.perfilSocio.AccionGestionOnline)
                if (accion.Id == seccion.getValue())
                    return true;
        // Passes this screen's class so that the notice screen can reopen it.
        startActivity(new Intent(this, SinPermisosActivity.class).putExtra("activityARecargar", getClass()));
        return false;
    }

    /**
     * Password grant with the stored credentials, off the UI thread. On success the current
     * screen opens again; on failure the login screen opens.
     */
    public void ActualizarToken() {
        // Posted to the UI thread because an AsyncTask must be created and executed there, so
        // callers on any thread can request a renewal.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new TokenTask().execute();
            }
        });
    }

    private class TokenTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // Shows the overlay before the request starts; onPostExecute hides it in both
            // outcomes.
            mostrarProgreso();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String usuario = JsMovil.getUsuario();
            String password = JsMovil.getPassword();
            // Empty stored credentials fail without a network call and lead to the login screen.
            if (usuario.isEmpty() || password.isEmpty())
                return false;
            return new Servicios(getApplicationContext(), false).getToken(usuario, password);
        }

        @Override
        protected void onPostExecute(Boolean renovado) {
            ocultarProgreso();
            if (renovado) {
                intentRefresh();
            } else {
                // The login screen becomes the only task, so Back cannot return to a screen
                // without a session.
                startActivity(new Intent(BaseActionBar.this, PrincipalActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        }
    }

    /**
     * Opens this screen again with the same intent.
     */
    public void intentRefresh() {
        // The same intent restarts the screen and keeps its extras; finishing first and passing
        // zero transitions make the swap without animation.
        Intent intent = getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A pull rebuilds the whole screen instead of reloading data in place.
        intentRefresh();
    }

    public void noRefresh() {
        // Turns off the pull gesture, so onRefresh no longer fires.
        swipeBase.setEnabled(false);
    }

    public void desconectado(Class<?> pantalla, Context contexto) {
        abrirAviso(DesconectadoActivity.class, pantalla, contexto);
    }

    public void errorActivity(Class<?> pantalla, Context contexto) {
        abrirAviso(ErrorActivity.class, pantalla, contexto);
    }

    private void abrirAviso(Class<?> aviso, Class<?> pantalla, Context contexto) {
        // The notice screen gets the class to reopen. The given context, not this activity, starts
        // it, and that context is finished when it is an activity.
        Intent intent = new Intent(contexto, aviso).putExtra("activityARecargar", pantalla);
        contexto.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        if (contexto instanceof Activity)
            ((Activity) contexto).finish();
    }

    /**
     * Enables or disables the view and everything inside it.
     */
    public void controlarHabilitaciones(View vista, boolean habilitar) {
        // Recurses depth-first, so nested groups at any depth get the same setting.
        vista.setEnabled(habilitar);
        if (vista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
                controlarHabilitaciones(((ViewGroup) vista).getChildAt(i), habilitar);
    }

    public void EsconderTeclado() {
        // Same behaviour as esconderTeclado.
        esconderTeclado();
    }

    @Override
    public void esconderTeclado() {
        View foco = getCurrentFocus();
        // With no focused view there is no window token to use, so nothing happens.
        if (foco != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(foco.getWindowToken(), 0);
    }

    @Override
    public void mostrarProgreso() {
        findViewById(R.id.progresoBase).setVisibility(View.VISIBLE);
    }

    @Override
    public void ocultarProgreso() {
        findViewById(R.id.progresoBase).setVisibility(View.GONE);
        // Also stops the pull-to-refresh spinner, so one call ends either kind of loading display.
        swipeBase.setRefreshing(false);
    }

    @Override
    public int obtenerAlturaPantallaUsable() {
        // The height of the content frame, which is 0 until the first layout pass has measured it.
        return findViewById(R.id.frmActivity).getHeight();
    }

    @Override
    public String getURLBase() {
        return app().getURLBase();
    }

    @Override
    public String getFileApiURLBase() {
        return app().getFileApiURLBase();
    }

    public void logFireBase(String nombreClase) {
        // Uses the class name as both the screen name and the screen class.
        generarLogFireBase(nombreClase, nombreClase);
    }

    public void generarLogFireBase(String nombreSeccion, String nombreClase) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, nombreSeccion);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, nombreClase);
            // Any exception while logging is caught and logged, so analytics never interrupts the
            // screen.
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {
            Log.e("BaseActionBar", "generarLogFireBase - " + e.getMessage());
        }
    }

    @Override
    public void onPreExecuteTaskCerrarSesion() {
        mostrarProgreso();
    }

    @Override
    public void onPostExecuteTaskCerrarSesion() {
        // After logout the cache is cleared, the login screen starts as a fresh task, and this
        // screen closes.
        ocultarProgreso();
        new SyncRepository(this).clearCache();
        startActivity(new Intent(this, PrincipalActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    // Stores: the same preferences the application keeps, so AccountStore can be built on a screen.
    private JsMovil app() {
        // The cast assumes the application object is a JsMovil; every store method below forwards
        // to it without further checks.
        return (JsMovil) getApplication();
    }

    @Override
    public boolean actualizarPerfilSocio(PerfilSocioModel perfilSocio) {
        return app().actualizarPerfilSocio(perfilSocio);
    }

    @Override
    public PerfilSocioModel obtenerPerfilSocio() {
        return app().obtenerPerfilSocio();
    }

    @Override
    public boolean actualizarUsuario(String usuario) {
        return app().actualizarUsuario(usuario);
    }

    @Override
    public boolean actualizarPassword(String password) {
        return app().actualizarPassword(password);
    }

    @Override
    public boolean actualizarToken(BearerTokenModel bearerTokenModel) {
        return app().actualizarToken(bearerTokenModel);
    }

    @Override
    public String obtenerAccessToken() {
        return app().obtenerAccessToken();
    }

    @Override
    public String obtenerToken() {
        return app().obtenerToken();
    }

    @Override
    public boolean actualizarCuentasAndroid(String json) {
        return app().actualizarCuentasAndroid(json);
    }

    @Override
    public boolean actualizarCredencialesVirtuales(String json) {
        return app().actualizarCredencialesVirtuales(json);
    }

    @Override
    public String obtenerCuentasAndroid() {
        return app().obtenerCuentasAndroid();
    }

    @Override
    public String obtenerCredencialesVirtuales() {
        return app().obtenerCredencialesVirtuales();
    }
}
