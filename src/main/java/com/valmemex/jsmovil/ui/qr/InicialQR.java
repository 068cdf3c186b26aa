/*
 * Shows a QR scan screen inside the shared action-bar frame. onCreate adds the layout and wires
 * the button, and the button starts a QrScanner bound to this activity. The scanner's reply
 * returns through onActivityResult, where QrScanner.parseResult turns it into a result that is
 * written to the text view and shown as a toast.
 */
package com.valmemex.jsmovil.ui.qr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.base.BaseActionBar;

public class InicialQR extends BaseActionBar {
	
	private TextView resultText;
	
	private void initViews() { 
		resultText = (TextView) findViewById(R.id.textViewResult);
		Button scanButton = (Button) findViewById(R.id.buttonScanQrCode);
		
		scanButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QrScanner scanQr = new QrScanner(InicialQR.this);
				scanQr.startScan();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result from parseResult goes to the last else, which only shows an error toast
        // and leaves the text view unchanged.
        QrScanResult result = QrScanner.parseResult(requestCode, resultCode, data);
        if (result != null) {
        	String getResult;
        	// handle scan result
        	if (result.getContents()==null) {
				getResult ="0";
			}else {
				getResult =result.getContents();
			}
        	
        	resultText.setText(getResult);
        	
        	if (getResult.equalsIgnoreCase("0")) {
        		Toast.makeText(this, "Problem to get the  contant Number", Toast.LENGTH_LONG).show();;
			} else {
				Toast.makeText(this, getResult, Toast.LENGTH_LONG).show();;
			}
		}else {
			Toast.makeText(this, "Problem to secan the barcode.", Toast.LENGTH_LONG).show();
		}     
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frm = (FrameLayout) findViewById(R.id.frmActivity);
		View inflator = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.lector_qr, null, false);
		frm.addView(inflator);
		cambiarTituloYDatosMenu(getResources().getString(R.string.tituloLectorQR));
		
		// initViews looks views up through the activity, so it must run after the layout has been
		// added to the frame.
		initViews();
	}
	
}
