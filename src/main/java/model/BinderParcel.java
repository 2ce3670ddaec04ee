/*
 * A Parcelable that is written as a binder. On first use, writeToParcel creates one ParcelStubImpl
 * for this object under the instance lock and writes that stub's binder, so every later write
 * sends the same stub.
 */
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

public class BinderParcel implements Parcelable {
    // Handle reply transaction; override in subclasses
    public void onServiceReply(int type, Bundle data) {}

    // Stub–binder associated with this parcel
    public ParcelStub stubBinder;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        synchronized (this) {
            if (stubBinder == null) {
                stubBinder = new ParcelStubImpl(this);
            }
            dest.writeStrongBinder(stubBinder.asBinder());
        }
    }

    // Creator
    public static final Creator<BinderParcel> CREATOR = new ParcelCreator(16);
}
