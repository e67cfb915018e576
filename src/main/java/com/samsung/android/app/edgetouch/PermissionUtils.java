/*
 * Builds and shows a dialog that explains the needed permissions and offers to open the system
 * settings. showPermissionPopup inflates the popup layout and sets its title and body. It appends
 * a storage row only when the comma-joined permission string mentions READ_EXTERNAL_STORAGE. It
 * routes the Cancel button, a dialog cancel and the Settings button to a ButtonListener.
 * handlePermissionDenied wraps it with a listener whose positive branch opens the app details
 * settings screen. The private helpers look up a permission's group icon and label through
 * PackageManager and add a row built from them to a given layout; a failed lookup gives null.
 */
package com.samsung.android.app.edgetouch;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionUtils {

    /**
     * Both callbacks receive the same permissions string that was passed to showPermissionPopup.
     * The negative callback is used for both the Cancel button and a dialog cancel.
     */
    public interface ButtonListener {
        void onNegativeSelected(String permissions);

        void onPositiveSelected(String permissions);
    }

    /**
     * Resolves the permission to its group, then loads the group's icon. Returns null if either
     * name is not found or the context has no PackageManager.
     */
    private static Drawable getPermissionIcon(Context context, String perm) {
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                icon = pm.getPermissionGroupInfo(pm.getPermissionInfo(perm, PackageManager.GET_META_DATA).group, PackageManager.GET_META_DATA).loadIcon(pm);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Uses the same lookup chain, but resolves the group's labelRes through
     * context.getResources(). An unknown name or resource id is logged and gives null instead of
     * an exception.
     */
    private static String getPermissionGroupName(Context context, String perm) {
        String labelText = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                labelText = context.getResources().getString(pm.getPermissionGroupInfo(pm.getPermissionInfo(perm, PackageManager.GET_META_DATA).group, PackageManager.GET_META_DATA).labelRes);
            }
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return labelText;
    }

    public static AlertDialog showPermissionPopup(Context context, final ButtonListener buttonListener, final String perms) {
        LinearLayout dialogLayout = (LinearLayout) View.inflate(context, R.layout.permission_popup, null);
        AlertDialog.Builder permissionDialog = new AlertDialog.Builder(context);
        permissionDialog.setView(R.layout.permission_popup);
        ((TextView) dialogLayout.findViewById(R.id.title)).setText(R.string.permission_popup_title);
        ((TextView) dialogLayout.findViewById(R.id.description)).setText(R.string.permission_popup_body);
        // contains is a plain substring test on the joined list. Any entry holding this text, e.g.
        // "x,android.permission.READ_EXTERNAL_STORAGE", adds the storage row. No other permission
        // adds a row.
        if (perms.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.permission_list_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.perm_group_storage);
            ((TextView) v.findViewById(R.id.name)).setText(R.string.permission_storage);
            dialogLayout.addView(v, params);
        }
        // This second setView replaces the layout resource set above, so the dialog shows the
        // populated dialogLayout with its title, body and any added row.
        permissionDialog.setView(dialogLayout);
        permissionDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (buttonListener != null) {
                    buttonListener.onNegativeSelected(perms);
                }
            }
        });
        // Back press or a touch outside cancels the dialog. This reports that as a negative choice
        // too, the same as pressing Cancel.
        permissionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (buttonListener != null) {
                    buttonListener.onNegativeSelected(perms);
                }
            }
        });
        permissionDialog.setPositiveButton(R.string.settings_caps, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (buttonListener != null) {
                    buttonListener.onPositiveSelected(perms);
                }
            }
        });
        // The dialog is shown right away. It is also returned so the caller can dismiss it later.
        AlertDialog dialog = permissionDialog.create();
        dialog.show();
        return dialog;
    }

    /**
     * After a permanent denial: the popup naming the permissions, whose Settings button opens this
     * app's page in the system settings.
     */
    public static AlertDialog handlePermissionDenied(final Context context, String[] permissions) {
        // The permission array is joined with commas, e.g. {"a","b"} becomes "a,b". That string is
        // what the popup checks and hands back to the listener.
        return showPermissionPopup(context, new ButtonListener() {
            public void onNegativeSelected(String permissions) {
            }

            public void onPositiveSelected(String permissions) {
                // Uri.fromParts builds a "package:" URI holding this app's package name, which is
                // the data form ACTION_APPLICATION_DETAILS_SETTINGS uses.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        }, TextUtils.join(",", permissions));
    }

    @SuppressLint({"InflateParams"})
    private static void addPermissionItem(Context context, LinearLayout perms, String perm) {
        // The row is filled from live PackageManager lookups instead of fixed resources. A null
        // icon clears the ImageView, and a null label leaves the name empty.
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.permission_list_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((ImageView) v.findViewById(R.id.icon)).setImageDrawable(getPermissionIcon(context, perm));
        ((TextView) v.findViewById(R.id.name)).setText(getPermissionGroupName(context, perm));
        perms.addView(v, params);
    }
}
