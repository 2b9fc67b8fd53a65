/*
 * Shows the credits page in a WebView and passes billing results on to the server. onCreateView
 * binds the buttons, prepares the WebView and starts the page fetch, keeping the URL that the
 * fetch returns. The HTML later arrives through taskCompletionResult and is loaded against that
 * URL. Change repeats the fetch and Back returns home. onActivityResult hands the parsed purchase
 * to apiCalls.verifyTransaction with this fragment as the delegate, so that outcome also returns
 * through taskCompletionResult.
 */
package de.cymelix.mytrashmobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import de.cymelix.mytrashmobile.API.ApiCalls;
import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.helpers.TaskDelegate;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BuyFragment shows the credits page and verifies the purchases that Google Play hands back.
 */
public class BuyFragment extends Fragment implements TaskDelegate {

    WebView webView;
    String url;
    /**
     * This is created in onCreateView, and both onChangeClick and onActivityResult use it, so they
     * need the view to exist first.
     */
    ApiCalls apiCalls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);
        ButterKnife.bind(this, view);
        webView = view.findViewById(R.id.webview);
        BaseActivity.initializeWebview(webView, (ViewGroup) webView.getParent(), getActivity());
        apiCalls = new ApiCalls(getActivity());
        url = apiCalls.getFree(this);
        return view;
    }

    @OnClick(R.id.button_back)
    public void onBackClick() {
        ((BaseActivity) getActivity()).onHomeClick();
    }

    @OnClick(R.id.button_change)
    public void onChangeClick() {
        // This replaces url, so the reloaded HTML is resolved against the newest base URL.
        url = apiCalls.getFree(this);
    }

    /**
     * Reads Google Play's billing result and has the server verify the purchase.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        try {
            JSONObject purchase = new JSONObject(purchaseData);
            // developerPayload is read with optString, so a missing payload does not abort. Every
            // other field uses a getter that throws JSONException when the field is missing, and
            // then no verification request is sent.
            apiCalls.verifyTransaction(this, data.getIntExtra("RESPONSE_CODE", 0), purchase.optString("developerPayload"),
                    purchase.getString("purchaseToken"), purchase.getString("orderId"), purchase.getString("productId"),
                    purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"), purchase.getString("packageName"),
                    purchase.getInt("purchaseState"), purchase.getLong("purchaseTime"), purchase.getString("orderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskCompletionResult(Object result, String status) {
        if ("success".equals(status)) {
            webView.loadDataWithBaseURL(url, (String) result, "text/html", "UTF-8", null);
        } else {
            Toast.makeText(getActivity(), String.valueOf(((ArrayList) result).get(0)), Toast.LENGTH_LONG).show();
        }
    }
}
