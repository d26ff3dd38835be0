/*
 * Loads the support contact page from a fixed API URL into a WebView with JavaScript enabled. It
 * shows a wait dialog while a page loads and a toast with the error description when loading
 * fails.
 */
package telralin.com.qboychat.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;

/**
 * Support fragment showing the contact page in a WebView
 */
public class TelralinSupportFragment extends Fragment {

    View rootView;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.telralin_support_layout, container, false);

        webView = (WebView) rootView.findViewById(R.id.wv_telralin_support);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The fragment may already be detached when the callback arrives, and the toast
                // needs the activity as its context.
                if (getActivity() == null) return;

                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (getActivity() == null) return;
                // Each page start, redirects included, shows the wait dialog again; onPageFinished
                // dismisses it.
                DialogUtils.showWaitDialog(getActivity());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                DialogUtils.dismissWaitDialog();
            }
        });

        // Loading starts only after the client is set, so the first page start already shows the
        // wait dialog.
        webView.loadUrl(DialogUtils.ApiUrls.contactUsPageUrl);


        return rootView;
    }

}
