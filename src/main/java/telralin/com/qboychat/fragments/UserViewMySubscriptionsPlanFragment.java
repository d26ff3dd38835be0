/*
 * Shows the viewed user's subscription plans in a grid and lets the signed-in owner add or edit
 * them, or lets a different user tap a plan to open the payment gateway. onCreateView runs
 * initViews, initData and setupListeners in that order and then fetches plans when online; each
 * step relies on fields set by the step before. Server work goes through ApiRequestTask with this
 * fragment passed in, and the callbacks refill the shared plans list that the adapter shows. Owner
 * mode comes from comparing the session user id with the viewed user id.
 */
package telralin.com.qboychat.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.PlansAdapter;
import telralin.com.qboychat.activity.StarStripeGatewayActivity;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.DialogUtils.UiMessages;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.Preconditions;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.PlanListener;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.NotificationItem;
import telralin.com.qboychat.model.PaymentPlan;
import telralin.com.qboychat.model.PlanGroup;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.ApiRequestTask;

public class UserViewMySubscriptionsPlanFragment extends BaseFragment implements View.OnClickListener, PlanListener, ReviewListener {

    private GridView paymentGrid;
    private TextAwesome addButton;
    NetworkChecker connectivityChecker;
    private UserProfile myProfile;
    private String tag = this.getClass().toString();
    private ArrayList<PaymentPlan> plans;
    private PlansAdapter adapter;
    private SessionManager sessionManager;
    UserViewActivity activity;
    /**
     * Id of the user whose plans are shown; read from the intent in initData and empty until then.
     */
    private String userId = "";
    private String qbId = "";
    private String placeholder = "";

    /**
     * Last submitted title and price from either dialog; reset and filled again on each submit.
     */
    private String planTitle = "";
    private String planPrice = "";

    /**
     * Id of the signed-in user from the session; equal to userId only when the viewer looks at
     * their own plans.
     */
    private String payerUserId = "";

    /**
     * Rebuilds the adapter through initData. initViews must have run first, because it creates the
     * grid and the plans list.
     */
    @Override
    public void setupViews() {
        initData();
    }

