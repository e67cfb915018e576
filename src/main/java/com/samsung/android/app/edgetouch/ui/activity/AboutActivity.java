/*
 * Builds the about screen. It sets a full-screen layout and hooks an app bar offset listener. It
 * fills the title and footer with the app icon and name, shows the installed version, and wires
 * the legal button. The share button appears only when the device looks Korean, checked in turn by
 * locale language, SIM MCC and then the system sales code. Four feature rows from featureItems are
 * inflated, each fading and sliding in with delays staggered by 300 ms per row.
 */
package com.samsung.android.app.edgetouch.ui.activity;

import app.edgetouch.listener.AppBarOffsetListener;
import app.edgetouch.listener.OptionClickListener;
import app.ui.EdgeTouchUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.app.edgetouch.R;

import java.util.Locale;

public class AboutActivity extends Activity {
    /**
     * Both views are assigned in onCreate and stay null before it runs.
     */
    public View footerView;
    public View titleView;
    /**
     * Each row holds an icon drawable, a title string and a description string in that order;
     * onCreate loops over exactly four rows, so adding a row also needs that loop bound changed.
     */
    public static final int[][] featureItems = {
            {R.drawable.ic_launcher, R.string.feature_title_1, R.string.feature_des_1},
            {R.drawable.zones_icon, R.string.feature_title_2, R.string.feature_des_2},
            {R.drawable.edge_display_icon, R.string.feature_title_3, R.string.feature_des_3},
            {R.drawable.app_1, R.string.feature_title_4, R.string.feature_des_4}};

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // ORs in the fullscreen layout flag while keeping the existing visibility flags, so
        // content is drawn behind the status bar.
        window.getDecorView().setSystemUiVisibility(
                window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.about_activity);
        titleView = findViewById(R.id.title_card);
        footerView = findViewById(R.id.footer);
        ((AppBarLayout) findViewById(R.id.app_bar_about)).addOnOffsetChangedListener(
                new AppBarOffsetListener(0, this));
        ImageView imageView = (ImageView) findViewById(R.id.title_icon);
        imageView.setImageResource(2131165276);
        imageView = (ImageView) findViewById(R.id.footer_icon);
        imageView.setImageResource(2131165276);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.footer_title)).setText(R.string.app_name);
        TextView textView = (TextView) findViewById(R.id.version_name);
        // If the package lookup throws, this stays empty and the version view shows blank text.
        String versionName = "";
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        textView.setText(versionName);
        ((TextView) findViewById(R.id.legal_button)).setOnClickListener(new OptionClickListener(this, 0));
        // The share button is shown only for a Korean locale, SIM (MCC 450) or sales code
        Context applicationContext = getApplicationContext();
        // Only the language code is compared, so any locale with Korean as its language matches,
        // whatever its country.
        boolean isKoreanRegion = Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage());
        if (!isKoreanRegion) {
            String mcc = "";
            String mnc = "";
            String simOperator = ((TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            // The operator string must be longer than three characters; for example "12345" gives
            // mcc "123" and mnc "45", while a null or shorter value leaves mcc empty, which fails
            // the MCC check.
            if (simOperator != null && simOperator.length() > 3) {
                mcc = simOperator.substring(0, 3);
                mnc = simOperator.substring(3);
            }
            Log.v("EdgeTouchUtils", "MCC - " + mcc);
            Log.v("EdgeTouchUtils", "MNC - " + mnc);
            isKoreanRegion = mcc.equals(EdgeTouchUtils.KOREA_MCC);
            if (!isKoreanRegion) {
                String salesCode = "FAIL";
                try {
                    // The sales code comes from android.os.SystemProperties through reflection; if
                    // any step throws, salesCode stays "FAIL", which matches none of the accepted
                    // codes.
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    salesCode = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "ro.csc.sales_code");
                } catch (Exception e) {
                }
                // A null or empty result is replaced with "NONE", so the log line and the equals
                // checks below never see null.
                if (salesCode == null || salesCode.isEmpty()) {
                    salesCode = "NONE";
                }
                Log.v("EdgeTouchUtils", "CSC - " + salesCode);
                isKoreanRegion = salesCode.equals("LUC") || salesCode.equals("KTC") || salesCode.equals("SKT") || salesCode.equals("KOO");
            }
        }
        if (isKoreanRegion) {
            TextView shareButton = (TextView) findViewById(R.id.share_button);
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new OptionClickListener(this, 1));
        }
        textView = (TextView) findViewById(R.id.dev_text);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.features_list);
        // The bound of four matches the number of rows in featureItems.
        for (int i = 0; i < 4; i++) {
            View itemView = getLayoutInflater().inflate(R.layout.features_item, viewGroup, false);
            imageView = (ImageView) itemView.findViewById(R.id.feature_icon);
            imageView.setImageResource(featureItems[i][0]);
            imageView.setClipToOutline(true);
            TextView featureTitle = (TextView) itemView.findViewById(R.id.feature_title);
            featureTitle.setText(featureItems[i][1]);
            TextView featureDescription = (TextView) itemView.findViewById(R.id.feature_description);
            featureDescription.setText(featureItems[i][2]);
            viewGroup.addView(itemView);
            // For row i the icon starts at i*300 ms, the title at i*300+100 ms and the description
            // at i*300+200 ms; for row 2 that is 600, 700 and 800 ms.
            animateTextIn(i, 100, featureTitle);
            animateTextIn(i, 200, featureDescription);
            // The icon is hidden first so it stays invisible until its delayed fade begins.
            imageView.setAlpha(0.0f);
            imageView.animate().alpha(1.0f).setDuration(300).setStartDelay(i * 300).setInterpolator(new AccelerateInterpolator());
        }
        // Removing and re-adding dev_text moves it after the feature rows just inflated into
        // features_list.
        viewGroup.removeView(textView);
        viewGroup.addView(textView);
    }

    /**
     * Starts at once: the text slides from 100 px right to its place while fading in over 300 ms,
     * after a delay of index*300 + startTimeChildren ms.
     */
    public static void animateTextIn(int index, int startTimeChildren, TextView textView) {
        // Alpha is set to zero before the animator starts, so the text stays hidden during the
        // start delay.
        textView.setAlpha(0.0f);
        ObjectAnimator animTranslationX = ObjectAnimator.ofFloat(textView, "translationX", 100.0f, 0.0f);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(textView, "alpha", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animTranslationX, animAlpha);
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setStartDelay((index * 300) + startTimeChildren);
        animatorSet.start();
    }
}
