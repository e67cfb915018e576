/*
 * Implements Annotations in three shapes chosen by mode: a plain list of descriptors, a list of
 * delegate collections merged into one view, or a single qualified name that matches only itself.
 * Each method switches on mode and casts contents to the type that mode stores, so callers of the
 * two-argument constructor must pass a matching pair. The array constructor always builds the
 * delegate shape.
 */
package app.annotations;

import collections.ArraysKt;
import collections.CollectionsKt;
import collections.EmptyIterator;
import collections.IterableSequence;

import descriptors.FqNameFunction;

import names.FqName;

import resolve.FixedAnnotationDescriptor;

import runtime.Intrinsics;

import sequences.FilteringSequence;
import sequences.FilteringSequenceIterator;
import sequences.FlatteningSequence;
import sequences.FlatteningSequenceIterator;
import sequences.SequenceFunctions;
import sequences.SequencesKt;

import util.PermissionUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CompositeAnnotations implements Annotations {
   // 0: list of annotation descriptors, 1: list of delegate Annotations, otherwise: a single FqName
   public final int mode;
   /**
    * Holds a List for modes 0 and 1 and an FqName otherwise; a mismatch surfaces as a
    * ClassCastException at the first call that casts it.
    */
   public final Object contents;

   public CompositeAnnotations(int mode, Object contents) {
      this.mode = mode;
      this.contents = contents;
   }

   /**
    * Wraps the given collections as delegates in array order; that order decides which delegate
    * answers hasAnnotation and findAnnotation first.
    */
   public CompositeAnnotations(Annotations[] annotations) {
      this.mode = 1;
      List delegates = ArraysKt.toList(annotations);
      this.contents = delegates;
   }

   @Override
   public final boolean hasAnnotation(FqName fqName) {
      switch (mode) {
         case 0:
            return PermissionUtils.hasAnnotation(this, fqName);
         case 1:
            {
               Intrinsics.checkParameterIsNotNull(fqName, "fqName");
               // Asks each delegate in list order and returns true at the first one that reports
               // the name.
               for (Annotations delegate : (Iterable<Annotations>) CollectionsKt.asSequence((List) contents).iterable) {
                  if (delegate.hasAnnotation(fqName)) {
                     return true;
                  }
               }
               return false;
            }
         default:
            return PermissionUtils.hasAnnotation(this, fqName);
      }
   }

   @Override
   public final AnnotationDescriptor findAnnotation(FqName fqName) {
      switch (mode) {
         case 0:
            return PermissionUtils.findAnnotation(this, fqName);
         case 1:
            {
               Intrinsics.checkParameterIsNotNull(fqName, "fqName");
               // Maps each delegate through FqNameFunction bound to fqName, drops null results,
               // and returns the first remaining descriptor, or null when none remains.
               FilteringSequence found = SequencesKt.mapNotNull(CollectionsKt.asSequence((List) contents), new FqNameFunction(fqName, 1));
               FilteringSequenceIterator iterator = new FilteringSequenceIterator(found);
               return (AnnotationDescriptor) (!iterator.hasNext() ? null : iterator.next());
            }
         default:
            Intrinsics.checkParameterIsNotNull(fqName, "fqName");
            // The single-name shape matches only an equal FqName and then answers with the shared
            // FixedAnnotationDescriptor.
            return Intrinsics.areEqual(fqName, (FqName) contents) ? FixedAnnotationDescriptor.INSTANCE : null;
      }
   }

   @Override
   public final boolean isEmpty() {
      switch (mode) {
         case 0:
            return ((List) contents).isEmpty();
         case 1:
            {
               List delegates = (List) contents;
               // True only when every delegate is empty, so an empty delegate list also counts as
               // empty; for example, delegates EMPTY and one holding a descriptor give false at
               // the second.
               if (!(delegates instanceof Collection) || !delegates.isEmpty()) {
                  Iterator iterator = delegates.iterator();
                  while (iterator.hasNext()) {
                     if (!((Annotations) iterator.next()).isEmpty()) {
                        return false;
                     }
                  }
               }
               return true;
            }
         default:
            return false;
      }
   }

   @Override
   public final Iterator iterator() {
      switch (mode) {
         case 0:
            return ((List) contents).iterator();
         case 1:
            {
               IterableSequence sequence = CollectionsKt.asSequence((List) contents);
               AnnotationsMapper mapper = AnnotationsMapper.INSTANCE;
               // Concatenates the descriptors of all delegates in list order, each delegate turned
               // into a sequence by AnnotationsMapper.
               FlatteningSequence flattened = new FlatteningSequence(sequence, mapper, SequenceFunctions.ITERATOR);
               return new FlatteningSequenceIterator(flattened);
            }
         default:
            return EmptyIterator.INSTANCE;
      }
   }

   @Override
   public String toString() {
      switch (mode) {
         case 0:
            return ((List) contents).toString();
         default:
            return super.toString();
      }
   }
}
