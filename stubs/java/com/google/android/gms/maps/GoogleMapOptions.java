// Stand-in for Google Play services maps, which these machines lack; see README.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * How a map starts; a {@link SupportMapFragment} reads them from its "MapOptions" argument.
 */
public final class GoogleMapOptions implements Parcelable {

    private CameraPosition camera;

    public GoogleMapOptions() {
    }

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public CameraPosition getCamera() {
        return camera;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the camera is parcelled; the library's options hold more settings.
        dest.writeParcelable(camera, flags);
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel source) {
            return new GoogleMapOptions().camera(source.readParcelable(CameraPosition.class.getClassLoader()));
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };
}
