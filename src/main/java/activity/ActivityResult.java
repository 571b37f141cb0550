/*
 * Carries an activity's result code and its optional Intent through a Parcel. writeToParcel writes
 * the code and then the Intent, and CREATOR reads them back in that same order, using Intent's
 * class loader to rebuild the Intent.
 */
package activity;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** An activity's result: its code and data. */
public final class ActivityResult implements Parcelable {
    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel in) {
            // The read order must match writeToParcel, int first and Intent second, or the parcel
            // is misread.
            return new ActivityResult(in.readInt(), in.readParcelable(Intent.class.getClassLoader()));
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };

    public final int resultCode;

    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeParcelable(data, flags);
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + resultCode + ", data=" + data + "}";
    }
}
