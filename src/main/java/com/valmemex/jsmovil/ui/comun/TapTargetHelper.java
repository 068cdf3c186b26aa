/*
 * Shows one-time tutorial highlights with the TapTargetView library. Each public showOn method
 * forwards to one of three builders: one for a view found by id, one for a toolbar menu item, and
 * one for a fixed point near the bottom of the screen. Each builder first calls isShown to check
 * for a stored record for the id and returns if one exists. Otherwise it styles and shows the
 * target and records the id with markShown right away, so each id is highlighted once however the
 * highlight is dismissed.
 */
package com.valmemex.jsmovil.ui.comun;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;

public final class TapTargetHelper {

    public static void showOnView(Activity activity, View view, int viewId, String title, String description) {
        showOnViewId(activity, view, viewId, title, description);
    }

    public static void showOnToolbar(Activity activity, Toolbar v, int viewId, String title, String description) {
        showOnToolbarId(activity, v, viewId, title, description);
    }

    public static void showOnViewAlt(Activity activity, View view, int viewId, String title, String description) {
        showOnViewId(activity, view, viewId, title, description);
    }

    public static void showOnViewAltTwo(Activity activity, View view, int viewId, String title, String description) {
        showOnViewId(activity, view, viewId, title, description);
    }

    public static void showOnActionItem(Activity activity, int iconResourceId, int viewId, String title, String description) {
        showOnMenuItemId(activity, iconResourceId, viewId, title, description);
    }

    public static void showOnActionButton(Activity activity, int iconResourceId, int ViewId, String title, String description) {
        showOnMenuItemId(activity, iconResourceId, ViewId, title, description);
    }

    public static void showOnViewThird(Activity activity, View view, int viewId, String title, String description) {
        showOnViewId(activity, view, viewId, title, description);
    }

    public static void showOnViewFourth(Activity activity, View view, int viewId, String title, String description) {
        showOnViewId(activity, view, viewId, title, description);
    }

    public static void showOnNavItem(Activity activity, int iconResId, int viewId, String title, String description) {
        showOnMenuItemId(activity, iconResId, viewId, title, description);
    }

    public static void showOnViewFifth(Activity activity, View view, int viewId, String title, String description) {
        showOnViewId(activity, view, viewId, title, description);
    }

    /**
     * Records the id through JsMovil.setTutorialId, the store that isShown reads.
     */
    public static void markShown(int viewId) {
        JsMovil.setTutorialId(viewId);
    }

    /**
     * The id serves only as the key for the shown record. The highlight is drawn with the given
     * icon around an empty rectangle at a screen point, not on the item itself.
     */
    private static void showOnMenuItemId(Activity activity, int iconResourceId, int itemId, String title, String description) {

        if (isShown(itemId)) {
            return;
        }

        // Target a point near the bottom center of the screen.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthPixels = size.x;
        int heightPixels = size.y;

        // The target point sits at 90% of the height and half the width; a 1080 x 1920 display
        // gives x = 540 and y = 1728.
        int y = (int) (heightPixels * 0.9);
        int x = widthPixels / 2;

        Rect target = new Rect(x, y, x, y);
        Drawable icon = ContextCompat.getDrawable(activity, iconResourceId);

        TapTarget view = TapTarget.forBounds(target, title, description);
        view.outerCircleColor(R.color.naranjaOscuro);
        view.targetCircleColor(R.color.blanco);
        view.icon(icon);
        view.titleTextColor(R.color.blanco);
        view.descriptionTextColor(R.color.blanco);
        view.descriptionTextSize(18);
        view.cancelable(true);

        // A tap on the outer circle is handled like a tap on the target, and the view is then
        // dismissed.
        TapTargetView.showFor(activity, view, new TapTargetView.Listener() {
            @Override
            public void onOuterCircleClick(TapTargetView tapTargetView) {
                super.onTargetClick(tapTargetView);
                tapTargetView.dismiss(true);
            }
        });


        // Marked straight after showing, so the highlight is not offered again even if it is
        // cancelled.
        markShown(itemId);
        return;
    }

    private static void showOnViewId(Activity activity, View view, int itemId, String title, String description) {
        if (isShown(itemId)) {
            return;
        }
        // The target is looked up inside the given view by itemId, and the same id keys the shown
        // record.
        TapTarget mto = TapTarget.forView(view.findViewById(itemId), title, description);
        mto.outerCircleColor(R.color.naranjaOscuro);
        mto.targetCircleColor(R.color.blanco);
        mto.transparentTarget(true);
        mto.titleTextColor(R.color.blanco);
        mto.descriptionTextColor(R.color.blanco);
        mto.descriptionTextSize(18);
        mto.cancelable(true);
        // Only the view builder sets a radius, 75; transparentTarget lets the view show through
        // the target circle.
        mto.targetRadius(75);
        TapTargetView.showFor(activity, mto, new TapTargetView.Listener() {
            @Override
            public void onOuterCircleClick(TapTargetView tapTargetView) {
                super.onTargetClick(tapTargetView);
                tapTargetView.dismiss(true);
            }
        });
        markShown(itemId);
    }

    private static void showOnToolbarId(Activity activity, Toolbar toolbar, int itemId, String title, String description) {
        if (isShown(itemId)) {
            return;
        }

        // Targets the toolbar menu item that has this id.
        TapTarget mto= TapTarget.forToolbarMenuItem(toolbar, itemId, title, description);


        mto.outerCircleColor(R.color.naranjaOscuro);
        mto.targetCircleColor(R.color.blanco);
        mto.transparentTarget(true);
        mto.titleTextColor(R.color.blanco);
        mto.descriptionTextColor(R.color.blanco);
        mto.descriptionTextSize(18);
        mto.cancelable(true);

        TapTargetView.showFor(activity, mto, new TapTargetView.Listener() {
            @Override
            public void onOuterCircleClick(TapTargetView tapTargetView) {
                super.onTargetClick(tapTargetView);
                tapTargetView.dismiss(true);
            }
        });
        markShown(itemId);
    }

    public static boolean isShown(int viewId) {
        // A value of -1 from getTutorialId means no record, so any other value counts as shown.
        return JsMovil.getTutorialId(viewId) != -1;

    }
}
