package unnamed;

import android.util.Log;

import com.google.gson.Gson;

import de.cymelix.mytrashmobile.API.ApiCalls;
import de.cymelix.mytrashmobile.API.ApiDelegate;
import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.helpers.TaskDelegate;
import de.cymelix.mytrashmobile.models.UserCredentials;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponseDelegate implements ApiDelegate {

    final ApiCalls calls;
    final ArrayList results;
    final TaskDelegate delegate;
    final Gson gson;

    public RegisterResponseDelegate(ApiCalls calls, ArrayList results, TaskDelegate delegate, Gson gson) {

        this.calls = calls;
        this.results = results;
        this.delegate = delegate;
        this.gson = gson;
    }

    /**
     * Expects a JSON array: index 0 holds "status" and index 1 holds "messages". A status
     * containing "error" reports the "id" inside messages; any other status parses messages into
     * UserCredentials. Any other answer reports General_Error with status "error".
     */
    @Override
    public void callCompletionResult(Object object) {

        Log.d("register", String.valueOf(object));

        if (object != null) {

            JSONArray mainArray;
            try {
                mainArray = new JSONArray((String) object);
                JSONObject headerObj = mainArray.getJSONObject(0);
                String status = headerObj.getString("status");


                JSONObject messageObj = mainArray.getJSONObject(1);


                if (status.contains("error")) {

                    // "messages" is itself a JSON string, so it is parsed a second time.
                    JSONObject idObj = new JSONObject(messageObj.getString("messages"));
                    String errorMessage = idObj.getString("id");
                    results.add(errorMessage);

                    delegate.taskCompletionResult(results, status);



                } else {

                    // On success the delegate receives a UserCredentials object, not the results
                    // list.
                    UserCredentials credentials = gson.fromJson(messageObj.getString("messages"), UserCredentials.class);


                    // send back the credentials
                    delegate.taskCompletionResult( credentials ,status);
                    Log.d("email","saved the credentials");

                }

            } catch (JSONException e) {
                // An answer that isn't the expected array is reported as a general error.
                e.printStackTrace();
                results.add(calls.context.getResources().getString(R.string.General_Error));
                delegate.taskCompletionResult(results, "error");
            }

        } else {


            String generalError = calls.context.getResources().getString(R.string.General_Error);
            results.add(generalError);
            delegate.taskCompletionResult(results, "error");

        }

    }
}
