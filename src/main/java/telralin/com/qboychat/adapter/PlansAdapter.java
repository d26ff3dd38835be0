/*
 * Lists a user's starred plans, each row showing a title and a dollar price, and adds edit and
 * delete controls. The session's user id is read once when the adapter is built and compared with
 * the plans' owner. If they differ, the controls are hidden. Taps on the controls go to the owning
 * fragment, with the plan's id and the fields the fragment needs.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.fragments.UserViewMySubscriptionsPlanFragment;
import telralin.com.qboychat.model.PaymentPlan;
import telralin.com.qboychat.dialogs.SessionManager;

/**
 * Adapter to populate the starred plans.
 */
public class PlansAdapter extends BaseAdapter {

    private ArrayList<PaymentPlan> plans;
    private LayoutInflater inflater;
    private SessionManager userSession;
    /**
     * Holds the session's user id, not a display name, and is compared with ownerName in getView.
     */
    private String currentUserName = "";
    Context context;
    UserViewMySubscriptionsPlanFragment fragment;
    private String ownerName;

    public PlansAdapter(Context context, UserViewMySubscriptionsPlanFragment
            fragment, ArrayList<PaymentPlan> plans, String ownerName) {
        this.plans = plans;
        inflater = LayoutInflater.from(context);
        userSession = SessionManager.getInstance(context);
        // Read once here, so a later change of session user only shows up in a new adapter.
        currentUserName = userSession.getUserId();
        this.context = context;
        this.ownerName = ownerName;
        this.fragment = fragment;

    }

    public PaymentPlan getPlan(int position) {
        return plans.get(position);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, with no stable plan id behind it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StarPaymentPlanViewHolder viewHolder;

        // Inflates the row and caches its five views in a holder stored in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_star_payment_plan, null);
            viewHolder = new StarPaymentPlanViewHolder();
            viewHolder.durationText = (TextView) convertView.findViewById(R.id.tv_tow_payment_duration);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_tow_payment_price);
            viewHolder.editButton = (TextAwesome) convertView.findViewById(R.id.taw_service_edit);
            viewHolder.deleteButton = (TextAwesome) convertView.findViewById(R.id.taw_service_delete);
            viewHolder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_action);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StarPaymentPlanViewHolder) convertView.getTag();
        }

        PaymentPlan plan = plans.get(position);

        String duration = plan.getDuration();
        String durationType = plan.getDurationType();
        String durationFinal = "";

        if (durationType.equals("d")) {
            durationFinal = duration + " Day";
        } else if (durationType.equals("m")) {
            durationFinal = duration + " Month";
        } else if (durationType.equals("y")) {
            durationFinal = duration + " Year";
        }

        // The price shown is the actual price with a "$" prefix, for example "$9.99" for an actual
        // price of "9.99".
        viewHolder.priceText.setText("$" + plan.getActualPrice());
        viewHolder.durationText.setText(plan.getTitle());

        // only the owner of the plans may edit or delete them
        if (!currentUserName.equals(ownerName)) {

            // Both names are fixed for the whole adapter, so every row gets the same result. The
            // action layout is hidden together with both buttons.
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.actionLayout.setVisibility(View.GONE);

        }

        // Listeners are set again on every bind, so a reused view calls back with its current
        // position. The plan is read from the list when the tap happens.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.deletePlan(plans.get(position).getId());
            }
        });

        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the plan's id, actual price and title so the fragment's edit dialog can
                // start from the current values.
                fragment.openEditDialog(plans.get(position).getId(),
                        plans.get(position).getActualPrice(), plans.get(position).getTitle());
            }
        });

        return convertView;
    }


    /**
     * Caches the row's text views, action buttons and the layout that contains the buttons.
     */
    public static class StarPaymentPlanViewHolder {
        TextView durationText;
        TextView priceText;
        public TextAwesome editButton;
        public TextAwesome deleteButton;
        public RelativeLayout actionLayout;
    }
}
