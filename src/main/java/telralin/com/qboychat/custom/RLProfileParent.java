/*
 * Builds a profile-screen row by inflating row_profile into this LinearLayout and configuring it
 * from four XML attributes: a label, a colour resource, a switch flag and a dollar flag. The
 * switch flag decides whether the row shows a toggle or an icon. The colour resource, when given,
 * tints the icon, the label and the bottom divider. When it acts as the switch's change listener,
 * it matches its label against string resources to update app preferences, start security setup,
 * or send a Facebook or Instagram RequestTask. As the ReviewListener for those tasks, it opens the
 * matching link when a response arrives.
 */
package telralin.com.qboychat.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.ViewAttrs;
import telralin.com.qboychat.activity.SecurityActivity;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.listeners.SwitchChangeListener;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.RequestTask;
import telralin.com.qboychat.utils.AppPreferences;
import telralin.com.qboychat.utils.AppUtils;
import telralin.com.qboychat.utils.ChatSettings;

public class RLProfileParent extends LinearLayout implements CompoundButton.OnCheckedChangeListener, ReviewListener{
    private TextView titleView,countView,titleTextView;
    private TextAwesome onlineIcon,dollarIcon;
    private Switch toggleSwitch;
    private String label="";
    private int colorValue;
    private boolean showSwitch = false,showDollar=false;
    View bottomDivider;
    private Context context;
    private ChatSettings chatSettings;
    AppPreferences appPreferences;
    /**
     * This constructor does not call readAttributes, so no layout is inflated and every view field
     * stays null. Setters that null-check do nothing, while getLabel, getSwitchVal,
     * setToggleListener and setVisibilityTitle would throw.
     */
    public RLProfileParent(Context context) {
        super(context);
        this.context = context;
        chatSettings = new ChatSettings();
        appPreferences = AppPreferences.getInstance(context);
    }

