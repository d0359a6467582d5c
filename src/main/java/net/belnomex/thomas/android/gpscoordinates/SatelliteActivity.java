package net.belnomex.thomas.android.gpscoordinates;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener is registered from the view's onDraw, not here. Status events therefore begin only
 * after the first draw.
 */
public class SatelliteActivity extends Activity implements GpsStatus.Listener{

    private LocationManager locationManager;
    private GpsStatus gpsStatus;
    /**
     * Stays null until the first GPS status event. Both the timer and onDraw skip satellite work
     * until then.
     */
    private List<GpsSatellite> listOfSatellites = null;
    private Thread refreshThread;

    /** Spustí sa hned po vytvorení */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        final MySatelliteView msw = new MySatelliteView(this);
        setContentView(msw);

        refreshThread = new Thread() {  // background tread ktorý bude každú sekundu refreshovať aktivitu
            @Override public void run() {
                try {
                    while (!isInterrupted()) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // Repaints are requested only once a list exists. Before that,
                                // only the initial draw from setContentView runs, and that draw is
                                // what registers the listener.
                                if(listOfSatellites != null) msw.invalidate();
                            }
                        });
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException ie) {
                }
            }
        };
        refreshThread.start();
    }

    /** Ends the refresh and the GPS status events. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshThread.interrupt();
        locationManager.removeGpsStatusListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /** Spracovanie výberu položky v menu */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /** Metóda ktorá sa vykoná pri zmene stavu GPS */
    @Override
    public void onGpsStatusChanged(int event) {
        // Passing the previous GpsStatus lets the location manager refill that object instead of
        // allocating a new one on every event.
        gpsStatus = locationManager.getGpsStatus(gpsStatus);
        listOfSatellites = new ArrayList<GpsSatellite>();  // Toto je nutné inicializovať pri každej zmene pretože sa každý krát sa to musí prepísať
        // Satellites are copied into a freshly assigned list. A list that onDraw already holds is
        // replaced, not modified.
        for(GpsSatellite sat : gpsStatus.getSatellites()) {
            listOfSatellites.add(sat);
        }
    }

    /** Metóda ktorá vráti úsečku medzi dvoma bodmi ako krivku */
    private Path getLineAsPath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    /** Metóda pre výber farby podľa jakosti signálu */
    private int getColorBySnr(float snr) {
        int color;

        // Bands are 5 SNR units wide, from below 5 up to 45 and above, and all share the last
        // color.
        if(snr < 5) color = Color.parseColor("#8cfa3100");
        else if(snr < 10) color = Color.parseColor("#99f46100");
        else if(snr < 15) color = Color.parseColor("#a5ef8f00");
        else if(snr < 20) color = Color.parseColor("#b2ebbc00");
        else if(snr < 25) color = Color.parseColor("#bfe5e500");
        else if(snr < 30) color = Color.parseColor("#ccb4e100");
        else if(snr < 35) color = Color.parseColor("#d884db00");
        else if(snr < 40) color = Color.parseColor("#e556d600");
        else if(snr < 45) color = Color.parseColor("#f22ad100");
        else color = Color.parseColor("#ff00cc00");

        return color;
    }

    /** Vlastný view na zobrazovanie umiestnenia satelitov */
    public class MySatelliteView extends View {

        public MySatelliteView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas c) {
            super.onDraw(c);

            int height = this.getHeight();
            int width = this.getWidth();
            // Radius is 90% of half the shorter side. Integer division happens first, so a width
            // of 1080 gives 540 × 0.9 = 486.
            int radius;  // Polomer hlavného kruhu

            // Zistí ktorá strana obrazovky je menšia a z nej sa odvodí polomer hlavného kruhu ktorý reprezentuje oblohu
            if(height > width) radius = Double.valueOf(((width/2)*0.9)).intValue();
            else radius = Double.valueOf(((height/2)*0.9)).intValue();

            /** Nastavenie vlastností vykresľovača **/
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#121850"));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setAntiAlias(true);

            /** Nakreslí tmavé modré pozadie **/
            c.drawPaint(paint);

            /** Nakreslí hlavný kruh s polomerom radius **/
            paint.setColor(Color.parseColor("#ecf0f1"));
            c.drawCircle(width / 2, height / 2, radius, paint);

            /** Vypíše nadpis oblohy **/
            paint.setTextSize(50);
            Rect rect = new Rect();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.getTextBounds(getResources().getString(R.string.satellite_title), 0, getResources().getString(R.string.satellite_title).length()-1, rect);
            // The baseline sits at the measured text height plus 20 px, so the title clears the
            // top edge.
            c.drawText(getResources().getString(R.string.satellite_title), width/2, rect.height()+20, paint);

            /** Nastavenie štýlu pera pre kreslenie uhlopriečok a kružníc **/
            paint.setColor(Color.parseColor("#121850"));
            paint.setStrokeWidth(1);
            paint.setPathEffect(new DashPathEffect(new float[]{10,15},0));

            /** Kreslí zvislú, vodorovnú a dve šikmé prerušované čiary cez stred kruhu **/
            float dxy = Double.valueOf(radius * (Math.sqrt(2) / 2)).floatValue();

            c.drawPath(getLineAsPath(width/2, (height/2)-radius, width/2, (height/2)+radius), paint);
            c.drawPath(getLineAsPath((width/2)-radius, height/2, (width/2)+radius, height/2), paint);
            // dxy = radius·√2/2 puts the diagonal ends on the circle at 45°, e.g. 486 gives about
            // 343.65.
            c.drawPath(getLineAsPath((width/2)-dxy, (height/2)-dxy, (width/2)+dxy, (height/2)+dxy), paint);
            c.drawPath(getLineAsPath((width/2)+dxy, (height/2)-dxy, (width/2)-dxy, (height/2)+dxy), paint);

            /** Nakreslí dve prerušované sústredné kružnice **/
            paint.setStyle(Paint.Style.STROKE);
            // Since a satellite lies at radius·cos(elevation) from the center, these rings mark
            // 30° (√3/2 ≈ 0.866) and 60° (0.5) elevation.
            c.drawCircle(width/2, height/2, Double.valueOf(radius*(Math.sqrt(3)/2)).floatValue(), paint);
            c.drawCircle(width/2, height/2, Double.valueOf(radius*(0.5)).floatValue(), paint);

            /** Návrat k plnému štýlu bez prerušovania **/
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setPathEffect(null);

            /** Spísše smerovacie body **/
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setTextSize(16);
            paint.getTextBounds(getResources().getString(R.string.n), 0, 1, rect);
            // N's baseline sits 5 px above the top of the circle. S below is offset by its own
            // text height plus 5 px, so it clears the rim.
            c.drawText(getResources().getString(R.string.n), (width/2), (height/2)-radius-5, paint);

            paint.getTextBounds(getResources().getString(R.string.s), 0, 1, rect);
            c.drawText(getResources().getString(R.string.s), (width/2), (height/2)+radius+rect.height()+5, paint);

            paint.getTextBounds(getResources().getString(R.string.w), 0, 1, rect);
            // W is shifted left by its own width to clear the rim. E is shifted right by its width
            // plus 2 px.
            c.drawText(getResources().getString(R.string.w), (width/2)-radius-rect.width(), (height/2)+(rect.height()/2), paint);

            paint.getTextBounds(getResources().getString(R.string.e), 0, 1, rect);
            c.drawText(getResources().getString(R.string.e), (width/2)+radius+rect.width()+2, (height/2)+(rect.height()/2), paint);

            /** Nastavenie čírvennej farby kruhov reprezentujúce satelity **/
            paint.setColor(Color.parseColor("#cc0000"));

            // The listener is added on every draw. The first draw is what starts status events and
            // fills listOfSatellites.
            locationManager.addGpsStatusListener(SatelliteActivity.this);

            /** Ak je momentálne zoznam satelitov vytvorený začnú sa kreslí **/
            if(SatelliteActivity.this.listOfSatellites != null)
            {
                float kruzokX;
                float kruzokY;
                float kruzokPolomer = 30;
                int fontSize = 24;

                paint.setTextSize(fontSize);

                // Prechádza sa zoznam aktuálnych satelitov na účely vykresleia
                for(GpsSatellite sat : SatelliteActivity.this.listOfSatellites)
                {
                    // Pre každý satelit je zistená koordináta X a Y hlavného kruhu ktoré reprezentujú polohu satelitu na tomto kruhu
                    double rs =  radius*Math.cos(Math.toRadians(sat.getElevation()));
                    // The zenith (90°) maps to the center and the horizon (0°) to the rim. Azimuth
                    // 0 points up (north) and 90 points right (east). For example, radius 486,
                    // elevation 60° and azimuth 90° give rs = 243, dx = 243, dy ≈ 0.
                    double dx = rs*Math.sin(Math.toRadians(sat.getAzimuth()));
                    double dy = rs*Math.cos(Math.toRadians(sat.getAzimuth()));

                    // Prepočet na súradnice na obrazovke
                    kruzokX = Double.valueOf(((width/2)+dx)).floatValue();
                    // Screen y grows downward, so dy is subtracted to keep north at the top.
                    kruzokY = Double.valueOf(((height/2)-dy)).floatValue();

                    // Nastaví sa farba podľa sily signálu
                    paint.setColor(getColorBySnr(sat.getSnr()));
                    // A 30 px circle is centred on the position. The PRN is then drawn centred,
                    // its baseline half the 24 px font size minus 4 px below the middle.
                    c.drawCircle(kruzokX, kruzokY, kruzokPolomer, paint);

                    // Nastaví sa čierna farba na písanie čísla satelitu
                    paint.setColor(Color.parseColor("#000000"));

                    // Zistí sa číslo (PRN) satelitu
                    String cisloSatelitu = String.valueOf(sat.getPrn());

                    // Napíše sa do kruhu číslo satelitu
                    c.drawText(cisloSatelitu, kruzokX, (kruzokY + (fontSize / 2)) - 4, paint);
                }
            }
        }
    }
}
