/*
 * Shows the FAQ page. onCreateView starts the fetch through ApiCalls.getFAQ and keeps the returned
 * URL. taskCompletionResult then either renders the fetched HTML against that URL or toasts the
 * first error message.
 */
package de.cymelix.mytrashmobile.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import de.cymelix.mytrashmobile.API.ApiCalls;
import de.cymelix.mytrashmobile.R;
import de.cymelix.mytrashmobile.helpers.TaskDelegate;

import java.util.ArrayList;

/**
 * FAQFragment shows the FAQ page of the portal.
 */
public class FAQFragment extends Fragment implements TaskDelegate {

    WebView webView;
    String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        // initializeWebview returns the WebView it prepares, and that returned view is kept for
        // taskCompletionResult.
        webView = BaseActivity.initializeWebview(view.findViewById(R.id.webview), (ViewGroup) view, getActivity());
        url = new ApiCalls(getActivity()).getFAQ(this);
        return view;
    }

    @Override
    public void taskCompletionResult(Object result, String status) {
        if ("success".equals(status)) {
            // Passing url as the base URL lets relative links in the HTML resolve against the
            // fetched page.
            webView.loadDataWithBaseURL(url, (String) result, "text/html", "UTF-8", null);
        } else {
            // On any status other than "success", the result must be an ArrayList, and only its
            // first entry is shown.
            Toast.makeText(getActivity(), String.valueOf(((ArrayList) result).get(0)), Toast.LENGTH_LONG).show();
        }
    }
}
