package com.dalveren.shpssdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are written behind a leading size int, so a reader stops at fields the parcel lacks and
 * skips fields it does not know.
 */
public class InstallInfo implements Parcelable {
   public SharedMemoryList sharedData;
   public String name;
   public int count;
   public String detail;

   public int describeContents() {
      return this.sharedData != null ? this.sharedData.describeContents() : 0;
   }

   /**
    * _length includes the size int itself. Reading stops once that size is used up. finally always
    * moves to _end so the next value starts in the right place. A negative size leaves all fields
    * unset.
    */
   public final void readFromParcel(Parcel out) {
      InstallInfo _this = this;
      Parcel _parcel = out;
      int _startPos = out.dataPosition();
      int _length = out.readInt();
      if (_length >= 0) {
         int _end = _startPos + _length;

         try {
            _this.name = _parcel.readString();
            int _off = _parcel.dataPosition() - _startPos;
            if (_off >= _length) {
               return;
            }

            _this.count = _parcel.readInt();
            _off = _parcel.dataPosition() - _startPos;
            if (_off >= _length) {
               return;
            }

            _this.detail = _parcel.readString();
            _off = _parcel.dataPosition() - _startPos;
            if (_off >= _length) {
               return;
            }

            if (_parcel.readInt() != 0) {
               _this.sharedData = SharedMemoryList.CREATOR.createFromParcel(_parcel);
            } else {
               _this.sharedData = null;
            }

            _off = _parcel.dataPosition() - _startPos;
            if (_off >= _length) {
               return;
            }
         } finally {
            out.setDataPosition(_end);
         }

      }
   }

   public final void writeToParcel(Parcel m, int f) {
      Parcel _parcel = m;
      int _startPos = m.dataPosition();
      // Placeholder for the size, overwritten below once the fields are written. The field order
      // must match readFromParcel.
      m.writeInt(0);
      _parcel.writeString(this.name);
      _parcel.writeInt(this.count);
      _parcel.writeString(this.detail);
      if (this.sharedData != null) {
         _parcel.writeInt(1);
         this.sharedData.writeToParcel(_parcel, 0);
      } else {
         _parcel.writeInt(0);
      }

      int _endPos = m.dataPosition();
      _parcel.setDataPosition(_startPos);
      // The size is counted from _startPos, so it includes its own 4 bytes. For example, 36 bytes
      // of fields give 40.
      _parcel.writeInt(_endPos - _startPos);
      _parcel.setDataPosition(_endPos);
   }

   public static final Creator<InstallInfo> CREATOR = new Creator<InstallInfo>() {
      public InstallInfo createFromParcel(Parcel in) {
         InstallInfo instance = new InstallInfo();
         instance.readFromParcel(in);
         return instance;
      }

      public InstallInfo[] newArray(int size) {
         return new InstallInfo[size];
      }
   };
}
