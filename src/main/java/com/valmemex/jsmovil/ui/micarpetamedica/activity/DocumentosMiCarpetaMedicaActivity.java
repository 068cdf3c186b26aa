package com.valmemex.jsmovil.ui.micarpetamedica.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.reflect.TypeToken;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.historialsalud.CarpetaMedicaModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.ContenidoDFM;
import com.valmemex.jsmovil.datos.modelos.historialsalud.DocumentoDfmModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.DocumentoBusquedaViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.DocumentoEliminadoModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.JsonStorage;
import com.valmemex.jsmovil.ui.micarpetamedica.documentos.DocumentViewFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.documentos.DocumentsFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.loaders.DocumentFetchFragment;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.ArrayList;

public class DocumentosMiCarpetaMedicaActivity extends BaseActionBar implements DocumentFetchFragment.DocumentListener, FragmentManager.OnBackStackChangedListener {

    /**
     * Variable que maneja el estado actual de la activity para rotaciones.
     */
    private EstadoDocumentosEliminados estado;

    /**
     * Fragmento con el listado de documentos.
     */
    DocumentsFragment fragmentoListado;

    /**
     * Mantiene el documento seleccionado de busqueda
     */
    public DocumentoBusquedaViewModel documento;

    //region Propiedades

    /**
     * Cache propio que contiene la lista de documentos dfm.
     */
    public JsonStorage.GenericJsonStorage<DocumentoDfmModel> documentosDfmCache = new JsonStorage.GenericJsonStorage<>();

    /**
     * Tipo abstracto de la lista de documentos.
     */
    public TypeToken<ArrayList<DocumentoDfmModel>> tipoDocumentosDfm = new TypeToken<ArrayList<DocumentoDfmModel>>() {};

    /**
     * Cache propio que contiene la lista de las secciones de documentos dfm.
     */
    public JsonStorage.GenericJsonStorage<ContenidoDFM> contenidosDfmCache = new JsonStorage.GenericJsonStorage<>();

    /**
     * Tipo abstracto de la lista de contenidos dfm.
     */
    public TypeToken<ArrayList<ContenidoDFM>> tipoContenidosDfm = new TypeToken<ArrayList<ContenidoDFM>>() {};

    /**
     * Cache propio que guarda los datos del objeto historial de salud.
     */
    public JsonStorage.TypedJsonStorage<HistorialSaludModel> historialCache = new JsonStorage.TypedJsonStorage<>();

    /**
     * Tipo abstracto del historial de salud.
     */
    public TypeToken<HistorialSaludModel> tipoHistorialSalud = new TypeToken<HistorialSaludModel>() {};

    /**
     * Contenido de la activity.
     */
    private View contenidoVista;

    /**
     * Linear-layout donde se pondran los documentos.
     */
    private LinearLayout contenedorDocumentos;

    /**
     * Linear-layout que se muestra cuando no hay documentos.
     */
    private LinearLayout contenedorSinDocumentos;

    /**
     * Texto que indica que un socio no tiene documentos cargados
     */
    private TextView txtSinDocumentos;

    //Setear la --cardUltimaSincronizacion-- en modo offline
    private CardView cardUltimaSincronizacion;

    /**
     * Indica si buscara documentos base local.
     */
    private boolean buscarDocumentosBaseLocal = false;

    //endregion

    //region Metodos

    /**
     * Obtiene todos los controles de la activity.
     */
    private void bindearControles() {
        cardUltimaSincronizacion = (CardView) contenidoVista.findViewById(R.id.frgUltimaSincronizacion);
        contenedorDocumentos = (LinearLayout) contenidoVista.findViewById(R.id.linConDocumentos);
        contenedorSinDocumentos = (LinearLayout) contenidoVista.findViewById(R.id.linSinDocumentos);
        txtSinDocumentos = (TextView) contenidoVista.findViewById(R.id.txtSinDocumentosBookTitular);
        estado = new EstadoDocumentosEliminados();
    }

    //region Propiedades

    public DocumentFetchFragment taskFragment;
    //endregion

