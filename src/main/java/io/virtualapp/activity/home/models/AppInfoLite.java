/*
 * Carries an app's package name, a path, a flag and a user id, and can be written to and rebuilt
 * from a Parcel.
 */
package io.virtualapp.activity.home.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 简单的App信息
 */
public class AppInfoLite implements Parcelable {
	public String packageName;
	public String path;
	public boolean notCopyApk;
	public int userId;

	public AppInfoLite(String packageName, String path, boolean notCopyApk, int userId) {
		this.packageName = packageName;
		this.path = path;
		this.notCopyApk = notCopyApk;
		this.userId = userId;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. The boolean travels as one
	 * byte, 1 for true and 0 for false, and any non-zero byte reads back as true.
	 */
	protected AppInfoLite(Parcel in) {
		packageName = in.readString();
		path = in.readString();
		notCopyApk = in.readByte() != 0;
		userId = in.readInt();
	}

	public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
		@Override
		public AppInfoLite createFromParcel(Parcel in) {
			return new AppInfoLite(in);
		}

		@Override
		public AppInfoLite[] newArray(int size) {
			return new AppInfoLite[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeString(path);
		dest.writeByte((byte) (notCopyApk ? 1 : 0));
		dest.writeInt(userId);
	}
}
