package visibility;

import J1.j_2;

import V1.X_2;
import V1.a0;
import V1.b0;
import V1.c0;
import V1.f0_2;
import V1.g0_2;

import y1.e;

public final class ProtectedAndPackageVisibility extends g0_2 {
    public static final ProtectedAndPackageVisibility PROTECTED_AND_PACKAGE = new ProtectedAndPackageVisibility("protected_and_package", true);

    public ProtectedAndPackageVisibility(String displayName, boolean isPublicAPI) {
        super(displayName, isPublicAPI);
    }

    @Override
    public final String b() {
        return "protected/*protected and package*/";
    }

    @Override
    public final g0_2 c() {
        return c0.c;
    }

    @Override
    public final Integer a(g0_2 other) {
        j_2.f(other, "visibility");
        if (j_2.a(this, other)) {
            return 0;
        }
        // Null is a third possible result besides the numbers, so callers of a() must handle an
        // absent value for X_2.c.
        if (other == X_2.c) {
            return null;
        }
        // Loads the visibilities holder; the value itself is unused.
        e visibilities = f0_2.a;
        return (other == a0.c || other == b0.c) ? 1 : -1;
    }
}
