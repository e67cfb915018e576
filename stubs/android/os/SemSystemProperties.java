// Stand-in for the device maker's android.os.SemSystemProperties, which only its devices have:
// reads a system property through the platform's SystemProperties.
package android.os;

public class SemSystemProperties {
    public static String get(String key) {
        return SystemProperties.get(key);
    }
}
