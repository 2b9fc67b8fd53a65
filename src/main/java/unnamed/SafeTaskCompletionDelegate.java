/*
 * Passes a raw API response on to a TaskDelegate as a one-element list plus a status string, and
 * turns a null response or a thrown exception into an error report.
 */
package unnamed;

import de.cymelix.mytrashmobile.API.ApiCalls;
import de.cymelix.mytrashmobile.API.ApiDelegate;
import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.helpers.TaskDelegate;

import java.util.ArrayList;

public class SafeTaskCompletionDelegate implements ApiDelegate {

    final ApiCalls calls;
    final TaskDelegate delegate;

    public SafeTaskCompletionDelegate(ApiCalls calls, TaskDelegate delegate) {
        this.calls = calls;
        this.delegate = delegate;
    }

    @Override
    public void callCompletionResult(Object object) {

        try {

            if (object != null) {

                ArrayList list = new ArrayList<>();
                // A response that is not a String fails this cast and is reported through the
                // catch below.
                list.add((String)object);
                // On success, the whole response text serves as both the list entry and the
                // status.
                delegate.taskCompletionResult(list, (String) object);

            } else {

                ArrayList list = new ArrayList<>();
                list.add(calls.context.getResources().getString(R.string.General_Error));
                delegate.taskCompletionResult(list, "error");

            }

        } catch (Exception e) {

            // The catch also covers exceptions thrown inside taskCompletionResult. getMessage can
            // be null, and that null then becomes both the list entry and the status.
            ArrayList list = new ArrayList<>();
            list.add(e.getMessage());
            delegate.taskCompletionResult(list, e.getMessage());

        }

    }
}
