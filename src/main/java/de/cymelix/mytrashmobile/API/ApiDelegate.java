/*
 * Callback that receives the result of one finished background request.
 */
package de.cymelix.mytrashmobile.API;

public interface ApiDelegate {
    void callCompletionResult(Object result);
}
