/*
 * Stand-in for the stickerfactory library's StickersManager. A sticker message is a code of the
 * form [[pack_name]]; the sticker server can't be had, so a sticker is shown as its placeholder
 * (a plain box tinted with the placeholder colour).
 */
package vc908.stickerfactory;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import java.util.regex.Pattern;

public final class StickersManager {

    private static final Pattern CODE = Pattern.compile("\\[\\[[^\\[\\]]+\\]\\]");

    private static String apiKey;

    private final Context context;

    private StickersManager(Context context) {
        this.context = context;
    }

    public static void initialize(String key, Context context) {
        apiKey = key;
    }

    public static boolean isSticker(String text) {
        return text != null && CODE.matcher(text.trim()).matches();
    }

    public static StickersManager with(Context context) {
        return new StickersManager(context);
    }

    public StickerLoader loadSticker(String code) {
        return new StickerLoader(context, code);
    }

    public static final class StickerLoader {
        private final Context context;
        private final String code;
        private int placeholderColorRes;

        StickerLoader(Context context, String code) {
            this.context = context;
            this.code = code;
        }

        public StickerLoader setPlaceholderColorFilterRes(int colorRes) {
            placeholderColorRes = colorRes;
            return this;
        }

        public void into(ImageView view) {
            view.setImageDrawable(new ColorDrawable(0x00000000));
            if (placeholderColorRes != 0) {
                view.setBackgroundColor(context.getResources().getColor(placeholderColorRes));
            }
            view.setContentDescription(code);
        }
    }
}
