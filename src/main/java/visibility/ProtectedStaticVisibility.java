package visibility;

import V1.c0;
import V1.g0_2;

/**
 * Printed as protected with a marker. c() maps it to c0.c, like the other visibilities here.
 */
public final class ProtectedStaticVisibility extends g0_2 {
    public static final ProtectedStaticVisibility PROTECTED_STATIC = new ProtectedStaticVisibility("protected_static", true);

    public ProtectedStaticVisibility(String displayName, boolean isPublicAPI) {
        super(displayName, isPublicAPI);
    }

    @Override
    public final String b() {
        return "protected/*protected static*/";
    }

    @Override
    public final g0_2 c() {
        return c0.c;
    }
}
