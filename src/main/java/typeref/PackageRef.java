/*
 * Represents a package by its qualified name alone. Equality and hash code depend only on that
 * name, so two refs for the same name are interchangeable as map or set keys. It resolves no
 * classifiers and has no subpackages.
 */
package typeref;

import java.util.Collection;

import collections.EmptyCollection;
import lang.Checks;
import model.PackageModel;
import names.QualifiedName;

public final class PackageRef extends ElementRef implements PackageModel {
    public final QualifiedName fqName;

    public PackageRef(QualifiedName fqName) {
        // A null name is rejected here, so hashCode can call the name without a null check.
        Checks.checkNotNullParameter(fqName, "fqName");
        this.fqName = fqName;
    }

    @Override
    public final ClassRef getClassifier(QualifiedName fqName) {
        // The argument is checked even though the lookup always returns null.
        Checks.checkNotNullParameter(fqName, "fqName");
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PackageRef) {
            QualifiedName otherName = ((PackageRef) obj).fqName;
            if (Checks.areEqual(this.fqName, otherName)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares only fqName.
        return this.fqName.hashCode();
    }

    @Override
    public final Collection getSubpackages() {
        return EmptyCollection.INSTANCE;
    }

    @Override
    public final String toString() {
        // Gives the class name, a colon, then the package name, as in "typeref.PackageRef: "
        // followed by fqName.
        return PackageRef.class.getName() + ": " + this.fqName;
    }
}
