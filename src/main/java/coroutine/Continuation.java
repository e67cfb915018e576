/*
 * Callback contract exposing a context and receiving a result through resumeWith.
 */
package coroutine;

public interface Continuation {
    EmptyContext getCoroutineContext();

    void resumeWith(Object thing);
}
