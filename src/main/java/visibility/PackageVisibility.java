package visibility;

import J1.j_2;

import V1.a0;
import V1.b0;
import V1.c0;
import V1.f0_2;
import V1.g0_2;

import y1.e;

/**
 * Package visibility, printed as public with a marker comment. a() gives 0 against itself, 1
 * against a0.c or b0.c, and -1 against anything else.
 */
public final class PackageVisibility extends g0_2 {
    public static final PackageVisibility PACKAGE = new PackageVisibility("package", false);

    public PackageVisibility(String displayName, boolean isPublicAPI) {
        super(displayName, isPublicAPI);
    }

    @Override
    public final String b() {
        return "public/*package*/";
    }

    @Override
    public final g0_2 c() {
        return c0.c;
    }

    @Override
    public final Integer a(g0_2 other) {
        j_2.f(other, "visibility");
        if (this == other) {
            return 0;
        }
        // Loads the visibilities holder; the value itself is unused.
        e visibilities = f0_2.a;
        return (other == a0.c || other == b0.c) ? 1 : -1;
    }
}