    /**
     * Must run before initData and setupListeners, because it sets the activity, the session user
     * id, the grid and the empty plans list those methods use.
     */
    public void initViews(View view) {

        activity = (UserViewActivity) getActivity();
        sessionManager = SessionManager.getInstance(activity);
        payerUserId = sessionManager.getUserId();

        connectivityChecker = new NetworkChecker();
        paymentGrid = (GridView) view.findViewById(R.id.gv_payment_option);
        addButton = (TextAwesome) view.findViewById(R.id.taw_service_add);

        plans = new ArrayList<>();

        paymentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens the gateway only for a viewer who is not the plan owner; taps by the
                // owner do nothing. The chosen plan is cast to Serializable, so PaymentPlan must
                // implement it.
                if (!userId.equals(payerUserId)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("paymentPlans", (Serializable) plans.get(position));
                    bundle.putString("user_id_for", userId);
                    bundle.putString("user_id_pay_by", payerUserId);
                    StarStripeGatewayActivity.start(activity, bundle);
                }
            }
        });

    }

    /**
     * Depends on the userId set by initData. If this ran earlier, userId would still be empty and
     * the button would be hidden even for the owner.
     */
    public void setupListeners() {

        addButton.setOnClickListener(this);

        // Hide the add button when viewing another user's profile.
        if (!this.payerUserId.equals(this.userId)) {
            addButton.setVisibility(View.GONE);
        }

    }

    /**
     * A status reply clears the list and then fetches again. Without the clear, onPlansLoaded
     * would append the fresh plans after the old ones and show each plan twice.
     */
    @Override
    public void onStatus(String planId) {
        plans.clear();
        adapter.notifyDataSetChanged();
        requestPlans();
    }

    @Override
    public void onError(String result) {
    }

    @Override
    public void onEmpty() {
        // a plan added ahead of the server's answer has no id yet: a failed request takes it back
        for (int i = plans.size() - 1; i >= 0; i--) {
            if (plans.get(i).getId() == null) {
                plans.remove(i);
            }
        }
    }

    @Override
    public void onResponse(String message) {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taw_service_add:
                // Only the add button is handled. It opens the dialog in add mode, where the
                // position argument is not read.
                showPlanDialog("add", 0);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_userview_myservices_plan, container, false);

        initViews(view);
        initData();
        setupListeners();

        // When offline no fetch is sent here, so the grid stays empty until another call such as
        // onStatus requests the plans.
        if (connectivityChecker.isConnected(activity)) {
            requestPlans();
        }

        return view;
    }



    /**
     * string selects the mode: "edit" fills the fields from plans at postion and relabels the
     * button, and any other value leaves the fields blank. postion is read only in edit mode and
     * must then be a valid index.
     */
    public void showPlanDialog(String string, int postion) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_service);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_service_save);
        TextView tvtitle = (TextView) dialog.findViewById(R.id.tv_service_title);
        tvtitle.setText(getResources().getString(R.string.add_new_payment));
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_service_cancel);
        final EditText titleField = (EditText) dialog.findViewById(R.id.et_myservice_title);
        final EditText detailField = (EditText) dialog.findViewById(R.id.et_myservice_details);
        detailField.setHint(getResources().getString(R.string.price));
        titleField.setHint(getResources().getString(R.string.plan));
        // The price field accepts digits only, so a price cannot contain a decimal point.
        detailField.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (string.equals("edit")) {
            titleField.setText(plans.get(postion).getTitle());
            detailField.setText(plans.get(postion).getPrice());
            tvSubmit.setText("Update");
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planTitle = "";
                planPrice = "";

                planTitle = DialogUtils.getTrimmedText(titleField);
                planPrice = DialogUtils.getTrimmedText(detailField);

                // An empty title shows a message and keeps the dialog open; an empty price is
                // accepted.
                if (planTitle.equals("")) {
                    DialogUtils.showMessageDialog(UiMessages.enterSubscriptionMessage, activity);
                } else {


                    // The plan is appended before the request is sent and has no id, which is how
                    // onEmpty later finds it and drops it.
                    PaymentPlan p1 = new PaymentPlan();
                    p1.setPrice(planPrice);
                    p1.setActualPrice(planPrice);
                    p1.setTitle(planTitle);
                    plans.add(p1);


                    new ApiRequestTask(activity, AppConstants.idAddStarPlanAction, UserViewMySubscriptionsPlanFragment.this, planTitle, planPrice).execute();

                    dialog.dismiss();

                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    /**
     * Fixes the mode to "edit" so that showEditDialog fills in the given title and price.
     */
    public void openEditDialog(String planId, String price, String title) {
        String string = "edit";
        showEditDialog(string, planId, price, title);

    }

    /**
     * Unlike showPlanDialog, this takes the plan's id and values directly instead of an index into
     * plans, and it never changes the local list. The grid changes only when a later callback such
     * as onStatus fetches the plans again.
     */
    public void showEditDialog(String string, final String planId, String price, String title) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_service);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvSubmit = (TextView) dialog.findViewById(R.id.tv_service__edit_save);
        TextView tvtitle = (TextView) dialog.findViewById(R.id.tv_service_title);
        tvtitle.setText(getResources().getString(R.string.edit_payment));
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_service_cancel);
        final EditText titleField = (EditText) dialog.findViewById(R.id.et_myservice_title);
        final EditText detailField = (EditText) dialog.findViewById(R.id.et_myservice_details);
        detailField.setHint(getResources().getString(R.string.price));
        titleField.setHint(getResources().getString(R.string.plan));
        detailField.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (string.equals("edit")) {
            titleField.setText(title);
            detailField.setText(price);
            tvSubmit.setText("Update");
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planTitle = "";
                planPrice = "";

                planTitle = DialogUtils.getTrimmedText(titleField);
                Log.e("TITLE_title", planTitle);
                planPrice = DialogUtils.getTrimmedText(detailField);
                Log.e("txt_details", planPrice);

                if (planTitle.equals("")) {
                    DialogUtils.showMessageDialog(UiMessages.enterSubscriptionMessage, activity);
                } else {


                    PaymentPlan p1 = new PaymentPlan();
                    p1.setPrice(planPrice);
                    p1.setTitle(planTitle);

                    new ApiRequestTask(activity, AppConstants.idSaveMySubscriptionsAction, UserViewMySubscriptionsPlanFragment.this, planId, planTitle, planPrice, "").execute();

                    dialog.dismiss();

                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    @Override
    public void onNotificationsLoaded(ArrayList<NotificationItem> paymentItems) {

    }

    public void onProfileLoaded() {

    }

    /**
     * The local list is not changed, so the deleted plan stays in the grid until the list is
     * fetched again. The planTitle logged here holds the last dialog submit, not the title of the
     * deleted plan.
     */
    public void deletePlan(String planId) {
        Log.e("TXT", planTitle);
        Log.e("plan_id", planId);
        new ApiRequestTask(activity, AppConstants.idDeleteStarPlanAction, this, planId).execute();
    }

    /**
     * Fetches plans for the viewed user, not for the signed-in one, and passes this fragment to
     * the task.
     */
    public void requestPlans() {
        new ApiRequestTask(activity, AppConstants.idFetchStarPlanAction, this, userId).execute();
    }

    @Override
    public void onPlansLoaded(ArrayList<PlanGroup> planGroups) {

        // An empty result leaves the list as it is.
        if (planGroups.size() > 0) {
            ArrayList<PaymentPlan> paymentPlans = new ArrayList<>();
            // Used only for logging; after the loop, paymentPlans holds the plans of the last
            // group.
            for(PlanGroup group : planGroups) {
                paymentPlans = group.getPlans();
                Log.e("New_Plan",""+group.getPlans());
            }

            if(paymentPlans != null) {
                for (PaymentPlan plan : paymentPlans) {
                    Log.e("NewPlanTitle", plan.getId());
                    Log.e("NewPlanTitle", plan.getTitle());
                    Log.e("NewPlanTitle", plan.getPrice());
                }
            }

            // Only the first group's plans are shown, and they are appended to what plans already
            // holds, so a caller that wants to replace the list clears it first, as onStatus does.
            this.plans.addAll(planGroups.get(0).getPlans());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> mReviewRatingItems) {
    }

    /**
     * Reads the viewed user's ids and profile from the "bundle" extra of the activity's intent, so
     * the activity must be started with that extra. initViews must have run so that plans and
     * paymentGrid exist. The adapter wraps the same plans list that the callbacks change, so
     * notifyDataSetChanged is enough to show updates.
     */
    public void initData() {

        activity = (UserViewActivity) getActivity();
        //-----------------getting value from previous screen-----------------------------
        Intent i = activity.getIntent();
        Bundle bundle = i.getBundleExtra("bundle");
        userId = (String) bundle.getString("userid");
        qbId = (String) bundle.getString("qbid");
        myProfile = (UserProfile) bundle.getSerializable("myProfile");

        adapter = new PlansAdapter(activity,this,plans,userId);
        paymentGrid.setAdapter(adapter);

        //----- Use preconditions for precondition checking before continuing --------
        try {
            // Any exception from the check is swallowed, so a missing profile never stops the
            // screen. onProfileLoaded, which is empty here, runs only when the check returns
            // normally.
            Preconditions.checkNotNull(this.myProfile, "Myprofile Not null");

            onProfileLoaded();
        }
        catch(Exception e) {
            //ignore
        }
    }

}
