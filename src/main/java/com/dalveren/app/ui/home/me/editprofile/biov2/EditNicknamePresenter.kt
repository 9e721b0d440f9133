/*
 * Drives a nickname edit screen. It reads the starting nickname and a flag from a Parcelable
 * Configuration, gives the view its hint text, limits and original value, and on submit sends a
 * trimmed nickname through the profile update interactor. Leaving without changes pops back with a
 * JSON NicknameResult marked USER_CANCELLED; a changed value first raises a discard dialog. The
 * maximum length is read once from the settings store at construction and is used by the hint, the
 * error text and getMaxLength alike. A tab visibility registration follows attach and detach.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.domain.interactor.ProfileUpdateInteractor
import com.dalveren.app.network.http.data.user.UpdateUserProfileV2Request
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.navigator.RouteNavigator
import com.dalveren.sdk.SdkUtils
import com.dalveren.sz.szthreadkit.ThreadKitUtils
import com.dalveren.tw.R

class EditNicknamePresenter(
    val updateProfileInteractor: ProfileUpdateInteractor,
    val parcelableConfig: Parcelable,
    val navigator: RouteNavigator,
    val gson: Gson,
    val resources: Resources,
    store: SettingConfigStore
) : BasePresenter() {

    /**
     * Parcelable carrier of the starting nickname and an enabled flag, where the Boolean travels
     * as an int: 1 for true, 0 for false.
     */
    class Configuration(
        val nickname: String?,
        val enabled: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nickname)
            parcel.writeInt(if (enabled) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Configuration> {
                // Reads fields in the order writeToParcel wrote them, string then int, and any
                // nonzero int becomes true.
                override fun createFromParcel(parcel: Parcel) =
                    Configuration(parcel.readString(), parcel.readInt() != 0)

                override fun newArray(size: Int): Array<Configuration?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Result payload handed back to the calling page
    class NicknameResult(
        @SerializedName("status") private val status: String?,
        @SerializedName("newNickname") private val newNickname: String?
    ) {
        /**
         * The page tag is fixed and serialized by Gson next to status and newNickname, so every
         * result names this page.
         */
        @SerializedName("page")
        private val page = "n/EDIT_PROFILE_NICKNAME"

        fun getStatus(): String? {
            return status
        }

        fun getNewNickname(): String? {
            return newNickname
        }

        fun getPage(): String {
            return page
        }
    }

    /**
     * The Kotlin as cast throws ClassCastException if the passed Parcelable is not a
     * Configuration.
     */
    private val configuration: Configuration = parcelableConfig as Configuration
    private val maxLength: Int = store.profileNickNameMaxLength
    /**
     * A null nickname becomes the empty string, so the back-press comparison always works on a
     * non-null value.
     */
    private val nickname: String = configuration.nickname ?: ""

    /**
     * Resolved on first use only. maxLength both picks the plural form and fills its placeholder,
     * so a limit of 20 gives the form for 20, formatted with 20.
     */
    private val hintLazy = lazy {
        resources.getQuantityString(
            R.plurals.sp_hint_for_edit_name_plurals,
            maxLength,
            maxLength
        )
    }
    override fun getHintText(): String {
        return hintLazy.value
    }

    override fun getNickname(): String {
        return nickname
    }

    private val hintMode = EditFieldView.HintMode.WITH_HINT
    override fun getHintMode(): EditFieldView.HintMode {
        return hintMode
    }

    private val hintEnabled = true

    override fun isHintEnabled(): Boolean {
        return hintEnabled
    }

    override fun getMaxLength(): Int {
        return maxLength
    }

    override fun showNameError() {
        SdkUtils.showMessage(
            view,
            resources.getQuantityString(R.plurals.sp_edit_name_error_plurals, maxLength, maxLength)
        )
    }

    override fun onSubmit() {
        // Null, empty and whitespace-only input all stop here with the length error message, and
        // no loading or request follows.
        if (inputNickname.isNullOrBlank()) {
            showNameError()
            return
        }
        view.showLoading(true)
        // Only the trimmed value is sent, so input of "  Ann " is submitted as "Ann".
        val request = UpdateUserProfileV2Request(nickname = inputNickname?.trim())
        updateProfileInteractor.execute(ProfileUpdateInteractor.Data(request))
    }

    override fun onBackPressed() {
        // Compares the untrimmed input with the starting value, so "Ann " against "Ann" counts as
        // a change and opens the dialog.
        if (nickname == inputNickname) {
            finishWithCancel()
        } else {
            DialogHelper.showTwoButtonDialog(
                view.context, R.string.sp_edit_profile_discard,
                R.string.sp_label_no_capital, R.string.sp_label_discard,
                DiscardAction(this)
            )
        }
    }

    override fun onSetupActionBar(actionBarHandler: ActionBar.Config) {
        super.onSetupActionBar(actionBarHandler)
        actionBarHandler.titleResId = R.string.sp_title_edit_name
    }

    fun finishWithCancel() {
        // newNickname stays null for a cancel, and the caller gets only the status and the fixed
        // page tag as JSON.
        val nicknameResult = NicknameResult("USER_CANCELLED", null)
        navigator.popWithResult(view.activity, ThreadKitUtils.toJson(gson, nicknameResult))
    }

    private val tabVisibilityRegistration = TabVisibilityRegistration(this)

    /**
     * Pairs with onAttached, so a registration made on attach is undone on detach.
     */
    override fun onDetached() {
        tabVisibilityRegistration.unregister()
    }

    override fun onAttached() {
        tabVisibilityRegistration.register()
    }
}
