/*
 * Holds one contact entry keyed by a phone number, along with the names and account details
 * gathered for it, and replaces the generated toString, equals and hashCode with hand-written
 * versions. Each of the three first offers the call to a hook through the shared static perfEntry.
 * When the hook's reply says it handled the call, its value is returned; otherwise the method
 * falls through to the usual field-by-field logic. Setting perfEntry therefore changes the
 * behaviour of every instance at once.
 */
package com.ixbevo.basesdk.api.contactmanager

import androidx.annotation.Keep
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

@Keep
data class UserModel(
    var phoneNumber: String,
    var contactNames: MutableSet<String> = mutableSetOf(),
    var shopeeUserName: String = "",
    var shopeepayUserId: String = "",
    var nickName: String = "",
    var shopeepayProfile: String = "",
    var formattedPhoneNumber: String = "",
    var accountStatus: Int = 0,
    var dataJson: String = ""
) {
    override fun toString(): String {
        // Copied to a local so the null check and the call below both see the same reference, even
        // if the static field is reassigned meanwhile.
        val perfEntry = Companion.perfEntry
        if (perfEntry != null) {
            val perfRet = ShPerfB.perf(
                arrayOf<Any?>(),
                this,
                perfEntry,
                false,
                184837,
                arrayOf<Class<*>>(),
                String::class.java
            )
            // The reply is an array whose first slot flags whether the hook handled the call and
            // whose second slot holds the string to return.
            if (perfRet[0] as Boolean) {
                return perfRet[1] as String
            }
        }
        return ("UserModel(phoneNumber=" + phoneNumber + ", contactNames=" + contactNames + ", shopeeUserName=" + shopeeUserName + ", shopeepayUserId=" + shopeepayUserId + ", nickName=" + nickName + ", shopeepayProfile=" + shopeepayProfile + ", formattedPhoneNumber=" + formattedPhoneNumber + ", accountStatus=" + accountStatus + ", dataJson=" + dataJson + ")")
    }

    override fun equals(other: Any?): Boolean {
        val perfRet = ShPerfA.perf(
            arrayOf<Any?>(other),
            this,
            perfEntry,
            false,
            184839,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        // The reply carries an on flag and a result; result is cast and returned only when on is
        // set.
        if (perfRet.on) {
            return perfRet.result as Boolean
        }


        // Identity short-circuits before any field comparison, and a non-UserModel, including
        // null, is never equal.
        if (this === other) return true
        if (other !is UserModel) return false

        // Every constructor field is compared, so two entries with the same phone number but
        // different contactNames sets are unequal; set equality ignores insertion order.
        if (phoneNumber != other.phoneNumber) return false
        if (contactNames != other.contactNames) return false
        if (shopeeUserName != other.shopeeUserName) return false
        if (shopeepayUserId != other.shopeepayUserId) return false
        if (nickName != other.nickName) return false
        if (shopeepayProfile != other.shopeepayProfile) return false
        if (formattedPhoneNumber != other.formattedPhoneNumber) return false
        if (accountStatus != other.accountStatus) return false
        if (dataJson != other.dataJson) return false

        return true
    }

    override fun hashCode(): Int {
        // ShPerfC is queried twice with the same arguments: on decides whether the hook applies,
        // and perf supplies the value.
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                arrayOf<Any?>(),
                this,
                perfEntry,
                false,
                184838,
                arrayOf<Class<*>>(),
                Integer.TYPE
            )
        ) {
            return ShPerfC.perf(
                arrayOf<Any?>(),
                this,
                perfEntry,
                false,
                184838,
                arrayOf<Class<*>>(),
                Integer.TYPE
            ) as Int
        }
        // Folds the same fields that equals compares with a multiplier of 31, so equal objects get
        // equal hashes. Because every field is a var, changing one after storing the object in a
        // hash set or as a map key leaves it unfindable.
        var result = phoneNumber.hashCode()
        result = 31 * result + contactNames.hashCode()
        result = 31 * result + shopeeUserName.hashCode()
        result = 31 * result + shopeepayUserId.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + shopeepayProfile.hashCode()
        result = 31 * result + formattedPhoneNumber.hashCode()
        // accountStatus is already an Int, so it enters the fold unhashed; for example, with
        // result 0 and status 2 this step yields 2.
        result = 31 * result + accountStatus
        result = 31 * result + dataJson.hashCode()
        return result
    }

    /**
     * perfEntry is one static slot shared by all instances; when it is null, toString and hashCode
     * skip the hook.
     */
    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null

    }
}
