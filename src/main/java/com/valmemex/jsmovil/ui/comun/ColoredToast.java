/*
 * Shows a toast whose text background is tinted according to the message type. The constructor
 * stores the context, duration and type. showMessage then inflates the custom toast layout, sets
 * the text and background, and shows the toast near the bottom center.
 */
package com.valmemex.jsmovil.ui.comun;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;

public class ColoredToast extends Toast {
    private Context context;
    /**
     * Per instance, so each ColoredToast keeps its own color.
     */
    NotificationType messageType;
    public ColoredToast(Context context, int duration, NotificationType messageType) {
        super(context);
        this.context = context;
        this.setDuration(duration);
        this.messageType = messageType;
    }

    /**
     * Loads the toast drawable and applies the color for messageType as a filter. Error is red,
     * Exito green and Advertencia orange; Informacion and any other value get dark blue.
     */
    private Drawable createBackground()
    {
        Drawable toastDrawable = context.getResources().getDrawable(R.drawable.toast);
        int typeColor;
        switch (messageType)
        {
            case Error:
                typeColor = context.getResources().getColor(R.color.rojoError);
                break;
            case Exito:
                typeColor = context.getResources().getColor(R.color.verdeExito);
                break;
            case Advertencia:
                typeColor = context.getResources().getColor(R.color.naranjaAdvertencia);
                break;
            case Informacion:
            default: typeColor = context.getResources().getColor(R.color.azulOscuro);
            break;
        }
        // DARKEN keeps the darker of the drawable and the color in each channel, so light areas of
        // the shape take the type color.
        toastDrawable.setColorFilter(typeColor, PorterDuff.Mode.DARKEN);
        return toastDrawable;
    }

    public void showMessage(CharSequence message)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.toast_personalizado, null);
        TextView text = (TextView) layout.findViewById(R.id.texToast);

        this.setView(layout);
        text.setText(message);
        text.setBackground(createBackground());
        // With BOTTOM gravity the y offset of 20 lifts the toast 20 pixels above the bottom edge.
        super.setGravity(Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL, 0, 20);
        super.show();
    }
}
