// Stand-in for the device maker's SemUiSupportService, a Service that owns a window: the window is
// made in onCreate, shown by onStartCommand through the WindowManager and taken away by
// stopUiSupportService; onAttachedToWindow and onDetachedFromWindow follow its decor view.
package com.samsung.android.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.internal.policy.PhoneWindow;

public class SemUiSupportService extends Service {
    private Window mWindow;
    private boolean mShown;

    public Context getContext() {
        return this;
    }

    public Window getWindow() {
        return mWindow;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindow = new PhoneWindow(this);
        mWindow.getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                onAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                onDetachedFromWindow();
            }
        });
    }

    /**
     * The layout of the window; a subclass may declare its own.
     */
    public WindowManager.LayoutParams createLayoutParams() {
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    public void setContentView(View view) {
        mWindow.setContentView(view);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mShown) {
            getSystemService(WindowManager.class).addView(mWindow.getDecorView(), createLayoutParams());
            mShown = true;
        }
        return START_NOT_STICKY;
    }

    public void stopUiSupportService() {
        if (mShown) {
            getSystemService(WindowManager.class).removeViewImmediate(mWindow.getDecorView());
            mShown = false;
        }
        stopSelf();
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
