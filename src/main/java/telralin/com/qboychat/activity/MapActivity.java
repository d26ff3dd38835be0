/*
 * Puts a SupportMapFragment and a user grid over one shared users list, and asks the server for
 * users straight away. The map and the list can arrive in either order. onMapReady and
 * onUsersLoaded both call addMarkers, which does nothing until the map is set, so the markers are
 * drawn by whichever of the two comes last.
 */
package telralin.com.qboychat.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.HomeListAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fragments.UserProfileDialog;
import telralin.com.qboychat.listeners.BadgeCountListener;
import telralin.com.qboychat.listeners.FriendsCallback;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.UserListTask;

/**
 * Map of the users around: a marker per user that has a position, centred on
 * the own saved position, with the users below; a tap opens the profile popup.
 */
public class MapActivity extends FragmentActivity implements OnMapReadyCallback,
        FriendsCallback, BadgeCountListener {

    /**
     * Backs both the grid adapter and the markers; a position in the grid is a position in this
     * list.
     */
    private final ArrayList<UserInfo> users = new ArrayList<>();
    private HomeListAdapter adapter;
    private GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map, mapFragment).commit();
        // The map is handed over later through onMapReady on the main thread, not here.
        mapFragment.getMapAsync(this);

        GridView userGrid = (GridView) findViewById(R.id.gv_map_users);
        adapter = new HomeListAdapter(this, users);
        userGrid.setAdapter(adapter);
        userGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built on this same list, so the tapped position indexes users
                // directly.
                new UserProfileDialog(MapActivity.this, users.get(position)).showProfileDialog();
            }
        });
        // The user list request starts before the map exists; addMarkers copes with either order
        // of arrival.
        new UserListTask(this, AppConstants.idHomeAction, AppConstants.idOtherUsersListAction,
                "", 0, "", this, this).execute();
    }

    /**
     * Turns stored coordinate text into a number; text that does not parse, or null, gives 0.0,
     * e.g. "47.37" gives 47.37 and "abc" gives 0.0.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        SessionManager prefs = SessionManager.getInstance(this);
        // With no saved position both parts parse to 0.0, so the camera opens at latitude 0,
        // longitude 0.
        LatLng own = new LatLng(parse(prefs.getLatitude()), parse(prefs.getLongitude()));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(own, 10));
        addMarkers();
    }

    private void addMarkers() {
        if (map == null) {
            return;
        }
        for (UserInfo user : users) {
            double latitude = parse(user.getProfileLatitude());
            double longitude = parse(user.getProfileLongitude());
            // A user whose coordinates both parse to 0.0 counts as having no position and gets no
            // marker; a single zero is kept, e.g. (0.0, 8.5) is drawn.
            if (latitude != 0.0 || longitude != 0.0) {
                map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                        .title(user.getDisplayName()));
            }
        }
    }

    @Override
    public void onUsersLoaded(ArrayList<UserInfo> userList) {
        // A null list still refreshes the grid and the markers with what is already held.
        if (userList != null) {
            users.addAll(userList);
        }
        adapter.notifyDataSetChanged();
        // Covers the case where the map was ready before the list came in.
        addMarkers();
    }

    /**
     * The badge count is not shown on this screen.
     */
    @Override
    public void setCount(int count) {
    }

    @Override
    public void onError(String message) {
        // The server's empty-list text, after trimming, is not treated as an error; any other
        // message opens a dialog.
        if (!message.trim().equals(DialogUtils.UiMessages.noRecordFoundMessage)) {
            DialogUtils.showMessageDialog(message, this);
        }
    }
}
