/*
 * Lets a fragment receive a request's outcome. On "error", the result is a list of messages.
 */
package de.cymelix.mytrashmobile.helpers;

/**
 * Receives the result of an ApiCalls request together with its status ("success", "error", ...).
 */
public interface TaskDelegate {
    void taskCompletionResult(Object result, String status);
}
