/*
 * Checks the outcomes of ApiCalls.isRegisteredEmail. A known address gives UserCredentials and an
 * unknown one gives an error id. No answer, or an answer that is not JSON, gives the General_Error
 * text. Requests run synchronously, so each test can assert right after check.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import de.cymelix.mytrashmobile.API.ApiCalls;
import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.helpers.TaskDelegate;
import de.cymelix.mytrashmobile.models.UserCredentials;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.RegisterResponseDelegate;

/** ApiCalls.isRegisteredEmail against the API stand-in's user list. */
@RunWith(RobolectricTestRunner.class)
public class EmailCheckTest {

    ApiCalls calls;
    Object result;
    String status;
    /**
     * Keeps only the latest callback, because each call overwrites both fields.
     */
    final TaskDelegate keep = (result, status) -> {
        this.result = result;
        this.status = status;
    };

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Runs AsyncTask background work inline on the calling thread, so the request finishes
        // inside isRegisteredEmail.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        calls = new ApiCalls(RuntimeEnvironment.getApplication());
    }

    void check(String email) {
        calls.isRegisteredEmail(keep, email);
        // Drains the main looper so callbacks posted back to it reach keep before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeredEmailGivesCredentials() {
        check("ben@mail.example");
        assertEquals("success", status);
        assertEquals("1002", ((UserCredentials) result).getId());
        assertEquals("ben@mail.example", ((UserCredentials) result).getEmail());
    }

    @Test
    public void unknownEmailGivesErrorId() {
        check("nobody@mail.example");
        assertEquals("error", status);
        // The error result is a list holding an id string rather than the General_Error text.
        assertEquals(Arrays.asList("email_not_registered"), result);
    }

    @Test
    public void noAnswerGivesGeneralError() throws Exception {
        // With StandIn stopped the request goes unanswered. The finally block restarts it so a
        // failing check cannot leave it down for later tests.
        StandIn.stop();
        try {
            check("ben@mail.example");
        } finally {
            StandIn.start();
        }
        assertEquals("error", status);
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.General_Error)), result);
    }

    @Test
    public void malformedAnswerGivesGeneralError() {
        // Calls the response delegate directly with HTML, skipping the network, to show that a
        // parse failure is also reported as General_Error.
        new RegisterResponseDelegate(calls, new ArrayList(), keep, new Gson()).callCompletionResult("<html>not json</html>");
        assertEquals("error", status);
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.General_Error)), result);
    }
}
