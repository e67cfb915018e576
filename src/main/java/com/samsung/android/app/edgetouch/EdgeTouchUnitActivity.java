/*
 * Gate activity that opens MainActivity only for a caller whose package shares a signing
 * certificate with this app. It finishes straight away when no calling package is known
 * (getCallingPackage gives one only when the activity is started for a result) or when no
 * signature matches, which includes a failed package lookup.
 */
package com.samsung.android.app.edgetouch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.app.edgetouch.ui.activity.MainActivity;

public class EdgeTouchUnitActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String callingPackage = getCallingPackage();
        if (TextUtils.isEmpty(callingPackage)) {
            finish();
            return;
        }
        // Only callers signed with one of this app's signatures may open the main screen
        boolean matched = false;
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            // GET_SIGNATURES fills in the signatures arrays compared below.
            PackageInfo packageInfo = packageManager.getPackageInfo(callingPackage, PackageManager.GET_SIGNATURES);
            PackageInfo ownPackageInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            // Compares every pair of own and caller signatures; the break leaves only the inner
            // loop, but matched stays true once set.
            for (Signature signature : ownPackageInfo.signatures) {
                for (Signature callerSignature : packageInfo.signatures) {
                    if (signature.equals(callerSignature)) {
                        matched = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A caller that cannot be looked up leaves matched false, so the activity finishes
            // below.
            e.printStackTrace();
        }
        if (!matched) {
            finish();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
    }
}
