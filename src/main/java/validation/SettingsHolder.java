/*
 * Interface fields are implicitly public static final, so every implementer shares one DEFAULT
 * settings constant.
 */
package validation;

public interface SettingsHolder {
   Settings2 settings = Settings2.DEFAULT;
}
