/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package unnamed;

public interface ExitCallback {
}
