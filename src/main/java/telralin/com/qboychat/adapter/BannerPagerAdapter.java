/*
 * Feeds a ViewPager with one banner page per BannerItem, inflating banner_layout and filling its
 * title, description and a Picasso-loaded image. Tapping a page copies that item's title,
 * description, image and link into a Bundle and starts BannerActivity with it. Pages are added to
 * the pager in instantiateItem and removed in destroyItem. The inflated view is also returned as
 * the page key, which isViewFromObject and destroyItem both rely on.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.BannerActivity;
import telralin.com.qboychat.model.BannerItem;

public class BannerPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<BannerItem> banners;
    LayoutInflater inflater;

    public BannerPagerAdapter(Context context, ArrayList<BannerItem> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return this.banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key handed back by instantiateItem is the inflated view itself, so an identity check
        // pairs each page with its key. The cast requires banner_layout's root to be a
        // RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched again on every call and kept in the field. Passing the container
        // with attachToRoot false takes layout params from the pager but leaves attaching to the
        // explicit addView below.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.banner_layout, container, false);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_banner_data);
        ImageView ivBannerImage = (ImageView) view.findViewById(R.id.iv_banner_image);
        TextView tvBannerTitle = (TextView) view.findViewById(R.id.tv_banner_title);
        TextView tvBannerDesc = (TextView) view.findViewById(R.id.tv_banner_description);
        try {
            System.out.println("value of image and position in the adapter" + banners
                    + "position" + position);
            // The listener reads banners with the captured position when the tap happens, so it
            // uses whatever item is at that index then, not when the page was built.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", banners.get(position).getTitle());
                    bundle.putString("des", banners.get(position).getDescription());
                    bundle.putString("image", banners.get(position).getImage());
                    bundle.putString("link", banners.get(position).getLink());
                    Intent newIntent = new Intent(context, BannerActivity.class);
                    newIntent.putExtras(bundle);
                    context.startActivity(newIntent);
                }
            });
            tvBannerTitle.setText(banners.get(position).getTitle());
            tvBannerDesc.setText(banners.get(position).getDescription());
            // The logo drawable shows until the download finishes, and fit() scales the image to
            // the ImageView's measured size.
            Picasso.with(context).load(banners.get(position).getImage()).placeholder(R.drawable.logo).fit().into(ivBannerImage);
        } catch (Exception e) {
            // A failure while binding is only printed; the page is still added and returned,
            // possibly without text or image.
            e.printStackTrace();

        }
        ((ViewPager) container).addView(view);
        // Returning the view makes it its own key for isViewFromObject and destroyItem.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
