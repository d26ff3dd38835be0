/*
 * Shows a web page in the app under a title, both taken from the "url" and "headername" intent
 * extras. A progress dialog covers the page while it loads. It is shown before the first load and
 * again for each followed link, and dismissed when a page finishes. Followed links stay inside the
 * same WebView instead of leaving the screen.
 */
package telralin.com.qboychat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.fontawesome.TextAwesome;

public class TermsPrivacyGuideActivty extends AppCompatActivity {
    WebView webView;
    TextView headerView;
    TextAwesome backButton;
    String url;
    String headerName;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_privacy_guide_activty);

        backButton = (TextAwesome) findViewById(R.id.taw_back);
        webView = (WebView) findViewById(R.id.web_view);
        headerView = (TextView) findViewById(R.id.tv_header);

        // A failure while reading the extras is ignored and leaves url or headerName null; a null
        // url skips all the loading below and leaves an empty page.
        try {
            Intent intent = getIntent();
            headerName = intent.getStringExtra("headername");
            url = intent.getStringExtra("url");
            Log.e("URlData : ", url);
        } catch (Exception e) {
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            headerView.setText(headerName);
        } catch (Exception e) {
        }

        // The dialog and the client are created only in this branch and in this order, so the
        // client's callbacks always find a dialog.
        if (url != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait " + "Loading...");
            progressDialog.show();
            webView.setWebViewClient(new PageWebViewClient());
            webView.loadUrl(url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // enable hardware acceleration
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                // older android version, disable hardware acceleration
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }


        }

    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Loads each followed link in this same view and returns true, so the system does not hand
         * the link to another app. It reshows the dialog if the last page finished and dismissed
         * it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return true;
        }
    }
}
