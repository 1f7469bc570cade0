/*
 * The user types a city name, and a blank entry only shows a toast. Otherwise Geocoder looks up at
 * most one match, either through its API 33 listener or on a worker thread. Both ways end in
 * returnCity, which switches to the UI thread, builds the result and finishes. Every lookup,
 * including a failed one, ends the screen with RESULT_OK and the typed city; only the coordinates
 * are optional.
 */
package app.date;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.utils.DebugLog;

import io.paperdb.Paper;

import java.util.List;
import java.util.Locale;

/**
 * Picks a city by name. The result (request code 6651 at the callers) carries "city" and, when
 * Geocoder finds the place, its "lat" and "lon", which are also stored in Paper LAT and LONG.
 */
public class ActivityPickLocation extends BaseActivity {

    private EditText edittextCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_location);
        edittextCity = (EditText) findViewById(R.id.edittextCity);
        findViewById(R.id.textViewPickCity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = edittextCity.getText().toString().trim();
                // The input is trimmed first, so a name of spaces only counts as empty.
                if (city.equals("")) {
                    Toast.makeText(ActivityPickLocation.this, "Please enter a city", Toast.LENGTH_SHORT).show();
                } else {
                    pick(city);
                }
            }
        });
    }

    /**
     * Looks the city up (the listener form from API 33, else on a worker thread) and returns.
     */
    private void pick(final String city) {
        final Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        // From API 33 the listener form of getFromLocationName is used; the blocking form is
        // deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(city, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    returnCity(city, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    // A geocoding error still returns the city, only without coordinates.
                    returnCity(city, null);
                }
            });
        } else {
            // The blocking lookup waits on the network, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = null;
                    try {
                        // The lookup asks for a single result; an exception such as an unavailable
                        // geocoding service is logged and leaves addresses null.
                        addresses = geocoder.getFromLocationName(city, 1);
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                    returnCity(city, addresses);
                }
            }).start();
        }
    }

    private void returnCity(final String city, final List<Address> addresses) {
        // Both lookup paths call this from a non-UI thread, so setting the result and finishing
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent();
                mIntent.putExtra("city", city);
                // A null or empty list gives no address, so no coordinates are added.
                Address address = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
                // Latitude and longitude are required together; otherwise neither extra is set and
                // the Paper LAT/LONG values keep their earlier contents.
                if (address != null && address.hasLatitude() && address.hasLongitude()) {
                    mIntent.putExtra("lat", address.getLatitude());
                    mIntent.putExtra("lon", address.getLongitude());
                    Paper.book().write("LAT", address.getLatitude());
                    Paper.book().write("LONG", address.getLongitude());
                }
                // RESULT_OK is set even without coordinates, so callers must check for "lat"
                // before reading them.
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }
}
