package net.belnomex.thomas.android.gpscoordinates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This activity is its own location listener and is registered in onResume. The once-a-second poll
 * in onCreate also calls onLocationChanged, so both paths fill the same fields.
 */
public class MainActivity extends ActionBarActivity implements LocationListener {

    /**
     * Multiplies meters to get feet, e.g. 100 m becomes 328.0839895 ft.
     */
    public final static Double FEET_CONSTANT = 3.280839895;  // Konštanta pre výpočet z metrov na stopy

    private TextView latituteField;
    private TextView longitudeField;
    private TextView altitudeField;
    private TextView speedField;
    private TextView timeField;
    private TextView accuracyField;
    private TextView bearingField;
    private ImageButton buttonMap;
    private ImageButton buttonSat;
    private LocationManager locationManager;
    private String provider;
    private Criteria criteria;
    private SharedPreferences preferences;
    private Thread refreshThread;

    /** Vykonaný pri vytvorení activity */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Natiahnutie preferencí
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        criteria = new Criteria();

        // Zistenie effektívneho providera
        provider = locationManager.getBestProvider(criteria, true);
        // With no provider enabled, GPS is asked for, so its fixes come once it is switched on.
        if (provider == null) provider = LocationManager.GPS_PROVIDER;

        latituteField = (TextView) findViewById(R.id.latValue);
        longitudeField = (TextView) findViewById(R.id.lonValue);
        altitudeField = (TextView) findViewById(R.id.altValue);
        speedField = (TextView) findViewById(R.id.valSpeed);
        timeField = (TextView) findViewById(R.id.valTime);
        accuracyField = (TextView) findViewById(R.id.valAccuracy);
        bearingField = (TextView) findViewById(R.id.valBearing);

