/*
 * Loads the same terms URL that TermsFragment opens in an outside app, but inside an embedded
 * WebView on the help screen.
 */
package telralin.com.qboychat.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;

/** The terms and conditions page of the app's site, shown in the help screen. */
public class TermsOfServices extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.telralin_support_layout, container, false);
        WebView webView = (WebView) rootView.findViewById(R.id.wv_telralin_support);
        // A plain WebViewClient makes links tapped on the page load in this WebView instead of
        // being handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(DialogUtils.ApiUrls.termsPageUrl);
        return rootView;
    }
}
