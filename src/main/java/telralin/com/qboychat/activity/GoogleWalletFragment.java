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
import telralin.com.qboychat.models.ReviewRating;

public class GoogleWalletFragment extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{


    private MaskedWallet maskedWallet;
    private FullWallet fullWallet;
    private GoogleApiClient apiClient;
    private SupportWalletFragment walletFragment;

    private void registerChatListeners() {
        walletFragment = (SupportWalletFragment) getSupportFragmentManager().findFragmentByTag("wallet_fragment");
        WalletFragmentInitParams startParams = WalletFragmentInitParams.a()
                .setMaskedWalletRequest(showLoadingDialog())
                .setMaskedWalletRequestCode(888)
                .a();

        if(walletFragment==null){
            Log.e("mWalletFragmentNull","Null");
            WalletFragmentStyle fragmentStyle = new WalletFragmentStyle()
                    .b(5)
                    .c(Color.WHITE);

            walletFragment = SupportWalletFragment.newInstance(WalletFragmentOptions.a()
                    .a(3)
                    .setFragmentStyle(fragmentStyle)
                    .b(1)
                    .c(1)
                    .a());
            walletFragment.initialize(startParams);
        }



        getSupportFragmentManager().a().b(R.id.fl_wallet_button, walletFragment, "wallet_fragment").c();

        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(Wallet.a, new Wallet.WalletOptions.Builder()
                        .a(3)
                        .b(1)
                        .a())
                .b();

        setContentView(R.layout.google_wallet_layout);
    }

    private FullWalletRequest buildFullWalletRequest(String googleTransactionId) {
        return FullWalletRequest.a()
                .setCart(Cart.a()
                      .b("CHF")
                        .a("100.00")
                        .addLineItem(LineItem.a()
                                .e("CHF").b("1").c("100.00").d("100.00").a())
                        .addLineItem(LineItem.a()
                                .e("CHF").a("Tax").setRole(1).d("100.00").a())
                                .a())
                                .a();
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
    public void onStatusUpdate(String source) {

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
        switch (requestCode) {
            case 1:
                DialogUtils.showToast("An Error Occured_RESULT_ERROR",this);
                break;
            case 888:
                switch (resultCode){
                    case Activity.RESULT_OK:
                        maskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
                        Log.e("MASKED_WALLET", maskedWallet + "");
                        Log.e("MASKED_WALLET", data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET") + "");
                        break;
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
                        fullWallet = (FullWallet) data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET");
                        DialogUtils.showToast(""+fullWallet.a().a(),this);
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
        registerChatListeners();
    }


    @Override
    protected void onStart() {
        apiClient.e();
        super.onStart();
    }

    public void requestFullWallet(View view) {
        if (apiClient.j()) {
            Wallet.b.loadFullWallet(
                    apiClient,
                    buildFullWalletRequest(maskedWallet.a()),
                    889);
        }

    }

    private MaskedWalletRequest showLoadingDialog(){
        MaskedWalletRequest request = MaskedWalletRequest.a()
                .c("Google I/O Codelab")
                .a(true)
                .b(true)
                .b("CHF")
                .a(String.valueOf("100.00"))
                .setCart(Cart.a()
                           .b("CHF")
                           .a(String.valueOf("100.00"))
                            .addLineItem(LineItem.a().e("CHF").b("1").c("100.00").d("100.00").a())
                                .a())
                            .a();
        Log.e("REQUEST",""+request);
        return request;
    }

}
