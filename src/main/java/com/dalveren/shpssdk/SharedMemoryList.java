package com.dalveren.shpssdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;

import java.util.List;

public class SharedMemoryList implements Parcelable {
   public List<SharedMemory> memories;
   public List<String> labels;
   public List<String> tags;

   public int describeContents() {
      int _mask = 0;
      if (this.memories != null) {
         for (SharedMemory _m : this.memories) {
            if (_m != null) {
               _mask |= _m.describeContents();
            }
         }
      }
      return _mask;
   }

   /**
    * Same size-prefixed layout as InstallInfo. Lists missing from a shorter parcel stay null. Read
    * order is memories, tags, labels.
    */
   public final void readFromParcel(Parcel out) {
      SharedMemoryList _this = this;
      Parcel _parcel = out;
      int _startPos = out.dataPosition();
      int _length = out.readInt();
      if (_length >= 0) {
         int _end = _startPos + _length;

         try {
            _this.memories = _parcel.createTypedArrayList(SharedMemory.CREATOR);
            int _off = _parcel.dataPosition() - _startPos;
            if (_off < _length) {
               _this.tags = _parcel.createStringArrayList();
               _off = _parcel.dataPosition() - _startPos;
               if (_off < _length) {
                  _this.labels = _parcel.createStringArrayList();
                  _off = _parcel.dataPosition() - _startPos;
               }
            }
         } finally {
            out.setDataPosition(_end);
         }

      }
   }

   /**
    * Writes tags before labels, matching the read order rather than the declaration order. A null
    * list is written as -1 and read back as null.
    */
   public final void writeToParcel(Parcel m, int f) {
      Parcel _parcel = m;
      int _startPos = m.dataPosition();
      m.writeInt(0);
      _parcel.writeTypedList(this.memories);
      _parcel.writeStringList(this.tags);
      _parcel.writeStringList(this.labels);
      int _endPos = m.dataPosition();
      _parcel.setDataPosition(_startPos);
      _parcel.writeInt(_endPos - _startPos);
      _parcel.setDataPosition(_endPos);
   }

   public static final Creator<SharedMemoryList> CREATOR = new Creator<SharedMemoryList>() {
      public SharedMemoryList createFromParcel(Parcel in) {
         SharedMemoryList instance = new SharedMemoryList();
         instance.readFromParcel(in);
         return instance;
      }

      public SharedMemoryList[] newArray(int size) {
         return new SharedMemoryList[size];
      }
   };
}
