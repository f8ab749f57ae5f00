/*
 * Latitude/longitude pair used as the input of ProximityClient.testMultiplePoints and as the
 * result of introspection sample points; both fields are public and final, and toString exists
 * only for printing.
 */
package com.dalnelin.geopulse.proximity;

/**
 * A point given by latitude and longitude in degrees.
 */
public final class Coordinate {
    public final double latitude;
    public final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "Coordinate{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
