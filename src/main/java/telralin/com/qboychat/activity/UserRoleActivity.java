/*
 * Displays the signed-in user's role and its expiry date from the session's stored user data, on a
 * background colour chosen by plan. onCreate reads the role before calling setupViews, which maps
 * the role to a label and binds the views. Only after that does it format the expiry date into the
 * view that setupViews found.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;

public class UserRoleActivity extends Activity implements View.OnClickListener {
    String role;
    String expiryDate;
    TextView roleView;
    TextView expiryView;
    TextAwesome backButton;
    RelativeLayout roleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_role_layout);
        role = SessionManager.getInstance(UserRoleActivity.this).getUserData().getRole();
        setupViews();
        expiryDate = SessionManager.getInstance(UserRoleActivity.this).getUserData().getExpiryDate();
        // These two server messages are shown unchanged; any other value is treated as a date made
        // of dash-separated parts.
        if (expiryDate.equals("No expire date for this user.") || expiryDate.equals("Your role has been expire, now you are normal user.")) {
            expiryView.setText(expiryDate);
        } else {
            // Rejoins the first three dash-separated parts with slashes, so a value shaped
            // "dd-MM-yyyy" shows as "dd/MM/yyyy". The value needs at least two dashes, or the
            // indexing throws.
            String[] dt = expiryDate.split("-");
            expiryView.setText(dt[0]+"/"+dt[1]+"/"+dt[2]);
        }

    }

    private void setupViews() {
        roleView = (TextView) findViewById(R.id.tv_role_value);
        // Stored role codes map to display names, e.g. "Normal" shows as "Easy" and "PLUS" shows
        // as "Prince". An unrecognised code keeps whatever text the layout gives the view.
        if (role.equals("Star")) {
            roleView.setText("Star");
        } else if (role.equals("Normal")) {
            roleView.setText("Easy");
        } else if (role.equals("PLUS")) {
            roleView.setText("Prince");
        } else if (role.equals("KING")) {
            roleView.setText("King");
        }
        expiryView = (TextView) findViewById(R.id.tv_expiry_date_value);

        roleLayout = (RelativeLayout) findViewById(R.id.rl_user_role);

        // Star and King plans each get their own colour, and every other plan string falls through
        // to the last one.
        if (SessionManager.getInstance(UserRoleActivity.this).getPlan().equals(DialogUtils.AppConstants.planStar)) {
            roleLayout.setBackgroundColor(Color.parseColor("#e957c5"));
        } else if (SessionManager.getInstance(UserRoleActivity.this).getPlan().equals(DialogUtils.AppConstants.planKing)) {
            roleLayout.setBackgroundColor(Color.parseColor("#1d6ba3"));
        } else {
            roleLayout.setBackgroundColor(Color.parseColor("#d33c3c"));
        }

        backButton = (TextAwesome) findViewById(R.id.taw_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taw_back:
                onBackPressed();
                break;
        }
    }
}
