package com.dalveren.app.ui.drawer

import android.os.Parcel
import android.os.Parcelable

/**
 * What a drawer shows: a React page or a web page, by its module name, with the JSON data that
 * the page is opened with.
 */
sealed class DrawerData(val moduleName: String, val dataJson: String?) : Parcelable {

    class React(moduleName: String, dataJson: String?) : DrawerData(moduleName, dataJson) {
        companion object {
            @JvmField
            val CREATOR = creator { name, data -> React(name, data) }
        }
    }

    class Web(moduleName: String, dataJson: String?) : DrawerData(moduleName, dataJson) {
        companion object {
            @JvmField
            val CREATOR = creator { name, data -> Web(name, data) }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleName)
        parcel.writeString(dataJson)
    }

    companion object {
        private fun <T : DrawerData> creator(make: (String, String?) -> T) = object : Parcelable.Creator<T> {
            override fun createFromParcel(source: Parcel): T = make(source.readString() ?: "", source.readString())

            @Suppress("UNCHECKED_CAST")
            override fun newArray(size: Int): Array<T?> = arrayOfNulls<DrawerData>(size) as Array<T?>
        }
    }
}
