/*
 * Binds a list of user profiles to rows showing a picture, a name and status badges. getView
 * reuses or inflates a row, then sets each badge's visibility from the user's fields: call icons
 * by plan type, favourite and friend badges from "true" strings, a new-user badge, an online dot,
 * and an outline for highlighted users. The picture comes from the profile image path through
 * Picasso, with a faded default picture when no path is set. The first row may show overrideTitle
 * instead of the user's name, and any exception while binding is reported with the row returned as
 * far as it was filled.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.model.UserInfo;

public class HomeListAdapter extends BaseAdapter {
    Context context;
    ArrayList<UserInfo> items;
    // title for the first row, used only when a key is set
    String overrideTitle, overrideTitleKey;

    public HomeListAdapter(Context c, ArrayList<UserInfo> items) {
        this.context = c;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        View v = view;
        final UserInfo item = items.get(pos);
        try {
            getItemViewType(pos);
            if (v == null) {
                v = LayoutInflater.from(context).inflate(R.layout.old_row_home, null);

                HomeViewHolder vHolder = new HomeViewHolder();
                vHolder.picImage = (ImageView) v.findViewById(R.id.iv_row_home_pic);
                vHolder.defaultPic = (ImageView) v.findViewById(R.id.iv_row_default_pic);
                vHolder.onlineText = (TextView) v.findViewById(R.id.tv_row_home_onine);
                vHolder.onlineIcon = (TextAwesome) v.findViewById(R.id.taw_online);
                vHolder.outlineLayout = (RelativeLayout) v.findViewById(R.id.rl_outline_layout);
                vHolder.mainLayout = (RelativeLayout) v.findViewById(R.id.rl_main_layout);
                vHolder.favouriteIcon = (TextAwesome) v.findViewById(R.id.taw_row_favourite);
                vHolder.friendBatch = (ImageView) v.findViewById(R.id.iv_friend_batch);
                vHolder.newBatchIcon = (TextAwesome) v.findViewById(R.id.taw_newly_registered_batch);
                vHolder.callIcon = (ImageView) v.findViewById(R.id.taw_call);
                vHolder.videoCallIcon = (ImageView) v.findViewById(R.id.taw_videocall);
                v.setTag(vHolder);
            } else {
                // The recycled row is flagged for a fresh layout, as the picture margins set below
                // can differ from those of the row's previous user.
                v.forceLayout();
            }


            HomeViewHolder holder = (HomeViewHolder) v.getTag();

            // Star, King and Plus plans show the call and video call icons, and any other plan
            // hides them. Every branch sets both icons, so a recycled row never keeps the previous
            // user's visibility.
            String currentType = item.getPlanType();
            if (currentType.equals(DialogUtils.AppConstants.planStar)) {
                holder.callIcon.setVisibility(View.VISIBLE);
                holder.videoCallIcon.setVisibility(View.VISIBLE);
            } else if (currentType.equals(DialogUtils.AppConstants.planKing)) {
                holder.callIcon.setVisibility(View.VISIBLE);
                holder.videoCallIcon.setVisibility(View.VISIBLE);
            } else if (currentType.equals(DialogUtils.AppConstants.planPlus)) {
                holder.callIcon.setVisibility(View.VISIBLE);
                holder.videoCallIcon.setVisibility(View.VISIBLE);
            } else {
                holder.callIcon.setVisibility(View.GONE);
                holder.videoCallIcon.setVisibility(View.GONE);
            }

            // The flags are strings, so only the exact text "true" shows the badge; "True" or "1"
            // hide it.
            if (item.getIsFavourite().equals("true")) {
                holder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.favouriteIcon.setVisibility(View.GONE);
            }


            if (item.getIsFriend().equals("true")) {
                holder.friendBatch.setVisibility(View.VISIBLE);
            } else {
                holder.friendBatch.setVisibility(View.GONE);
            }
            // The new-user badge shows for any value other than "no" or the empty string.
            if (item.getNewlyRegistered().equals("no") || item.getNewlyRegistered().equals("")) {
                holder.newBatchIcon.setVisibility(View.GONE);
            } else {
                holder.newBatchIcon.setVisibility(View.VISIBLE);
            }

            // The boolean online flag wins; otherwise the string status decides, with null or
            // "false" hiding the dot and any other string showing it.
            boolean onlineStatus;
            onlineStatus = item.isOnline();
            if (onlineStatus) {
                holder.onlineIcon.setVisibility(View.VISIBLE);
            } else if (item.getOnlineStatus() == null) {
                holder.onlineIcon.setVisibility(View.GONE);
            } else if (item.getOnlineStatus().equals("false")) {
                holder.onlineIcon.setVisibility(View.GONE);
            } else {
                holder.onlineIcon.setVisibility(View.VISIBLE);
            }

            // Highlighted users get the outline and a 5 pixel margin on each side of the picture
            // so the outline shows around it; others get zero margin and no outline.
            if (item.isHighlighted()) {
                holder.outlineLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.picImage.getLayoutParams();
                params1.setMargins(5, 5, 5, 5);
                holder.picImage.setLayoutParams(params1);
            } else {
                holder.outlineLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.picImage.getLayoutParams();
                params1.setMargins(0, 0, 0, 0);
                holder.picImage.setLayoutParams(params1);
                holder.outlineLayout.setVisibility(View.GONE);
            }

            // load online image
            String profileImage = item.getProfileImage();
            // A null or empty image path uses the default picture; any other value loads into
            // picImage.
            if (profileImage != null && !profileImage.equals("")) {
                holder.picImage.setVisibility(View.VISIBLE);
                holder.defaultPic.setVisibility(View.GONE);
                // The pending-image URL is loaded as it stands, while any other path is first
                // turned into a full URL by buildImageUrl; both fall back to the full_profile
                // drawable on error.
                if (profileImage.equals(DialogUtils.ApiUrls.pendingProfileImageUrl)) {
                    Picasso.with(context).load(profileImage)
                            .fit()
                            .error(R.drawable.full_profile)
                            .into(holder.picImage);
                } else {
                    try {
                        String imagePath = DialogUtils.buildImageUrl(profileImage, "", 0);
                        Picasso.with(context).load(imagePath)
                                .fit()
                                .error(R.drawable.full_profile)
                                .into(holder.picImage);
                    } catch (Exception exx) {
                        ApplicationSingleton.getInstance().trackException(exx);
                    }
                }
            } else {
                try {
                    holder.picImage.setVisibility(View.GONE);
                    holder.defaultPic.setVisibility(View.VISIBLE);

                    // The default picture is drawn at half opacity.
                    Picasso.with(context).load(R.drawable.full_profile)
                            .noFade()
                            .error(R.drawable.full_profile)
                            .into(holder.defaultPic);
                    holder.defaultPic.setAlpha(0.5f);
                } catch (Exception ex) {
                    ApplicationSingleton.getInstance().trackException(ex);
                    ex.printStackTrace();
                }
            }

            // Only the first row may be retitled, and only when overrideTitle is non-null and
            // overrideTitleKey is non-empty; otherwise it shows the user's name like every other
            // row.
            if (pos == 0) {
                if (overrideTitle != null &&
                        (overrideTitleKey != null && !overrideTitleKey.isEmpty())) {
                    holder.onlineText.setText(overrideTitle);
                } else {
                    holder.onlineText.setText(item.getUserName());
                }
            } else {
                holder.onlineText.setText(item.getUserName());
            }
        } catch (Exception ex) {
            ApplicationSingleton.getInstance().trackException(ex);
            ex.printStackTrace();
        }


        return v;
    }


    /**
     * Holds a row's views in its tag so recycled rows skip the findViewById lookups.
     */
    static class HomeViewHolder {
        public ImageView picImage;
        public ImageView friendBatch;
        public ImageView defaultPic;
        TextView onlineText;
        TextAwesome onlineIcon;
        ImageView callIcon;
        ImageView videoCallIcon;
        RelativeLayout mainLayout, outlineLayout;
        TextAwesome favouriteIcon, newBatchIcon;
    }
}
