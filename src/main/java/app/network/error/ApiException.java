/*
 * Checked exception that carries only a message string, passed to Exception.
 */
package app.network.error;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
