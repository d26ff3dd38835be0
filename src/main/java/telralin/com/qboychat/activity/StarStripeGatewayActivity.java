package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.stripe.android.model.Token;

import telralin.com.qboychat.model.ChargeInfo;

/**
 * Card payment of one of a Star's own subscription plans (UserViewMySubscriptionsPlanFragment): the user
 * user_id_pay_by buys the plan of the Star user_id_for. Same card step as StripeGatewayActivity; no role changes.
 */
public class StarStripeGatewayActivity extends StripeGatewayActivity {

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, StarStripeGatewayActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /** A Star's plans are shown in dollars; CallPaymentTask charges CHF in Switzerland. */
    @Override
    String currency() {
        return "USD";
    }

    @Override
    ChargeInfo charge(Token token) {
        ChargeInfo charge = super.charge(token);
        charge.setCallType("star_plan");
        charge.setUserId(userIdPayBy);
        charge.setStarId(userIdFor);
        return charge;
    }

    @Override
    void onPaid() {
        finish();
    }
}
