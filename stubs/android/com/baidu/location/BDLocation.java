// Plain stand-in for the Baidu location SDK's BDLocation; not the SDK's code.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One location result. This stand-in builds it from an Android Location: a GPS fix is
 * TypeGpsLocation, any other provider's fix TypeNetWorkLocation, and no fix TypeCriteriaException.
 * Coordinates are the device's own (not converted to Baidu's), speed is in m/s, and the address,
 * building and ID fields are null, as nothing looks them up.
 */
public class BDLocation implements Parcelable {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeCriteriaException;
    private String time;
    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private boolean hasAltitude;
    private double altitude;
    private boolean hasSpeed;
    private float speed;
    private int satelliteNumber;

    /**
     * Package-private and built from an Android Location in this stub; the SDK's BDLocation also
     * has a public no-argument constructor and is filled by the SDK's own location engine.
     */
    BDLocation(Location location) {
        if (location == null) {
            time = format(System.currentTimeMillis());
            return;
        }
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        time = format(location.getTime());
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        direction = location.getBearing();
        hasAltitude = location.hasAltitude();
        altitude = location.getAltitude();
        hasSpeed = location.hasSpeed();
        speed = location.getSpeed();
        if (location.getExtras() != null) {
            satelliteNumber = location.getExtras().getInt("satellites", 0);
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getLocationID() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNumber() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    /**
     * Nearby points of interest; this stand-in knows none.
     */
    public List<String> getPoiList() {
        // Always an empty list of strings here, unlike the SDK, whose getPoiList returns Poi
        // objects and fills them when the POI list option is set.
        return new ArrayList<>();
    }

    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }

    public String getFloor() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeString(time);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeFloat(direction);
        dest.writeInt(hasAltitude ? 1 : 0);
        dest.writeDouble(altitude);
        dest.writeInt(hasSpeed ? 1 : 0);
        dest.writeFloat(speed);
        dest.writeInt(satelliteNumber);
    }

    private BDLocation(Parcel in) {
        locType = in.readInt();
        time = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readFloat();
        direction = in.readFloat();
        hasAltitude = in.readInt() != 0;
        altitude = in.readDouble();
        hasSpeed = in.readInt() != 0;
        speed = in.readFloat();
        satelliteNumber = in.readInt();
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
