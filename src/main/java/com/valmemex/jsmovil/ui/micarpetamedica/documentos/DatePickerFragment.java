/*
 * Shows a date picker dialog that opens on today's date. Once the user picks a date, it stores the
 * date and writes it as year-month-day text into the EditText given through setDateField.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.valmemex.jsmovil.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private EditText dateField;
    private int day;
    private int month;
    private int year;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the year, month and day from three separate calendar instances; the month stays
        // zero-based, as the dialog expects.
        return new DatePickerDialog(getActivity(),R.style.AppCompatAlertDialogStyle, this, GregorianCalendar.getInstance().get(Calendar.YEAR), GregorianCalendar.getInstance().get(Calendar.MONTH), GregorianCalendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Pads month and day to two digits and appends the year unchanged; month 3 and day 7 become
     * "03" and "07". Before any date is set, all three fields are 0, which gives "0-00-00".
     */
    public String formatDate() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.year);
        builder.append("-");
        if (this.month < 10) {
            builder.append("0");
        }
        builder.append(this.month);
        builder.append("-");
        if (this.day < 10) {
            builder.append("0");
        }
        builder.append(this.day);
        return builder.toString();
    }

    public void setDateField(EditText dateField) {
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.year = year;
        // DatePicker months are zero-based
        this.month = month + 1;
        this.day = day;
        // If setDateField was never called, the picked date is still stored but no text is
        // written.
        if (this.dateField != null) {
            this.dateField.setText(formatDate());
        }
    }
}
