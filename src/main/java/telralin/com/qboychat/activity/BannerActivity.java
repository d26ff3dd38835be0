/*
 * Shows one banner built from the intent extras "title", "des", "image" and "link". Text goes
 * straight into the views and the image loads through Picasso. The visit button appears only when
 * a link is present, and a tap opens the link with an ACTION_VIEW intent.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import telralin.com.qboychat.R;
import telralin.com.qboychat.fontawesome.TextAwesome;

public class BannerActivity extends Activity {
    TextAwesome backButton;
    ImageView logoView, bannerImage;
    TextView titleView,desView;
    String title, des, image;
    /**
     * Starts empty so that, with no extras at all, the check below hides the visit button.
     */
    String link = "";
    Button visitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            title = bundle.getString("title");
            des = bundle.getString("des");
            image = bundle.getString("image");
            link = bundle.getString("link");
        }
        backButton = (TextAwesome) findViewById(R.id.taw_back);
        logoView = (ImageView) findViewById(R.id.taw_logo);
        bannerImage = (ImageView) findViewById(R.id.img_banner);
        titleView = (TextView) findViewById(R.id.txt_title);
        visitButton = (Button) findViewById(R.id.btn_visit );
        desView = (TextView) findViewById(R.id.txt_des);
        logoView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(title);
        desView.setText(des);
        // The logo drawable is shown until the banner image has loaded.
        Picasso.with(BannerActivity.this).load(image).placeholder(R.drawable.logo).into(bannerImage);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getString returns null when the "link" key is absent, so both null and empty count as no
        // link. INVISIBLE hides the button but keeps its space in the layout.
        if(link == null || link.equals("")) {
            visitButton.setVisibility(View.INVISIBLE);
        }
        else
            visitButton.setVisibility(View.VISIBLE);
        visitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any installed activity that handles the link's scheme can take this intent, not
                // only a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // If no activity can handle the intent, the exception is caught and the tap does
                // nothing.
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }
}
