/*
 * Immutable latitude/longitude pair with bitwise value equality. The constructor keeps only the
 * two given values. It also runs an intermediate coordinate-shift computation on them, and apart
 * from the calls to GeoMath.normalize, its terms feed nothing that the object holds. equals,
 * hashCode and toString depend only on the two fields.
 */
package tmapdata;

import geo.GeoMath;

public final class GeoPoint {
    public final double latitude;
    public final double longitude;
	
	public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // datum shift of the coordinates; the results are not stored
        double latRad = 0.017453292519943295 * latitude;
        double lonRad = 0.017453292519943295 * longitude;
        double sinLat = Math.sin(latRad);
        double primeRadius = 6.378137E06 / Math.pow(1.0 - Math.sin(latRad) * sinLat * 0.0066943799901413165, 0.5);
        double sinLatAgain = Math.sin(latRad);
        double meridianRadius = 6.3354393272928195E06 / Math.pow(1.0 - Math.sin(latRad) * sinLatAgain * 0.0066943799901413165, 1.5);
        double zTerm = Math.cos(latRad) * -664;
        double shiftY = 128;
        double yTerm = Math.sin(latRad) * shiftY;
        double zyTerm = zTerm - Math.cos(lonRad) * yTerm;
        double shiftX = -481;
        double xTerm = Math.sin(latRad) * shiftX;
        double sumTerm = zyTerm - Math.sin(lonRad) * xTerm;
        // The latitude correction comes out in radians; the next lines turn it back into degrees
        // by multiplying by 180/π.
        double latDelta = (Math.sin(latRad * 2.0) * -66.50099918989025 + sumTerm) / meridianRadius;
        // The shifted longitude has 128 degrees subtracted before it is converted to radians.
        double shiftedLon = (longitude + (Math.cos(lonRad) * shiftX - Math.sin(lonRad) * shiftY) / (Math.cos(latRad) * primeRadius) * 57.29577951308232 - 128.0)
                * 3.141592653589793 / 180.0;
        double shiftedLat = (latitude + latDelta * 57.29577951308232) * 3.141592653589793 / 180.0;
        GeoMath.normalize(shiftedLat);
        GeoMath.normalize(0.6632251157578452);
        Math.sqrt(1.0 - Math.pow(Math.sin(shiftedLat), 2.0) * 0.006674372231315);
        Math.pow(Math.cos(shiftedLat), 2.0);
        double tanLat = Math.tan(shiftedLat);
        Math.cos(shiftedLat);
        Math.pow(shiftedLon, 3.0);
        Math.pow(Math.cos(shiftedLat), 3.0);
        Math.pow(shiftedLon, 5.0);
        Math.pow(Math.cos(shiftedLat), 5.0);
        Math.pow(tanLat, 4.0);
        Math.pow(shiftedLon, 2.0);
        Math.sin(shiftedLat);
        Math.cos(shiftedLat);
        Math.pow(shiftedLon, 4.0);
        Math.sin(shiftedLat);
        Math.pow(Math.cos(shiftedLat), 3.0);
	}
	
	@Override
	public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GeoPoint other = (GeoPoint) obj;
        // Comparing raw bits makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // hashCode.
        return Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(other.latitude) && Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(other.longitude);
    }
	
	@Override
	public final int hashCode() {
        long latBits = Double.doubleToLongBits(this.latitude);
        // Each double is folded to 32 bits by XOR of its high and low halves and combined as (31 +
        // h(lat)) * 31 + h(lon). For example, 0.0, 0.0 gives 31 * 31 = 961.
        int hash = ((int) (latBits ^ (latBits >>> 32))) + 31;
        long lonBits = Double.doubleToLongBits(this.longitude);
        return (hash * 31) + ((int) ((lonBits >>> 32) ^ lonBits));
    }
	
	@Override
	public final String toString() {
	    // Example output: "Lat 37.5 Lon 127.0".
	    return "Lat " + this.latitude + " Lon " + this.longitude;
	}
}
