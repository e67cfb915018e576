/*
 * Stores a qualified name and an argument map given at construction, and reports the shared
 * SourceElement.INSTANCE as its source. The type is held in a Lazy built over a DispatchingLambda
 * that receives this instance. getType reads that Lazy and checks that the value is not null
 * before casting it to KotlinType.
 */
package app.annotations;

import common.Lazy;

import descriptors.SourceElement;

import lambdas.DispatchingLambda;

import lazy.Lazies;

import names.FqName;

import runtime.Intrinsics;

import storage.StorageManager;

import types.KotlinType;

import java.util.Map;

/*
 * Annotation descriptor whose type is computed lazily.
 */
public final class LazyAnnotationDescriptor implements AnnotationDescriptor {
  public final StorageManager storageManager;
  public final FqName fqName;
  public final Map allValueArguments;

  @Override
  public final FqName getFqName() {
      return fqName;
  }

  @Override
  public final Map getAllValueArguments() {
      return allValueArguments;
  }

  @Override
  public final SourceElement getSource() {
      return SourceElement.INSTANCE;
  }

  public final Lazy type;
  @Override
  public final KotlinType getType() {
      Object value = type.getValue();
      Intrinsics.checkExpressionValueIsNotNull(value, "<get-type>(...)");
      return (KotlinType) value;
  }

  public LazyAnnotationDescriptor(StorageManager storageManager, FqName fqName, Map allValueArguments) {
      Intrinsics.checkParameterIsNotNull(fqName, "fqName");
      this.storageManager = storageManager;
      this.fqName = fqName;
      this.allValueArguments = allValueArguments;

      // Created last, after the other fields are assigned, because the lambda is handed this
      // instance.
      this.type = Lazies.create(2, new DispatchingLambda(20, this));

  }

}
