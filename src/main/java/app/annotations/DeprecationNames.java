/*
 * Shared Name constants for the argument names of a deprecation annotation, each built once
 * through Name.identifier when the class loads.
 */
package app.annotations;

import names.Name;

public abstract class DeprecationNames {
  public static final Name messageName = Name.identifier("message");
  public static final Name replaceWithName = Name.identifier("replaceWith");
  public static final Name levelName = Name.identifier("level");
  public static final Name expressionName = Name.identifier("expression");
  public static final Name importsName = Name.identifier("imports");
}
