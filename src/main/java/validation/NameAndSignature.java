/*
 * A value type that pairs a name with a signature string; two instances are equal, and hash alike,
 * when both fields match.
 */
package validation;

import naming.Name;
import runtime.Checks;

public final class NameAndSignature {
   public final Name name;
   public final String signature;

   public NameAndSignature(Name name, String signature) {
      // Only the signature is checked here; the name is stored as passed.
      Checks.checkNotNull(signature, "signature");
      this.name = name;
      this.signature = signature;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("NameAndSignature(name=");
      builder.append(this.name);
      builder.append(", signature=");
      builder.append(this.signature);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public final int hashCode() {
      int result = this.name.hashCode();
      // The usual 31-multiplier combination mixes both field hashes, so equal pairs always produce
      // equal hash codes.
      return result * 31 + this.signature.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      // When both references are the same object, the field comparisons are skipped and the method
      // returns true.
      if (this != other) {
         if (!(other instanceof NameAndSignature)) {
            return false;
         }

         NameAndSignature that = (NameAndSignature)other;
         if (!Checks.areEqual(this.name, that.name)) {
            return false;
         }

         if (!Checks.areEqual(this.signature, that.signature)) {
            return false;
         }
      }

      return true;
   }
}
