/*
 * Robolectric tests for the About screens and the entry activity. setUp gives the app's own
 * package a signature and installs two other packages, one with the same signature and one with a
 * different one, so that an activity can be started as if called by either. The first test walks
 * AboutActivity: its feature list, version, license dialog, the fade when the app bar collapses,
 * and sharing under the Korean locale. The second checks that only the same-signature caller gets
 * through AboutEdgeTouchActivity and EdgeTouchUnitActivity.
 */
package com.samsung.android.app.edgetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.edgetouch.ui.activity.AboutActivity;
import com.samsung.android.app.edgetouch.ui.activity.AboutEdgeTouchActivity;
import com.samsung.android.app.edgetouch.ui.activity.MainActivity;
import com.samsung.android.app.edgetouch.ui.activity.ReorderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AboutAndEntryTest {
    private Context context;
    /**
     * The default locale is captured here so that tearDown can undo the Locale.KOREA switch; the
     * default locale is global to the JVM and would otherwise leak into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        context = Zones.fresh();
        PackageManager pm = context.getPackageManager();
        // The app's own package info is edited in place to set its signature. The friend package
        // below uses the same value and the stranger a different one.
        shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] {new Signature("0102")};
        install(pm, "com.example.friend", "0102");
        install(pm, "com.example.stranger", "0a0b");
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static void install(PackageManager pm, String name, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.signatures = new Signature[] {new Signature(signature)};
        shadowOf(pm).installPackage(info);
    }

    private static <T extends Activity> T startedBy(Class<T> type, String caller) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        // The calling package is set before setup() so that it is already in place when the
        // lifecycle callbacks run.
        shadowOf(controller.get()).setCallingPackage(caller);
        return controller.setup().get();
    }

    @Test
    public void aboutListsTheFeaturesShowsTheLicenseAndSharesForKoreanUse() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ViewGroup features = about.findViewById(R.id.features_list);
        // The five children are four feature rows followed by the developer text, which is checked
        // two lines below as the last child.
        assertEquals(5, features.getChildCount());
        assertEquals(context.getString(R.string.feature_title_4),
                ((TextView) features.getChildAt(3).findViewById(R.id.feature_title)).getText().toString());
        assertEquals(R.id.dev_text, features.getChildAt(4).getId());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());
        // The share button is hidden in the default test locale; it is exercised further down only
        // under Locale.KOREA.
        assertEquals(View.GONE, about.findViewById(R.id.share_button).getVisibility());

        about.findViewById(R.id.legal_button).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Edge touch uses"));

        AppBarLayout appBar = about.findViewById(R.id.app_bar_about);
        // Collapsing without animation, then measuring and laying out the decor at 1080x2000 and
        // draining the main looper, lets the layout pass and any queued main-thread work run
        // before the alphas are read.
        appBar.setExpanded(false, false);
        about.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        about.getWindow().getDecorView().layout(0, 0, 1080, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, about.titleView.getAlpha(), 0.01f);
        assertEquals(1f, about.footerView.getAlpha(), 0.01f);

        Locale.setDefault(Locale.KOREA);
        // A fresh activity is built after the locale change so that it is set up under Korean. Its
        // share click then starts a chooser that wraps an ACTION_SEND intent.
        AboutActivity korean = Robolectric.buildActivity(AboutActivity.class).setup().get();
        korean.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(korean).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // This only checks that ReorderActivity can be set up without throwing.
        Robolectric.buildActivity(ReorderActivity.class).setup();
    }

    @Test
    public void signedCallersOnlyReachTheDeveloperPageAndTheMainScreen() {
        AboutEdgeTouchActivity developers = startedBy(AboutEdgeTouchActivity.class, "com.example.friend");
        assertFalse(developers.isFinishing());
        assertEquals("V 1.0", ((TextView) developers.findViewById(R.id.about_app_version)).getText().toString());
        developers.findViewById(R.id.open_source_license).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // When started by the package with the different signature, the developer page is already
        // finishing after setup.
        assertTrue(startedBy(AboutEdgeTouchActivity.class, "com.example.stranger").isFinishing());

        Activity entry = startedBy(EdgeTouchUnitActivity.class, "com.example.friend");
        // The same-signature caller is forwarded to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        Activity refused = startedBy(EdgeTouchUnitActivity.class, "com.example.stranger");
        assertTrue(refused.isFinishing());
        // The refused caller finishes without starting any activity.
        assertNull(shadowOf(refused).getNextStartedActivity());
    }
}
