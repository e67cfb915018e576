/*
 * Singleton function object that turns an Annotations collection into a sequence over its
 * descriptors; CompositeAnnotations uses it to flatten delegate collections into one iteration.
 */
package app.annotations;

import collections.CollectionsKt;

import function.Function1;

import runtime.Intrinsics;
import runtime.Lambda;

public final class AnnotationsMapper extends Lambda implements Function1 {
   public static final AnnotationsMapper INSTANCE = new AnnotationsMapper(1);

   @Override
   public final Object invoke(Object o) {
      Annotations it = (Annotations) o;
      Intrinsics.checkParameterIsNotNull(it, "it");
      return CollectionsKt.asSequence(it);
   }

   public AnnotationsMapper(int arity) {
      super(arity);
   }

}
