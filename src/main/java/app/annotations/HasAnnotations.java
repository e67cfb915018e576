/*
 * Implemented by anything that exposes an Annotations collection.
 */
package app.annotations;

public interface HasAnnotations {
   Annotations getAnnotations();
}
