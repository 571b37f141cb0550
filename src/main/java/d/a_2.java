package d;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** An activity's result: its code (a) and data (b). */
public final class a_2 implements Parcelable {
    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in.readInt(), in.readParcelable(Intent.class.getClassLoader()));
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };

    public final int a;

    public final Intent b;

    public a_2(int resultCode, Intent data) {
        a = resultCode;
        b = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeParcelable(b, flags);
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + a + ", data=" + b + "}";
    }
}
