/*
 * Maps the named route SET_PASSWORD_PAGE to an intent for the set-password proxy activity,
 * carrying the route params as a string, the current auth flow and the shared request code. Data
 * holds either an email or a phone variant: applyTo stores it as a parcelable extra under a key of
 * its own, and fromIntent reads it back by that same key. Params is a Gson-annotated shape of the
 * route parameters, and toData picks the variant from it.
 */
package com.dalveren.app.apprl.routes.auth

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.r
import com.dalveren.app.apprl.routes.base.ActivityRoute
import com.dalveren.app.ui.auth2.AuthFlow
import com.dalveren.app.ui.auth2.password.set.SetPasswordIntents
import com.dalveren.app.ui.auth2.password.set.proxy.SetPasswordProxyActivity_
import com.dalveren.navigator.routing.RouteInfo
import com.dalveren.navigator.routing.path.NamedRoutePath
import com.dalveren.navigator.routing.path.RoutePath

class SetPasswordPageRoute : ActivityRoute() {
    companion object {
        /**
         * Shared by every instance and read only when createIntent builds the intent, so it must
         * be set before the route is opened.
         */
        @JvmField
        var requestCode: Int? = null
    }

    override fun getRoutePath(): RoutePath {
        return NamedRoutePath("SET_PASSWORD_PAGE")
    }

    override fun getActivityClass(): Class<*>? {
        return null
    }

    override fun createIntent(activity: Activity?, path: RouteInfo?, params: r?, isIntercepted: Boolean): Intent? {
        return activity?.let {
            // This return leaves createIntent itself, not just the lambda; a null activity skips
            // the block and yields a null intent.
            return SetPasswordProxyActivity_.intent(it).routeParam(params?.toString()).authFlow(AuthFlow.current())
                .requestCode(requestCode).build()
        }
    }

    sealed class Data : Parcelable {
        /**
         * Each variant puts itself under a distinct extra key, and fromIntent looks for exactly
         * these keys.
         */
        abstract fun applyTo(bundle: SetPasswordIntents.Builder)

        class Email(val emailToken: String?, val page: String?) : Data() {
            override fun applyTo(bundle: SetPasswordIntents.Builder) {
                bundle.putExtra("paramDataEmail", this)
            }

            // Fields are read in the same order writeToParcel writes them; changing one order
            // without the other shifts every value.
            constructor(source: Parcel) : this(
                emailToken = source.readString(),
                page = source.readString()
            )

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(emailToken)
                dest.writeString(page)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Email> {
                    override fun createFromParcel(source: Parcel): Email = Email(source)
                    override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
                }
            }
        }

        class Phone(val vcodeToken: String, val phone: String?, val seed: String, val page: String?) :
            Data() {
            override fun applyTo(bundle: SetPasswordIntents.Builder) {
                bundle.putExtra("paramDataPhone", this)
            }

            /**
             * The !! on vcodeToken and seed throws if the parcel holds null there, and
             * fromIntent's catch turns that into a null result.
             */
            constructor(source: Parcel) : this(
                vcodeToken = source.readString()!!,
                phone = source.readString(),
                seed = source.readString()!!,
                page = source.readString()
            )

            override fun describeContents() = 0

            /**
             * The order here, vcodeToken, phone, seed, page, must match the reading constructor
             * above.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) =
                with(dest) {
                    writeString(vcodeToken)
                    writeString(phone)
                    writeString(seed)
                    writeString(page)
                }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Phone> {
                    override fun createFromParcel(source: Parcel): Phone = Phone(source)
                    override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
                }
            }
        }

        companion object {

            // A phone extra wins over an email extra; a failed read yields null.
            fun fromIntent(intent: Intent): Data? {
                return if (intent.hasExtra("paramDataPhone")) {
                    try {
                        @Suppress("DEPRECATION")
                        if (Build.VERSION.SDK_INT >= 33) {
                            intent.getParcelableExtra("paramDataPhone", Phone::class.java)
                        } else {
                            intent.getParcelableExtra("paramDataPhone")
                        }
                    } catch (e: Throwable) {
                        null
                    }
                } else if (intent.hasExtra("paramDataEmail")) {
                    try {
                        @Suppress("DEPRECATION")
                        if (Build.VERSION.SDK_INT >= 33) {
                            intent.getParcelableExtra("paramDataEmail", Email::class.java)
                        } else {
                            intent.getParcelableExtra("paramDataEmail")
                        }
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Every field defaults to null, so any key missing from the parsed input stays null.
     */
    class Params {
        @SerializedName("vcodeToken")
        val vcodeToken: String? = null
        @SerializedName("phone")
        private val phone: String? = null
        @SerializedName("seed")
        private val seed: String? = null
        @SerializedName("page")
        private val page: String? = null
        @SerializedName("emailToken")
        val emailToken: String? = null

        // An email token takes precedence; the phone flow needs both a code token and a seed.
        fun toData(): Data? {
            // For example, emailToken "e1" gives Email("e1", page) whatever the phone fields hold;
            // vcodeToken "v1" with seed "s1" gives Phone, while an empty seed gives null.
            return when {
                !emailToken.isNullOrEmpty() -> Data.Email(emailToken, page)
                !vcodeToken.isNullOrEmpty() && !seed.isNullOrEmpty() -> Data.Phone(vcodeToken, phone, seed, page)
                else -> null
            }
        }
    }
}