    public RLProfileParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        appPreferences = AppPreferences.getInstance(context);
    }

    public RLProfileParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        appPreferences = AppPreferences.getInstance(context);
    }

    /**
     * Must run before any view field is used, because it both inflates the layout and looks up
     * every child view.
     */
    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet,
                ViewAttrs.Styleable.RLProfileParent,0,0);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {
            // attribute indices: label, color, switch flag, dollar flag
            label = typedArray.getString(0);
            // A value of 0 means no colour attribute was given; the colour branch below relies on
            // that default.
            colorValue = typedArray.getResourceId(1,0);
            showSwitch  = typedArray.getBoolean(2,false);
            showDollar = typedArray.getBoolean(3, false);
        } finally {
            typedArray.recycle();
        }

        // Passing this as the root attaches row_profile's children directly to this layout, so
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.row_profile,this);
        setBackgroundResource(R.drawable.selector_rlp_view);
        titleView = (TextView) findViewById(R.id.tv_row_home_onine);
        countView = (TextView) findViewById(R.id.tv_row_profile_count);
        titleTextView = (TextView) findViewById(R.id.tv_row_home_title);
        onlineIcon = (TextAwesome) findViewById(R.id.taw_onlineuser);
        dollarIcon = (TextAwesome) findViewById(R.id.taw_doller);
        bottomDivider =  findViewById(R.id.view_bottom);
        toggleSwitch = (Switch)findViewById(R.id.toggle_switch);

        titleView.setText(label);
        if(showDollar){
            dollarIcon.setVisibility(View.VISIBLE);
        }
        else{
            dollarIcon.setVisibility(View.GONE);
        }

        // The switch and the online icon are mutually exclusive: exactly one of them is visible.
        if(showSwitch){
            toggleSwitch.setVisibility(View.VISIBLE);
            onlineIcon.setVisibility(View.GONE);
        }
        else{
            toggleSwitch.setVisibility(View.GONE);
            onlineIcon.setVisibility(View.VISIBLE);
        }
        // With no colour resource, the icon and label are black and the divider gray. Otherwise
        // all three use the same colour resource.
        if(colorValue == 0){
            onlineIcon.setTextColor(ContextCompat.getColor(context,R.color.black));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
            bottomDivider.setBackgroundColor(ContextCompat.getColor(context,R.color.gray));
        }
        else{
            onlineIcon.setTextColor(ContextCompat.getColor(context, colorValue));
            titleView.setTextColor(ContextCompat.getColor(context, colorValue));
            bottomDivider.setBackgroundColor(ContextCompat.getColor(context, colorValue));
        }

    }
    /**
     * Replaces only the displayed text. The label field stays unchanged, so getRowLabel still
     * returns the row's original label.
     */
    public void setLabelResource(int resId){
        if(titleTextView != null){
            titleTextView.setVisibility(View.GONE);
        }
        if(titleView != null)
            titleView.setText(resId);
    }
    @Override
    public void onError(String txt){

    }
    /**
     * The switch keeps a single change listener, so this replaces any earlier one, including this
     * view if it was set as the listener.
     */
    public void setToggleListener(final SwitchChangeListener listener){
        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onSwitchChanged(isChecked);
            }
        });

    }

    public void setOnlineText(String txt){
        if(onlineIcon != null){
            onlineIcon.setText(txt);
        }
    }

    /**
     * FACEBOOK and INSTAGRAM request types open their fixed links. Any other request type string
     * is passed to openLink as the link itself.
     */
    @Override
    public void onResponse(String requestType) {
        if(requestType.equals(AppUtils.RequestType.FACEBOOK))
            AppUtils.openLink(AppUtils.Links.FACEBOOK,context);
        else if(requestType.equals(AppUtils.RequestType.INSTAGRAM))
            AppUtils.openLink(AppUtils.Links.INSTAGRAM,context);
        else
            AppUtils.openLink(requestType,context);
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> ratingList) {

    }

    public int getColor_value() {
        return colorValue;
    }
    /**
     * Returns whatever titleView shows now, which setTv_title or setLabelResource may have
     * replaced with a value.
     */
    public String getLabel(){
        return titleView.getText().toString();
    }
    /** The row's own label (rowLabel), which stays when a value is shown in its place. */
    public String getRowLabel(){
        return label;
    }
    public Switch getSwitchObject(){
        return toggleSwitch;
    }

    /**
     * Requires the views inflated by readAttributes, because toggleSwitch is not null-checked
     * here.
     */
    public boolean getSwitchVal(){
        return toggleSwitch.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserInfo userInfo = appPreferences.getUserInfo();
        // The security row is matched by getRowLabel rather than getLabel, so the check still
        // works after the row's displayed text has been replaced.
        if(getResources().getString(R.string.appprotect_security).equals(getRowLabel())){
            // With an empty stored security code, turning the switch on only starts
            // SecurityActivity with is_active set to true, and turning it off does nothing. The
            // protect preferences are written only once a code exists.
            if(appPreferences.getSecurityCode().equals("")){
                if(isChecked){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_active",true);
                    SecurityActivity.start(context,bundle);
                }
            }
            else {
                if (isChecked) {
                    // Keeps the boolean flag and the "true"/"false" status string in step.
                    appPreferences.setAppProtectEnabled(true);
                    appPreferences.setAppProtectStatus("true");
                } else {
                    appPreferences.setAppProtectEnabled(false);
                    appPreferences.setAppProtectStatus("false");
                }
            }
        }
        else if(getLabel().equals(getResources().getString(R.string.live_pinwand__chat))){
            appPreferences.setLiveChatEnabled(isChecked);
        }
        else if(getLabel().equals(getResources().getString(R.string.facebook))){
            try{
                // parseBoolean returns true only for "true" in any letter case. A null or any
                // other value gives false, so "false" is sent.
                boolean fbVerify = Boolean.parseBoolean(userInfo.getFacebookVerified());
                if(fbVerify){
                    // The value sent is the stored verification flag written back as a string, not
                    // isChecked. The catch below also covers a context that is not an Activity,
                    // logging the error and sending nothing.
                    new RequestTask((Activity)context,AppUtils.RequestType.FACEBOOK,this,userInfo.getAccountId(),"true").execute();
                }
                else{
                    new RequestTask((Activity)context,AppUtils.RequestType.FACEBOOK,this,userInfo.getAccountId(),"false").execute();
                }
            }
            catch (Exception e){
                Log.e("RLProfileParent", "Facebook request not sent", e);
            }

        }
        else if(getLabel().equals(getResources().getString(R.string.instagram))){
            try{
                // Same flow as the Facebook branch, using the Instagram verification flag and
                // request type.
                boolean istVerify = Boolean.parseBoolean(userInfo.getInstagramVerified());
                if(istVerify){
                    new RequestTask((Activity)context,AppUtils.RequestType.INSTAGRAM,this,userInfo.getAccountId(),"true").execute();
                }
                else{
                    new RequestTask((Activity)context,AppUtils.RequestType.INSTAGRAM,this,userInfo.getAccountId(),"false").execute();
                }
            }
            catch (Exception e){
                Log.e("RLProfileParent", "Instagram request not sent", e);
            }
        }
    }


    /**
     * Only stores the value. Colours were applied once in readAttributes, so the views keep their
     * old tint.
     */
    public void setColor_value(int color_value) {
        this.colorValue = color_value;
    }

    /**
     * The text is set even when showCountView is false and the count view is then hidden.
     */
    public void setCount(String count,boolean showCountView){
        if(countView != null){
            countView.setText(count);
            countView.setVisibility(showCountView ? VISIBLE : GONE);
        }
    }

    public void setDollerVisibility(boolean value){
        if(dollarIcon != null){
            if(value){
                dollarIcon.setVisibility(View.VISIBLE);
            }
            else{
                dollarIcon.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Updates both the label field and the displayed text, so getLabel and getRowLabel agree again
     * afterwards.
     */
    public void setLabel(String label) {
        this.label = label;
        if(titleView != null)
        titleView.setText(label);
    }

    /**
     * setChecked notifies the switch's current change listener when the state actually changes, so
     * this programmatic change runs the same actions as a user tap.
     */
    public void setSwichClick(boolean isChecked){
        if(toggleSwitch != null){
            Log.d("setSwichClick", "" + isChecked);
            toggleSwitch.setChecked(isChecked);
        }
    }

    /**
     * Shows titleValue in the title view and puts value where the label was. The label field is
     * untouched, so getRowLabel still identifies the row.
     */
    public void setTv_title(String titleValue,String value){
        if(titleTextView != null){
            titleTextView.setText(titleValue);
            titleTextView.setVisibility(View.VISIBLE);
        }
        if(titleView != null){
            titleView.setText(value);
        }
    }
    /**
     * Has no null check, so it needs the views inflated by readAttributes.
     */
    public void setVisibilityTitle(boolean flag){
    	if(flag){
        	titleTextView.setVisibility(View.VISIBLE);
        }
        else{
        	titleTextView.setVisibility(View.GONE);
        }
    }

}
