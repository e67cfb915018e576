/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.samsung.android.app.edgetouch;

public final class Manifest {

    public static final class permission {
        public static final String EdgeTouch_HOST = "com.samsung.android.app.edgetouch.EdgeTouch_HOST";
    }
}
