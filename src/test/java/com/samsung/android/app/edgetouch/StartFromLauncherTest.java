/*
 * Launches the app the way the launcher would, then follows the permission flow through
 * MainActivity and PermissionActivity. The first test resolves the launcher activity from the
 * package manager instead of naming it, and checks that it hands over to the permission screen and
 * finishes. It prints that screen's visible texts and saves a drawing of its window, which needs
 * native graphics mode. The other tests cover the permission request with a permanent denial, and
 * the permission screen opened from the menu.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.app.edgetouch.ui.activity.MainActivity;
import com.samsung.android.app.edgetouch.ui.activity.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as the launcher does, the Application first, then the activity the manifest
 * names for LAUNCHER, and prints the texts of the first screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFromLauncherTest {
    @Test
    public void firstLaunchShowsThePermissionScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the test follows whichever activity is
        // declared for the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        // The launcher activity starts the permission screen and finishes itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(main.isFinishing());
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(first.getWindow().getDecorView(), texts);
        System.out.println("First screen (" + first.getClass().getSimpleName() + "): " + texts);
        View window = first.getWindow().getDecorView();
        // The bitmap takes its size from the laid-out decor view, so the activity must have been
        // through setup first.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and the try block closes the stream after
        // the PNG is compressed into it.
        try (FileOutputStream png = new FileOutputStream("target/first-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Its window: target/first-screen.png");
        assertTrue(texts.contains(app.getString(R.string.permission_continue)));
        // The analytics check polls because that setup does not finish in step with the activity.
        assertTrue(analyticsConfigured());
    }

    @Test
    public void theMainScreenAsksOnceThenSendsAPermanentDenialToSettings() {
        Application app = (Application) Zones.fresh();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Continuing from the permission screen restarts MainActivity.
        permission.findViewById(R.id.permission_button).performClick();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // The main screen asks for reading images and posting notifications in one request.
        assertEquals(Arrays.asList("android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"), Arrays.asList(asked));
        // Both are denied with -1, PERMISSION_DENIED, and the dialog's positive button then opens
        // this app's details page in settings.
        main.onRequestPermissionsResult(0, asked, new int[] {-1, -1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // A later launch neither finishes nor asks for permissions again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void thePermissionScreenOpenedFromTheMenuStillOnlyClosesAfterARotation() {
        Application app = (Application) Zones.pastPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The edit_permission menu item opens the permission screen.
        shadowOf(main).clickMenuItem(R.id.edit_permission);
        ActivityController<PermissionActivity> controller =
                Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Recreating stands for a rotation; afterwards the button reads OK, and clicking it only
        // closes the screen without starting another.
        controller.recreate();
        Button button = controller.get().findViewById(R.id.permission_button);
        assertEquals(app.getString(R.string.ok), button.getText().toString());
        button.performClick();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The Application configures analytics on a thread of its own. */
    private static boolean analyticsConfigured() throws InterruptedException {
        // Tries up to 50 times, 100 ms apart, so for about five seconds, to find a log line under
        // the analytics tag that carries the expected tid.
        for (int i = 0; i < 50; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SamsungAnalytics")) {
                if (item.msg.contains("tid=YOUR_TRACKING_ID")) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are collected, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
