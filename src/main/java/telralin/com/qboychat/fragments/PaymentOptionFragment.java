/*
 * Shows plan groups, lets the user pick a plan from a spinner, and hands the chosen plan to
 * StripeGatewayActivity as a role upgrade. onCreateView binds and themes the views by the session
 * role, wires clicks and reads the target user, payer and current role from the host activity's
 * intent. A caller then passes plan groups to setPlanGroups, which refills the shared currentPlans
 * list behind the spinner adapter. Spinner selection updates the price labels and selectedPlan.
 * The pay button calls startPaymentFlow, which maps the group index to a role and checks it
 * against the current role before launching payment.
 */
package telralin.com.qboychat.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.activity.StripeGatewayActivity;
import telralin.com.qboychat.adapter.PaymentPlanAdapter;
import telralin.com.qboychat.custom.FeaturesTextView;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.ActionCallback;
import telralin.com.qboychat.model.AlertContent;
import telralin.com.qboychat.model.PaymentPlan;
import telralin.com.qboychat.model.PlanGroup;

/**
 * Fragment class responsible for handle flow of Payment options.
 */
public class PaymentOptionFragment extends Fragment implements View.OnClickListener,ActionCallback{

     /**
      * Plan taken from the chosen spinner row; it is set only when a row other than position 0 is
      * picked, and it is sent to the gateway under the "paymentPlans" key.
      */
     PaymentPlan selectedPlan;
    Spinner planSpinner;
    private GridView optionGrid;
    private LinearLayout featuresLayout,textLayout;
    private PaymentPlanAdapter planAdapter;
    TextView priceText,actualPriceText,durationText;
    // hintText is never bound to a view
    private TextView loginText,titleText,hintText;
    /**
     * Groups from setPlanGroups; in startPaymentFlow, indexes 0, 1 and 2 map to the plus, star and
     * king roles.
     */
    private ArrayList<PlanGroup> planGroups;
    /**
     * Index of the group on screen; the spinner listener reads plans from this group, so it has to
     * match what showPlanGroup last put into currentPlans.
     */
    private int selectedIndex;
    public static int defaultSelection = 2;
    /**
     * True only while a spinner row past position 0 is selected; the pay button checks it before
     * starting payment.
     */
    Boolean planSelected=false;
    private Activity hostActivity;
    /**
     * Backing list shared by every PaymentPlanAdapter made here; it is cleared and refilled in
     * place so the adapter sees new plans after notifyDataSetChanged.
     */
    private ArrayList<PaymentPlan> currentPlans;
    RelativeLayout dropDownLayout,payNowLayout;
    private RelativeLayout backgroundLayout;
    /**
     * These ids and the current role are filled from the intent bundle in readIntentExtras and
     * stay empty when no bundle is passed.
     */
    private String targetUserId = "";
    private String payerUserId = "";
    private String currentRole = "";
    private String pendingRole = "";
    AlertContent paymentHelper;
    private boolean upgradeStarted = false;
    public PaymentOptionFragment() {
        // Required empty public constructor
    }

