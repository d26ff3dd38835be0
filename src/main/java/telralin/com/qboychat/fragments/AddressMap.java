/*
 * Activity that builds its layout in code and shows a Google map. onCreate places a
 * SupportMapFragment inside a LinearLayout given id 257. onResume looks that fragment up by the
 * same id, asks for the map asynchronously and, once it arrives, moves the camera to a fixed
 * coordinate at zoom level 10. The id passed to setId, transaction.add and findFragmentById must
 * match in all three places.
 */
package telralin.com.qboychat.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class AddressMap extends FragmentActivity {

    private com.google.android.gms.maps.GoogleMap map;

    private void setUpMapIfNeeded() {
        // The null check skips the request once a map is stored. The map is only stored inside the
        // callback, so a resume before it fires asks again.
        if (map == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(257))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(
                                com.google.android.gms.maps.GoogleMap googleMap) {
                            map = googleMap;
                            if (googleMap != null)
                                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(
                                                11.562276,
                                                104.920292), 10));
                        }
                    });
        }
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        SupportMapFragment mapFrag = SupportMapFragment.newInstance();
        // the layout itself serves as the container for the map fragment
        ll.setId(257);

        // On recreation the fragment manager restores the map fragment itself, so adding it again
        // here would put a second one in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(257, mapFrag);
            transaction.commit();
        }

        setContentView(ll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }
}
