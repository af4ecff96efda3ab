// Stand-in for the Baidu location SDK class com.baidu.location.BDLocation (one location result).
// A stand-in: it carries a city and a result type only.
package com.baidu.location;

public class BDLocation {
    /** Result type of a successful (network) location. */
    public static final int TypeNetWorkLocation = 161;
    /** Result type of a failed location; getCity() is null then. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;

    public BDLocation(int locType, String city) {
        this.locType = locType;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "BDLocation{type=" + locType + ", city=" + city + "}";
    }
}
