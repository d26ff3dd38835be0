package telralin.com.qboychat;

/**
 * The attribute array of the settings row view (declared in res/values/attrs.xml).
 */
public final class ViewAttrs {

    private ViewAttrs() {
    }

    public static final class Styleable {
        public static final int[] RLProfileParent = R.styleable.RLProfileParent;
    }
}
