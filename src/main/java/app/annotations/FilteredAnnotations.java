/*
 * Restricts another Annotations to the descriptors whose qualified name passes a predicate. Name
 * lookups check the predicate first and consult the wrapped collection only on a pass. isEmpty and
 * iteration walk the wrapped descriptors and test each name. The predicate must return a Boolean,
 * because every call casts its result.
 */
package app.annotations;

import function.Function1;

import names.FqName;

import runtime.Intrinsics;

import types.FqNameFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FilteredAnnotations implements Annotations {
   public final Annotations external;
   public final Function1 predicate;

   @Override
   public final AnnotationDescriptor findAnnotation(FqName fqName) {
      Intrinsics.checkParameterIsNotNull(fqName, "fqName");
      return ((Boolean) this.predicate.invoke(fqName)).booleanValue() ? this.external.findAnnotation(fqName) : null;
   }

   @Override
   public final boolean hasAnnotation(FqName fqName) {
      Intrinsics.checkParameterIsNotNull(fqName, "fqName");
      return ((Boolean) this.predicate.invoke(fqName)).booleanValue() ? this.external.hasAnnotation(fqName) : false;
   }

   @Override
   public final boolean isEmpty() {
      Annotations annotations = this.external;
      boolean result;
      // Returns false at the first descriptor whose non-null name passes; descriptors with a null
      // name never count, so a collection holding only such descriptors reports empty.
      if (!(annotations instanceof Collection) || !((Collection) annotations).isEmpty()) {
         Iterator iterator = annotations.iterator();

         do {
            if (!iterator.hasNext()) {
               result = true;
               break;
            }

            AnnotationDescriptor descriptor = (AnnotationDescriptor) iterator.next();
            FqName fqName = descriptor.getFqName();
            if (fqName != null && ((Boolean) this.predicate.invoke(fqName)).booleanValue()) {
               result = false;
               break;
            }
         } while (true);
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final Iterator iterator() {
      // Builds a fresh list of passing descriptors on every call, so the returned iterator does
      // not see later changes to the wrapped collection.
      ArrayList matching = new ArrayList<>();
      Iterator iterator = this.external.iterator();

      while (iterator.hasNext()) {
         Object element = iterator.next();
         FqName fqName = ((AnnotationDescriptor) element).getFqName();
         if (fqName != null && ((Boolean) this.predicate.invoke(fqName)).booleanValue()) {
            matching.add(element);
         }
      }

      return matching.iterator();
   }

   public FilteredAnnotations(Annotations external, FqNameFilter predicate) {
      this.external = external;
      this.predicate = predicate;
   }
}
