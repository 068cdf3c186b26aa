package com.valmemex.jsmovil.ui;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.jsmovil.support.SessionInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Allows the developer to validate the content of input fields.
 */
public class InputValidator
{
    private TextInputLayout inputLayout;
    private String text;
    /**
     * Holds the result of the most recent validate call; every call overwrites it.
     */
    public boolean valid;

    public InputValidator(TextInputLayout textInputLayout)
    {
        this.inputLayout = textInputLayout;
        this.valid = true;
    }

    /**
     * Reads the trimmed text of the input field
     */
    private void loadText()
    {
        this.text = "";

        if(this.inputLayout != null)
            this.text = this.inputLayout.getEditText().getText().toString().trim();
    }

    /**
     * Checks the two check digits of a 22-digit code (positions 8 and 22);
     * a code that cannot be parsed is accepted
     */
    public boolean validateCheckDigits(String error) {

        this.loadText();

        // Reads the field's current text. It neither
        // updates valid nor clears an earlier error. Characters past the 22nd are ignored.
        if(text.length() < 22) {
            this.inputLayout.setError(error);
            return false;
        }

        try {
            // The leading "0" pads the 7 digits to 8 so they line up with the weights.
            String rutstr = "0" + text.substring(0, 7);
            // The weights repeat 9, 7, 1, 3; only the first 8 or 16 are used.
            String ms = "97139713971397139713971397139713";
            int mult = 0;
            double sum = 0;

            for(int i = 0; i <= 7; i+=1) {
                mult = Integer.parseInt(rutstr.substring(i, i+1)) * Integer.parseInt(ms.substring(i, i+1));
                // Only the last digit of each product counts, so 7 × 9 = 63 adds 3.
                sum = sum + mult - Math.floor(mult / 10) * 10;
            }

            int tmpv = 0;
            // The check digit tops the sum up to the next multiple of 10: a sum of 23 gives 7, and
            // a sum of 30 gives 0.
            while (((sum + tmpv) / 10) != Math.floor((sum + tmpv) / 10)) {
                tmpv += 1;
            }

            int check1Gen = tmpv;
            int check1Recv = Integer.parseInt(text.substring(7, 8));

            if(check1Recv != check1Gen) {
                this.inputLayout.setError(error);
                return false;
            }

            // "000" pads the 13 digits to 16 so they align with the weights.
            rutstr = "000" + text.substring(8, 21);
            sum = 0;
            for(int i = 0; i <= 15; i+=1) {
                mult = Integer.parseInt(rutstr.substring(i, i+1)) * Integer.parseInt(ms.substring(i, i+1));
                sum = sum + mult - Math.floor(mult / 10) * 10;
            }

            tmpv = 0;
            while (((sum + tmpv) / 10) != Math.floor((sum + tmpv) / 10)) {
                tmpv += 1;
            }

            int check2Gen = tmpv;
            int check2Recv = Integer.parseInt(text.substring(21, 22));

            if(check2Recv != check2Gen) {
                this.inputLayout.setError(error);
                return false;
            }
            else
                return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Checks if the text is 8 to 12 characters long
     */
    public boolean validateLength(String error)
    {
        this.loadText();

        // matches() must cover the whole trimmed text, so 8 to 12 characters are required. '.'
        // does not match line breaks.
        this.valid = text.matches("^.{8,12}");

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text matches the stored display name
     */
    public boolean validateMatchesStored(Context context, String error)
    {
        SessionInfo session = new SessionInfo(context);
        String storedUsername = session.getDisplayName();

        this.loadText();

        // Exact, case-sensitive comparison. A null stored name never matches.
        this.valid = this.text.equals(storedUsername);

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text matches the stored user name
     */
    public boolean validateMatchesSaved(Context context, String error)
    {
        SessionInfo session = new SessionInfo(context);
        String savedUsername = session.getUserName();

        this.loadText();

        this.valid = text.equals(savedUsername);

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text is a correctly-formatted email address
     */
    public boolean validateEmail(String error)
    {
        this.loadText();

        this.valid =  this.text.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text is blank or a correctly-formatted email address
     */
    public boolean validateOptionalEmail(String error)
    {
        this.loadText();

        // Blank text passes. Anything else must match the same pattern as validateEmail.
        this.valid = !(this.text.length() != 0 && !this.text.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"));

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text is a past date
     */
    public boolean validatePastDate(String error)
    {
        this.loadText();

        // SimpleDateFormat is lenient by default and ignores trailing text, so "2020-13-01" parses
        // as 2021-01-01 and "2020-01-01x" also parses.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date date = null;
        try
        {
            date = format.parse(this.text);
        }
        catch(Exception ex)
        {
            // unparseable text leaves date null and is reported as invalid below
        }

        // The parsed date is midnight in the default time zone, so today's date counts as past
        // once the day has begun.
        this.valid = date != null && date.before(Calendar.getInstance().getTime());

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text matches the yyyy-MM-dd date format
     */
    public boolean validateDateFormat(String error)
    {
        this.loadText();

        // Only the shape is checked, with years 1900–2099 and optional leading zeros, so
        // "2021-02-31" passes.
        this.valid = this.text.matches("^(19|20)\\d{2}[-](0?[1-9]|1[012])[-](0?[1-9]|[12][0-9]|3[01])$");

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text matches another text-field
     */
    public boolean validateMatchesField(EditText editText, String error)
    {
        // Both sides are trimmed, so surrounding spaces never cause a mismatch.
        final String matchText = (editText.getText() != null) ? editText.getText().toString().trim() : "";

        this.loadText();

        this.valid = (this.text.equals(matchText));

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text is not blank
     */
    public boolean validateNotEmpty(String error)
    {
        this.loadText();

        this.valid = this.text.length() != 0;

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text consists of 6 to 10 digits
     */
    public boolean validateNumericLength(String error)
    {
        this.loadText();

        // \d matches only ASCII digits: "12345" fails and "1234567" passes.
        this.valid = text.matches("^\\d{6,10}");

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text is a 0 or positive integer number
     */
    public boolean validateNumeric(String error)
    {
        this.loadText();

        // Leading zeros are allowed: "0", "42" and "007" pass, while "-1" and "1.5" fail.
        this.valid = this.text.length() > 0 && this.text.matches("^(?:0|[0-9][0-9]*)$");

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text is a digit from 1 to 9, optionally followed by one
     * separator character and up to 8 more digits
     */
    public boolean validateDecimal(String error)
    {
        this.loadText();

        // The unescaped '.' accepts any single character: "3", "3.14" and "3,14" pass, while "0.5"
        // and "12" fail.
        this.valid = this.text.matches("[1-9](.\\d{0,8})?");

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the text is a two-digit number from 00 to 19
     */
    public boolean validateTwoDigits(String error)
    {
        this.loadText();

        // Exactly two characters are required, so "5" fails while "05" passes.
        this.valid = this.text.matches("[0-1][0-9]");

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the characterCount of the text is equal to certain value
     */
    public boolean validateExactLength(int characterCount, String error)
    {
        this.loadText();

        // Length is counted after trimming, in UTF-16 chars.
        this.valid = this.text.length() == characterCount;

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the characterCount of the text is less than or equal to certain value
     */
    public boolean validateMaxLength(int characterCount, String error)
    {
        this.loadText();

        // A limit of 0 accepts only blank text.
        this.valid = this.text.length() <= characterCount;

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }

    /**
     * Checks if the characterCount of the text is more than or equal to certain value
     */
    public boolean validateMinLength(int characterCount, String error)
    {
        this.loadText();

        this.valid = this.text.length() >= characterCount;

        if(!this.valid)
            this.inputLayout.setError(error);
        else
            this.inputLayout.setError(null);

        return this.valid;
    }
}
