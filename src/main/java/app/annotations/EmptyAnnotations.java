/*
 * Annotations with no entries: findAnnotation returns null, isEmpty is always true, iteration
 * yields nothing, and it prints as EMPTY. EmptyAnnotationsHolder keeps one shared instance.
 */
package app.annotations;

import collections.EmptyIterator;

import names.FqName;

import runtime.Intrinsics;

import util.PermissionUtils;

import java.util.Iterator;

public final class EmptyAnnotations implements Annotations {
   @Override
   public final AnnotationDescriptor findAnnotation(FqName fqName) {
      Intrinsics.checkParameterIsNotNull(fqName, "fqName");
      return null;
   }

   @Override
   public final boolean hasAnnotation(FqName fqName) {
      // Goes through the same PermissionUtils helper that CompositeAnnotations uses for its list
      // and single-name modes.
      return PermissionUtils.hasAnnotation(this, fqName);
   }

   @Override
   public final boolean isEmpty() {
      return true;
   }

   @Override
   public final Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }

   @Override
   public final String toString() {
      return "EMPTY";
   }
}
