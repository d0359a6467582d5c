/*
 * Lists the speed units the main screen can show, each pairing a factor that multiplies a speed in
 * metres per second with the label printed after the result.
 */
package net.belnomex.thomas.android.gpscoordinates;

/**
 * Enum s hodnotami rychlosti a jednotkami
 */
public enum SpeedsEnum {

    /**
     * For example, 10 m/s times 3.6 gives 36 km/h.
     */
    KMH(3.6, "km/h"),
    MPH(2.237, "mph"),
    MS(1.0, "m/s"),
    KNOT(1.944, "knots");

    private Double calcConstant;
    private String formatedString;

    private SpeedsEnum(Double calcConstant, String formatedString)
    {
        this.calcConstant = calcConstant;
        this.formatedString = formatedString;
    }

    public Double getCalcConstant() { return this.calcConstant; }

    public String getFormatedString() { return this.formatedString; }
}
