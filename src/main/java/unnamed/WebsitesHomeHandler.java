/*
 * Holds the ApiCalls, the receiving delegate and the list to fill on failure. Turning a response
 * into the delegate's result is left to WebsitesResultsComplete.
 */
package unnamed;

import de.cymelix.mytrashmobile.API.ApiCalls;
import de.cymelix.mytrashmobile.API.ApiDelegate;
import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.helpers.TaskDelegate;

import java.util.ArrayList;

/**
 * Forwards any non-null API response to WebsitesResultsComplete. On null, it reports the
 * General_Error text with status "error".
 */
public class WebsitesHomeHandler implements ApiDelegate {

    final ApiCalls calls;
    final TaskDelegate delegate;
    final ArrayList results;

    public WebsitesHomeHandler(ApiCalls calls, TaskDelegate delegate, ArrayList results) {

        this.calls = calls;
        this.delegate = delegate;
        this.results = results;
    }

    @Override
    public void callCompletionResult(Object object) {

        if (object != null) {

            calls.WebsitesResultsComplete(delegate, object);

        } else {

            // The text is read through calls.context, so the ApiCalls must hold a usable context
            // when a null arrives.
            String generalError = calls.context.getResources().getString(R.string.General_Error);
            // Appends to the list the caller supplied, so reusing one list keeps its earlier
            // entries.
            results.add(generalError);
            // Receivers show index 0 of this list, so a reused list shows its oldest message
            // rather than this one.
            delegate.taskCompletionResult(results, "error");

        }

    }
}
