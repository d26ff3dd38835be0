/*
 * Reads the plan and the user ids from the extras, shows the plan, and on the pay button turns the
 * typed card into a Stripe token. The token's success callback posts the charge with
 * CallPaymentTask, whose answer comes to onPaymentResult; only status "1" reaches onPaid.
 * currency, charge and onPaid are the steps StarStripeGatewayActivity overrides, and that subclass
 * also reads userIdFor and userIdPayBy, so these members are package-visible.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.Locale;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.PaymentCallback;
import telralin.com.qboychat.model.ChargeInfo;
import telralin.com.qboychat.model.PaymentPlan;
import telralin.com.qboychat.network.CallPaymentTask;

/**
 * Card payment of a plan upgrade (from PaymentOptionFragment and PaymentTermConditionActivity). The card step goes
 * through Stripe; a paid card step is posted to the backend with CallPaymentTask, and the caller gets
 * "success"="yes" and the new "user_type" back. A declined card step changes nothing and tells the user so.
 */
public class StripeGatewayActivity extends Activity implements View.OnClickListener, TokenCallback, PaymentCallback {

    /**
     * Set in onCreate from the "paymentPlans" extra; its id, title and price make up the charge.
     */
    PaymentPlan plan;
    String userIdFor = "", userIdPayBy = "", currentRole = "", action = "", upgradedRole = "";
    private EditText cardNumberInput, monthInput, yearInput, cvcInput;

    public static void launch(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, StripeGatewayActivity.class);
        intent.putExtras(bundle);
        // The caller's onActivityResult receives this screen's answer under
        // AppConstants.callTypeVideo.
        activity.startActivityForResult(intent, DialogUtils.AppConstants.callTypeVideo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stripe_gateway);
        Bundle extras = getIntent().getExtras();
        // The extras must carry a PaymentPlan under "paymentPlans"; each string extra falls back
        // to empty text when absent.
        plan = (PaymentPlan) extras.getSerializable("paymentPlans");
        userIdFor = extras.getString("user_id_for", "");
        userIdPayBy = extras.getString("user_id_pay_by", "");
        currentRole = extras.getString("user_current_role", "");
        action = extras.getString("action", "");
        upgradedRole = extras.getString("user_upgraded_role", "");

        ((TextView) findViewById(R.id.tv_stripe_plan)).setText(plan.getTitle());
        ((TextView) findViewById(R.id.tv_stripe_amount)).setText(currency() + " " + plan.getPrice());
        cardNumberInput = (EditText) findViewById(R.id.et_card_number);
        monthInput = (EditText) findViewById(R.id.et_card_month);
        yearInput = (EditText) findViewById(R.id.et_card_year);
        cvcInput = (EditText) findViewById(R.id.et_card_cvc);
        findViewById(R.id.btn_stripe_pay).setOnClickListener(this);
    }

    /** The currency the plans are priced in. */
    String currency() {
        return "CHF";
    }

    @Override
    public void onClick(View v) {
        // A month or year that is not a whole number reaches the Card as null.
        Card card = new Card(DialogUtils.getTrimmedText(cardNumberInput), number(monthInput), number(yearInput),
                DialogUtils.getTrimmedText(cvcInput));
        // Token creation runs in the background and answers through onSuccess or onError below.
        new Stripe(this).createToken(card, this);
    }

    /**
     * Parses a trimmed field, e.g. " 07 " gives 7; text such as "ab" gives null instead of
     * throwing.
     */
    private static Integer number(EditText input) {
        try {
            return Integer.valueOf(DialogUtils.getTrimmedText(input));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onError(Exception error) {
        // A failed token step shows the library's reason and leaves the form open for another try.
        DialogUtils.showMessageDialog("The payment did not go through: " + error.getMessage(), this);
    }

    @Override
    public void onSuccess(Token token) {
        // The amount is labelled with currency(), so a subclass's override also reaches the
        // backend call.
        new CallPaymentTask(this, DialogUtils.AppConstants.setPaymentAction, DialogUtils.ApiUrls.setPaymentUrl,
                charge(token), this, currency()).execute(new String[0]);
    }

    /** The payment posted to set_payment: the plan (call_id) bought for user_id_for. */
    ChargeInfo charge(Token token) {
        ChargeInfo charge = new ChargeInfo();
        charge.setCallId(plan.getId());
        charge.setCallType(action);
        charge.setCountryCode(Locale.getDefault().getCountry());
        // The plan price fills the service charge, the second charge field and the total alike,
        // e.g. a price of 20 sends 20 in all three.
        charge.setServiceCharges(plan.getPrice());
        charge.setTelralinServiceCharges(plan.getPrice());
        charge.setServiceComment(plan.getTitle());
        charge.setTotalAmount(plan.getPrice());
        charge.setUserId(userIdFor);
        charge.setStarId("");
        charge.setPaymentType("Stripe");
        charge.setStripeToken(token.getId());
        return charge;
    }

    @Override
    public void onPaymentResult(String status, String message) {
        // Only the exact status "1" counts as paid; anything else keeps the screen open with the
        // server's message.
        if (!status.equals("1")) {
            DialogUtils.showMessageDialog("The payment did not go through: " + message, this);
            return;
        }
        DialogUtils.showToast(message, this);
        onPaid();
    }

    /** The role bought is the user's now: the caller (PaymentOptionActivity) gets it back. */
    void onPaid() {
        SessionManager session = SessionManager.getInstance(this);
        // The saved role changes only when the payer upgrades its own account; paying for another
        // user id leaves the session as it was.
        if (userIdFor.equals(session.getUserId())) {
            session.setUserType(upgradedRole);
        }
        Intent back = new Intent();
        back.putExtra("success", "yes");
        back.putExtra("user_type", upgradedRole);
        // The result is set before finish, so the caller receives it.
        setResult(RESULT_OK, back);
        finish();
    }
}
