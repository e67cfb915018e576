/*
 * Stateless context with a shared INSTANCE; every instance hashes to 0 and prints as
 * EmptyCoroutineContext.
 */
package coroutine;

import java.io.Serializable;

public final class EmptyContext implements Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
