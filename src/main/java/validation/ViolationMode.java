/*
 * Three violation modes; the constructor discards its string argument, so no mode keeps its label.
 */
package validation;

public enum ViolationMode {
   IGNORE("ignore"),
   WARN("warn"),
   STRICT("strict");

   ViolationMode(String value) {
   }
}
