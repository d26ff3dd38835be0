/*
 * Abstract fragment base whose subclasses must implement setupViews.
 */
package telralin.com.qboychat.fragments;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract void setupViews();
}
