// Stand-in for PictureSelector 2.x (luck): com.luck.picture.lib.entity.LocalMedia (only the
// members the app calls).
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A chosen file: its path and, when the picker compressed it, the compressed copy's path. */
public class LocalMedia implements Parcelable {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source.readString(), source.readString());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