        buttonMap = (ImageButton) findViewById(R.id.imageButtonMap);
        buttonMap.setOnClickListener(new View.OnClickListener() {  // Nahatuje sa listener, ktorý sa spustí po kliknutí na tlačidlo Mapa
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MapsActivity.class);
                startActivity(intent);
            }
        });

        buttonSat = (ImageButton) findViewById(R.id.imageButtonSatellite);
        buttonSat.setOnClickListener(new View.OnClickListener() {  // Nahatuje sa listener, ktorý sa spustí po kliku na tlačidlo Satelity
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SatelliteActivity.class);
                startActivity(intent);
            }
        });

        // Ztistenie či je GPS na zarzení zapnutá, ak nie zobrazí upozorňovacie hlásenie
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) showNoGpsDialog(this);

        // Vytvorenie threadu ktorý bude každú sekundu zobrazovať informácie o polohe
        refreshThread = new Thread() {
            @Override public void run() {
                try {
                    while (!isInterrupted()) {
                        // Views may only be changed on the UI thread, so each tick posts its work
                        // there and the background thread only sleeps.
                        runOnUiThread(new Runnable() {  // Spustí sa na UI tread
                            @Override public void run() {
                                // The display refreshes at most once per second from the last
                                // known fix, whatever rate the listener delivers at.
                                Location location = locationManager.getLastKnownLocation(provider);
                                // Which message is shown depends on GPS_PROVIDER being enabled,
                                // even when provider names a different source.
                                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                                {
                                    if (location != null) onLocationChanged(location);
                                    else
                                    {
                                        latituteField.setText(getResources().getString(R.string.waiting_gps));
                                        longitudeField.setText(getResources().getString(R.string.waiting_gps));
                                        altitudeField.setText(getResources().getString(R.string.waiting_gps));
                                        speedField.setText(getResources().getString(R.string.waiting_gps));
                                        timeField.setText(getResources().getString(R.string.waiting_gps));
                                        accuracyField.setText(getResources().getString(R.string.waiting_gps));
                                        bearingField.setText(getResources().getString(R.string.waiting_gps));
                                    }
                                }
                                else
                                {
                                    latituteField.setText(getResources().getString(R.string.gps_is_off));
                                    longitudeField.setText(getResources().getString(R.string.gps_is_off));
                                    altitudeField.setText(getResources().getString(R.string.gps_is_off));
                                    speedField.setText(getResources().getString(R.string.gps_is_off));
                                    timeField.setText(getResources().getString(R.string.gps_is_off));
                                    accuracyField.setText(getResources().getString(R.string.gps_is_off));
                                    bearingField.setText(getResources().getString(R.string.gps_is_off));
                                }
                            }
                        });
                        // The loop ends only on interruption; InterruptedException exits it
                        // quietly.
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException ie) {
                }
            }
        };
        refreshThread.start();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /** Funkcia ktorá sa spustí pri zmene polohy */
    @Override
    public void onLocationChanged(Location location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // Altitude is in meters. It is shown in feet, unrounded, only when checkBoxAltitude is
        // set.
        double alt = location.getAltitude();
        double speed = location.getSpeed();
        // The fix time is epoch milliseconds. Calendar.getInstance() shows it in the device's
        // default time zone.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(location.getTime());

        // Zistenie či sa majú zobrazovať stupne alebo desatinné čísla
        if(preferences.getBoolean("checkBoxDegrees", false))
        {
            latituteField.setText(GpsCoordinatesUtils.getDegreesCoordinatesFromDecimal(lat, "lat") + " ");
            longitudeField.setText(GpsCoordinatesUtils.getDegreesCoordinatesFromDecimal(lon, "lon") + " ");
        }
        else
        {
            // "#.######" keeps at most 6 decimals and drops trailing zeros, e.g. 48.100000 prints
            // "48.1". The separator follows the default locale, so it may be a comma.
            latituteField.setText(new DecimalFormat("#.######").format(lat) + " ");  // Formátovanie výčtu na 6 desatinných miez
            longitudeField.setText(new DecimalFormat("#.######").format(lon) + " ");  // zaokrúhlovanie čísla na 6 desatinných miest
        }

        // Prepokáná sa či sa majú zobrazovať hodnoty v stôpoch, alebo metroch
        if(preferences.getBoolean("checkBoxAltitude", false)) altitudeField.setText(String.valueOf(FEET_CONSTANT * alt) + " ft ");
        else altitudeField.setText(String.valueOf(alt) + " m ");

        // When listSpeeds is unset, the default resource string is looked up. Any unrecognised
        // value lands in the m/s branch.
        switch(getSpeedsEnumFromString(preferences.getString("listSpeeds", getResources().getString(R.string.pref_spreed_default_value)))) {
            case KMH:
                // Speed from Location is in m/s. 10 m/s × 3.6 prints "36 km/h".
                speedField.setText(new DecimalFormat("#.##").format(SpeedsEnum.KMH.getCalcConstant()*speed) + " " + SpeedsEnum.KMH.getFormatedString() + " ");
                break;
            case MPH:
                speedField.setText(new DecimalFormat("#.##").format(SpeedsEnum.MPH.getCalcConstant()*speed) + " " + SpeedsEnum.MPH.getFormatedString() + " ");
                break;
            case KNOT:
                speedField.setText(new DecimalFormat("#.##").format(SpeedsEnum.KNOT.getCalcConstant()*speed) + " " + SpeedsEnum.KNOT.getFormatedString() + " ");
                break;
            default:
                // The m/s factor is 1.0, so the raw speed is printed without multiplying.
                speedField.setText(new DecimalFormat("#.##").format(speed) + " " + SpeedsEnum.MS.getFormatedString() + " ");
                break;
        }

        timeField.setText(dateFormat.format(cal.getTime()) + " ");  // Formátuovanie dátumu
        accuracyField.setText(new DecimalFormat("#.##").format(location.getAccuracy()) + " m ");
        bearingField.setText(new DecimalFormat("#.##").format(location.getBearing()) + "° ");
    }

    /**
     * Matching is exact and case-sensitive. Every other string, including an empty one, yields MS.
     * s must not be null.
     */
    private SpeedsEnum getSpeedsEnumFromString(String s)
    {
        if(s.equals("kmh")) return SpeedsEnum.KMH;
        else if(s.equals("mph")) return SpeedsEnum.MPH;
        else if(s.equals("knot")) return SpeedsEnum.KNOT;
        else return SpeedsEnum.MS;
    }

    /** Funkcia ktorá sa vykoná popo zmene statusu prijímača */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /** Funkcia ktorá sa vykoná pri povolení prijímača */
    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(this, "Enabled new provider " + provider, Toast.LENGTH_SHORT).show();

    }

    /** Funkcia ktorá sa vykoná pri zastavení prijímača */
    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(this, "Disabled provider " + provider, Toast.LENGTH_SHORT).show();
    }

    /** Funkcia ktorá sa zavolá pri návatete do aktivity */
    @Override
    protected void onResume() {
        super.onResume();
        // Requests updates at most every 400 ms and only after at least 1 m of movement. This runs
        // again on each resume.
        locationManager.requestLocationUpdates(provider, 400, 1, this);
    }

    /** Stops the location updates that onResume requested. */
    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    /** Ends the once-a-second refresh. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshThread.interrupt();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /** Metóda ktorá je volaná keď sa klikne na nejakú položku v hlavnom menu */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean returnValue = false;
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            // Returning true marks the item as handled, so the superclass is not consulted.
            returnValue = true;
        }
        else if(id == R.id.action_gps_manage)  // Pri zvolení položky v menu spravovať polohu
        {
            // Nastavenie nového intentu ktorý vyvolá obrazovku so zoznamom providerov lokácie
            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(i);
            returnValue = true;
        }
        else returnValue = super.onOptionsItemSelected(item);

        return returnValue;
    }

    /** Metóda ktorá zobrazí upozorňovacie upozornenie o tom že je GPS vypnutá */
    private void showNoGpsDialog(Activity activity){
        // The passed activity supplies the dialog context, while the strings come from this
        // activity's resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getResources().getString(R.string.dialog_gps_status_title));
        builder.setMessage(getResources().getString(R.string.dialog_gps_status_message));

        builder.setPositiveButton(getResources().getString(R.string.dialog_gps_status_ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nastavenie nového intentu ktorý vyvolá obrazovku so zoznamom providerov lokácie
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(i);
            }
        });

        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(getResources().getString(R.string.dialog_gps_status_cancel_button), null);
        builder.show();
    }
}
