/*
 * Shows a web chat page inside the base activity frame, but only for an authenticated user with
 * the Chat permission. If either check fails, the activity finishes. The WebView loads the URL
 * from a string resource with JavaScript on. It exposes a ChatJsBridge as "Android", so the page
 * can hide the consultation card and let the WebView grow. A button opens the suggestions screen.
 */
package com.valmemex.jsmovil.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.valmemex.common.enums.MenuSection;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.sugerencias.SugerenciaActivity;

public class ChatActivity extends BaseActionBar {
    private View chatView;
    private WebView webView;
    private Button enviarButton;
    private CardView consultaCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each guard returns right after finish(), so nothing is inflated or loaded when a check
        // fails.
        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        if (!requierePermiso(MenuSection.Chat)) {
            finish();
            return;
        }

        FrameLayout linActivityBase = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. It is attached to the base frame only at the end of onCreate,
        // after every view is wired and the page load has begun.
        chatView = inflater.inflate(R.layout.chat, null, false);
        consultaCard = chatView.findViewById(R.id.carConsulta);
        webView = chatView.findViewById(R.id.webViewChat);
        enviarButton = chatView.findViewById(R.id.btnEnviarConsulta);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 6.0; Android SDK built for x86 Build/MASTER; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/44.0.2403.119 Mobile Safari/537.36");
        // Page scripts reach the bridge as the global object Android, for example
        // Android.ocultarCardConsulta(). It is registered before loadUrl so the first page load
        // already sees it.
        webView.addJavascriptInterface(new ChatJsBridge(this), "Android");
        webView.loadUrl(getString(R.string.urlChat));

        enviarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, SugerenciaActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });

        noRefresh();

        linActivityBase.addView(chatView);
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloChat));
    }

    @Override
    protected void onStart() {
        super.onStart();
        menuDrawer.setSelection(2131296497L, false);
    }

    public class ChatJsBridge {
        /**
         * The context argument is not kept. As an inner class, the bridge reaches the activity's
         * views directly.
         */
        ChatJsBridge(Context context) {
        }

        @JavascriptInterface
        public void ocultarCardConsulta() {
            // JavaScript calls arrive on a background thread; views are changed on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    consultaCard.setVisibility(View.GONE);
                    // LinearLayout params require the WebView's parent to be a LinearLayout.
                    // MATCH_PARENT with weight 1 lets the WebView take the space released by the
                    // hidden card.
                    LinearLayout.LayoutParams webviewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    webviewParams.weight = 1f;
                    webView.setLayoutParams(webviewParams);
                }
            });
        }

    }
}
