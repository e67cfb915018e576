/*
 * Callback interface that receives one untyped value.
 */
package callback;

public interface ValueCallback {
    void onValue(Object obj);
}
