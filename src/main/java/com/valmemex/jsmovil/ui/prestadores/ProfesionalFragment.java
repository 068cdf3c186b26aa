package com.valmemex.jsmovil.ui.prestadores;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadModel;
import com.valmemex.jsmovil.datos.modelos.paises.PaisModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorMapaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.EspecialidadMedicaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.ProfesionalModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;
import com.valmemex.jsmovil.datos.modelosui.localidades.LocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.ProfesionalCercaDeMiViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.ProfesionalPorLocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.provincias.ProvinciaViewModel;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.jsmovil.ui.comun.mapa.MapaActivity;
import com.valmemex.jsmovil.ui.listas.ListaResultadoActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ProfesionalFragment extends Fragment {

    //#region Campos

    //Código utilizado para indentificar el fragmento
    private static final String ARG_POSITION = "position";
    /**
     * Static, so it holds whatever specialty name the last search from any instance wrote.
     */
    private static String descripcionEspecialidadMedica;
    LocationManager locationManager;
    /**
     * Request codes for the list screen. They must match the checks in onActivityResult and the
     * startActivityForResult calls in the tasks.
     */
    private  int RESULTADO_INTENT_PROVINCIAS = 1, RESULTADO_INTENT_LOCALIDADES = 2;
    private int position;
    private View frgProfesionales;
    private CardView frgProvinciaLocalidad;
    private CardView frgUbicacionActual;
    private TextView texDireccionUbicacionActual, texProvincias, texLocalidades;
    private TextInputLayout texInputProvincias, texInputLocalidades;
    private ImageView imgBuscarProvincia, imgBuscarLocalidad;

    private Spinner spiPais, spiEspecialidadMedica;
    private Button btnSiUbicacionActual, btnNoUbicacionActual, btnListado, btnMapa;
    private EditText texNombre;
    private androidx.appcompat.app.AlertDialog.Builder gpsApagado;
    private EstadoProfesionalFragment estadoFragment;
    private SeekBar sldDistanciaLocalidad;
    private TextView texKilometrosLocalidad;
    private CheckBox chkCercanas;
    private LinearLayout linDistancia;

    private List<LocalidadModel> localidades;
    private List<ProvinciaModel> provincias;
    /**
     * Static, so they are shared by every instance. onActivityResult sets them, and onResume
     * clears them after applying the selection to the text boxes.
     */
    public static boolean seleccionoProvincia = false, seleccionoLocalidad = false;
    public static Intent intentCombos;
    /**
     * The one permission list used by the check, the request and the result handler, so all three
     * stay in agreement.
     */
    private List<String> permisosRequeridos = Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION);
    //#endregion

    //#region Permisos

    private RationaleDialogFragment.RationaleListener onClickPermisoEvent = new RationaleDialogFragment.RationaleListener() {
        @Override
        public void onClickContinuarEvent(int id) {
            // Records the first-time flag for every required permission before the system request
            // is made from the rationale dialog.
            for (String permiso : permisosRequeridos) {
                JsMovil.setPermisosPrimeraVez(permiso, true);
            }
            solicitarPermisos(permisosRequeridos);
        }

        @Override
        public void onClickCancelarEvent(int id) {
        }
    };

    //#endregion

    //#region Llamados a eventos click

    /***
     * Método encargado de analizar los permisos para buscar utilizando la ubicación actual.
     * @param vista
     */
    private void onClickUsarUbicacion(View vista) {
        analizarPermisos();
    }

    /***
     * Método encargado de mostrar el div de provincia y localidad
     * @param vista
     */
    private void onClickNoUsarUbicacion(View vista) {
        //Coloreamos los botones y ponemos en modo 'utilizar ubicación actual' falso
        colorearBotones(false);
        estadoFragment.buscarUbicacionActual = false;

        //Ocultamos el botón que muestra el mapa con los lugares cercana a la ubicación actual
        btnMapa.setVisibility(View.GONE);

        //Bindeamos los controles, iniciamos los listeners y buscamos lo países
        bindearControlesProvinciaLocalidad();
        iniciarListenersProvinciaLocalidad();
        buscarPais();

        //Mostramos el div completo de filtros
        if (!estadoFragment.esVisibleFragmentoBuscar)
            mostrarFiltros();

        //Mostramos el div de provincias y localidades con el modo de visualización
        frgProvinciaLocalidad.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
        animation.setDuration(500);
        frgProvinciaLocalidad.startAnimation(animation);

        //Limpiamos los cuadros de texto que muestran la provincia y localidad elegida
        texProvincias.setText("");
        texLocalidades.setText("");
        estadoFragment.provinciaSeleccionada = null;
        estadoFragment.localidadSeleccionada = null;

        //Ocultamos el div de ubicación actual
        if (frgUbicacionActual != null)
            frgUbicacionActual.setVisibility(View.GONE);
    }

    /***
     * Evento encargado de enviar los parámetros al servicio de búsqueda en el servidor de la información.
     * @param vista
     */
    private void onClickBuscar(View vista) {
        //Comprobamos si existe conexión con el servidor
        if (new SyncRepository(getActivity()).isOnline()) {
            //Almacenamos el nombre que aparece en el cuadro de texto
            estadoFragment.nombre = texNombre.getText().toString().trim();

            //Si se tiene que buscar por ubicación actual entonces ....
            if (estadoFragment.buscarUbicacionActual) { // Si se esta buscando por ubicación actual

                //Si la latitud y longitud almacenada es '0' entonces mostramos msj de error
                if (estadoFragment.latitud == 0 && estadoFragment.longitud == 0) {
                    ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                    coloredToast.showMessage(getString(R.string.noFuePosibleObtenerUbicacion));
                }

                //Sino continuamos y validamos los demás campos
                else {

                    //Si la especialidad medica es 'null' entonces no se cargaron las especialidades médicas
                    if (estadoFragment.especialidadMedicaSeleccionada == null) {
                        ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion);
                        coloredToast.showMessage(getString(R.string.seleccioneEspecialidadMedica));
                    }

                    //Sino validamos el nombre y realizamos la búsqueda
                    else {

                        //Si la especialidad seleccionada es 'Todas las especialidades'
                        if (estadoFragment.especialidadMedicaSeleccionada.Id == 0) {

                            //Si el nombre es inferior a 4 caracteres entonces mostramos mensaje de que ingrese al menos 4 caracteres
                            if (estadoFragment.nombre == null || estadoFragment.nombre.length() < 4) {
                                ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion);
                                coloredToast.showMessage(getString(R.string.ingreseAlMenos4CaracteresNombreProfesional));
                                return;
                            }
                        }

                        //Inicializamos el objeto encargado de contactar con el servidor
                        TaskBuscarCercaDeMi taskBuscarCercaDeMi = new TaskBuscarCercaDeMi();
                        // The map and list buttons share one listener, and only the clicked view's
                        // id decides which endpoint TaskBuscarCercaDeMi calls.
                        taskBuscarCercaDeMi.verListado = vista.getId() == R.id.btnVerListado ? true : false;
                        taskBuscarCercaDeMi.modelo = new ProfesionalCercaDeMiViewModel();
                        taskBuscarCercaDeMi.modelo.IdEspecialidadMedica = estadoFragment.especialidadMedicaSeleccionada.Id;
                        descripcionEspecialidadMedica = estadoFragment.especialidadMedicaSeleccionada.Nombre;
                        taskBuscarCercaDeMi.modelo.Nombre = estadoFragment.nombre;
                        taskBuscarCercaDeMi.modelo.LatitudUsuario = estadoFragment.latitud;
                        taskBuscarCercaDeMi.modelo.LongitudUsuario = estadoFragment.longitud;
                        // The number of results and the radius for the nearby search come from
                        // integer resources, not from the slider used in the locality search.
                        taskBuscarCercaDeMi.modelo.CantidadPrestadores = getResources().getInteger(R.integer.cantidadPrestadoresCercaMio);
                        taskBuscarCercaDeMi.modelo.Radio = getResources().getInteger(R.integer.radioKilometrosCercaMio);

                        //Llamamos al servicio de búsqueda por cercanía
                        taskBuscarCercaDeMi.execute();
                    }
                }
            }

            //Sino continuamos y validamos lo campos por provincia y localidad
            else {

                //Si la provincia es 'null' mostramos mensaje de error desde el texInputProvincia
                if (estadoFragment.provinciaSeleccionada == null)
                    texInputProvincias.setError(getString(R.string.seleccioneProvincia));
                else
                    texInputProvincias.setError(null);

                //Si la localidad es 'null' mostramos mensaje de error desde el texInputLocalidades
                if (estadoFragment.localidadSeleccionada == null)
                    texInputLocalidades.setError(getString(R.string.seleccioneLocalidad));
                else
                    texInputLocalidades.setError(null);

                //Si se eligieron la provincia y la localidad
                if (estadoFragment.provinciaSeleccionada != null && estadoFragment.localidadSeleccionada != null) {

                    //Si la especialidad medica es igual a 'null' (no se cargaron)
                    if (estadoFragment.especialidadMedicaSeleccionada == null) {
                        ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion);
                        coloredToast.showMessage(getString(R.string.seleccioneEspecialidadMedica));
                    }

                    //Sino validamos el nombre y realizamos la búsqueda
                    else {


                        //Si la especialidad seleccionada es 'Todas las especialidades'
                        if (estadoFragment.especialidadMedicaSeleccionada.Id == 0) {

                            //Si el nombre es inferior a 4 caracteres
                            if (estadoFragment.nombre == null || estadoFragment.nombre.length() < 4) {
                                ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion);
                                coloredToast.showMessage(getString(R.string.ingreseAlMenos4CaracteresNombreProfesional));
                                return;
                            }
                        }

                        //Inicializamos el objeto encargado de llamar al servicio
                        TaskBuscarPorLocalidad taskBuscarPorLocalidad = new TaskBuscarPorLocalidad();
                        taskBuscarPorLocalidad.modelo = new ProfesionalPorLocalidadViewModel();
                        taskBuscarPorLocalidad.modelo.Nombre = estadoFragment.nombre;
                        // Sends the slider's value in km while chkCercanas is checked, and 0
                        // when it is unchecked.
                        taskBuscarPorLocalidad.modelo.Radio = estadoFragment.chkCercanas ? estadoFragment.radioElegidoLocalidad : 0;
                        taskBuscarPorLocalidad.modelo.IdEspecialidadMedica = estadoFragment.especialidadMedicaSeleccionada.Id;
                        descripcionEspecialidadMedica = estadoFragment.especialidadMedicaSeleccionada.Nombre;
                        // The search always starts at page 1 with 20 results per page. This model
                        // is passed on as "ModeloView" with "PermitirPaginacion" true, so the list
                        // screen receives these page settings.
                        taskBuscarPorLocalidad.modelo.PaginaActual = 1;
                        taskBuscarPorLocalidad.modelo.TamanioPagina = 20;
                        taskBuscarPorLocalidad.modelo.IdLocalidad = estadoFragment.localidadSeleccionada.Id;
                        taskBuscarPorLocalidad.execute();

                        //Limpiamos los mensajes de error
                        texInputProvincias.setError(null);
                        texInputLocalidades.setError(null);
                    }
                }
            }
        }

        //Sino hay conexión con el servidor mostramos mensaje de error
        else {
            ColoredToast coloredToast = new ColoredToast(getContext(), Toast.LENGTH_LONG, NotificationType.Advertencia);
            coloredToast.showMessage(getString(R.string.estaDesconectado));
        }
    }

    /***
     * Método encargado de redirigir a las opciones de ubicación del ciente.
     * @param dialogInterface
     * @param i
     */
    private void onClickAjustesGps(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getActivity().startActivity(intent);
        dialogInterface.dismiss();
    }

    /***
     * Método encargado de ocultar el cuadro de progreso si el usuario cancela la configuración de la ubicación.
     * @param dialogInterface
     * @param i
     */
    private void onClickCancelarGps(DialogInterface dialogInterface, int i) {
        // Cancelling marks detection as failed, clears the coordinates and hides the progress
        // started for the location search.
        errorAlDetectarUbicacion();
        if (getActivity() != null)
            ((PrestadoresActivity) getActivity()).ocultarProgreso();
    }

    /***
     * Método encargado de ocultar el cuadro de progreso al cerrarse el diálogo de configuración de la ubicación.
     * @param dialog
     */
    private void onGpsDialogDismiss(DialogInterface dialog) {
        if (getActivity() != null)
            ((PrestadoresActivity) getActivity()).ocultarProgreso();
        errorAlDetectarUbicacion();
    }

    //#endregion

    //#region M É T O D O S

    //#region Asignación de controles e iniciando de listeners

    /***
     * Método encargado de analizar los permisos requeridos por la aplicación y obtener el estado actual de los permisos.
     * Si los permisos están aprobados ejecutamos la búsqueda por cercano de mi, sino mostramos un diálogo indicándole que son necesarios los permisos.
     */
    private void analizarPermisos() {
        //Recuperamos el estado de los permisos
        int estado = PermissionChecker.checkPermissions(getActivity(), permisosRequeridos);

        //Si no tiene conexión con el servidor mostramos mensaje de error indicado que debe tener una conexión.
        if (!new SyncRepository(getActivity()).isOnline()) {
            ColoredToast coloredToast = new ColoredToast(getContext(), Toast.LENGTH_LONG, NotificationType.Advertencia);
            coloredToast.showMessage(getString(R.string.estaDesconectado));
        }

        //Sino existe el permiso y puede solicitarlo al usuario mostramos cuadro de dialogo que muestra información al usuario
        else if (estado == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()) {
            // Request code 300 is shared by both dialogs, solicitarPermisos and
            // onRequestPermissionsResult. The two dialogs differ only in the second argument.
            RationaleDialogFragment dialog =
                    RationaleDialogFragment.newInstance(300, false,
                            getString(R.string.detallePermisosUbicacion),
                            getString(R.string.detallePermisosUbicacionManual), R.drawable.ic_location_on);
            dialog.setListener(onClickPermisoEvent);
            dialog.show(getActivity().getFragmentManager(), "dialog");
        }

        //Si el permiso debe activarse manualmente mostramos el cuadro de diálogo indicándolo
        else if (estado == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()) {
            RationaleDialogFragment dialog =
                    RationaleDialogFragment.newInstance(300, true,
                            getString(R.string.detallePermisosUbicacion),
                            getString(R.string.detallePermisosUbicacionManual), R.drawable.ic_location_on);
            dialog.setListener(onClickPermisoEvent);
            dialog.show(getActivity().getFragmentManager(), "dialog");
        }

        //Sino solicitamos los permisos
        else if (estado == EstadoPermiso.SOLICITAR_PERMISOS.getValue())
            solicitarPermisos(permisosRequeridos);

        //Si existen permisos entonces ejecutamos la búsqueda
        else
            ejecutarBuscarPorUbicacion();
    }

    /***
     * Inicializamos y asignamos los controles desde el fragmento.
     */
    private void bindearControles() {
        btnSiUbicacionActual = frgProfesionales.findViewById(R.id.btnSiUtilizarUbicacion);
        btnNoUbicacionActual = frgProfesionales.findViewById(R.id.btnNoUtilizarUbicacion);
        texNombre = frgProfesionales.findViewById(R.id.texNombre);
        btnMapa = frgProfesionales.findViewById(R.id.btnVerMapa);
        spiEspecialidadMedica = frgProfesionales.findViewById(R.id.spiEspecialidadMedica);
        btnListado = frgProfesionales.findViewById(R.id.btnVerListado);
    }

    /***
     * Inicializamos y asignamos los controles correspondientes al div encargado
     * de la búsqueda por provincia - localidad.
     */
    private void bindearControlesProvinciaLocalidad() {
        frgProvinciaLocalidad = frgProfesionales.findViewById(R.id.frgProvinciaLocalidad);
        spiPais = frgProvinciaLocalidad.findViewById(R.id.spiPais);
        texProvincias = frgProvinciaLocalidad.findViewById(R.id.texProvincias);
        texLocalidades = frgProvinciaLocalidad.findViewById(R.id.texLocalidades);
        texInputProvincias = frgProvinciaLocalidad.findViewById(R.id.texInputProvincias);
        texInputLocalidades = frgProvinciaLocalidad.findViewById(R.id.texInputLocalidades);
        imgBuscarProvincia = frgProvinciaLocalidad.findViewById(R.id.imgBuscarProvincia);
        imgBuscarLocalidad = frgProvinciaLocalidad.findViewById(R.id.imgBuscarLocalidad);
        sldDistanciaLocalidad = frgProvinciaLocalidad.findViewById(R.id.sldDistancia);
        texKilometrosLocalidad = frgProvinciaLocalidad.findViewById(R.id.texKilometros);
        linDistancia = frgProvinciaLocalidad.findViewById(R.id.linSlideDistancia);
        chkCercanas = frgProvinciaLocalidad.findViewById(R.id.chkCercanas);
        // A radius of 0 becomes 5 km every time these controls are bound.
        if (estadoFragment.radioElegidoLocalidad == 0)
            estadoFragment.radioElegidoLocalidad = 5;
    }

    /***
     * Inicializamos y asignamos los controles correspondientes al div encargado de mostrar
     * aviso de que és lo que sucede al obtener la ubicación actual del cliente
     */
    private void bindearControlesUbicacionActual() {
        frgUbicacionActual = frgProfesionales.findViewById(R.id.frgUbicacionActual);
        texDireccionUbicacionActual = frgUbicacionActual.findViewById(R.id.texDireccionActual);
        // Progress stays visible until a location callback or an error path hides it, unless a
        // position from an earlier fix is already stored.
        if (getActivity() != null)
            ((PrestadoresActivity) getActivity()).mostrarProgreso();

        //Si ya se obtuvieron las coordenadas de la ubicación anteriormente
        //mostramos la dirección obtenida
        if (estadoFragment.latitud != 0 && estadoFragment.longitud != 0) {
            texDireccionUbicacionActual.setText(estadoFragment.direccionUsuario);
            if (isAdded())
                texDireccionUbicacionActual.setTextColor(getResources().getColor(R.color.azulClaro));
            if (getActivity() != null)
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
        }
    }

    /***
     * Método encargado de buscar la lista de localidades asociado a una provincia.
     */
    private void buscarLocalidad() {
        // Localities need a province. Without one, only the field error is shown.
        if (estadoFragment.provinciaSeleccionada != null) {
            TaskBuscarLocalidades taskBuscarLocalidades = new TaskBuscarLocalidades();
            taskBuscarLocalidades.modelo = new LocalidadViewModel();
            taskBuscarLocalidades.modelo.IdProvincia = estadoFragment.provinciaSeleccionada.Id;
            taskBuscarLocalidades.execute();
        } else
            texInputProvincias.setError(getString(R.string.seleccioneProvincia));
    }

    /***
     * Método encargado de buscar la lista de países.
     */
    private void buscarPais() {
        TaskBuscarPaises taskBuscarPaises = new TaskBuscarPaises();
        taskBuscarPaises.execute();
    }

    /***
     * Método encargado de buscar la lista de proviencias asociadas a un país.
     */
    private void buscarProvincia() {
        if (estadoFragment.paisSeleccionado == null) {
            buscarPais();
            return;
        }
        TaskBuscarProvincias taskBuscarProvincias = new TaskBuscarProvincias();
        taskBuscarProvincias.modelo = new ProvinciaViewModel();
        // Requires paisSeleccionado to be set, either by TaskBuscarPaises or by the country
        // spinner, before a province list is requested.
        taskBuscarProvincias.modelo.IdPais = estadoFragment.paisSeleccionado.Id;
        taskBuscarProvincias.execute();
    }

    //#endregion

    //#region Métodos utilizados para la personalización visual

    /***
     * Método encargado de colorear los botones de utilizar ubicación a 'Azul Claro o a Gris.'
     * @param ubicacionActual 'True' para usar ubicación actual o 'False' para no utilizar la ubicación.
     */
    private void colorearBotones(boolean ubicacionActual) {
        // getResources needs the fragment to be attached, so colouring is skipped while detached.
        if (isAdded()) {
            if (ubicacionActual) {
                btnSiUbicacionActual.setTextColor(getResources().getColor(R.color.azulClaro));
                btnNoUbicacionActual.setTextColor(getResources().getColor(R.color.negroClaro));
            } else {
                btnNoUbicacionActual.setTextColor(getResources().getColor(R.color.azulClaro));
                btnSiUbicacionActual.setTextColor(getResources().getColor(R.color.negroClaro));
            }
        }
    }

    /***
     * Método encargado de ejecutar la búsqueda de profesionales utilizando la ubicación actual
     */
    private void ejecutarBuscarPorUbicacion() {
        //Coloreamos los botones y ponemos en modo 'utilizar ubicación actual' verdadero
        colorearBotones(true);
        estadoFragment.buscarUbicacionActual = true;

        //Mostramos el botón que muestra el mapa con los lugares cercana a la ubicación actual
        btnMapa.setVisibility(View.VISIBLE);

        //Bindeamos los controles, iniciamos los listeners del div de ubicación actual
        bindearControlesUbicacionActual();
        iniciarListenersUbicacionActual();

        //Mostramos el div completo de filtros
        if (!estadoFragment.esVisibleFragmentoBuscar)
            mostrarFiltros();

        //Mostramos el div de ubicación actual con el modo de visualización
        frgUbicacionActual.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
        animation.setDuration(500);
        frgUbicacionActual.startAnimation(animation);

        //Ocultamos el div de provincias y localidades
        if (frgProvinciaLocalidad != null)
            frgProvinciaLocalidad.setVisibility(View.GONE);
    }

    /***
     * Método encargado de mostrar el cuadro de error al utilizar la ubicación actual
     */
    private void errorAlDetectarUbicacion() {
        // If the address text has not been bound yet, the exception at the first statement is
        // ignored and the coordinates are left unchanged.
        try {
            texDireccionUbicacionActual.setText(getString(R.string.errorDetectarUbicacion));
            if (isAdded())
                texDireccionUbicacionActual.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            estadoFragment.latitud = 0;
            estadoFragment.longitud = 0;
        } catch (Exception e) {

        }
    }

    /***
     * Método encargado de obtener el nombre de la localidad elegida.
     * @return
     */
    private String getNombreLocalidadElegida() {
        if (estadoFragment.localidadSeleccionada != null)
            return estadoFragment.localidadSeleccionada.getNombre();
        return "";
    }

    /***
     * Método encargado de obtener el nombre de la provincia elegida.
     * @return
     */
    private String getNombreProvinciaElegida() {
        if (estadoFragment.provinciaSeleccionada != null)
            return estadoFragment.provinciaSeleccionada.getNombre();
        return "";
    }

    /***
     * Método encargado de mostrar aviso al usuario cuando se queire buscar profesionales por ubicación actual. Indicándole que se esta obteniendo la ubicación.
     */
    private void identificandoUbicacion() {
        // Resets the coordinates to 0, which makes onLocationChanged accept the next fix.
        // Exceptions are ignored for the same reason as in errorAlDetectarUbicacion.
        try {
            estadoFragment.direccionUsuario = getString(R.string.identificandoUbicacion);
            estadoFragment.latitud = 0;
            estadoFragment.longitud = 0;
            texDireccionUbicacionActual.setText(estadoFragment.direccionUsuario);

            if (isAdded())
                texDireccionUbicacionActual.setTextColor(getResources().getColor(R.color.grisOscuro));
        } catch (Exception e) {

        }
    }

    /***
     * Inicializamos los listeners de los controles principales del fragmento.
     */
    private void iniciarListeners() {
        btnSiUbicacionActual.setOnClickListener(view -> onClickUsarUbicacion(view));
        btnNoUbicacionActual.setOnClickListener(view -> onClickNoUsarUbicacion(view));
        spiEspecialidadMedica.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int posicion, long id) {
                // Spinner position is used directly as an index into especialidadesMedicas, so the
                // adapter's rows must be built from that list in the same order.
                estadoFragment.especialidadMedicaSeleccionada = estadoFragment.especialidadesMedicas.get(posicion);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        View.OnClickListener listener = view -> onClickBuscar(view);
        btnListado.setOnClickListener(listener);
        btnMapa.setOnClickListener(listener);
    }

    /***
     * Método encargado de inicializar todos los listener correspondiente al div encargado de
     * la búsqueda por provincia y localidad.
     */
    private void iniciarListenersProvinciaLocalidad() {

        //Asignamos un listener para capturar el evento click sobre cada uno de los paises
        //pertenecientes al spinner
        spiPais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> visual, View vista, int posicion, long id) {
                // Compared by reference. Re-selecting the stored country object keeps the chosen
                // province and locality, while any other object clears both.
                if (estadoFragment.paisSeleccionado != estadoFragment.paises.get(posicion)) {
                    estadoFragment.paisSeleccionado = estadoFragment.paises.get(posicion);
                    texProvincias.setText("");
                    texProvincias.setTypeface(null, Typeface.NORMAL);
                    estadoFragment.provinciaSeleccionada = null;
                    texLocalidades.setText("");
                    texLocalidades.setTypeface(null, Typeface.NORMAL);
                    estadoFragment.localidadSeleccionada = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Asignamos un listener para indicar que si se hace click sobre la imagen de la provincia
        //se buscan los valores asociados a esta
        imgBuscarProvincia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarProvincia();
            }
        });

        //Asignamos un listener para indicar que si se hace click el cuadro de texto de la provincia
        //se buscan los vaores asociados a esta
        texProvincias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarProvincia();
            }
        });

        //Asignamos un listener para indicar que si se hace click sobre la imagen de localidad
        //se buscan las localidades asociadas a la provincia elegida
        imgBuscarLocalidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarLocalidad();
            }
        });

        //Asignamos un listener para indicar que si se hace click sobre el cuadro de texto de las
        //localidades se buscan las localidades asociadas a la provincia elegida
        texLocalidades.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buscarLocalidad();
            }
        });

        //Asignamos un listener para indicar que se muestre u oculte la seekbar para la busqueda por cercanía del prestador
        chkCercanas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking resets the radius to 0. Checking shows the slider at the stored
                // radius, so text and slider agree.
                estadoFragment.chkCercanas = chkCercanas.isChecked();
                if (chkCercanas.isChecked()) {
                    linDistancia.setVisibility(View.VISIBLE);
                    texKilometrosLocalidad.setText(estadoFragment.radioElegidoLocalidad + " " + getString(R.string.km));
                    sldDistanciaLocalidad.setProgress(estadoFragment.radioElegidoLocalidad);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
                    animation.setDuration(1000);
                    linDistancia.startAnimation(animation);
                } else {
                    estadoFragment.radioElegidoLocalidad = 0;
                    linDistancia.setVisibility(View.GONE);
                }
            }
        });

        //Asignamos un listener para indicar que se muestre el radio elegido al deslizar la seekbar
        sldDistanciaLocalidad.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Slider progress is taken as kilometres. Example: progress 12 shows "12" followed
                // by R.string.km.
                estadoFragment.radioElegidoLocalidad = i;
                texKilometrosLocalidad.setText(estadoFragment.radioElegidoLocalidad + " " + getString(R.string.km));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Kept as a field so onPause can remove the same listener that was registered.
     */
    LocationListener locationListener;

    /***
     * Iniciamos el objeto que captura el evento de geolocalización con el fin de capturar las coordenadas.
     * Obtenemos la dirección asociada a las coordenadas y se muestra dicha ubicación.
     */
    private void iniciarListenersUbicacionActual() {

        //Identificamos si el gps esta activo
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // If the provider check throws, both flags stay false and the settings dialog is shown.
        boolean gpsEnabled = false, networkEnabled = false;

        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {

        }

        //Si el gps esta apagado se muestra interrupción
        if (!gpsEnabled && !networkEnabled)
            interruptorUbicacion();

        //Asignamos un listener en caso de que la ubicación cambie o no pueda ubicar la posición actual
        if (locationListener != null)
            locationManager.removeUpdates(locationListener);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The pair latitud == 0 and longitud == 0 marks "no position yet". Only the first
                // fix that arrives while both are 0 is geocoded. identificandoUbicacion and
                // errorAlDetectarUbicacion reset both to 0, which makes the listener accept the
                // next fix.
                if (getActivity() != null && isAdded() && estadoFragment.longitud == 0 && estadoFragment.latitud == 0) {
                    Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    List<Address> direccion;
                    try {
                        if (location != null) {
                            // Asks for at most one address. An empty result makes get(0) throw
                            // IndexOutOfBoundsException, and the catch below turns that into the
                            // error text.
                            direccion = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            // Only with a street name is the long two-line form built. Example:
                            // street "San Martín", number "850", locality "Rosario", country
                            // "Argentina" gives "San Martín 850\nRosario - Argentina". Without a
                            // street, only R.string.ubicacionNoEspecificada is shown, and locality
                            // and country are dropped.
                            boolean ejecutar = direccion.get(0).getThoroughfare() == null ? false : true;
                            String direccionResidencia = direccion.get(0).getThoroughfare() == null ? getString(R.string.ubicacionNoEspecificada) : direccion.get(0).getThoroughfare();
                            String altura = direccion.get(0).getSubThoroughfare() == null ? "" : direccion.get(0).getSubThoroughfare();
                            String localidad = direccion.get(0).getLocality() == null ? "" : direccion.get(0).getLocality() + " - ";
                            String pais = direccion.get(0).getCountryName() == null ? "" : direccion.get(0).getCountryName();

                            if (ejecutar)
                                estadoFragment.direccionUsuario = direccionResidencia + " " + altura + "\n" + localidad + pais;
                            else
                                estadoFragment.direccionUsuario = direccionResidencia;

                            // Coordinates are stored only after geocoding succeeded. If geocoding
                            // throws, they stay 0, onClickBuscar refuses the nearby search, and a
                            // later fix is still accepted.
                            estadoFragment.latitud = location.getLatitude();
                            estadoFragment.longitud = location.getLongitude();
                            texDireccionUbicacionActual.setText(estadoFragment.direccionUsuario);
                            if (isAdded())
                                texDireccionUbicacionActual.setTextColor(getResources().getColor(R.color.azulClaro));
                            // Stops both providers after the first accepted fix, because the same
                            // listener was registered for network and GPS.
                            locationManager.removeUpdates(this);
                        } else
                            errorAlDetectarUbicacion();
                    } catch (Exception e) {
                        errorAlDetectarUbicacion();
                        if (getActivity() != null)
                            ((PrestadoresActivity) getActivity()).ocultarProgreso();
                    }
                }
                // Runs for every callback, including fixes ignored by the 0,0 guard, so any
                // delivered location hides the progress shown in bindearControlesUbicacionActual.
                if (getActivity() != null)
                    ((PrestadoresActivity) getActivity()).ocultarProgreso();
            }

            @Override
            public void onProviderDisabled(String s) {
                // Disabling a provider shows the "identifying" text and clears the coordinates, so
                // the next enabled provider's fix is taken.
                identificandoUbicacion();
            }

            @Override
            public void onProviderEnabled(String s) {
                if (getActivity() != null) {
                    identificandoUbicacion();
                    ((PrestadoresActivity) getActivity()).mostrarProgreso();
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }
        };

        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        // The else below belongs to the GPS check alone. It runs whenever the GPS provider is
        // absent, whether or not network updates were just registered.
        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER))
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        else {
            errorAlDetectarUbicacion();
            if (getActivity() != null)
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
        }
    }

    /***
     * Método encargado de mostrar dialog indicándole al usuario que por favor ingrese a configuración y habilite la ubicación.
     */
    private void interruptorUbicacion() {
        // Built only while attached to an activity. The buttons route to onClickAjustesGps and
        // onClickCancelarGps, and closing the dialog routes to onGpsDialogDismiss.
        if (getActivity() != null) {
            gpsApagado = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

            gpsApagado.setTitle(getString(R.string.detectarUbicacion));
            gpsApagado.setMessage(getString(R.string.interruptorGpsApagado));

            gpsApagado.setPositiveButton(getString(R.string.ajustes), (dialog, which) -> onClickAjustesGps(dialog, which));
            gpsApagado.setNegativeButton(getString(R.string.cancelar), (dialog, which) -> onClickCancelarGps(dialog, which));
            gpsApagado.setOnDismissListener(dialog -> onGpsDialogDismiss(dialog));

            try {
                gpsApagado.show();
            } catch (Exception e) {

            }
        }
    }

    //#endregion

    //#region Filtros y permisos

    /***
     * Método encargado de mostrar el cuadro de filtros de búsqueda.
     */
    private void mostrarFiltros() {
        CardView carBuscar = frgProfesionales.findViewById(R.id.carBuscar);
        carBuscar.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        animation.setDuration(500);
        carBuscar.startAnimation(animation);
        // onResume reads this flag to decide whether to rebuild the filter card.
        estadoFragment.esVisibleFragmentoBuscar = true;
    }

    /***
     * Establecemos el fragmento y el parámetro a utilizar por el mismo.
     * @param position
     * @return
     */
    public static ProfesionalFragment newInstance(int position) {
        // onCreate reads ARG_POSITION from the arguments, so instances must be created through
        // this method.
        ProfesionalFragment f = new ProfesionalFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        f.setArguments(args);
        return f;
    }

    /***
     * Método encargado de ocultar el cuadro de filtros de búsqueda.
     */
    private void ocultarFiltros() {
        CardView carBuscar = frgProfesionales.findViewById(R.id.carBuscar);
        carBuscar.setVisibility(View.GONE);
        estadoFragment.esVisibleFragmentoBuscar = false;
    }

    /***
     * Método encargado de solicitar los permisos al usuario.
     * @param permisos
     */
    private void solicitarPermisos(List<String> permisos) {
        String[] permisosSolicitar = permisos.toArray(new String[permisos.size()]);
        // Code 300 must match the case in onRequestPermissionsResult.
        requestPermissions(permisosSolicitar, 300);
    }

    //#endregion

    //#endregion

    //#region Vida del fragmento

    /***
     * Se dispara cuando una activity dispara un evento esperando por un resultado que se tiene que
     * obtener por un intent. Este evento captura la provincia o localidad seleccionada por el usuario
     * en el listado de resultados.
     * @param requestCode
     * @param resultCode
     * @param result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // The chosen index is read from the static intentCombos extras, not from the result
        // Intent. Whatever stores "posicionSeleccionada" must put it on that same Intent object.
        if (requestCode == RESULTADO_INTENT_PROVINCIAS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (provincias == null)
                        break;
                    // The index refers to the provincias list, whose order matches the
                    // "valoresLista" array built in TaskBuscarProvincias. Example: position 2
                    // selects provincias.get(2). The flag makes onResume show the name.
                    estadoFragment.provinciaSeleccionada = provincias.get(intentCombos.getExtras().getInt("posicionSeleccionada"));
                    seleccionoProvincia = true;
            }
        }
        if (requestCode == RESULTADO_INTENT_LOCALIDADES) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (localidades == null)
                        break;
                    // Same rule as for provinces: the index refers to the localidades list built
                    // in TaskBuscarLocalidades, in "valoresLista" order.
                    estadoFragment.localidadSeleccionada = localidades.get(intentCombos.getExtras().getInt("posicionSeleccionada"));
                    seleccionoLocalidad = true;

            }
        }
    }

    /***
     * Se llama cuando el fragmento por primera vez fue creado.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }

    /***
     *  Se llama cuano el fragmento realiza su primer dibujo en la UI.
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        frgProfesionales = inflater.inflate(R.layout.fragment_prestadores_profesionales, container, false);
        bindearControles();
        iniciarListeners();
        ViewCompat.setElevation(frgProfesionales, 50);

        // A restored state comes back without the specialty and country lists. A new state starts
        // the specialty fetch here.
        if (savedInstanceState != null)
            estadoFragment = savedInstanceState.getParcelable("estadoFragment");
        else {
            estadoFragment = new EstadoProfesionalFragment();
            new TaskObtenerEspecialidadesMedicas().execute();
        }

        return frgProfesionales;
    }

    /***
     * Se llama cuando se va a destruir el fragmento.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gpsApagado != null)
            gpsApagado = null;
    }

    /***
     * Se llama cuando el sistema se esta preparando para comenzar o volver de otra activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The trimmed name is kept in the state so it survives recreation through
        // onSaveInstanceState.
        if (texNombre != null)
            estadoFragment.nombre = texNombre.getText().toString().trim();

        // Removes the listener so no fixes arrive while paused. The location search registers it
        // again when resumed.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
    }


    /***
     * Método que se llama cuando un usuario tomo acciones sobre el permiso concedido o denegado.
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 300:
                // Only a full grant starts the location search. A denial leaves the screen as it
                // was.
                if (PermissionChecker.areAllGranted(getActivity(), permisosRequeridos))
                    ejecutarBuscarPorUbicacion();
        }
    }

    /***
     * Se llama cuando el usuario vuelve a la activity luego de haberse detenido de alguna forma.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The province is applied before the locality. A new province clears the locality, and a
        // locality picked in the same return still sets its own text afterwards.
        if (seleccionoProvincia) {
            seleccionoProvincia = false;
            texProvincias.setText(getNombreProvinciaElegida());
            texProvincias.setTypeface(null, Typeface.BOLD);
            texLocalidades.setText("");
            texLocalidades.setTypeface(null, Typeface.NORMAL);
            estadoFragment.localidadSeleccionada = null;
        }
        if (seleccionoLocalidad) {
            seleccionoLocalidad = false;
            texLocalidades.setText(getNombreLocalidadElegida());
            texLocalidades.setTypeface(null, Typeface.BOLD);
        }


        if (estadoFragment.especialidadesMedicas != null) {

            String[] valores = new String[estadoFragment.especialidadesMedicas.size()];

            for (int i = 0; i < estadoFragment.especialidadesMedicas.size(); i++) {
                valores[i] = estadoFragment.especialidadesMedicas.get(i).Nombre;
            }

            ArrayAdapter<String> adaptadorEspecialidadesMedicas =
                    new ArrayAdapter<String>
                            (getActivity(), R.layout.spinner_item_seleccionado, valores);
            adaptadorEspecialidadesMedicas.setDropDownViewResource(R.layout.spinner_item);
            spiEspecialidadMedica.setAdapter(adaptadorEspecialidadesMedicas);
            spiEspecialidadMedica.setSelection(estadoFragment.especialidadesMedicas.indexOf(estadoFragment.especialidadMedicaSeleccionada));
        } else
            new TaskObtenerEspecialidadesMedicas().execute();

        // Restores the name saved in onPause into the text box.
        if (estadoFragment.nombre != "")
            texNombre.setText(estadoFragment.nombre);

        if (estadoFragment.esVisibleFragmentoBuscar) {

            colorearBotones(estadoFragment.buscarUbicacionActual);
            frgProfesionales.findViewById(R.id.carBuscar).setVisibility(View.VISIBLE);

            if (estadoFragment.buscarUbicacionActual) {
                // Hides the filter card so that mostrarFiltros, which only runs while
                // esVisibleFragmentoBuscar is false, shows it again with its animation when
                // analizarPermisos leads to ejecutarBuscarPorUbicacion.
                frgProfesionales.findViewById(R.id.frgUbicacionActual).setVisibility(View.GONE);
                ocultarFiltros();
                // Rechecks the permission and registers the location listener again, since onPause
                // removed it.
                analizarPermisos();
            } else {
                frgProfesionales.findViewById(R.id.frgProvinciaLocalidad).setVisibility(View.VISIBLE);
                bindearControlesProvinciaLocalidad();
                iniciarListenersProvinciaLocalidad();

                // Rebuilds the country spinner from the kept list and selects the stored country
                // with indexOf. After recreation the list is null and is fetched again.
                if (estadoFragment.paises != null) {
                    String[] valores = new String[estadoFragment.paises.size()];
                    for (int i = 0, j = estadoFragment.paises.size(); i < j; i++)
                        valores[i] = estadoFragment.paises.get(i).getNombre();

                    ArrayAdapter<String> adaptadorPaises =
                            new ArrayAdapter<String>
                                    (getActivity(), R.layout.spinner_item_seleccionado, valores);
                    adaptadorPaises.setDropDownViewResource(R.layout.spinner_item);
                    spiPais.setAdapter(adaptadorPaises);
                    spiPais.setSelection(estadoFragment.paises.indexOf(estadoFragment.paisSeleccionado));
                } else
                    new TaskBuscarPaises().execute();

                if (estadoFragment.provinciaSeleccionada != null) {
                    texProvincias.setText(getNombreProvinciaElegida());
                    texProvincias.setTypeface(null, Typeface.BOLD);
                }
                if (estadoFragment.localidadSeleccionada != null) {
                    texLocalidades.setText(getNombreLocalidadElegida());
                    texLocalidades.setTypeface(null, Typeface.BOLD);
                }
                btnMapa.setVisibility(View.GONE);
            }

            // Restores the slider and its label when the nearby checkbox was on.
            if (estadoFragment.chkCercanas && !estadoFragment.buscarUbicacionActual) {
                linDistancia.setVisibility(View.VISIBLE);
                sldDistanciaLocalidad.setProgress(estadoFragment.radioElegidoLocalidad);
                texKilometrosLocalidad.setText(estadoFragment.radioElegidoLocalidad + " " + getString(R.string.km));
            }
        }
    }

    /***
     * Se llama para guardar el estado del fragmento.
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("estadoFragment", estadoFragment);
    }

    //#endregion

    //#region C L A S E    D E    E S T A D O    D E L    F R A G M E N T O

    static final class EstadoProfesionalFragment implements Parcelable {
        boolean esVisibleFragmentoBuscar;
        int radioElegidoLocalidad;
        boolean buscarUbicacionActual;
        PaisModel paisSeleccionado;
        ProvinciaModel provinciaSeleccionada;
        LocalidadModel localidadSeleccionada;
        EspecialidadMedicaModel especialidadMedicaSeleccionada;
        List<PaisModel> paises;
        List<EspecialidadMedicaModel> especialidadesMedicas;
        String direccionUsuario;
        double longitud;
        double latitud;
        boolean chkCercanas;
        String nombre;

        public static final Creator<EstadoProfesionalFragment> CREATOR = new Creator<EstadoProfesionalFragment>() {
            @Override
            public EstadoProfesionalFragment createFromParcel(Parcel in) {
                return new EstadoProfesionalFragment(in);
            }

            @Override
            public EstadoProfesionalFragment[] newArray(int size) {
                return new EstadoProfesionalFragment[size];
            }
        };

        public EstadoProfesionalFragment() {

        }

        /**
         * Fields are read back in exactly the order writeToParcel writes them: radio, address,
         * name, the four Serializable selections, longitud, latitud, then the three flags as
         * bytes. Changing one side without the other shifts every later field. The lists paises
         * and especialidadesMedicas are not in the parcel, so they are null after recreation and
         * onResume fetches them again.
         */
        private EstadoProfesionalFragment(Parcel in) {
            radioElegidoLocalidad = in.readInt();
            direccionUsuario = in.readString();
            nombre = in.readString();
            paisSeleccionado = (PaisModel) in.readSerializable();
            provinciaSeleccionada = (ProvinciaModel) in.readSerializable();
            localidadSeleccionada = (LocalidadModel) in.readSerializable();
            especialidadMedicaSeleccionada = (EspecialidadMedicaModel) in.readSerializable();
            longitud = in.readDouble();
            latitud = in.readDouble();
            chkCercanas = in.readByte() != 0;
            buscarUbicacionActual = in.readByte() != 0;
            esVisibleFragmentoBuscar = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(radioElegidoLocalidad);
            parcel.writeString(direccionUsuario);
            parcel.writeString(nombre);
            parcel.writeSerializable(paisSeleccionado);
            parcel.writeSerializable(provinciaSeleccionada);
            parcel.writeSerializable(localidadSeleccionada);
            parcel.writeSerializable(especialidadMedicaSeleccionada);
            parcel.writeDouble(longitud);
            parcel.writeDouble(latitud);
            parcel.writeByte((byte) (chkCercanas ? 1 : 0));
            parcel.writeByte((byte) (buscarUbicacionActual ? 1 : 0));
            parcel.writeByte((byte) (esVisibleFragmentoBuscar ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    //#endregion

    //#region T A R E A S   A S Í N C R O N A S

    /***
     * Tarea asíncrona encargada de buscar el listado de especialidades médicas y mostrar los
     * valores en el spinner.
     */
    private class TaskObtenerEspecialidadesMedicas extends AsyncTask<Void, Void, Void> {
        /**
         * Null when the call threw or never ran, which onPostExecute reports with the generic
         * error.
         */
        Respuesta.RespuestaListaObjeto<EspecialidadMedicaModel> respuesta;

        @Override
        protected void onPreExecute() {
            // Each task shows progress here and hides it in onPostExecute only if an activity is
            // still attached.
            if (getActivity() != null)
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... paramss) {
            if (getActivity() != null) {
                try {
                    respuesta = new SyncRepository(getActivity()
                            .getApplicationContext()).getEspecialidadesMedicas();
                } catch (Exception ex) {
                    Log.e("Exception", "Error: " + ex.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                // Three outcomes: no result is an error toast, Online false hands over to
                // desconectado, and an empty or null list is also an error toast.
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online)
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    else if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                        estadoFragment.especialidadesMedicas = respuesta.getModelo();
                        // valores is sized before the "all specialties" entry is inserted, so it
                        // is one larger than the server list. Example: 3 specialties from the
                        // server give 4 spinner rows, with row 0 being the inserted entry.
                        String[] valores = new String[respuesta.getModelo().size() + 1];
                        EspecialidadMedicaModel especialidadMedicaModel = new EspecialidadMedicaModel();
                        especialidadMedicaModel.Nombre = getString(R.string.todasLasEspecialidades);
                        // Id 0 is the marker that onClickBuscar treats as "all specialties" and
                        // that triggers the minimum name length rule.
                        especialidadMedicaModel.Id = 0;
                        // The entry goes in at index 0 of the list returned by getModelo. The
                        // selection listener maps spinner position straight to
                        // estadoFragment.especialidadesMedicas.get(posicion), so that list must
                        // line up row for row with valores.
                        respuesta.getModelo().add(0, especialidadMedicaModel);
                        for (int i = 0; i < respuesta.getModelo().size(); i++)
                            valores[i] = respuesta.getModelo().get(i).Nombre;
                        ArrayAdapter<String> adaptadorEspecialidadesMedicas =
                                new ArrayAdapter<String>
                                        (getActivity(), R.layout.spinner_item_seleccionado, valores);
                        adaptadorEspecialidadesMedicas.setDropDownViewResource(R.layout.spinner_item);
                        spiEspecialidadMedica.setAdapter(adaptadorEspecialidadesMedicas);
                        // The default selection is index 0, matching the spinner's initial row.
                        estadoFragment.especialidadMedicaSeleccionada = estadoFragment.especialidadesMedicas.get(0);
                    } else {
                        ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                        coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                        LogHelper.logError("Error", "ProfesionalFragment");
                    }
                } else {
                    ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                    coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "ProfesionalFragment");
                }
            }
        }
    }

    /***
     * Tarea asincrónica encargada de obtener la lista de provincias y mostrar el fragmento de selección.
     */
    private class TaskBuscarProvincias extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<ProvinciaModel> respuesta;
        ProvinciaViewModel modelo;

        @Override
        protected void onPreExecute() {
            if (getActivity() != null)
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... paramss) {
            if (getActivity() != null) {
                try {
                    respuesta = new SyncRepository(getActivity()
                            .getApplicationContext()).getProvincias(modelo);
                } catch (Exception ex) {
                    Log.e("Exception", "Error: " + ex.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online)
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    else if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                        provincias = respuesta.getModelo();
                        String[] valores = new String[respuesta.getModelo().size()];
                        for (int i = 0; i < respuesta.getModelo().size(); i++)
                            valores[i] = respuesta.getModelo().get(i).getNombre();
                        // Stored in the static field so onActivityResult can read
                        // "posicionSeleccionada" from it once the list screen returns.
                        intentCombos = new Intent().setClass(getActivity(), ListaResultadoActivity.class);
                        intentCombos.putExtra("valoresLista", valores);
                        intentCombos.putExtra("llamadoDesde", 1);
                        intentCombos.putExtra("filtrar", true);
                        // Request code 1 marks a province pick in onActivityResult.
                        startActivityForResult(intentCombos, RESULTADO_INTENT_PROVINCIAS);
                    } else {
                        ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                        coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                        LogHelper.logError("Error", "ProfesionalFragment");
                    }
                } else {
                    ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                    coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "ProfesionalFragment");
                }
            }
        }
    }

    /***
     * Tarea asicrónica encargada de obtener la lista de localidades y mostrar el fragmento de selección.
     */
    private class TaskBuscarLocalidades extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<LocalidadModel> respuesta;
        LocalidadViewModel modelo;

        @Override
        protected void onPreExecute() {
            if (getActivity() != null)
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... paramss) {
            if (getActivity() != null) {
                try {
                    respuesta = new SyncRepository(getActivity().getApplicationContext()).getLocalidades(modelo);
                } catch (Exception ex) {
                    Log.e("Exception", "Error: " + ex.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online)
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    else if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                        localidades = respuesta.getModelo();
                        String[] valores = new String[respuesta.getModelo().size()];
                        for (int i = 0; i < respuesta.getModelo().size(); i++)
                            valores[i] = respuesta.getModelo().get(i).getNombre();
                        intentCombos = new Intent().setClass(getActivity(), ListaResultadoActivity.class);
                        intentCombos.putExtra("valoresLista", valores);
                        intentCombos.putExtra("llamadoDesde", 1);
                        intentCombos.putExtra("filtrar", true);
                        // Request code 2 marks a locality pick in onActivityResult.
                        startActivityForResult(intentCombos, RESULTADO_INTENT_LOCALIDADES);
                    } else {
                        ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                        coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                        LogHelper.logError("Error", "ProfesionalFragment");
                    }
                } else {
                    ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                    coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "ProfesionalFragment");
                }
            }
        }
    }

    /***
     * Tarea asíncronica que llama al webService encargado de obtener la lista de paises.
     */
    private class TaskBuscarPaises extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<PaisModel> respuesta;

        @Override
        protected void onPreExecute() {
            if (getActivity() != null)
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... paramss) {
            if (getActivity() != null) {
                try {
                    SyncRepository syncRepository = new SyncRepository(getActivity().getApplicationContext());
                    respuesta = syncRepository.getPaises();
                } catch (Exception ex) {
                    Log.e("Exception", "Error: " + ex.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online)
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    else if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                        estadoFragment.paises = respuesta.getModelo();
                        String[] valores = new String[respuesta.getModelo().size()];
                        for (int i = 0, j = respuesta.getModelo().size(); i < j; i++)
                            valores[i] = respuesta.getModelo().get(i).getNombre();
                        ArrayAdapter<String> adaptadorPaises =
                                new ArrayAdapter<String>
                                        (getActivity(), R.layout.spinner_item_seleccionado, valores);
                        adaptadorPaises.setDropDownViewResource(R.layout.spinner_item);
                        spiPais.setAdapter(adaptadorPaises);
                        estadoFragment.paisSeleccionado = estadoFragment.paises.get(0);
                    } else {
                        ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                        coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                        LogHelper.logError("Error", "ProfesionalFragment");
                    }
                } else {
                    ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                    coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "ProfesionalFragment");
                }
            }
        }
    }

    /***
     * Tarea que llama al webService encargado de consultar los prestadores cercanos desde la ubicación actual del usuario.
     */
    private class TaskBuscarCercaDeMi extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<ProfesionalModel> respuestaListado;
        Respuesta.RespuestaListaObjeto<DomicilioPrestadorMapaModel> respuestaMapa;
        ProfesionalCercaDeMiViewModel modelo;
        boolean verListado;

        @Override
        protected void onPreExecute() {
            if (getActivity() != null)
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... paramss) {
            if (getActivity() != null) {
                try {
                    SyncRepository syncRepository = new SyncRepository(getActivity()
                            .getApplicationContext());
                    if (verListado)
                        respuestaListado = syncRepository.getProfesionalesCercaDeMi(modelo);
                    else
                        respuestaMapa = syncRepository.getProfesionalesCercaDeMiMapa(modelo);
                } catch (Exception ex) {
                    Log.e("Exception", "Error: " + ex.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() != null) {
                // Only the response that matches verListado is checked. The other one stays null.
                if (
                        (verListado && respuestaListado != null && respuestaListado.Resultado) ||
                                (!verListado && respuestaMapa != null && respuestaMapa.Resultado)
                ) {
                    if (
                            (verListado && !respuestaListado.Online) ||
                                    (!verListado && !respuestaMapa.Online)
                    )
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    else if (
                            (verListado && (respuestaListado.getModelo() != null && !respuestaListado.getModelo().isEmpty())) ||
                                    (!verListado && respuestaMapa.getModelo() != null && !respuestaMapa.getModelo().isEmpty())
                    ) {
                        Intent intent;
                        if (verListado) {
                            intent = new Intent().setClass(getActivity(), ListadoPrestadoresActivity.class);
                            intent.putExtra("Titulo", getString(R.string.resultado_busqueda_de) + " PROFESIONALES");
                            intent.putExtra("Modelo", (Serializable) respuestaListado.getModelo());
                            intent.putExtra("PermitirPaginacion", false);
                        } else {
                            // The user's stored coordinates go along with the markers.
                            intent = new Intent().setClass(getActivity(), MapaActivity.class);
                            intent.putExtra("LatitudUsuario", estadoFragment.latitud);
                            intent.putExtra("LongitudUsuario", estadoFragment.longitud);
                            intent.putExtra("Modelo",
                                    (Serializable) MarcadoresMapaPrestadores.crearMarcadores(respuestaMapa.getModelo()));
                        }

                        startActivity(intent);
                    } else {
                        ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion);
                        coloredToast.showMessage(getString(R.string.noHayDatos));
                    }
                } else {
                    ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                    coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "ProfesionalFragment");
                }
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
            }
        }
    }

    /***
     * Tarea asincronica encargada de obtener los profesionoles por localidad y mostrarlos en el fragmento de listado de
     * resultados.
     */
    private class TaskBuscarPorLocalidad extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<ProfesionalModel> respuesta;
        ProfesionalPorLocalidadViewModel modelo;

        @Override
        protected void onPreExecute() {
            if (getActivity() != null)
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... paramss) {
            if (getActivity() != null) {
                try {
                    SyncRepository syncRepository = new SyncRepository(getActivity().getApplicationContext());
                    respuesta = syncRepository.getProfesionalesPorLocalidad(modelo);
                } catch (Exception ex) {
                    Log.e("Exception", "Error: " + ex.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() != null) {
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online)
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    else if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                        Intent intent = new Intent().setClass(getActivity(), ListadoPrestadoresActivity.class);
                        intent.putExtra("Titulo", getString(R.string.resultado_busqueda_de) + " PROFESIONALES");
                        intent.putExtra("Modelo", (Serializable) respuesta.getModelo());
                        intent.putExtra("PermitirPaginacion", true);
                        // The request model travels with the first page, so the list screen
                        // receives the filters and page settings of this search.
                        intent.putExtra("ModeloView", modelo);
                        startActivity(intent);
                    } else {
                        ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion);
                        coloredToast.showMessage(getString(R.string.noHayDatos));
                    }
                } else {
                    ColoredToast coloredToast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error);
                    coloredToast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "ProfesionalFragment");
                }
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
            }
        }
    }

    //#endregion
}
