/*
 * Groups the styleable attribute arrays that the app's custom views read, each field pointing at
 * the matching array of the generated R class, under one nested holder; the outer class cannot be
 * instantiated.
 */
package telralin.com.qboychat;

/**
 * The attribute arrays the custom views read (declared in res/values/attrs.xml).
 */
public final class StyleResources {

    private StyleResources() {
    }

    public static final class Styleable {
        public static final int[] CustomFootprint = R.styleable.CustomFootprint;
        public static final int[] CustomIconLegend = R.styleable.CustomIconLegend;
        public static final int[] CustomSelectionView = R.styleable.CustomSelectionView;
        public static final int[] ETProfile = R.styleable.ETProfile;
        public static final int[] FontawesomeButton = R.styleable.FontawesomeButton;
        public static final int[] ProfileButton = R.styleable.ProfileButton;
    }
}
