/*
 * Callback that receives an error as a message string.
 */
package unnamed;

public interface ErrorListener {

    void onError(String message);

}
