/*
 * Marker interface that adds no methods to ListAdapter; UserListAdapter2 implements it.
 */
package telralin.com.qboychat.adapter;

import android.widget.ListAdapter;

public interface ExtendedListAdapter extends ListAdapter {
}
