/*
 * Renders payment plans as price rows for a dropdown. Each row shows either a plan, with its
 * actual price struck through next to its current price, or a header row, marked by an actual
 * price of "Actual", with plain text. After the row is filled, the background is chosen again from
 * the session's plan type. Row views are reused through a tag-held view holder.
 */
package telralin.com.qboychat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.model.PaymentPlan;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;

public class PaymentPlanAdapter extends BaseAdapter {

    Context context;
    private ArrayList<PaymentPlan> plans;
    private LayoutInflater inflater;

    public PaymentPlanAdapter(Context context, ArrayList<PaymentPlan> plans) {
        this.plans = plans;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    public PaymentPlan getPlan(int position){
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
        // The id is just the position, so it changes whenever the list is reordered.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentPlanViewHolder viewHolder;

        // Inflates the row and looks up its four views once; reused rows get them back from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_payment_plan, null);

            viewHolder = new PaymentPlanViewHolder();
            viewHolder.spinnerLayout=(LinearLayout) convertView.findViewById(R.id.ll_spinner);
            viewHolder.durationText = (TextView) convertView.findViewById(R.id.tv_tow_payment_duration);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_tow_payment_price);
            viewHolder.actualPriceText = (TextView) convertView.findViewById(R.id.tv_actual_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PaymentPlanViewHolder) convertView.getTag();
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

                // the "Actual" row is the header; other rows show the struck-through actual price
                if (!plan.getActualPrice().equals("Actual")) {

                    // A plan row: the title gets a trailing "-" and both prices get a "CHF "
                    // prefix. For an actual price "20" and price "15", the row reads "CHF 20"
                    // struck through, then "CHF 15".
                    viewHolder.spinnerLayout.setBackgroundColor(Color.parseColor("#cc2525"));
                    // The strike-through flag is OR'd in, so the text keeps its other paint flags.
                    viewHolder.actualPriceText.setPaintFlags(viewHolder.actualPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.durationText.setText(plan.getTitle()+"-");
                    viewHolder.actualPriceText.setText("CHF " + plan.getActualPrice());
                    viewHolder.priceText.setText("CHF " + plan.getPrice());
                } else {

                    viewHolder.spinnerLayout.setBackgroundColor(Color.parseColor("#cc2525"));
                    // The strike-through flag is cleared with AND NOT, because a reused view may
                    // come from a plan row that set it.
                    viewHolder.actualPriceText.setPaintFlags(viewHolder.actualPriceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    // The header row shows the raw strings as column labels, with no currency
                    // prefix.
                    viewHolder.priceText.setText(plan.getPrice());
                    viewHolder.actualPriceText.setText(plan.getActualPrice());
                    if(plan.getActualPrice().equals("Actual"))
                        viewHolder.durationText.setText("Plan");
                    else viewHolder.durationText.setText(plan.getTitle());
                }


        // The session's plan type decides the final background and replaces the colour set above.
        // Star uses the dropdown drawable, king uses the king button drawable, and any other type
        // gets the same red.
        if(SessionManager.getInstance(context).getPlanType().equals(DialogUtils.AppConstants.planStar)){

            viewHolder.spinnerLayout.setBackgroundResource(R.drawable.spinner_bg_dropdown);

        } else if(SessionManager.getInstance(context).getPlanType().equals(DialogUtils.AppConstants.planKing)){

            viewHolder.spinnerLayout.setBackgroundResource(R.drawable.king_bg_button);

        } else {

            viewHolder.spinnerLayout.setBackgroundColor(Color.parseColor("#cc2525"));
        }

        return convertView;
    }

    /**
     * Holds the row's layout and its three text views so they are looked up only once per inflated
     * row.
     */
    public static class PaymentPlanViewHolder {
        LinearLayout spinnerLayout;
        TextView durationText;
        TextView priceText;
        TextView actualPriceText;
    }
}
