/*
 * Shows the payment terms screen with a logo and a back button. Decline and back both call
 * onBackPressed, while accept opens the Stripe gateway screen and passes it the extras this
 * activity received, so data from the caller reaches the gateway unchanged.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.fontawesome.TextAwesome;

public class PaymentTermConditionActivity extends Activity {


    private String titleText = "", bodyText = "", linkText = "", footerText = "";
    String currentLanguage = "";
    TextAwesome backButton;
    ImageView logoImage;
    Button declineButton,acceptButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_term_condition);
        // Declared final so the accept listener below can capture it and forward it.
        final Bundle extras = getIntent().getExtras();

        //finding views
        declineButton = (Button) findViewById(R.id.btn_decline);
        acceptButton = (Button)findViewById(R.id.btn_accept);
       declineButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               onBackPressed();
           }
       });
       acceptButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // The terms screen stays on the stack under the gateway, because it does not call
               // finish.
               StripeGatewayActivity.launch(PaymentTermConditionActivity .this, extras);


           }
       });
       //find back button
        backButton = (TextAwesome) findViewById(R.id.taw_back);
        logoImage = (ImageView) findViewById(R.id.taw_logo);
        logoImage.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {

                onBackPressed();
            }
        });
    }
}
