/*
 * Shows a date picker dialog that opens on the current date, and writes the picked date into an
 * optional target EditText as year-month-day, with month and day padded to two digits.
 */
package com.valmemex.jsmovil.ui.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import com.valmemex.jsmovil.R;

import java.util.GregorianCalendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
	private EditText targetField;

	private int selectedYear, selectedMonth, selectedDay;
		
	/**
	 * Pads a month or day below 10 with a leading zero. For example, month 3 and day 7 give -03-07
	 * after the year, which is appended as it is.
	 */
	public String formatDate()
	{
        StringBuilder fecha = new StringBuilder();
        fecha.append(selectedYear).append("-");
        if(selectedMonth < 10)
            fecha.append("0");
        fecha.append(selectedMonth).append("-");

        if(selectedDay < 10)
            fecha.append("0");

        fecha.append(selectedDay);

        return fecha.toString();

	}
	
	public void setTargetField(EditText targetField)
	{
		this.targetField = targetField;
	}

	private DatePickerDialog datePickerDialog;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		datePickerDialog = new DatePickerDialog(getActivity(), R.style.AppCompatAlertDialogStyle, this, GregorianCalendar
				.getInstance().get(GregorianCalendar.YEAR), GregorianCalendar
				.getInstance().get(GregorianCalendar.MONTH), GregorianCalendar
				.getInstance().get(GregorianCalendar.DAY_OF_MONTH));

		return datePickerDialog;
	

	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day)
	{
		selectedYear = year;		
		// The picker counts months from 0, so 1 is added: index 2 becomes month 3, written as 03.
		selectedMonth = month+1;
		selectedDay = day;
		
		// With no target field set, the picked date is only stored in the fields.
		if (targetField != null)
		{			
			targetField.setText(formatDate());
		}
	}
}
