/*
 * Holds a snapshot of one download's state that travels inside broadcast intents as a Parcelable.
 * It is built either from a DownloadInfo or read back from a Parcel, and its fields are public so
 * receivers read them directly.
 */
package com.selvivo.browser.download_v2;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DownloadInfo;

public class DownloadTask implements Parcelable {

    public DownloadTask() {

    }

    /**
     * Copies status, name, byte counts, id and priority from the info, while httpCode starts at -1
     * and the failure message starts empty because neither is taken from it.
     */
    public DownloadTask(DownloadInfo info) {
        mStatus = info.status;
        mFileName = info.fileName;
        currentByte = info.currentBytes;
        totalByte = info.totalBytes;
        httpCode = -1;
        mFailMsg = "";
        mId = info.id;
        priority = info.priority;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, status, message, code,
     * name, current, total, priority), so reordering either side shifts every later field.
     */
    public DownloadTask(Parcel in) {
        mId = in.readLong();
        mStatus = in.readInt();
        mFailMsg = in.readString();
        httpCode = in.readInt();
        mFileName = in.readString();
        currentByte = in.readLong();
        totalByte = in.readLong();
        priority = in.readInt();
    }

    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel in) {
            return new DownloadTask(in);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeInt(mStatus);
        dest.writeString(mFailMsg);
        dest.writeInt(httpCode);
        dest.writeString(mFileName);
        dest.writeLong(currentByte);
        dest.writeLong(totalByte);
        dest.writeInt(priority);
    }

    @Override
    public String toString() {
        // totalByte and priority are left out of this text.
        return  "mId = " + mId + ", mFileName=" + mFileName
                + ", mStatus=" + mStatus + ", mFailMsg=" + mFailMsg + ", httpCode=" + httpCode
                + ", currentByte=" + currentByte;
    }

    public long mId;

    public int mStatus;

    //失败原因
    public String mFailMsg;

    public int httpCode;

    public String mFileName;

    public int priority;

    public long currentByte;

    public long totalByte;
}
