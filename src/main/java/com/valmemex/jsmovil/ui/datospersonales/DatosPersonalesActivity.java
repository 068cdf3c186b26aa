/*
 * Shows the member's addresses, phones and emails in three cards, with an icon on each card that
 * opens a screen to edit that list. On first launch, onCreate inflates the layout into the base
 * frame and adds a headless DatoPersonalTaskFragment to load the data; onDatoPersonalLoaded stores
 * the result in estado and draws the cards. While a global flag is set, an acceptance card
 * appears. Its button either confirms directly through MensajeLeidoTaskFragment, or it fetches
 * address options, lets the user pick one in another activity and saves the pick through
 * DomicilioSocioTaskFragment. estado is saved across recreation and holds the flags that
 * coordinate progress display, reloading and a pending pick.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.valmemex.common.enums.MenuSection;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.datos.modelos.Drawer.ItemsDrawer;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DatoPersonalModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioResumidoModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailResumidoModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinViewModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TelefonoResumidoModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DatosPersonalesActivity extends BaseActionBar implements
        DatoPersonalTaskFragment.DatoPersonalListener,
        MensajeLeidoTaskFragment.PrimaryMailListener,
        OpcionesMerlinTaskFragment.OpcionesMerlinListener,
        DomicilioSocioTaskFragment.DomicilioSocioListener {

    /**
     * Created fresh in bindearControles. When onCreate restores, it is replaced by the copy saved
     * in onSaveInstanceState.
     */
    private DatosPersonalesState estado;
    private View vistaPrincipal;
    private DatoPersonalTaskFragment tareaDatosPersonales;
    private MensajeLeidoTaskFragment tareaMensajeLeido;
    private OpcionesMerlinTaskFragment tareaOpcionesMerlin;
    private LinearLayout contenedorDomicilios;
    private LinearLayout contenedorTelefonos;
    private LinearLayout contenedorEmails;
    private CardView cardDomicilios;
    private CardView cardTelefonos;
    private CardView cardMails;
    private ImageView botonEditarDomicilios;
    private ImageView botonEditarTelefonos;
    private ImageView botonEditarEmails;
    private CardView cardUltimaSincronizacion;
    private CardView cardMensaje;
    private TextView textoFechaUltimaActualizacion;
    /**
     * Request code for the address-option picker. onActivityResult matches it against the literal
     * 1000, so both must change together.
     */
    private int codigoSolicitudDomicilio = 1000;

    /**
     * vistaPrincipal must already be inflated. cardMensaje is not bound here;
     * mostrarMensajeAceptar looks it up when the acceptance card is shown.
     */
    private void bindearControles() {
        contenedorDomicilios = (LinearLayout) vistaPrincipal.findViewById(R.id.linDomicilios);
        contenedorTelefonos = (LinearLayout) vistaPrincipal.findViewById(R.id.linTelefonos);
        contenedorEmails = (LinearLayout) vistaPrincipal.findViewById(R.id.linEmails);
        botonEditarDomicilios = (ImageView) vistaPrincipal.findViewById(R.id.editarDomicilios);
        botonEditarEmails = (ImageView) vistaPrincipal.findViewById(R.id.editarEmails);
        botonEditarTelefonos = (ImageView) vistaPrincipal.findViewById(R.id.editarTelefonos);
        cardDomicilios = (CardView) vistaPrincipal.findViewById(R.id.carDomicilios);
        cardTelefonos = (CardView) vistaPrincipal.findViewById(R.id.carTelefonos);
        cardMails = (CardView) vistaPrincipal.findViewById(R.id.carMails);
        cardUltimaSincronizacion = (CardView) vistaPrincipal.findViewById(R.id.frgUltimaSincronizacion);
        textoFechaUltimaActualizacion = (TextView) cardUltimaSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);
        estado = new DatosPersonalesState();
    }

    /**
     * Each icon opens its own list screen with the default animation suppressed and a slide
     * transition applied instead. This screen stays on the stack, so when the user comes back,
     * onRestart recreates it and the edited lists are loaded again.
     */
    private void iniciarListeners() {
        botonEditarDomicilios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent actividadDomicilios = new Intent(DatosPersonalesActivity.this, DomiciliosActivity.class);
                actividadDomicilios.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(actividadDomicilios);

                DatosPersonalesActivity.this.overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            }
        });

        botonEditarTelefonos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent actividadDomicilios = new Intent(DatosPersonalesActivity.this, TelefonosActivity.class);
                actividadDomicilios.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(actividadDomicilios);

                DatosPersonalesActivity.this.overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            }
        });

        botonEditarEmails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent actividadDomicilios = new Intent(DatosPersonalesActivity.this, EmailsActivity.class);
                actividadDomicilios.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(actividadDomicilios);

                DatosPersonalesActivity.this.overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            }
        });
    }

    /**
     * Adds a new headless fragment under task_mensajeLeido and starts its request with this
     * activity as the listener. The result arrives in onPrimaryMailLoaded.
     */
    private void consultarMensajeLeido() {
        FragmentManager fm = getFragmentManager();
        tareaMensajeLeido = new MensajeLeidoTaskFragment();
        fm.beginTransaction().add(tareaMensajeLeido, "task_mensajeLeido").commit();
        tareaMensajeLeido.loadPrimaryMail(this);
    }

    /**
     * Shows the acceptance card and wires its button. The button reads estado.datoPersonal only at
     * click time. It stores the primary address Id in estado.posicion so that onActivityResult
     * knows which address to save once an option is picked.
     */
    private void mostrarMensajeAceptar() {
        cardMensaje = (CardView) vistaPrincipal.findViewById(R.id.frgMensaje);
        cardMensaje.setVisibility(View.VISIBLE);

        LinearLayout botonAceptar = (LinearLayout) cardMensaje.findViewById(R.id.linAceptar);
        botonAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DomicilioResumidoModel domicilioPrincipal = estado.datoPersonal.getDomicilioPrincipal();
                // Example: an address with a street number but no geolocation fails both tests and
                // goes to the option lookup. An address without a number, or one that is already
                // geolocated, is confirmed directly.
                if (domicilioPrincipal.EstaGeolocalizado() || !domicilioPrincipal.TieneNumero()) {
                    consultarMensajeLeido();
                } else {
                    // Obtener opciones para geolocalizar.
                    OpcionMerlinViewModel opcionGeolocalizar = new OpcionMerlinViewModel();
                    opcionGeolocalizar.Calle = domicilioPrincipal.Calle;
                    opcionGeolocalizar.CodigoPostal = domicilioPrincipal.CodigoPostal;
                    opcionGeolocalizar.Localidad = domicilioPrincipal.Localidad;
                    opcionGeolocalizar.Numero = domicilioPrincipal.Numero;
                    // Kept in estado rather than in a local so that it survives recreation while
                    // the picker is open.
                    estado.posicion = domicilioPrincipal.Id;
                    FragmentManager fm = getFragmentManager();
                    tareaOpcionesMerlin = new OpcionesMerlinTaskFragment();
                    fm.beginTransaction().add(tareaOpcionesMerlin, "task_opcionesMerlin").commit();
                    tareaOpcionesMerlin.loadOpciones(opcionGeolocalizar, DatosPersonalesActivity.this);
                }
            }
        });
    }

    @Override
    public void onTaskStarted() {
        // Unlike onLoading, onOpcionesMerlinStarted and onPreExecute, this start callback does not
        // set estado.verificado. A recreation during this task therefore does not show progress
        // again.
        mostrarProgreso();
    }

    @Override
    public void onPrimaryMailLoaded(Respuesta.RespuestaObjeto<Object> respuesta) {
        // The two tests below are complementary, so exactly one branch runs. A null or
        // unsuccessful response gets the generic toast; a successful one dismisses the card.
        ocultarProgreso();
        if (respuesta == null || !respuesta.Resultado) {
            // Mostrar mensaje
            ColoredToast toastError = new ColoredToast(getApplicationContext(), Toast.LENGTH_LONG, NotificationType.Error);
            toastError.showMessage(getApplicationContext().getString(R.string.noEsPosibleProcesarSolicitud) + " " +
                    getApplicationContext().getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "");
        }
        if (respuesta != null && respuesta.Resultado) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_out);
            // Forces 500 ms whatever duration the animation resource declares.
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The card is hidden only when the animation ends, so it stays visible while
                    // it slides out.
                    cardMensaje.setVisibility(View.GONE);

                    ItemsDrawer itemsDrawer = new ItemsDrawer();
                    menuDrawer.updateItem(itemsDrawer.MisDatos);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            cardMensaje.startAnimation(animation);
            // The flag is cleared before the animation finishes, so a later onResume no longer
            // shows the card.
            JsMovil.setMostrarMensajeDatosPersonales(false);
            super.restaurarDatosPersonales();
        }
    }

    @Override
    public void onOpcionesLoaded(Respuesta.RespuestaListaObjeto<OpcionMerlinModel> respuesta) {
        // Handles the option lookup. If not authenticated it refreshes the token; if offline it
        // shows an informational toast; a non-empty option list opens the picker. A null or empty
        // list does nothing more and leaves the acceptance card in place.
        ocultarProgreso();
        // verificado records that a progress indicator is showing. Every completion callback
        // clears it, and onLoading, onOpcionesMerlinStarted and onPreExecute set it, so that
        // onCreate can show progress again after recreation.
        if (estado != null) {
            estado.verificado = false;
        }
        // ¿Resultado válido?
        if (respuesta != null && respuesta.Resultado) {
            //Autenticado.
            if (!respuesta.Autenticado) {
                ActualizarToken();
            } else {
                // ¿Conectado a internet?
                if (!respuesta.Online) {
                    ColoredToast toastInformacion = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Informacion);
                    toastInformacion.showMessage(getString(R.string.estaDesconectado));
                } else {
                    // Tiene modelo válido?
                    if (respuesta.getModelo() != null && respuesta.getModelo().size() != 0) {
                        // Se cargaron opciones de domicilio
                        Intent opcionesIntent = new Intent().setClass(DatosPersonalesActivity.this, OpcionesDomiciliosMerlinActivity.class);

                        // Pasar parámetros.
                        ArrayList<OpcionMerlinModel> opcionesDomicilio = new ArrayList<>();

                        // Agregar las opciones
                        for (OpcionMerlinModel opcion : respuesta.getModelo()) {
                            // Copied into an ArrayList, a Serializable list type, so it can be
                            // sent with putExtra.
                            opcionesDomicilio.add(opcion);
                        }

                        // Set before leaving the screen so that onRestart does not recreate this
                        // activity when the picker returns. onResume clears it again after that
                        // return.
                        estado.pendiente = true;
                        opcionesIntent.putExtra("opciones", opcionesDomicilio);
                        opcionesIntent.putExtra("titulo", "Tu domicilio es ...");
                        opcionesIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // The result comes back through onActivityResult under
                        // codigoSolicitudDomicilio.
                        startActivityForResult(opcionesIntent, codigoSolicitudDomicilio);
                    }
                }
            }
        } else {
            LogHelper.logError("Error", "");
            ColoredToast toastError = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error);
            toastError.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
        }
    }

    @Override
    public void onDatoPersonalLoaded(Respuesta.RespuestaObjeto<DatoPersonalModel> respuesta) {
        // If not authenticated, refreshes the token. Offline with cached data shows the last-sync
        // card and the lists; offline without data opens the disconnected screen. Online without
        // data logs and opens the error screen. Online with data shows the acceptance card if the
        // global flag is set, then draws the lists.
        ocultarProgreso();
        if (estado != null) {
            estado.verificado = false;
        }
        // ¿Resultado válido?
        if (respuesta != null && respuesta.Resultado) {
            // Autenticado.
            if (!respuesta.Autenticado) {
                ActualizarToken();
            } else {
                // ¿Conectado a internet?
                if (!respuesta.Online) {
                    if (respuesta.getModelo() != null) {
                        cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                        // Tells a recreated onCreate to show the last-sync card again, using the
                        // date text saved in estado.etiqueta.
                        estado.modificado = true;
                        CardAnimations.slideUpCard(cardUltimaSincronizacion);

                        SimpleDateFormat formatoFecha = new SimpleDateFormat(getString(R.string.formatoFecha));
                        // The pattern comes from a string resource. The formatted text is kept in
                        // estado so it can be restored without the response.
                        estado.etiqueta = formatoFecha.format(respuesta.UltimaSincronizacion);
                        textoFechaUltimaActualizacion.setText(estado.etiqueta);

                        estado.datoPersonal = respuesta.getModelo();
                        mostrarDatosPersonales();
                    } else {
                        // Mostrar actividad desconectado.
                        desconectado(getClass(), this);
                    }
                } else {
                    // Tiene modelo válido.
                    if (respuesta.getModelo() == null) {
                        LogHelper.logError("Error", "");
                        errorActivity(getClass(), this);
                    } else {
                        if (JsMovil.getMostrarMensajeDatosPersonales()) {
                            // Called before datoPersonal is stored below. This works because the
                            // card's button reads the data only when it is clicked.
                            mostrarMensajeAceptar();
                        }
                        estado.datoPersonal = respuesta.getModelo();
                        mostrarDatosPersonales();
                    }
                }
            }
        } else {
            LogHelper.logError("Error", "");
            errorActivity(getClass(), this);
        }
    }

    @Override
    public void onTaskFinished(Respuesta.RespuestaObjeto<Object> respuesta) {
        // Handles authentication and connectivity the same way as onOpcionesLoaded. On online
        // success it slides the acceptance card out and clears the global flag, like
        // onPrimaryMailLoaded but without restoring personal data. It relies on cardMensaje having
        // been looked up by mostrarMensajeAceptar.
        ocultarProgreso();
        if (estado != null) {
            estado.verificado = false;
        }
        // ¿Resultado válido?
        if (respuesta != null && respuesta.Resultado) {
            // Autenticado.
            if (!respuesta.Autenticado) {
                ActualizarToken();
            } else {
                // ¿Conectado a internet?
                if (!respuesta.Online) {
                    ColoredToast toastInformacion = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Informacion);
                    toastInformacion.showMessage(getString(R.string.estaDesconectado));
                } else {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_out);
                    animation.setDuration(500);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            cardMensaje.setVisibility(View.GONE);

                            ItemsDrawer itemsDrawer = new ItemsDrawer();
                            menuDrawer.updateItem(itemsDrawer.MisDatos);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    cardMensaje.startAnimation(animation);
                    JsMovil.setMostrarMensajeDatosPersonales(false);
                }
            }
        } else {
            LogHelper.logError("Error", "");
            ColoredToast toastError = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error);
            toastError.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
        }
    }

    @Override
    public void onLoading() {
        mostrarProgreso();
        if (estado != null) {
            // One of the three start callbacks that set verificado; onTaskStarted is not one of
            // them.
            estado.verificado = true;
        }
    }

    @Override
    public void onOpcionesMerlinStarted() {
        mostrarProgreso();
        if (estado != null) {
            estado.verificado = true;
        }
    }

    /**
     * Adds one small black TextView per entry: two lines per address (the address, then the
     * locality), one per phone and one per email. It then adds a placeholder line for each null or
     * empty list and slides the three cards up. The containers are only added to and never
     * cleared, so they are expected to be empty, as they are after inflation. Example: two
     * addresses, no phones and one email give four address lines, the phone placeholder and one
     * email line.
     */
    public void mostrarDatosPersonales() {
        if (estado.datoPersonal != null) {

            for (DomicilioResumidoModel domicilio : estado.datoPersonal.Domicilios) {
                TextView textoDomicilio = new TextView(this);
                textoDomicilio.setTextAppearance(this, android.R.style.TextAppearance_Small);
                textoDomicilio.setTextColor(getResources().getColor(R.color.negro));
                textoDomicilio.setText(domicilio.DescripcionDomicilio);
                contenedorDomicilios.addView(textoDomicilio);

                textoDomicilio = new TextView(this);
                textoDomicilio.setTextAppearance(this, android.R.style.TextAppearance_Small);
                textoDomicilio.setTextColor(getResources().getColor(R.color.negro));
                textoDomicilio.setText(domicilio.DescripcionLocalidad);
                contenedorDomicilios.addView(textoDomicilio);
            }

            for (TelefonoResumidoModel telefono : estado.datoPersonal.Telefonos) {
                TextView textoTelefono = new TextView(this);
                textoTelefono.setTextAppearance(this, android.R.style.TextAppearance_Small);
                textoTelefono.setTextColor(getResources().getColor(R.color.negro));
                textoTelefono.setText(telefono.Telefono);
                contenedorTelefonos.addView(textoTelefono);
            }

            for (MailResumidoModel mail : estado.datoPersonal.Mails) {
                TextView textoMail = new TextView(this);
                textoMail.setTextAppearance(this, android.R.style.TextAppearance_Small);
                textoMail.setTextColor(getResources().getColor(R.color.negro));
                String descripcionEmail = mail.Mail;
                if (mail.Usuario) {
                    // The email marked as the user's account gets a "Usuario: " prefix, and the
                    // active profile in the drawer header is updated with that address.
                    descripcionEmail = "Usuario: " + mail.Mail;
                    //Actualizar los datos de la cuenta
                    accountHeader.getActiveProfile().withEmail(mail.Mail);
                    accountHeader.updateProfile(accountHeader.getActiveProfile());
                }
                textoMail.setText(descripcionEmail);
                contenedorEmails.addView(textoMail);
            }

            if (estado.datoPersonal.Domicilios == null || estado.datoPersonal.Domicilios.size() == 0) {
                TextView textoDomicilio = new TextView(this);
                textoDomicilio.setTextAppearance(this, android.R.style.TextAppearance_Small);
                textoDomicilio.setTextColor(getResources().getColor(R.color.negro));
                textoDomicilio.setText(getString(R.string.ningunDomicilioRegistrado));
                contenedorDomicilios.addView(textoDomicilio);
            }

            if (estado.datoPersonal.Telefonos == null || estado.datoPersonal.Telefonos.size() == 0) {
                TextView textoTelefono = new TextView(this);
                textoTelefono.setTextAppearance(this, android.R.style.TextAppearance_Small);
                textoTelefono.setTextColor(getResources().getColor(R.color.negro));
                textoTelefono.setText(getString(R.string.ningunTelefonoRegistrado));
                contenedorTelefonos.addView(textoTelefono);
            }

            if (estado.datoPersonal.Mails == null || estado.datoPersonal.Mails.size() == 0) {
                TextView textoMail = new TextView(this);
                textoMail.setTextAppearance(this, android.R.style.TextAppearance_Small);
                textoMail.setTextColor(getResources().getColor(R.color.negro));
                textoMail.setText(getString(R.string.ningunMailRegistrado));
                contenedorEmails.addView(textoMail);
            }

            CardAnimations.slideUpCard(cardDomicilios);
            CardAnimations.slideUpCard(cardTelefonos);
            CardAnimations.slideUpCard(cardMails);
        }
    }

    /**
     * Handles only the picker request. OK with no chosen option confirms the message directly. A
     * chosen option becomes an address update for the Id kept in estado.posicion, carrying street,
     * number, both cross streets and coordinates. Any other result code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Same value as codigoSolicitudDomicilio.
            case 1000:
                if (resultCode == RESULT_OK) {
                    OpcionMerlinModel opcionElegida = (OpcionMerlinModel) data.getSerializableExtra("opcion_elegida");
                    if (opcionElegida == null) {
                        // Consultar.
                        consultarMensajeLeido();
                    } else {
                        //Salvar los datos del domicilio.
                        DomicilioSocioModel domicilio = new DomicilioSocioModel();
                        domicilio.IdDomicilio = estado.posicion;
                        domicilio.Calle = opcionElegida.Calle;
                        domicilio.Numero = opcionElegida.Numero;
                        domicilio.Entrecalle1 = opcionElegida.EntreCalle1;
                        domicilio.Entrecalle2 = opcionElegida.EntreCalle2;
                        domicilio.Latitud = opcionElegida.Latitud;
                        domicilio.Longitud = opcionElegida.Longitud;
                        FragmentManager fm = getFragmentManager();
                        DomicilioSocioTaskFragment tareaDomicilio = new DomicilioSocioTaskFragment();
                        fm.beginTransaction().add(tareaDomicilio, "task_actualizarDomicilio").commit();
                        // This activity is passed in as the listener for the save result.
                        tareaDomicilio.saveDomicilio(domicilio, this);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the member profile screen in place of this one and finishes, with the slide
        // transition instead of the default animation.
        super.onBackPressed();
        Intent perfilImpersonal = new Intent().setClass(this, PerfilSocioActivity.class);
        perfilImpersonal.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(perfilImpersonal);
        finish();

        this.overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Finishes at once if authentication or the MisDatos permission check fails, before any
        // view is touched.
        super.onCreate(savedInstanceState);

        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        if (!requierePermiso(MenuSection.MisDatos)) {
            finish();
            return;
        }

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater conversorLayout = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and added to the frame only at the end, after it has been
        // filled.
        vistaPrincipal = conversorLayout.inflate(R.layout.resumen_datos_personales, null, false);
        bindearControles();
        iniciarListeners();

        // Consultar el estado si es necesario.
        if (savedInstanceState == null) {
            // ¿Enviar tarea?
            FragmentManager fm = this.getFragmentManager();
            // Starts a new load only when no task fragment is found under this tag. The fragment
            // reports back through onLoading and onDatoPersonalLoaded.
            tareaDatosPersonales = (DatoPersonalTaskFragment) fm.findFragmentByTag("task_datospersonales");

            if (tareaDatosPersonales == null) {
                tareaDatosPersonales = new DatoPersonalTaskFragment();
                tareaDatosPersonales.loadDatoPersonal(this);
                fm.beginTransaction().add(tareaDatosPersonales, "task_datospersonales").commit();
            }
        } else {
            // Replaces the estado made in bindearControles. The lists are redrawn from its
            // datoPersonal, and the progress indicator and last-sync card are shown again if its
            // flags say so.
            estado = (DatosPersonalesState) savedInstanceState.getSerializable("estadoActivity");

            mostrarDatosPersonales();

            if (estado.verificado) {
                mostrarProgreso();
            }
            if (estado.modificado) {
                cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                CardAnimations.slideUpCard(cardUltimaSincronizacion);
                textoFechaUltimaActualizacion.setText(estado.etiqueta);
            }
        }
        frameLayout.addView(vistaPrincipal);
        //Actualización del menú y el encabezado.
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloDatosPersonales));

        // Logs the simple class name on every creation, including recreations.
        logFireBase(this.getClass().getSimpleName());
    }

    @Override
    public void onPreExecute() {
        // One of the three start callbacks that set verificado, so progress is shown again after a
        // recreation.
        mostrarProgreso();
        if (estado != null) {
            estado.verificado = true;
        }
    }

    @Override
    protected void onRestart() {
        // Returning from any screen other than the address picker finishes this activity and
        // starts it again with the same intent. For example, after editing phones, the lists are
        // loaded from scratch.
        super.onRestart();
        // Si no hay una selección de domicilio pendiente, se recarga la actividad.
        if (!estado.pendiente) {
            final Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // pendiente is cleared after the check, so it blocks the card and the restart only for the
        // single return from the picker.
        super.onResume();
        // The acceptance card is shown only while no address choice is pending, the data is loaded
        // and the global flag is still set.
        if (estado != null && !estado.pendiente && estado.datoPersonal != null
                && JsMovil.getMostrarMensajeDatosPersonales()) {
            mostrarMensajeAceptar();
        }
        if (estado != null) {
            estado.pendiente = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Everything needed to redraw the screen lives in estado, so estado alone is saved.
        super.onSaveInstanceState(outState);
        //Guardar estado
        outState.putSerializable("estadoActivity", estado);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Selects the MisDatos drawer item each time the screen becomes visible.
        menuDrawer.setSelection(R.id.menuMisDatos, false);
    }
}
