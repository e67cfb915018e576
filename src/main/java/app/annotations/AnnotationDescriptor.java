package app.annotations;

import descriptors.SourceElement;

import names.FqName;

import types.KotlinType;

import java.util.Map;

/**
 * An individual annotation item.
 *
 */
public interface AnnotationDescriptor {
  /**
   * Fully qualified name of the annotation class.
   */
  public FqName getFqName();
  
  /**
   * Contains all values passed to the annotation as arguments.
   */
  public Map getAllValueArguments();
  
  /**
   * Type of the annotation.
   */
  public KotlinType getType();
  
  /**
   * Where the annotation comes from. LazyAnnotationDescriptor always returns
   * SourceElement.INSTANCE here.
   */
  public SourceElement getSource();
}
