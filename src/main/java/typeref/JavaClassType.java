/*
 * Wraps a java.lang.Class as a class-type model whose reflect type is the class itself and which
 * reports no supertypes.
 */
package typeref;

import java.lang.reflect.Type;
import java.util.Collection;

import collections.EmptyCollection;
import model.ClassTypeModel;

public final class JavaClassType extends TypeRef implements ClassTypeModel {
    public final Class javaClass;

    public JavaClassType(Class cls) {
        this.javaClass = cls;
    }

    @Override // model.ClassTypeModel
    public final Type getReflectType() {
        return this.javaClass;
    }

    @Override
    public final Collection getSupertypes() {
        // The shared empty collection, whatever the wrapped class extends.
        return EmptyCollection.INSTANCE;
    }
}
