/*
 * Holds one shared EmptyAnnotations instance, created when this class first loads.
 */
package app.annotations;

public final class EmptyAnnotationsHolder {
   public static final EmptyAnnotations EMPTY = new EmptyAnnotations();
}
