/*
 * Carries a snapshot of one running process across a Parcel: its name, flags, threshold, package
 * names, pids, system flag and type. writeToParcel writes these seven values in a fixed order, and
 * the private Parcel constructor reads them back in the same order, so any field added to one must
 * go into the other at the same position. CREATOR rebuilds instances through a package-private
 * constructor that forwards to the private one.
 */
package com.selvatia.taskmanager.processclear;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProcessRunningInfo implements Parcelable {
    public static final Parcelable.Creator<ProcessRunningInfo> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel par) {
            return new ProcessRunningInfo(par, (byte) 0);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new ProcessRunningInfo[size];
        }
    };
    public int flags;
    String[] packageNames;
    public int[] pids;
    public String processName;
    public boolean isSystem;
    public int threshold;
    public int type;

    /**
     * The byte argument is ignored; this overload only gives CREATOR a way to reach the private
     * Parcel constructor.
     */
    ProcessRunningInfo(Parcel parcel, byte b) {
        this(parcel);
    }

    public ProcessRunningInfo() {
        this.type = 0;
        this.flags = 0;
        // The zero written to type two lines up is overwritten here, so a freshly built instance
        // has type 102 and threshold 500.
        this.type = 102;
        this.threshold = 500;
    }

    private ProcessRunningInfo(Parcel source) {
        boolean isSystem;
        this.type = 0;
        this.flags = 0;
        this.processName = source.readString();
        this.flags = source.readInt();
        this.threshold = source.readInt();
        this.packageNames = source.createStringArray();
        this.pids = source.createIntArray();
        // The flag arrives as a one-element boolean array because writeToParcel writes it that
        // way; readBooleanArray throws when the holder's length differs from the length that was
        // written.
        boolean[] isSystemHolder = new boolean[1];
        source.readBooleanArray(isSystemHolder);
        if (isSystemHolder[0]) {
            isSystem = true;
        } else {
            isSystem = false;
        }
        this.isSystem = isSystem;
        this.type = source.readInt();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must stay exactly the read order in the Parcel constructor, or every
        // later field is read from the wrong bytes.
        dest.writeString(this.processName);
        dest.writeInt(this.flags);
        dest.writeInt(this.threshold);
        dest.writeStringArray(this.packageNames);
        dest.writeIntArray(this.pids);
        dest.writeBooleanArray(new boolean[]{this.isSystem});
        dest.writeInt(this.type);
    }

    @Override
    public final String toString() {
        return "";
    }
}
