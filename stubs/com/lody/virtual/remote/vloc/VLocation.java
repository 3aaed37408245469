package com.lody.virtual.remote.vloc;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Stand-in for the virtual-app engine's fake location (VirtualApp, com.lody.virtual): a point a
 * virtual app is shown instead of the real location.
 */
public class VLocation implements Parcelable {

    public double latitude;
    public double longitude;

    public VLocation() {
    }

    public VLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public boolean isEmpty() {
        return latitude == 0 && longitude == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<VLocation> CREATOR = new Creator<VLocation>() {
        @Override
        public VLocation createFromParcel(Parcel source) {
            return new VLocation(source.readDouble(), source.readDouble());
        }

        @Override
        public VLocation[] newArray(int size) {
            return new VLocation[size];
        }
    };

    @Override
    public String toString() {
        return "VLocation{" + latitude + "," + longitude + "}";
    }
}
