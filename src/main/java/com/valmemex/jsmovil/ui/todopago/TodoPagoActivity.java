/*
 * Opens a page in a WebView for one receipt. onCreate copies idPersona, idComprobante, mes and
 * anio from the intent extras into a SolicitudTodoPagoModel and asks the retained
 * SolicitudTodoPagoFragment to send it. The fragment calls onPreExecute to show progress, then
 * onSolicitudRespondida with the response, whose model Url is loaded into the WebView; an unusable
 * response goes to the error activity instead. Progress stays visible until a page starts loading,
 * fails or navigates, and a JavaScript object named Android lets the page reopen
 * CuentaCorrienteActivity as the root of a new task.
 */
package com.valmemex.jsmovil.ui.todopago;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.RespuestaTodoPagoModel;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.SolicitudTodoPagoModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.cuentacorriente.CuentaCorrienteActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class TodoPagoActivity extends BaseActionBar implements SolicitudTodoPagoFragment.SolicitudTodoPagoCallback {

	private View contentView;
	private WebView webView;
	private SolicitudTodoPagoFragment solicitudFragment;
	SolicitudTodoPagoModel solicitud = new SolicitudTodoPagoModel();

	public int idPersona;
	public int idComprobante;
	public int mes;
	public int anio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unauthenticated users leave immediately, before any extras are read or a request starts.
		if (!requiereAutenticacion()) {
			finish();
			return;
		}

		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so callers must start this activity with extras;
		// getInt returns 0 for any of the four keys that is missing.
		idPersona = intent.getExtras().getInt("idPersona");
		idComprobante = intent.getExtras().getInt("idComprobante");
		mes = intent.getExtras().getInt("mes");
		anio = intent.getExtras().getInt("anio");
		solicitud.idPersona = idPersona;
		solicitud.idComprobante = idComprobante;
		solicitud.mes = mes;
		solicitud.anio = anio;

		FrameLayout frmLayout = (FrameLayout) findViewById(R.id.frmActivity);

		LayoutInflater inflater =
			(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(R.layout.todo_pago, null, false);

		webView = (WebView) contentView.findViewById(R.id.webViewTodoPago);

		// Chequear si ya hay una tarea de solicitud retenida y recuperarla
		FragmentManager fm = getFragmentManager();

		solicitudFragment = (SolicitudTodoPagoFragment) fm.findFragmentByTag("task_solicitudTodoPago");

		if (solicitudFragment == null) {
			//Si esta es la primera vez que se usa la tarea, crearla y adjuntarla a la actividad
			solicitudFragment = new SolicitudTodoPagoFragment();
			fm.beginTransaction().add(solicitudFragment,"task_solicitudTodoPago").commit();
		}

		// Obtener la información desde el repositorio
		solicitudFragment.solicitar(solicitud, this);

		frmLayout.addView(contentView);

		cambiarTituloYDatosMenu(getResources().getString(R.string.tituloTodoPago));
	}

	@Override
	public void onPreExecute() {
		mostrarProgreso();
	}

	@Override
	public void onSolicitudRespondida(Respuesta.RespuestaObjeto<RespuestaTodoPagoModel> objeto) {
		this.noRefresh();

		// Four cases count as failure: no response, Resultado not TRUE, no model, or a model
		// without Url.
		if (objeto == null || !Boolean.TRUE.equals(objeto.Resultado) || objeto.getModelo() == null || objeto.getModelo().Url == null) {
			ocultarProgreso();
			errorActivity(getClass(), this);
			return;
		}

		// Zoom works by gesture without on-screen controls, and the page is laid out at its
		// viewport width and scaled to fit the screen.
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportMultipleWindows(false);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage cm){
				Log.e("ChappaWebChrome", cm.message());

				// Returning true marks each console message as handled once it is logged.
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				Log.e("Chapa Finished ", url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.e("Chapa OnPageStarted ", url);
				// Progress is hidden as soon as a page begins loading, not when it finishes.
				ocultarProgreso();

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.e("Chapa Error ", description);
				ocultarProgreso();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("Chapa Url ", url);
				ocultarProgreso();
				return super.shouldOverrideUrlLoading(view, url);
			}
		});


		webView.loadUrl(objeto.getModelo().Url);

		WebSettings wSet = webView.getSettings();
		// Only methods annotated with @JavascriptInterface, here test, can be called from the page
		// through the name Android.
		wSet.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(TodoPagoActivity.this), "Android");
	}

	public class JsBridge {

		/**
		 * The argument is not stored; test uses the enclosing activity for its context.
		 */
		JsBridge(Context c) {

		}

		@JavascriptInterface
		public void test() {
			Intent intent = new Intent(getApplicationContext(), CuentaCorrienteActivity.class);
			// NEW_TASK with CLEAR_TASK clears the current task so the account screen becomes its
			// root and back does not return to this page.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}
}
