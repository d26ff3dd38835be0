/*
 * Inflates a layout holding a TextView and an ImageView and fills them from two styled attributes:
 * index 0 becomes the text and index 1 becomes the image's background resource. Every constructor
 * calls initView, and the one-argument constructor passes null attributes. setImageBg replaces the
 * image background afterwards.
 */
package telralin.com.qboychat.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.StyleResources;

public class CustomFootprint extends LinearLayout {
	int resId;
	private TextView textView;
	private ImageView imageView;
	private String text;
	private Context context;
	public CustomFootprint(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(attrs);
	}

	public CustomFootprint(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(attrs);
	}

	public CustomFootprint(Context context) {
		super(context);
		this.context=context;
		initView(null);
	}

	/**
	 * Reads the attributes before inflating, so text and resId are ready when the child views are
	 * found.
	 */
	private void initView(AttributeSet attrs) {
		TypedArray typedArrayFootPrint = context.getTheme().obtainStyledAttributes(
				attrs,
				StyleResources.Styleable.CustomFootprint,
				0, 0);

		try {
			text = typedArrayFootPrint.getString(0);
			try {
				// When the attribute is absent this falls back to the platform
				// TextAppearance_DeviceDefault style id, which is then passed to
				// setBackgroundResource below.
				resId = typedArrayFootPrint.getResourceId(1, android.R.style.TextAppearance_DeviceDefault);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} finally {
			typedArrayFootPrint.recycle();
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the views as children, which lets the
		// findViewById calls below find them.
		inflater.inflate(R.layout.custom_foot_print,this);
		this.textView = (TextView) findViewById(R.id.tv_custom_footprint);
		this.imageView = (ImageView) findViewById(R.id.iv_custom_footprint);
		textView.setText(text);
		try {
			// Any exception from setting the background is caught and printed, so construction
			// continues and the image keeps whatever background it had.
			imageView.setBackgroundResource(resId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void setImageBg(int resId)
	{
		imageView.setBackgroundResource(resId);
	}
}
