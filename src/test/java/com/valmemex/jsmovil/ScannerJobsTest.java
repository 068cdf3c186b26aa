package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.valmemex.qr.scanner.CustomScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Method;

/**
 * The app's own QR scanner screen. Nothing in the running program starts it (its only
 * caller is the QR payment of the newer home, which stays out), so the test starts it by its intent
 * as the system would. The camera is the device's: the test device reports one back camera, and
 * the screen runs up to the capture manager opening it and setting its flash mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerJobsTest extends AppTest {

    private ActivityController<CustomScannerActivity> scanner(boolean flash) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The device has one back camera.
        Camera.CameraInfo trasera = new Camera.CameraInfo();
        trasera.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, trasera);
        return Robolectric.buildActivity(CustomScannerActivity.class, new Intent(app, CustomScannerActivity.class)).setup();
    }

    /** The resource the button's icon was loaded from. */
    private static int icon(FloatingActionButton fab) {
        Drawable d = fab.getDrawable();
        return shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId();
    }

    /** Whether the device's camera, as the capture manager opened it, has its torch on. */
    private static boolean torchOn(DecoratedBarcodeView barcodeView) {
        try {
            Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
            manager.setAccessible(true);
            return ((CameraManager) manager.invoke(barcodeView.getBarcodeView().getCameraInstance())).isTorchOn();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withoutFlashTheTorchButtonIsHidden() {
        CustomScannerActivity activity = scanner(false).get();
        DecoratedBarcodeView barcodeView = activity.findViewById(R.id.barcodeView);
        assertEquals(View.VISIBLE, barcodeView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fabFlashlight).getVisibility());
    }

    @Test
    public void tapsOnTheTorchButtonSwitchTheFlashAndItsIcon() {
        ActivityController<CustomScannerActivity> controller = scanner(true);
        CustomScannerActivity activity = controller.get();
        FloatingActionButton fab = activity.findViewById(R.id.fabFlashlight);
        DecoratedBarcodeView barcodeView = activity.findViewById(R.id.barcodeView);
        // The capture manager has asked the device for its camera.
        waitFor(() -> barcodeView.getBarcodeView().getCameraInstance() != null && barcodeView.getBarcodeView().getCameraInstance().isOpen());
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertFalse(activity.getViewModel().getFlashState().getValue());
        assertEquals(R.drawable.flashlight_on_24, icon(fab));

        fab.performClick();
        waitFor(() -> activity.getViewModel().getFlashState().getValue() && icon(fab) == R.drawable.flashlight_off_24
                && torchOn(barcodeView));

        fab.performClick();
        waitFor(() -> !activity.getViewModel().getFlashState().getValue() && icon(fab) == R.drawable.flashlight_on_24
                && !torchOn(barcodeView));

        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }
}
