/*
 * Static helpers for a touch-zone feature. They read the display's real size and the firmware size
 * from a secure setting, turn those into per-axis ratios for scaling, and build preset zone
 * objects. applyRalveDex writes a zone's thresholds to "setting_tsp_threshold", then starts
 * EdgeRalveDexService with an update action. Other helpers load images from content URIs, style
 * text spans, post or cancel the status notification with its turn-off action, check name
 * uniqueness against the zone database, register process listeners, and detect Korean use by
 * locale, SIM operator and sales code. The only mutable shared state is the static cachedListener
 * written by registerListener.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.edgetouch.RalveDex;
import app.edgetouch.listener.ForegroundProcessListener;

import com.samsung.android.app.SemActivityManager;
import com.samsung.android.app.edgetouch.Constants;
import com.samsung.android.app.edgetouch.R;
import com.samsung.android.app.edgetouch.data.RalveDexDBHelper;
import com.samsung.android.app.edgetouch.data.RalveDexItem;
import com.samsung.android.app.edgetouch.receiver.EdgeTouchReceiver;
import com.samsung.android.app.edgetouch.ui.activity.MainActivity;
import com.samsung.android.app.edgetouch.ui.service.EdgeRalveDexService;

import prefs.EdgeTouchPrefs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class EdgeTouchUtils {
    private static final String TAG = "EdgeTouch";
    /**
     * Compared with the first three characters of the SIM operator in isKoreanUse.
     */
    public static final String KOREA_MCC = "450";

    /**
     * Returns the real size of the default display, including system decorations.
     *
     * @param context
     * @return Point
     */
    public static Point getRealSize(Context context) {
        // Stays (0,0) below API 14 or when reflection fails, so callers must treat zero as
        // unknown; the ratio helpers then fall back to 1.
        Point point = new Point(0, 0);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // Before API 17 the raw size comes from reflective getters; any of the three
                // exceptions is swallowed, leaving the coordinate at 0.
                point.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                point.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NoSuchMethodException e) {
            }
        }

        return point;
    }

    /**
     * Parses the part of "setting_last_grip_cmd" before the first '/' as "x,y", so "720,1480/5"
     * gives (720, 1480). A null or empty setting gives (0,0). A part with no comma throws
     * ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException; neither
     * is caught.
     */
    public static Point getFirmSize(Context context) {
        Point size = new Point(0, 0);
        ContentResolver cr = context.getContentResolver();
        String lastGripCmd = Settings.Secure.getString(cr, "setting_last_grip_cmd");
        if (lastGripCmd != null && !TextUtils.isEmpty(lastGripCmd)) {
            String[] pairs = lastGripCmd.split("/");
            if (pairs.length < 1) {
                return null;
            }
            String[] sides = pairs[0].split(",");
            int x = Integer.parseInt(sides[0]);
            int y = Integer.parseInt(sides[1]);
            size.set(x, y);
        }
        return size;
    }

    /**
     * Multiplies by ratio and rounds to nearest, so 100 at 1.5 gives 150; an exact 1.0 returns
     * size unchanged.
     */
    public static int scaleToRealScreen(int size, float ratio) {
        if (ratio == 1.0f) {
            return size;
        }

        return Math.round(size * ratio);
    }

    /**
     * Inverse of scaleToRealScreen: 150 at 1.5 gives 100. A ratio of 0 makes a positive size
     * infinite, which Math.round clamps to Integer.MAX_VALUE.
     */
    public static int scaleToFirmwareScreen(int size, float ratio) {
        if (ratio == 1.0f) {
            return size;
        }

        return Math.round(size / ratio);
    }

    /**
     * Uses the same string as getDefaultZoneName, so applyRalveDex treats this item as the
     * optimized zone and writes null instead of values.
     */
    public static RalveDex createOptimizedRalveDex(Context context) {
        return new RalveDex(context.getString(R.string.optimization),
                Constants.DefaultThreshold.DEFAULT_EDGE_ZONE, Constants.DefaultThreshold.DEFAULT_PORT_X2,
                Constants.DefaultThreshold.DEFAULT_PORT_Y1, Constants.DefaultThreshold.DEFAULT_EDGE_ZONE,
                Constants.DefaultThreshold.DEFAULT_LAND_X1, null, null);
    }

    /**
     * Preset built from the ThresholdExample1 values and named by the sensitive-zone string; it is
     * a RalveDexItem, the type the database helper returns, not a RalveDex.
     */
    public static RalveDexItem createOptimizedRalveDexExample1(Context context) {
        return new RalveDexItem(context.getString(R.string.sensitive_zone),
                Constants.ThresholdExample1.DEFAULT_EDGE_ZONE, Constants.ThresholdExample1.DEFAULT_PORT_X2,
                Constants.ThresholdExample1.DEFAULT_PORT_Y1, Constants.ThresholdExample1.DEFAULT_EDGE_ZONE,
                Constants.ThresholdExample1.DEFAULT_LAND_X1, null, null);
    }

    /**
     * Same as example 1 but with the ThresholdExample2 values and the insensitive-zone name.
     */
    public static RalveDexItem createOptimizedRalveDexExample2(Context context) {
        return new RalveDexItem(context.getString(R.string.insensitive_zone),
                Constants.ThresholdExample2.DEFAULT_EDGE_ZONE, Constants.ThresholdExample2.DEFAULT_PORT_X2,
                Constants.ThresholdExample2.DEFAULT_PORT_Y1, Constants.ThresholdExample2.DEFAULT_EDGE_ZONE,
                Constants.ThresholdExample2.DEFAULT_LAND_X1, null, null);
    }

    /**
     * Item carrying only the ADD_TOUCH_ZONE name, with no threshold values.
     */
    public static RalveDexItem createAddRalveDex() {
        return new RalveDexItem(Constants.ADD_TOUCH_ZONE);
    }

    /**
     * Each component is firmware divided by real, defaulting to (1,1) when any dimension is zero
     * or negative. Under ROTATION_180 the axes cross: firmware (1080,2220) against real
     * (2220,1080) gives y = 1080/1080 and x = 2220/2220, both 1. Every other rotation divides like
     * axes.
     */
    public static PointF getFirmwareToRealSizeRatio(int rotationMode, Point firmwareSize, Point realSize) {
        PointF ratio = new PointF(1f, 1f);

        if (firmwareSize.x > 0 && firmwareSize.y > 0
                && realSize.x > 0 && realSize.y > 0) {
            if (rotationMode == Surface.ROTATION_180) {
                ratio.y = firmwareSize.x / (float) (realSize.y);
                ratio.x = firmwareSize.y / (float) (realSize.x);
            } else {
                ratio.x = firmwareSize.x / (float) (realSize.x);
                ratio.y = firmwareSize.y / (float) (realSize.y);
            }
        }

        return ratio;
    }

    /**
     * Like getFirmwareToRealSizeRatio, but under ROTATION_180 firmware x over real y goes into x
     * and firmware y over real x into y. Each component is still firmware divided by real.
     */
    public static PointF getRealToFirmwareSizeRatio(int rotationMode, Point realSize, Point firmwareSize) {
        PointF ratio = new PointF(1f, 1f);

        if (realSize.x > 0 && realSize.y > 0
                && firmwareSize.x > 0 && firmwareSize.y > 0) {
            if (rotationMode == Surface.ROTATION_180) {
                ratio.x = firmwareSize.x / (float) (realSize.y);
                ratio.y = firmwareSize.y / (float) (realSize.x);
            } else {
                ratio.x = firmwareSize.x / (float) (realSize.x);
                ratio.y = firmwareSize.y / (float) (realSize.y);
            }
        }

        return ratio;
    }

    /**
     * Stores "0,portRejectX,portRejectY,landRejectX,portGripX,landGripX", for example
     * "0,10,20,30,40,50". For the zone named like getDefaultZoneName it stores null instead.
     */
    public static void applyRalveDex(Context context, RalveDex item) {
        String ralveDexValue = null;
        String optimizedName = getDefaultZoneName(context);
        // A null item name makes equals return false, so the values are written.
        if (!optimizedName.equals(item.getName())) {
            ralveDexValue = "0," + item.getPortRejectX() + "," + item.getPortRejectY() + "," + item.getLandRejectX() + "," +
                    item.getPortGripX() + "," + item.getLandGripX();
        }

        ContentResolver cr = context.getContentResolver();
        String currentRalveDexValue = Settings.Secure.getString(cr, "setting_tsp_threshold");

        /** workaround temporary for same value issue */
        if (ralveDexValue != null && currentRalveDexValue != null &&
                currentRalveDexValue.equals(ralveDexValue)) {
            // If the new string equals the stored one, portRejectY and landRejectX each get 1
            // added so the written value differs. Stored "0,10,20,30,40,50" becomes
            // "0,10,21,31,40,50". Applying the same item again then writes the original string, so
            // repeated applies alternate between the two.
            int portRejectX = item.getPortRejectX();
            int portRejectY = item.getPortRejectY();
            int landRejectX = item.getLandRejectX();
            int portGripX = item.getPortGripX();
            int landGripX = item.getLandGripX();
            ralveDexValue = "0," + portRejectX + ","
                    + (portRejectY + 1) + ","
                    + (landRejectX + 1) + ","
                    + portGripX + "," + landGripX;
        }
        /**workaround end*/

        Settings.Secure.putString(cr, "setting_tsp_threshold", ralveDexValue);
        Log.i(TAG, "applyRalveDex : " + ralveDexValue);

        // Also runs when null was written, so the service is told about a switch to the optimized
        // zone too.
        updateEdgeTouchService(context);
    }

    /**
     * Decodes the full-size image through MediaStore. Any exception is printed and gives null.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        Bitmap result = null;
        try {
            result = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Resolves the uri to a file path through its "_data" column and decodes with inSampleSize =
     * rate, so rate 4 yields about a quarter of each side. Returns null for a null uri, when the
     * query finds no rows, or when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int rate) {
        if (uri == null) {
            return null;
        }

        // Queries all columns but reads only "_data" from the first row.
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);

        String realPath = null;
        if (c != null && c.getCount() > 0) {
            // Moves from before-first to the first row; the count check above guarantees the row
            // exists.
            c.moveToNext();
            realPath = Uri.parse(c.getString(c.getColumnIndex("_data"))).getPath();
        }
        // The cursor is closed whether or not a row was found, before any decoding starts.
        if (c != null) {
            c.close();
        }

        Bitmap result = null;
        if (realPath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // BitmapFactory treats values of 1 or less as 1 and rounds others down to a power of
            // two, so rate 3 decodes like rate 2.
            options.inSampleSize = rate;

            result = BitmapFactory.decodeFile(realPath, options);
            if (result != null) {
                result = Bitmap.createScaledBitmap(result, result.getWidth(), result.getHeight(), true);
            }
        }

        return result;
    }

    /**
     * Bolds and colors each non-overlapping match, left to right. Resuming the search at i +
     * target.length() makes "aa" in "aaa" match once. An empty target would never advance, so
     * target must be non-empty.
     */
    public static void setSpanColor(TextView tv, String target, int color) {
        SpannableString str = new SpannableString(tv.getText());
        int i = str.toString().indexOf(target);
        while (i >= 0) {
            str.setSpan(new ForegroundColorSpan(color), i, i + target.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(Typeface.BOLD), i, i + target.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = str.toString().indexOf(target, i + target.length());
        }
        tv.setText(str);
    }

    /**
     * An explicit intent with the update action; startService starts the service if needed and
     * delivers the intent to it.
     */
    public static void updateEdgeTouchService(Context context) {
        Intent intent = new Intent(context, EdgeRalveDexService.class);
        intent.setAction("com.samsung.android.app.edgetouch.action.UPDATE_TOUCH_ZONE");

        context.startService(intent);
    }

    /**
     * This function checks current service status.
     */
    public static boolean isServiceRunning(Context context, String name) {
        // Matches the fully qualified class name exactly. On newer platform releases
        // getRunningServices reports only the caller's own services.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This function shows edge notification
     */
    public static void sendShowEdgeNotification(Context context) {
        // Create "main" intent
        Intent mainIntent = new Intent(context, MainActivity.class);
        // Request code 0 with an identical intent reuses any existing matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
        Intent cancelIntent = new Intent(context, EdgeTouchReceiver.class);
        cancelIntent.setAction("com.samsung.android.app.edgetouch.action.TURN_OFF_CUSTOM_TOUCH_ZONE");
        // Broadcast to EdgeTouchReceiver with the turn-off action, bound below to the
        // notification's "turn off" button.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling createNotificationChannel with an existing id on every post does not create
            // a second channel.
            NotificationChannel channel = new NotificationChannel("EdgeTouch-notification", "Notification channel for EdgeTouch", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, "EdgeTouch-notification");
        } else {
            // Before API 26 there are no channels, so the builder takes only the context.
            builder = new Notification.Builder(context);
        }

        Notification noti = builder.setSmallIcon(R.drawable.notification_ic_edge_touch)
                .setContentTitle(context.getString(R.string.edge_touch))
                .setContentText(context.getString(R.string.edge_custom_touch_zone_display))
                .setColor(context.getColor(R.color.touch_zone_on_noti_color))
                .setContentIntent(pendingIntent)
                .setStyle(new Notification.BigTextStyle().bigText(context.getString(R.string.edge_custom_touch_zone_display)))
                .addAction(new Notification.Action.Builder(null, context.getString(R.string.turn_off), cancelPendingIntent).build())
                .build();

        // The same id is cancelled in sendHideEdgeNotification. Posting again replaces the shown
        // notification rather than adding one.
        notificationManager.notify(Constants.NotificationId.TURN_OFF_CUSTOM_TOUCH_ZONE, noti);
    }

    /**
     * This function cancels edge notification
     */
    public static void sendHideEdgeNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id as sendShowEdgeNotification, so it removes that notification if it is
        // shown.
        notificationManager.cancel(Constants.NotificationId.TURN_OFF_CUSTOM_TOUCH_ZONE);
    }

    public static String getDefaultZoneName(Context context) {
        // A null context returns null instead of throwing.
        if (context == null) {
            return null;
        }

        return context.getString(R.string.optimization);
    }

    /**
     * Only the candidate is trimmed, and the comparison is case-sensitive against stored names as
     * they are. A null or empty list means the name is available.
     */
    public static boolean isNameAvailable(Context context, String text) {
        RalveDexDBHelper dbHelper = RalveDexDBHelper.getInstance(context);
        List<RalveDexItem> items = dbHelper.getItems();
        if (items != null && items.size() > 0) {
            for (RalveDexItem item : items) {
                if (item.getName().equals(text.trim())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The listener registered by registerListener, until MainActivity lets it go.
     */
    public static ForegroundProcessListener cachedListener;

    /**
     * A device that reports no product name has no touch panel firmware to take the zone.
     */
    public static boolean isSupported() {
        // TextUtils.isEmpty treats null and "" alike, so both count as unsupported.
        return !TextUtils.isEmpty(Constants.PRODUCT_NAME);
    }

    /**
     * Light status and navigation bars, unless the UI is in night mode.
     */
    public static void setupActivity(Activity activity) {
        // Only UI_MODE_NIGHT_YES counts as night; undefined or no counts as day.
        boolean night = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        View decorView = activity.getWindow().getDecorView();
        int lightBars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        int visibility = decorView.getSystemUiVisibility();
        // Sets or clears both light-bar flags while keeping every other visibility bit.
        decorView.setSystemUiVisibility(night ? visibility & ~lightBars : visibility | lightBars);
    }

    public static void registerListener(Context context, ForegroundProcessListener listener) {
        // The field is written only here; unregisterListener leaves it unchanged, so it holds the
        // last listener registered.
        cachedListener = listener;
        // Registers on the application context; unregisterListener needs the same listener
        // instance.
        SemActivityManager.registerProcessListener((Application) context.getApplicationContext(), listener);
    }

    public static void unregisterListener(Context context, ForegroundProcessListener listener) {
        SemActivityManager.unregisterProcessListener((Application) context.getApplicationContext(), listener);
    }

    /**
     * The last custom zone, the one the notification and the tile turn back on.
     */
    public static String getActiveZoneName(Context context) {
        return EdgeTouchPrefs.getCustomRalveDexName(context);
    }

    /**
     * A custom zone that became active shows its notification; applyRalveDex has already asked the
     * zone view to redraw.
     */
    public static void restartEdgeTouch(Context context) {
        sendShowEdgeNotification(context);
    }

    /**
     * Holds the SIM operator split into MCC and MNC; both are empty when the operator is
     * unavailable.
     */
    public static class SimInfo {
        public String MCC;
        public String MNC;
    }

    public static SimInfo getSimInfo(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        String mcc = "";
        String mnc = "";

        // Needs more than three characters: "12345" gives MCC "123" and MNC "45". A shorter or
        // null operator leaves both empty.
        if (simOperator != null && simOperator.length() > 3) {
            mcc = simOperator.substring(0, 3);
            mnc = simOperator.substring(3);
        }

        SimInfo info = new SimInfo();
        info.MCC = mcc;
        info.MNC = mnc;

        Log.v(TAG, "MCC - " + mcc);
        Log.v(TAG, "MNC - " + mnc);

        return info;
    }

    /**
     * Reads a hidden system property by reflection. The receiver passed to invoke is ignored
     * because the method is static. Any failure leaves "FAIL", and a null or empty result becomes
     * "NONE".
     */
    public static String getCSC() {
        String csc = "FAIL";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            csc = (String) get.invoke(c, "ro.csc.sales_code");
        } catch (Exception ignored) {
        }

        if (csc == null || csc.isEmpty()) {
            csc = "NONE";
        }

        Log.v(TAG, "CSC - " + csc);

        return csc;
    }

    // Checks whether the device is used in Korea, by locale language, SIM MCC or sales code
    public static boolean isKoreanUse(Context context) {
        // Checks stop at the first match, so getSimInfo and getCSC run only when the locale
        // language is not Korean.
        String countryLang = Locale.getDefault().getLanguage();
        String koreanLang = Locale.KOREA.getLanguage();
        if (countryLang.equals(koreanLang)) {
            return true;
        }

        SimInfo info = getSimInfo(context);
        // An empty MCC from an unreadable SIM never matches.
        if (info.MCC.equals(KOREA_MCC)) {
            return true;
        }

        String csc = getCSC();
        // The fallback values "FAIL" and "NONE" are not in this list, so an unreadable sales code
        // gives false here.
        if (csc.equals("LUC") || csc.equals("KTC") || csc.equals("SKT") || csc.equals("KOO")) {
            return true;
        }

        return false;
    }
}
