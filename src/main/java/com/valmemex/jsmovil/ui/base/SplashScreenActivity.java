/*
 * Shows the splash screen, records the installed version code, and decides which screen comes
 * next. When the stored code differs from the installed one, a saved bearer token is marked
 * expired. When online, a background task fetches the application model and may show an update
 * dialog or an expired-version dialog, based on the server's Version and MinVersion. Otherwise, or
 * on failure, it goes to the next screen: the tutorial if it was never completed or was completed
 * on an older version, and the profile screen in other cases.
 */
package com.valmemex.jsmovil.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.common.entity.AplicacionModel;
import com.valmemex.common.helpers.IntentLauncher;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationPayload;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.perfilsocio.presentacion.tutorial.BienvenidoTutorialActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {
	private PackageInfo packageInfo;
	private ImageView logoImage;
	private TextView versionText;
	private int versionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Guardo la version actual
		try {
			// If package info cannot be read, the version is not saved and the next screen is
			// launched from the catch.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;

			saveVersion(versionCode);
		} catch (Exception ex) {
			launchNextScreen();
		}

		// Set de splash e imagenes
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);
		logoImage = (ImageView) findViewById(R.id.imgLogo);

		// Set de animación
		Animation animacionScale = AnimationUtils.loadAnimation(this, R.anim.scale);
		animacionScale.setFillAfter(true);
		// The logo scales for two seconds and keeps its final state because of setFillAfter.
		animacionScale.setDuration(2000);
		logoImage.startAnimation(animacionScale);

		// Version en pantalla
		versionText = (TextView) findViewById(R.id.txtVersion);

		// Tareas para inicializar correctamente el primer arranque de la app
		TimerTask taskCheckVersion = new TimerTask() {
			@Override
			public void run() {
				new VersionCheckTask().execute();
			}
		};
		TimerTask taskNoCheckVersion = new TimerTask() {
			@Override
			public void run() {
				launchNextScreen();
			}
		};
		// Decides the path: online schedules the version check at once and calls initBaseScreen,
		// while offline schedules the next screen with no delay.
		SyncRepository syncRepository = new SyncRepository(getApplicationContext());

		// Si hay conectividad se controla version con servicio.
		// Sino se va directo a la pantalla correspondiente
		if (syncRepository.isOnline()) {
			new Timer().schedule(taskCheckVersion, 0);
			syncRepository.initBaseScreen();
		} else
			new Timer().schedule(taskNoCheckVersion, 0);
	}

	private void launchNextScreen() {
		// Stays 0 if package info cannot be read. With a completed tutorial, 0 is never greater
		// than the stored value, so the profile screen opens; with no completed tutorial, the
		// tutorial opens.
		int versionCheck = 0;

		// Versión actual
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCheck = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Version donde se realizó el tutorial
		int versionRealizado = JsMovil.getTutorialRealizado();

		// Si no realizó el tutorial o es otra version diferente se muestra.
		if (versionRealizado > 0) {
			// A stored tutorial version above zero means the tutorial was done, and it is shown
			// again only when the installed code is newer. For example, stored 12 and installed 13
			// opens the tutorial, while 13 and 13 opens the profile screen.
			if (versionCheck > versionRealizado) {
				Intent intent = new Intent().setClass(this, BienvenidoTutorialActivity.class);
				// The tutorial receives the installed version code under the versionApp extra.
				intent.putExtra("versionApp", versionCheck);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);

				finish();
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

				finish();

			} else {
				Intent intent = new Intent().setClass(this, PerfilSocioActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
				overridePendingTransition( android.R.anim.slide_in_left, android.R.anim.slide_out_right );

				finish();
			}
		} else {
			// Nunca realizó el tutorial
			Intent intent = new Intent().setClass(this, BienvenidoTutorialActivity.class);
			// A stored value of zero or below means the tutorial was never completed, so it is
			// shown whatever the installed version is.
			intent.putExtra("versionApp", versionCheck);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);

			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

			finish();
		}
	}

	/**
	 * The positive button opens the store page by market URI, and uses the web store URL if that
	 * call throws ActivityNotFoundException. The negative button continues to the profile screen.
	 * The dialog cannot be cancelled, so one of the buttons must be chosen.
	 */
	private void showUpdateDialog(String nombreVersion, String fechaCaducidad) {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		dialogo.setTitle(R.string.nuevaVersionDisponibleTitulo);
		// The format string receives the version name as its first argument and the expiry date as
		// its second.
		dialogo.setMessage(String.format(getString(R.string.nuevaVersionDisponibleDescripcion), nombreVersion, fechaCaducidad));
		dialogo.setPositiveButton("Actualizar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogo1, int id) {
				String appPackageName = getPackageName();

				try {
					new IntentLauncher().openUrl("market://details?id=" + appPackageName, SplashScreenActivity.this);
					finish();
				} catch (android.content.ActivityNotFoundException anfe) {
					new IntentLauncher().openUrl("http://play.google.com/store/apps/details?id=" + appPackageName, SplashScreenActivity.this);
					finish();
					SplashScreenActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
			}
		});

		dialogo.setNegativeButton("Ahora no", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent().setClass(SplashScreenActivity.this, PerfilSocioActivity.class);
				SplashScreenActivity.this.startActivity(intent);
				SplashScreenActivity.this.finish();
				SplashScreenActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		dialogo.setIcon(android.R.drawable.ic_menu_info_details);
		dialogo.setCancelable(false);
		dialogo.show();
	}

	/** Aviso de version caducada: actualizar o cerrar la aplicacion. */
	private void showExpiredVersionDialog() {
		// Unlike the update dialog, the negative button only finishes the activity, so the user
		// cannot continue past the splash with this version.
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		dialogo.setTitle(R.string.nuevaVersionDisponibleTitulo);
		dialogo.setMessage(String.format(getString(R.string.VersionCaducadaDescripcion)));
		dialogo.setPositiveButton("Actualizar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogo1, int id) {
				String appPackageName = getPackageName();

				try {
					new IntentLauncher().openUrl("market://details?id=" + appPackageName, SplashScreenActivity.this);
					finish();
				} catch (android.content.ActivityNotFoundException anfe) {
					new IntentLauncher().openUrl("http://play.google.com/store/apps/details?id=" + appPackageName, SplashScreenActivity.this);
					finish();
				}
			}
		});

		dialogo.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cierro la aplicacion
				SplashScreenActivity.this.finish();
			}
		});
		dialogo.setIcon(android.R.drawable.ic_menu_info_details);
		dialogo.setCancelable(false);
		dialogo.show();
	}

	/** Guardo el token anulado en caso de actualizacion de app . */
	private void saveVersion(int versionCode) {
		// A stored code below 1 means none was saved yet. Either that case or a changed code, such
		// as an update from 12 to 13, expires a non-empty bearer token and stores the new code. A
		// matching code leaves both untouched.
		int codigoVersion = JsMovil.getCodigoVersionApp();

		// Token anulado en caso de actualizacion
		// Si se actualizo la aplicacion
		if (codigoVersion < 1 || codigoVersion != versionCode) {
			if (!JsMovil.getBearerToken().isEmpty())
				JsMovil.generateExpiredToken();
			JsMovil.setCodigoVersionApp(versionCode);
		}
		// Guardo la anterior version - En caso de ser una actualizacion se debe anular el token
	}

	private class VersionCheckTask extends AsyncTask<String, Integer, Boolean> {
		Respuesta.RespuestaObjeto<AplicacionModel> response;

		/**
		 * Always returns true, and the outcome travels in response, which stays null when the call
		 * throws. The error toast is posted with runOnUiThread because this method runs in the
		 * background.
		 */
		protected Boolean doInBackground(String... tasks) {
			try {
				SyncRepository syncRepository = new SyncRepository(getApplicationContext());
				response = syncRepository.getAplicacionModel();
			} catch (Exception ex) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new ColoredToast(SplashScreenActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
					}
				});
				Log.e("Exception", "Error: " +ex.getMessage());
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// A false Resultado means the server reported a failure; nothing is shown to the
				// user and the app moves on.
				if (!response.Resultado) {
					NotificationPayload notification = response.Notificacion;
					String messageError = "";
					if (notification != null)
						messageError = notification.mensaje;

					LogHelper.logError("Error", "");

					// Error al consultar version, no se informa
					launchNextScreen();

				} else if (!response.Online || response.getModelo() == null) {
					// No hay conexion a internet
					launchNextScreen();
				}

				// La aplicacion tiene informacion
				else {
					// Asignar variables
					JsMovil.aplicacion = response.getModelo();

					// Set de texto de version
					versionText.setText("v " + packageInfo.versionName);
					// The version text only becomes visible once the server has returned a model.
					versionText.setVisibility(View.VISIBLE);

					// Animacion
					Animation animacionFadeIn = AnimationUtils.loadAnimation(SplashScreenActivity.this, R.anim.fade_in);
					animacionFadeIn.setFillAfter(true);
					animacionFadeIn.setDuration(1000);
					versionText.startAnimation(animacionFadeIn);

					// Verifico si se debe mostrar dialogo de update
					if (response.getModelo().MostrarAvisoNuevaVersion && versionCode < response.getModelo().Version) {

						// Reached only when the server asks for the notice and the installed code
						// is below Version. Below MinVersion the version is expired; otherwise it
						// can still be used. For example, with Version 20 and MinVersion 15,
						// installed 14 gets the expired dialog and installed 17 the update dialog.
						if (versionCode < response.getModelo().MinVersion)
							showExpiredVersionDialog();
						else {
							// FechaCaducidad is shown as day/month/year in the update dialog.
							SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
							showUpdateDialog(response.getModelo().NombreVersion, dateFormat.format(response.getModelo().FechaCaducidad));
						}
					} else {
						// With no dialog to show, the next screen opens after one second, the same
						// length as the fade-in of the version text.
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								launchNextScreen();
							}
						};
						new Timer().schedule(task, 1000);
					}
				}
			} catch (Exception ex) {
				launchNextScreen();
			}
		}
	}
}
