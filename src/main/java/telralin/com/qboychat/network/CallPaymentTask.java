/*
 * Sends one of two payment POST requests off the UI thread and hands the server's status and
 * message to a PaymentCallback. The constructor stores the charge details. onPreExecute shows a
 * wait dialog, doInBackground builds the form from the ChargeInfo and stores the parsed JSON in
 * the response field, and onPostExecute closes the dialog and reads that field. requestType picks
 * which parameter set is sent; any other value sends nothing, and no callback is made.
 */
package telralin.com.qboychat.network;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.listeners.PaymentCallback;
import telralin.com.qboychat.model.ChargeInfo;

public class CallPaymentTask extends AsyncTask {
  String requestType;
  String apiUrl, currency;
  Context context;
  ChargeInfo callInfo;
  /**
   * Written by sendRequest on the background thread and read by handleResult on the UI thread;
   * AsyncTask runs onPostExecute only after doInBackground returns, so the read sees the finished
   * request. It stays null when requestType matches neither branch.
   */
  JSONObject response;
  ApiClient httpClient;
  PaymentCallback callback;

  /**
   * currency is the code sent for every country except "CH", which is always sent as CHF.
   */
  public CallPaymentTask(Context context, String requestType, String apiUrl, ChargeInfo callInfo, PaymentCallback callback, String currency) {
    this.context = context;
    this.requestType = requestType;
    this.apiUrl = apiUrl;
    this.callInfo = callInfo;
    this.callback = callback;
    this.currency = currency;
  }

  /**
   * Builds the form for the chosen request type and posts it to apiUrl. It always returns null, so
   * the result passed to handleResult carries nothing and the outcome travels only through the
   * response field.
   */
  protected String sendRequest(String... arg0) {

    if (this.requestType.equals(DialogUtils.AppConstants.createInvoiceUrlKey)) {
      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

      nameValuePairs.add(new BasicNameValuePair("call_id", callInfo.getCallId()));
      nameValuePairs.add(new BasicNameValuePair("call_type", callInfo.getCallType()));

      // callInfo must carry a non-null country code, because equals is called on it. Example:
      // country "CH" with currency "EUR" sends currency=CHF, while country "DE" sends EUR.
      if (callInfo.getCountryCode().equals("CH"))
        nameValuePairs.add(new BasicNameValuePair("currency", "CHF"));
      else
        nameValuePairs.add(new BasicNameValuePair("currency", currency));

      nameValuePairs.add(new BasicNameValuePair("country_code", callInfo.getCountryCode()));
      nameValuePairs.add(new BasicNameValuePair("payment_type", "Online"));
      nameValuePairs.add(new BasicNameValuePair("telralinService_charges", callInfo.getTelralinServiceCharges()));
      nameValuePairs.add(new BasicNameValuePair("service_charges", callInfo.getServiceCharges()));
      nameValuePairs.add(new BasicNameValuePair("service_comment", callInfo.getServiceComment()));
      nameValuePairs.add(new BasicNameValuePair("total_amount", callInfo.getTotalAmount()));
      nameValuePairs.add(new BasicNameValuePair("user_id", callInfo.getUserId()));

      // The invoice request carries the payment fields only when it targets the set-payment
      // endpoint. The same amounts are then sent a second time under subscription key names, so
      // service_charges and subscription_charge hold equal values.
      if (this.apiUrl.equals(DialogUtils.ApiUrls.setPaymentUrl)) {
        nameValuePairs.add(new BasicNameValuePair("stripe_token", callInfo.getStripeToken()));
        nameValuePairs.add(new BasicNameValuePair("subscription_charge", callInfo.getServiceCharges()));
        nameValuePairs.add(new BasicNameValuePair("telralin_subscription_charge", callInfo.getTelralinServiceCharges()));
        nameValuePairs.add(new BasicNameValuePair("total_charges", callInfo.getTotalAmount()));
      }

      nameValuePairs.add(new BasicNameValuePair("star_id", callInfo.getStarId()));

      httpClient = new ApiClient();
      response = httpClient.request(this.apiUrl, "POST", nameValuePairs);
    }
    else if (this.requestType.equals(DialogUtils.AppConstants.setPaymentAction)) {

      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
      nameValuePairs.add(new BasicNameValuePair("call_id", callInfo.getCallId()));
      nameValuePairs.add(new BasicNameValuePair("call_type", callInfo.getCallType()));

      if (callInfo.getCountryCode().equals("CH"))
        nameValuePairs.add(new BasicNameValuePair("currency", "CHF"));
      else
        nameValuePairs.add(new BasicNameValuePair("currency", currency));

      nameValuePairs.add(new BasicNameValuePair("country_code", callInfo.getCountryCode()));
      nameValuePairs.add(new BasicNameValuePair("telralinSubscription_charges", callInfo.getTelralinServiceCharges()));
      nameValuePairs.add(new BasicNameValuePair("subscription_charges", callInfo.getServiceCharges()));
      nameValuePairs.add(new BasicNameValuePair("subscription_comment", callInfo.getServiceComment()));
      nameValuePairs.add(new BasicNameValuePair("total_amount", callInfo.getTotalAmount()));
      nameValuePairs.add(new BasicNameValuePair("user_id", callInfo.getUserId()));

      // Only the exact value "Stripe" selects the stripe type. Any other payment type, including
      // lower-case "stripe", is sent as google_pay, still with the token from getStripeToken.
      if (callInfo.getPaymentType().equals("Stripe")) {
        nameValuePairs.add(new BasicNameValuePair("payment_type", "stripe"));
        nameValuePairs.add(new BasicNameValuePair("stripe_token", callInfo.getStripeToken()));
      } else {
        nameValuePairs.add(new BasicNameValuePair("payment_type", "google_pay"));
        nameValuePairs.add(new BasicNameValuePair("stripe_token", callInfo.getStripeToken()));
      }

      nameValuePairs.add(new BasicNameValuePair("subscription_charge", callInfo.getServiceCharges()));
      nameValuePairs.add(new BasicNameValuePair("telralin_subscription_charge", callInfo.getTelralinServiceCharges()));
      nameValuePairs.add(new BasicNameValuePair("total_charges", callInfo.getTotalAmount()));
      nameValuePairs.add(new BasicNameValuePair("star_id", callInfo.getStarId()));

      httpClient = new ApiClient();
      response = httpClient.request(this.apiUrl, "POST", nameValuePairs);
    }
    return null;
  }

  protected void handleResult(String result) {

    // The dialog opened in onPreExecute is closed before any parsing, so it closes even when the
    // response is null or malformed.
    DialogUtils.dismissWaitDialog();
    if (this.response != null) {

      String status, message;
      try {
        status = response.getString("status");
        message = response.getString("message");

        // The callback runs only when both status and message are present. A missing key throws,
        // goes to trackException, and the callback is skipped.
        this.callback.onPaymentResult(status, message);
      } catch (Exception e) {
        ApplicationSingleton.getInstance().trackException(e);
        e.printStackTrace();
      }
    }
    super.onPostExecute(result);
  }

  @Override
  protected Object doInBackground(Object[] arg0) {
    return sendRequest((String[]) arg0);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((String) result);
  }

  @Override
  protected void onPreExecute() {
    DialogUtils.showWaitDialog(context);
    super.onPreExecute();
  }
}
