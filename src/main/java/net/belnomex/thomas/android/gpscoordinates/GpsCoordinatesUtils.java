package net.belnomex.thomas.android.gpscoordinates;

/**
 * Obsahuje užitočné metody pre konverziu desatinných stupňov na stupne, minúty a sekundy
 */
public class GpsCoordinatesUtils {

    /**
     * Konvertuje desatinné stupne na stupne, minúty a sekundy
     * @param druh lat alebo lon
     */
    public static String getDegreesCoordinatesFromDecimal(Double suradnice, String druh) {
        // The sign is removed first so truncation works on a positive value; the hemisphere letter
        // carries the sign. For example, -48.5 as "lat" gives "S 48° 30' 0"".
        boolean plus = true;
        if(suradnice < 0) { plus = false; suradnice = Math.abs(suradnice);}

        int stupne = suradnice.intValue();
        int minuty = Double.valueOf((suradnice-stupne)*60).intValue();
        // Minutes and seconds are truncated, not rounded. For example, 48.1234 gives 48° 7' 24",
        // because 7.404 minutes leaves 0.404 × 60 = 24.24 seconds.
        int sekundy = Double.valueOf((Double.valueOf((suradnice-stupne)*60)-minuty)*60).intValue();

        String suradniceVStupnoch = "";

        // druh must not be null. Any value other than "lat" or "lon" gets only a "- " prefix when
        // negative.
        if(druh.equals("lat")) {
            if(plus) suradniceVStupnoch += "N ";
            else suradniceVStupnoch += "S ";
        }
        else if(druh.equals("lon")) {
            if(plus) suradniceVStupnoch += "E ";
            else suradniceVStupnoch += "W ";
        }
        else {
            if(!plus) suradniceVStupnoch += "- ";
        }

        suradniceVStupnoch += stupne + "° " + minuty + "' " + sekundy + "\"";

        return suradniceVStupnoch;
    }

}
