/*
 * Exercises the buy page in three ways. A billing result delivered while the credits page shows
 * must reach the server with every purchase field intact. A missing answer must show
 * General_Error. Change must refetch the credits page and Back must return home.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.activities.BaseActivity;
import de.cymelix.mytrashmobile.activities.HomeFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The buy page: a billing result verified with the stand-in, and its Back and Change buttons. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The payload holds a space and an ampersand, so the dev check proves the value is encoded
     * rather than split into a separate query parameter.
     */
    static final String PURCHASE = "{\"orderId\":\"GPA.1234-5678\",\"packageName\":\"de.cymelix.mytrashmobile\","
            + "\"productId\":\"credits_10\",\"purchaseTime\":1765872000000,\"purchaseState\":0,"
            + "\"developerPayload\":\"user 1001 & co\",\"purchaseToken\":\"token-abc\"}";
    /**
     * The plus, slash and equals signs in the signature also need encoding to survive the query
     * string.
     */
    static final String SIGNATURE = "a+b/c==";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void deliverResult(BaseActivity activity) {
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", PURCHASE).putExtra("INAPP_DATA_SIGNATURE", SIGNATURE);
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void purchaseReachesTheServerWholeAndItsAnswerShows() {
        BaseActivity activity = PagesTest.start();
        PagesTest.click(activity, R.id.nav_item_free);
        deliverResult(activity);
        // Holds the parameters of the most recent request StandIn received, as a map of names to
        // values.
        Map<String, String> query = StandIn.lastQuery;
        assertEquals("verifygoogle", query.get("set"));
        // The whole purchase JSON string is sent unchanged.
        assertEquals(PURCHASE, query.get("orderinfo"));
        assertEquals(SIGNATURE, query.get("signature"));
        assertEquals("user 1001 & co", query.get("dev"));
        assertEquals("token-abc", query.get("token"));
        assertEquals("credits_10", query.get("product"));
        // purchaseTime travels as the decimal digits of the long.
        assertEquals("1765872000000", query.get("purchasetime"));
        assertEquals("GPA.1234-5678", query.get("isSandbox"));
        // StandIn's answer for this purchase surfaces as the toast text.
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseWithoutAnswerShowsGeneralError() throws Exception {
        BaseActivity activity = PagesTest.start();
        PagesTest.click(activity, R.id.nav_item_free);
        StandIn.stop();
        try {
            deliverResult(activity);
        } finally {
            StandIn.start();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.General_Error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeLoadsCreditsAgainAndBackShowsHome() {
        BaseActivity activity = PagesTest.start();
        PagesTest.click(activity, R.id.nav_item_free);
        // Clearing this first makes the next assert prove that Change sent a new request.
        StandIn.lastQuery = null;
        PagesTest.click(activity, R.id.button_change);
        assertEquals("numbers", StandIn.lastQuery.get("rone"));
        assertTrue(PagesTest.page(activity).data.contains("<h1>numbers</h1>"));
        PagesTest.click(activity, R.id.button_back);
        assertTrue(PagesTest.shown(activity) instanceof HomeFragment);
    }
}