    /**
     * Procesa el resultado de la solicitud de los documentos y contenidos dfm.
     */
    @Override
    public void onDocumentsLoaded(Respuesta.RespuestaObjeto<CarpetaMedicaModel> resultado) {
        ocultarProgreso();

        // The loading flag lives in estado so a rotation during the fetch can restore the spinner
        // in onCreate.
        if (estado != null) {
            estado.cargando = false;
        }

        if (resultado != null && resultado.Resultado) {
            if (!resultado.Online) {
                if (resultado.getModelo() != null) {
                    documentosDfmCache.saveList("documentoDfm", resultado.getModelo().DocumentacionCarpetaMedicaAgrupada);
                    contenidosDfmCache.saveList("contenidoDfm", resultado.getModelo().Documentos);
                    cardUltimaSincronizacion.setVisibility(cardUltimaSincronizacion.VISIBLE);

                    // A new state object replaces the current one, so documents recorded as
                    // deleted before this point are no longer held. The offline flag is kept so it
                    // survives rotation.
                    estado = new EstadoDocumentosEliminados();
                    estado.modoOffline = true;

                    // mostrarDocumentos reads "documentoDfm" from the cache, so it must run after
                    // the saves above.
                    mostrarDocumentos();
                    fragmentoListado = new DocumentsFragment();

                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.frmFragmentItem, fragmentoListado);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    // An offline result with no model means there is nothing to show.
                    desconectado(this.getClass(), this);
                }
            } else {
                documentosDfmCache.saveList("documentoDfm", resultado.getModelo().DocumentacionCarpetaMedicaAgrupada);
                contenidosDfmCache.saveList("contenidoDfm", resultado.getModelo().Documentos);

                mostrarDocumentos();
                fragmentoListado = new DocumentsFragment();

                androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frmFragmentItem, fragmentoListado);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            //Si hay documentos en cache mostrar toast. Sino mostrar mensaje en activity.
            ArrayList<DocumentoDfmModel> documentosDfmLocal = documentosDfmCache.loadList("documentoDfm", tipoDocumentosDfm);

            if (documentosDfmLocal != null) {
                new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.errorCargarDocumentos));
            } else {
                LogHelper.logError("Error", "DocumentosMiCarpetaMedicaActivity");
                errorActivity(this.getClass(), this);
            }
        }
    }

    @Override
    public void onDocumentsLoadStart() {
        mostrarProgreso();
        // The flag is saved with the state, so a recreated activity shows progress again while the
        // fetch is still running.
        if (estado != null) {
            estado.cargando = true;
        }
    }

    /**
     * Agrega un nuevo documento a la lista de los eliminados.
     *
     * @param documento El documento a agregar.
     */
    public void addDocumentoEliminado(DocumentoEliminadoModel documento) {
        // estado must be set here. onCreate sets it through bindearControles or from the saved
        // bundle.
        estado.documentosEliminados.add(documento);
    }

    /**
     * Indica si se han eliminado documentos.
     *
     * @return Booleano indicando si se han eliminado documentos.
     */
    public boolean hasDocumentosEliminados() {
        // A null state counts as no deleted documents.
        return estado != null && estado.documentosEliminados.size() > 0;
    }

    /**
     * Muestra los documentos si hay, o el mensaje de sin documentos si no hay.
     */
    public void mostrarDocumentos() {
        ArrayList<DocumentoDfmModel> documentosDfmLocal = documentosDfmCache.loadList("documentoDfm", tipoDocumentosDfm);

        // A missing or empty list shows the no-documents layout. Unlike mostrarSinDocumentos, this
        // does not hide contenedorDocumentos.
        if (documentosDfmLocal != null && documentosDfmLocal.size() > 0) {
            contenedorDocumentos.setVisibility(View.VISIBLE);
        } else {
            contenedorSinDocumentos.setVisibility(View.VISIBLE);
            // The no-documents text is visible only when obtenerOrdenSocio returns 0; any other
            // value hides it.
            if (obtenerOrdenSocio() == 0){
                txtSinDocumentos.setVisibility(View.VISIBLE);
            }else {
                txtSinDocumentos.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Elimina la lista de documentos eliminados.
     */
    public void clearDocumentosEliminados() {
        // The field gets a new empty list, so a list already handed out, for example to
        // removeDeletedIndices, keeps its items.
        estado.documentosEliminados = null;
        estado.documentosEliminados = new ArrayList<>();
    }

    /**
     * Oculta la lista de documentos y muestra el layout de sin documentos
     * correspondiente.
     */
    public void mostrarSinDocumentos() {
        contenedorDocumentos.setVisibility(View.GONE);
        contenedorSinDocumentos.setVisibility(View.VISIBLE);
        if (obtenerOrdenSocio() == 0){
            txtSinDocumentos.setVisibility(View.VISIBLE);
        }else {
            txtSinDocumentos.setVisibility(View.GONE);
        }
    }

    /**
     * Abre el fragmento con el detalle del documento seleccionado.
     *
     * @param posicionAbsoluta La posicion del documento.
     * @param idDocumento      La identificacion del documento.
     */
    public void abrirDetalleDocumento(int posicionAbsoluta, int idDocumento) {
        Fragment fragmento = new DocumentViewFragment();

        Bundle argumentos = new Bundle();
        argumentos.putInt("posicionAbsoluta", posicionAbsoluta);
        argumentos.putInt("idDocumento", idDocumento);

        fragmento.setArguments(argumentos);
        FragmentTransaction transaccion = getFragmentManager().beginTransaction();
        transaccion.add(R.id.frmFragmentItem, fragmento);
        // The back-stack entry makes Back close the detail. The listener is registered before
        // commit so the pop back to the list reaches onBackStackChanged.
        transaccion.addToBackStack("PRUEBA");
        getFragmentManager().addOnBackStackChangedListener(this);
        transaccion.commit();
    }

    //endregion

    //region EVENTOS CICLO DE VIDA ACTIVIDAD

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The detail is a platform fragment on the back stack; the androidx back dispatcher does not
        // pop it, so Back (and the detail's close and delete) would leave the screen instead.
        if (getFragmentManager().getBackStackEntryCount() > 0)
            getFragmentManager().popBackStack();
        else
            super.onBackPressed();
    }

    @Override
    public void onBackStackChanged() {
        // On returning from the detail, rows deleted there are removed from the list fragment. The
        // recorded deletions are not cleared here.
        if (hasDocumentosEliminados()) {
            if (fragmentoListado != null) {
                fragmentoListado.removeDeletedIndices(estado.documentosEliminados);
            }
        }
    }

    /**
     * Inicializa la actividad.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        FrameLayout frmBase = (FrameLayout) findViewById(R.id.frmActivityBaseSinSwipe);
        LinearLayout linActivityBaseSinSwipe = (LinearLayout) findViewById(R.id.linActivityBaseSinSwipe);
        linActivityBaseSinSwipe.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent. It is attached to frmBase only after the controls
        // are bound and the state is restored.
        contenidoVista = inflater.inflate(R.layout.activity_item_list, null, false);

        bindearControles();

        //Variables del intent
        Intent intent = getIntent();
        intent.getStringExtra("nombreArchivo"); //nombre del archivo del documento
        documento = (DocumentoBusquedaViewModel) intent.getSerializableExtra("documento"); //documento de historial de salud seleccionado
        // The intent must carry this extra; the cast result is unboxed into a primitive field.
        buscarDocumentosBaseLocal = (Boolean) intent.getSerializableExtra("buscarDocumentosBaseLocal");

        // The fetch starts only on first creation. The task fragment is looked up by tag first, so
        // an existing one is reused rather than added a second time.
        if (bundle == null) {
            FragmentManager fm = getFragmentManager();
            taskFragment = (DocumentFetchFragment) fm.findFragmentByTag("task_micartilla");

            if (taskFragment == null) {
                taskFragment = new DocumentFetchFragment();
                fm.beginTransaction().add(taskFragment, "task_micartilla").commit();
            }

            taskFragment.start(documento, this, this.buscarDocumentosBaseLocal);
        } else {
            // On recreation the state saved under "estadoActivity" replaces the empty one made in
            // bindearControles, and no new fetch is started. onSaveInstanceState stores it only
            // when estado is not null.
            estado = (EstadoDocumentosEliminados) bundle.getSerializable("estadoActivity");

            // The spinner comes back if the activity was saved while a fetch was still running;
            // onDocumentsLoaded clears the flag.
            if (estado.cargando) {
                mostrarProgreso();
            }

            mostrarDocumentos();

            if (estado.modoOffline) {
                cardUltimaSincronizacion.setVisibility(cardUltimaSincronizacion.VISIBLE);
            }
        }

        // This is added last, after the visibility of its children has been set.
        frmBase.addView(contenidoVista);

        logFireBase(this.getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (estado != null) {
            super.onSaveInstanceState(outState);
            // This is the key that onCreate reads back on recreation.
            outState.putSerializable("estadoActivity", estado);
        }
    }

    //endregion
}