    /**
     * Needs bindViews to have run, since it uses titleText, featuresLayout, currentPlans and
     * planAdapter. It rebuilds the feature rows from scratch, then resets the spinner to position
     * 0, which the listener treats as the unchosen placeholder.
     */
    public void showPlanGroup(int index){
        selectedIndex = index;
        if(planGroups!=null){
            PlanGroup selectedGroup = planGroups.get(index);
            titleText.setText(selectedGroup.getTitle());
            ArrayList<String> features = selectedGroup.getFeatures();
            // currentPlans is refilled only inside the features check below, so a group with a
            // null feature list ends with an empty spinner.
            currentPlans.clear();
            if(features!=null){
                featuresLayout.removeAllViews();
                for (String text : features) {
                    FeaturesTextView feature = new FeaturesTextView(hostActivity);
                    feature.setFeatureText(text);
                    featuresLayout.addView(feature);
                }
                if(selectedGroup.getPlans()!=null&&selectedGroup.getPlans().size()>0)
                    currentPlans.addAll(selectedGroup.getPlans());
            }
            planAdapter.notifyDataSetChanged();
            planSpinner.setSelection(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_paynow:
                if(planSelected)
                {

                    startPaymentFlow();
                }

                else
                    DialogUtils.showToast("Please choose a plan",getContext());
                break;
                // Shows the spinner and attaches a fresh adapter over the same currentPlans list.
                case R.id.rl_payment_drop_down:
                    planSpinner.setVisibility(View.VISIBLE);
                planAdapter = new PaymentPlanAdapter(hostActivity,currentPlans);
                planSpinner.setAdapter(planAdapter);
                break;
            case R.id.ll_text:
                // performClick opens the spinner's drop-down as if the spinner itself had been
                // tapped.
                planSpinner.performClick();
                planAdapter = new PaymentPlanAdapter(hostActivity,currentPlans);
                planSpinner.setAdapter(planAdapter);
                break;
        }
    }

    /**
     * Must run first in onCreateView: it sets hostActivity and every view field that the other
     * methods use.
     */
    public void bindViews(View view){
        hostActivity = getActivity();
        planSpinner = (Spinner) view.findViewById(R.id.payment_spinner);
        textLayout=(LinearLayout)view.findViewById(R.id.ll_text);
        durationText=(TextView)view.findViewById(R.id.tv_tow_payment_duration);
        actualPriceText=(TextView)view.findViewById(R.id.tv_actual_price);
        loginText=(TextView)view.findViewById(R.id.tv_login);
        backgroundLayout=(RelativeLayout) view.findViewById(R.id.rl_background);



        priceText = (TextView) view.findViewById(R.id.tv_tow_payment_price);
        featuresLayout = (LinearLayout) view.findViewById(R.id.ll_payment_features);
        optionGrid = (GridView) view.findViewById(R.id.gv_payment_option);
        dropDownLayout = (RelativeLayout) view.findViewById(R.id.rl_payment_drop_down);
        payNowLayout = (RelativeLayout) view.findViewById(R.id.rl_paynow);
        titleText = (TextView) view.findViewById(R.id.tv_payment_title);
        // Themes the screen by the role stored in the session: star and king get their own colors
        // and drawables, and any other role only changes the background color.
        if(SessionManager.getInstance(getActivity()).getRole().equals(DialogUtils.AppConstants.planStar)){
            backgroundLayout.setBackgroundColor(Color.parseColor("#e957c5"));
            dropDownLayout.setBackgroundColor(Color.parseColor("#e957c5"));
            planSpinner.setBackgroundColor(Color.parseColor("#e957c5"));
            planSpinner.setPopupBackgroundResource(R.drawable.spinner_bg);
            payNowLayout.setBackgroundResource(R.drawable.star_bg_button);
            loginText.setBackgroundColor(Color.parseColor("#b81398"));
        }
        else if(SessionManager.getInstance(getActivity()).getRole().equals(DialogUtils.AppConstants.planKing)){
            backgroundLayout.setBackgroundResource(R.drawable.king_background_without_border);
            payNowLayout.setBackgroundColor(Color.parseColor("#065d9e"));
            planSpinner.setBackgroundColor(Color.parseColor("#065d9e"));
            dropDownLayout.setBackgroundColor(Color.parseColor("#1d6ba3"));
            loginText.setBackgroundResource(R.drawable.king_background_without_border);
        }
        else {
            backgroundLayout.setBackgroundColor(Color.parseColor("#d33c3c"));
        }
        // The spinner and the grid share one adapter over currentPlans, so both show the same
        // plans.
        currentPlans = new ArrayList<>();
        planAdapter = new PaymentPlanAdapter(hostActivity,currentPlans);
        planSpinner.setAdapter(planAdapter);
        planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Position 0 acts as a placeholder: prices show without the currency prefix, the
                // strike-through is cleared and no plan counts as chosen.
                if(i==0)
                {
                    planSelected=false;
                    // ANDing with the inverted flag clears only the strike-through bit and keeps
                    // the other paint flags.
                    actualPriceText.setPaintFlags(actualPriceText.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                    durationText.setText("Plan");
                    // Reads from planGroups rather than the adapter; this works because
                    // currentPlans holds the same plans as the group at selectedIndex.
                    actualPriceText.setText(planGroups.get(selectedIndex).getPlans().get(i).getActualPrice());
                    priceText.setText(planGroups.get(selectedIndex).getPlans().get(i).getPrice());
                }
                else
                {
                    // OR sets the strike-through bit so the actual price appears crossed out
                    // beside the offer price. For example, picking position 2 shows that plan's
                    // duration followed by "-", and both prices prefixed with "CHF".
                    actualPriceText.setPaintFlags(actualPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    durationText.setText(planGroups.get(selectedIndex).getPlans().get(i).getDuration()+"-");
                    actualPriceText.setText("CHF "+planGroups.get(selectedIndex).getPlans().get(i).getActualPrice());
                    priceText.setText("CHF "+planGroups.get(selectedIndex).getPlans().get(i).getPrice());
                    planSelected=true;
                    selectedPlan=new PaymentPlan();
                    // The row's plan replaces the PaymentPlan built just above; a later pay click
                    // sends this object.
                    selectedPlan=planGroups.get(selectedIndex).getPlans().get(i);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                if(hintText!=null)
                    hintText.setText("Choose Payment Plan");
            }
        });

        optionGrid.setAdapter(planAdapter);
    }

    /**
     * The parameter shadows the static defaultSelection field. A null list is ignored, so the
     * previous groups stay on screen.
     */
    public void setPlanGroups(ArrayList<PlanGroup> data, int defaultSelection){
        if(data!=null){
            planGroups = data;
            showPlanGroup(defaultSelection);
        }
    }

    /**
     * Runs after bindViews, since the three layouts it uses are null before that; all three clicks
     * go to onClick.
     */
    public void bindClickListeners(){
        dropDownLayout.setOnClickListener(this);
        payNowLayout.setOnClickListener(this);
        textLayout.setOnClickListener(this);
    }


    @Override
    public void onAction(String new_role) {
        // Called through ActionCallback; the role argument is not used, and the method just opens
        // MainActivity with the "noti" extra set to "upgrade".
        Intent intent= new Intent(getActivity(), MainActivity.class);
        intent.putExtra("noti","upgrade");
        startActivity(intent);

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure(String message) {

    }

     /**
      * Needs hostActivity from bindViews. Bundle.getString returns null for a missing key, so
      * currentRole can end up null, which startPaymentFlow checks before comparing.
      */
     public void readIntentExtras(){
         Intent intent = hostActivity.getIntent();
         Bundle bundle =  intent.getBundleExtra("bundle");
         if(bundle!=null){
             targetUserId = bundle.getString("user_id_for");
             payerUserId = bundle.getString("user_id_pay_by");
             currentRole = bundle.getString("user_current_role");
         }
     }

    /**
     * Packs the chosen plan, both user ids, the current role and the target role into a bundle for
     * StripeGatewayActivity. The role comes from selectedIndex: 0 gives plus, 1 star, 2 king, and
     * any other index an empty string.
     */
    public void startPaymentFlow(){
        Bundle bundle = new Bundle();
        ArrayList<PaymentPlan> plans = new ArrayList<PaymentPlan>();
        bundle.putSerializable("paymentPlans", selectedPlan);
        bundle.putString("user_id_for",targetUserId);
        bundle.putString("user_id_pay_by",payerUserId);
        bundle.putString("user_current_role",currentRole);
        bundle.putString("action","role_upgrade");
        String role="";
        if(selectedIndex==0){
            role =  DialogUtils.AppConstants.planPlus;
        }else  if(selectedIndex==1){
            role = DialogUtils.AppConstants.planStar;
        }else  if(selectedIndex==2){
            role = DialogUtils.AppConstants.planKing;
        }
        bundle.putString("user_upgraded_role",role);
        upgradeStarted = true;
        // A role passed in the intent takes precedence; without one, the role saved in the session
        // is used. With star as the current role only a star target goes ahead; with king, a plus
        // target is refused and others go ahead; plus and "Normal" launch payment for any target.
        if(currentRole!=null&&!currentRole.equals("")){
            if(currentRole.equals(DialogUtils.AppConstants.planStar)){
                if(role.equals(DialogUtils.AppConstants.planPlus)||role.equals(DialogUtils.AppConstants.planKing)){
                    DialogUtils.showMessageDialog("Please Select Upper Plan Than Current",getActivity());
                }else {
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }
            }
            if(currentRole.equals(DialogUtils.AppConstants.planPlus)){
                if(role.equals(DialogUtils.AppConstants.planStar)){
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }else {
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }
            }
            if(currentRole.equals(DialogUtils.AppConstants.planKing)){
                if(role.equals(DialogUtils.AppConstants.planPlus)){
                    DialogUtils.showMessageDialog("Please Select Upper Plan Than Current",getActivity());
                }else if(role.equals(DialogUtils.AppConstants.planKing)){
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }else {
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }
            }
            if(currentRole.equals("Normal")){
                if(role.equals(DialogUtils.AppConstants.planStar)){
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }else {
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }
            }
        }else {
            // Same rules as above, keyed on the session role. For example, session role king with
            // selectedIndex 0 gives target plus, so the message dialog is shown and no payment
            // starts.
            if(SessionManager.getInstance(getActivity()).getRole().equals(DialogUtils.AppConstants.planStar))
            {
                if(role.equals(DialogUtils.AppConstants.planPlus)||role.equals(DialogUtils.AppConstants.planKing))
                {
                    DialogUtils.showMessageDialog("Please Select Upper Plan Than Current",getActivity());
                }
                else
                {
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }
            }
            if(SessionManager.getInstance(getActivity()).getRole().equals
                    (DialogUtils.AppConstants.planPlus))
            {
                if(role.equals(DialogUtils.AppConstants.planStar)){
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }else {
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }
            }
            if(SessionManager.getInstance(getActivity()).getRole().equals(DialogUtils.AppConstants.planKing))
            {
                if(role.equals(DialogUtils.AppConstants.planPlus)){
                    DialogUtils.showMessageDialog("Please Select Upper Plan Than Current",getActivity());
                }else if(role.equals(DialogUtils.AppConstants.planKing)){
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }else {
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }
            }
            if(currentRole.equals("Normal")){
                if(role.equals(DialogUtils.AppConstants.planStar)){
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }else {
                    StripeGatewayActivity.launch(hostActivity,bundle);
                }
            }
        }



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Order matters: bindViews sets the fields that bindClickListeners and readIntentExtras
        // use.
        View rootView = inflater.inflate(R.layout.fragment_payment_options, container, false);
        bindViews(rootView);
        bindClickListeners();
        paymentHelper = new AlertContent();
        readIntentExtras();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
