/*
 * Runs a Google Wallet checkout with a fixed cart inside an activity. onCreate calls
 * registerChatListeners, which inflates the layout and reuses or creates a SupportWalletFragment
 * initialized with the masked wallet request from showLoadingDialog. It then places that fragment
 * in fl_wallet_button and builds a GoogleApiClient for the Wallet API, which onStart connects. The
 * wallet fragment's result returns to onActivityResult under request code 888 and fills
 * maskedWallet. requestFullWallet then asks, while the client is connected, for the full wallet
 * under code 889, whose result fills fullWallet. That order is required: requestFullWallet reads
 * maskedWallet, which only an earlier 888 result sets.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.model.ReviewRating;

public class GoogleWalletFragment extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{


    /**
     * Set only when onActivityResult receives request code 888 with RESULT_OK; requestFullWallet
     * reads its transaction id.
     */
    private MaskedWallet maskedWallet;
    private FullWallet fullWallet;
    /**
     * Built in registerChatListeners from onCreate, which has to run before onStart calls connect
     * on it.
     */
    private GoogleApiClient apiClient;
    private SupportWalletFragment walletFragment;

    private void registerChatListeners() {
        setContentView(R.layout.google_wallet_layout);
        // After the activity is recreated the fragment manager restores the fragment under this
        // tag, so it is found here and not initialized again; only a newly created fragment
        // receives startParams.
        walletFragment = (SupportWalletFragment) getSupportFragmentManager().findFragmentByTag("wallet_fragment");
        // The request code 888 given here is the one onActivityResult matches to read the masked
        // wallet.
        WalletFragmentInitParams startParams = WalletFragmentInitParams.newBuilder()
                .setMaskedWalletRequest(showLoadingDialog())
                .setMaskedWalletRequestCode(888)
                .build();

        if(walletFragment==null){
            Log.e("mWalletFragmentNull","Null");
            WalletFragmentStyle fragmentStyle = new WalletFragmentStyle()
                    .setBuyButtonText(5)
                    .setMaskedWalletDetailsBackgroundColor(Color.WHITE);

            // Uses the same environment and theme numbers as the Wallet.API options built below.
            walletFragment = SupportWalletFragment.newInstance(WalletFragmentOptions.newBuilder()
                    .setEnvironment(3)
                    .setFragmentStyle(fragmentStyle)
                    .setTheme(1)
                    .setMode(1)
                    .build());
            // Only a new fragment is initialized; a restored one keeps the state it was saved
            // with.
            walletFragment.initialize(startParams);
        }



        // Replacing under the tag "wallet_fragment" is what lets the lookup above find the
        // fragment after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_wallet_button, walletFragment, "wallet_fragment").commit();

        // Connection callbacks and failures are delivered to this activity's onConnected,
        // onConnectionSuspended and onConnectionFailed.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(Wallet.API, new Wallet.WalletOptions.Builder()
                        .setEnvironment(3)
                        .setTheme(1)
                        .build())
                .build();
    }

    /**
     * Builds the full wallet request from a fixed cart in the same currency as the masked request:
     * one item of quantity 1 at 100.00 and a line described as Tax with role 1; all amounts are
     * passed as strings.
     */
    private FullWalletRequest buildFullWalletRequest(String googleTransactionId) {
        return FullWalletRequest.newBuilder()
                .setCart(Cart.newBuilder()
                      .setCurrencyCode("CHF")
                        .setTotalPrice("100.00")
                        .addLineItem(LineItem.newBuilder()
                                .setCurrencyCode("CHF").setQuantity("1").setUnitPrice("100.00").setTotalPrice("100.00").build())
                        .addLineItem(LineItem.newBuilder()
                                .setCurrencyCode("CHF").setDescription("Tax").setRole(1).setTotalPrice("100.00").build())
                                .build())
                                .build();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e("bundle",""+bundle);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onPrivateMessage(QBChatMessage chatMessage) {

    }

    @Override
    public void onError(String source) {

    }

    @Override
    protected void onGroupMessage(QBChatMessage chatMessage) {

    }

    @Override
    void onCallCanceled(QBRTCSession session, Integer id) {

    }

    @Override
    void onCallRequested(QBRTCSession session) {

    }

    @Override
    void onCallRejected(QBRTCSession session, Integer id) {

    }

    @Override
    void onCallStopped(QBRTCSession session, Integer id, Map<String, String> userInfo) {

    }

    @Override
    void onCallEnded(QBRTCSession session) {

    }

    @Override
    void onCallNoAnswer(QBRTCSession session, Integer id) {

    }

    @Override
    void onCallFailed(QBRTCSession session, Integer id, Map<String, String> userInfo) {

    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode",""+requestCode);
        Log.e("resultCode",""+resultCode);
        Log.e("Intent",""+data);
        // Request code 1 shows an error toast whatever the result code; 888 carries the masked
        // wallet and 889 the full wallet.
        switch (requestCode) {
            case 1:
                DialogUtils.showToast("An Error Occured_RESULT_ERROR",this);
                break;
            case 888:
                switch (resultCode){
                    case Activity.RESULT_OK:
                        // Reads the masked wallet from the intent with the Wallet library's extra
                        // key; data is assumed non-null on RESULT_OK.
                        maskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
                        Log.e("MASKED_WALLET", maskedWallet + "");
                        Log.e("MASKED_WALLET", data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET") + "");
                        break;
                    // A cancelled selection leaves maskedWallet unchanged and shows nothing.
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        DialogUtils.showToast("An Error Occured_EXTRA_MASKED_WALLET",this);
                        break;
                }
                break;


            case 889:
                switch (resultCode){
                    case Activity.RESULT_OK:
                        // Stores the full wallet from the intent under the Wallet library's full
                        // wallet extra key.
                        fullWallet = (FullWallet) data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET");
                        DialogUtils.showToast(""+fullWallet.getProxyCard().getPan(),this);
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        DialogUtils.showToast("An Error Occured_EXTRA_FULL_WALLET",this);
                        break;

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart, which connects the apiClient created here.
        registerChatListeners();
    }


    @Override
    protected void onStart() {
        // Connecting is asynchronous; the outcome arrives through onConnected or
        // onConnectionFailed.
        apiClient.connect();
        super.onStart();
    }

    public void requestFullWallet(View view) {
        // While the client is not yet connected the call does nothing, and the full wallet result
        // arrives later in onActivityResult under code 889.
        if (apiClient.isConnected()) {
            Wallet.Payments.loadFullWallet(
                    apiClient,
                    buildFullWalletRequest(maskedWallet.getGoogleTransactionId()),
                    889);
        }

    }

    /**
     * Builds the masked wallet request: phone number and shipping address are required, and the
     * estimated total and the one-item cart both use the same fixed currency and 100.00 amount as
     * buildFullWalletRequest.
     */
    private MaskedWalletRequest showLoadingDialog(){
        MaskedWalletRequest request = MaskedWalletRequest.newBuilder()
                .setMerchantName("Google I/O Codelab")
                .setPhoneNumberRequired(true)
                .setShippingAddressRequired(true)
                .setCurrencyCode("CHF")
                .setEstimatedTotalPrice(String.valueOf("100.00"))
                .setCart(Cart.newBuilder()
                           .setCurrencyCode("CHF")
                           .setTotalPrice(String.valueOf("100.00"))
                            .addLineItem(LineItem.newBuilder().setCurrencyCode("CHF").setQuantity("1").setUnitPrice("100.00").setTotalPrice("100.00").build())
                                .build())
                            .build();
        Log.e("REQUEST",""+request);
        return request;
    }

}
