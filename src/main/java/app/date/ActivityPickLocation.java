package app.date;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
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
                if (city.equals("")) {
                    Toast.makeText(ActivityPickLocation.this, "Please enter a city", Toast.LENGTH_SHORT).show();
                } else {
                    new GeocodeAsync(city).execute();
                }
            }
        });
    }

    private class GeocodeAsync extends AsyncTask<Void, Void, Address> {
        private final String city;

        GeocodeAsync(String city) {
            this.city = city;
        }

        @Override
        protected Address doInBackground(Void... params) {
            try {
                List<Address> addresses = new Geocoder(getApplicationContext(), Locale.getDefault()).getFromLocationName(city, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    return addresses.get(0);
                }
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Address address) {
            Intent mIntent = new Intent();
            mIntent.putExtra("city", city);
            if (address != null && address.hasLatitude() && address.hasLongitude()) {
                mIntent.putExtra("lat", address.getLatitude());
                mIntent.putExtra("lon", address.getLongitude());
                Paper.book().write("LAT", address.getLatitude());
                Paper.book().write("LONG", address.getLongitude());
            }
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }
}
