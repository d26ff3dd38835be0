/*
 * Base for fragments that inflate a layout chosen by the subclass through getLayoutId and turn on
 * their options menu. Each also gets a Handler that delivers messages only while the fragment is
 * still attached.
 */
package telralin.com.qboychat.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class BaseToolBarFragment extends Fragment {
    private static final String TAG = BaseToolBarFragment.class.getSimpleName();
    protected Handler handler;
    protected Toolbar toolbar;

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        handler = new WeakFragmentHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Holding the fragment weakly keeps queued messages from keeping it alive. A message is
     * silently dropped once the fragment has been collected. It is logged and dropped when the
     * fragment is detached or has no activity.
     */
    static class WeakFragmentHandler extends Handler {

        private WeakReference<Fragment> fragmentRef;

        WeakFragmentHandler(Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void dispatchMessage(Message msg) {
            Fragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                if (fragment.isAdded() && fragment.getActivity() != null) super.dispatchMessage(msg);
                else Log.d(TAG, "Fragment under destroying");
            }
        }
    }
}
