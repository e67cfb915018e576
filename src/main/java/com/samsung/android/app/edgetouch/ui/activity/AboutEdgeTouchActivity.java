/*
 * Shows an about screen only to a caller whose app is signed with a certificate that matches one
 * of this app's own. onCreate first compares the caller's signatures with this package's and
 * finishes the activity if none match. initView then builds the screen: two developer images, a
 * version label and an underlined license link. Tapping the link reads a raw license text resource
 * and shows it in a full-screen dialog.
 */
package com.samsung.android.app.edgetouch.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.samsung.android.app.edgetouch.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AboutEdgeTouchActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getCallingPackage gives a name only when the activity was started for a result, so an
        // empty value means the caller cannot be identified.
        String callingPackage = getCallingPackage();
        if(TextUtils.isEmpty(callingPackage)) {
            finish();
        }

        // Becomes true as soon as any signature of this app equals any signature of the caller.
        // The break leaves only the inner loop, so the outer loop keeps going, but valid can only
        // stay true.
        boolean valid = false;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(callingPackage, PackageManager.GET_SIGNATURES);

            PackageInfo myPackageInfo =
                    packageManager.getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : myPackageInfo.signatures) {
                for (Signature signature1 : packageInfo.signatures) {
                    if(signature.equals(signature1) ) {
                        valid = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(!valid) {
            finish();
        }



        initView();
    }

    private void initView() {
        setContentView(R.layout.about);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView developer1 = (ImageView) findViewById(R.id.developer1);
        ImageView developer2 = (ImageView) findViewById(R.id.developer2);

        // Glide loads the two drawable resources into the image views.
        Glide.with(this).load(R.drawable.emoji_juhyun).into(developer1);
        Glide.with(this).load(R.drawable.emoji_yongkwon).into(developer2);

        TextView openSource = (TextView) findViewById(R.id.open_source_license);
        // 밑줄 표시
        openSource.setPaintFlags(openSource.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A tap on the underlined license text opens the license dialog.
        openSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicenseDialog();
            }
        });

        TextView versionInfo = (TextView) findViewById(R.id.about_app_version);
        // For a version name of 1.2 this shows "V 1.2"; if the lookup fails, it shows just "V ".
        versionInfo.setText("V " + getMyPackageVersionName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The action bar's up arrow acts like the back key; any other item goes to the default
            // handling.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Returns this package's version name, or an empty string when the package lookup fails.
     */
    private String getMyPackageVersionName() {
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);

            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    /**
     * Copies the raw license resource one byte at a time into memory and decodes the bytes as
     * MS949. Returns null if reading fails.
     */
    private String readFile() {
        InputStream inputStream = getResources().openRawResource(R.raw.license);

        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();

        if (inputStream != null) {
            try {
                int i = inputStream.read();
                while (i != -1) {
                    byteArrayOutputStream.write(i);
                    i = inputStream.read();
                }
                // This return runs before the finally block, which still closes both streams.
                return new String(byteArrayOutputStream.toByteArray(), "MS949");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                } catch (IOException ex) {
                }
            }
        }
        return null;
    }

    private void showLicenseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String message = readFile();

        // A factor of 0.8 draws the license text at 80 percent of the dialog's normal text size.
        RelativeSizeSpan largeSizeText = new RelativeSizeSpan(0.8f);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(message);

        // The span covers the whole message, from 0 to its length.
        ssBuilder.setSpan(largeSizeText,0, message.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog dialog = builder.setMessage(ssBuilder)
                .setCancelable(true)
                .create();
        // The window exists once create() has been called, so the layout is set after create and
        // before show, making the dialog fill the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
}
