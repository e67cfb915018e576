/*
 * Contract for an iterable annotation collection queried by fully qualified name.
 */
package app.annotations;

import markers.MappedMarker;

import names.FqName;

public interface Annotations extends Iterable, MappedMarker {
   boolean hasAnnotation(FqName fqName);

   AnnotationDescriptor findAnnotation(FqName fqName);

   boolean isEmpty();
}
