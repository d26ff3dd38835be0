package telralin.com.qboychat.gif_decoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/** Plays an animated GIF: a WebView showing the image at the given URL. */
@SuppressLint("ViewConstructor")
public class GifWebView extends WebView {

    public GifWebView(Context context, String gifUrl) {
        super(context);
        setBackgroundColor(0);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        loadUrl(gifUrl);
    }
}
