/*
 * Fetches a linked social account for a requested account type, and supports only Google. For
 * Google it wraps the caller's callback in a listener, attaches it to one Google interactor shared
 * across calls and starts it. Other types fail at once through the callback. Error messages come
 * from one fixed string resource.
 */
package com.dalveren.app.application;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.addon.socialaccount.AccountType;
import com.dalveren.addon.socialaccount.SocialAccountCallback;
import com.dalveren.addon.socialaccount.SocialAccountError;
import com.dalveren.addon.socialaccount.SocialAccountProvider;
import com.dalveren.addon.youtubeaccount.proto.ResponseCode;
import com.dalveren.app.domain.interactor.GoogleAccountInteractor;
import com.dalveren.app.network.http.api.SocialAccountApi;
import com.dalveren.app.util.EventBus;
import com.dalveren.tw.R;

import org.jetbrains.annotations.NotNull;

public final class SocialAccountHandler implements SocialAccountProvider {
  @NotNull public final SocialAccountApi accountApi;
  @NotNull public final GoogleAccountInteractor accountInteractor;

  public SocialAccountHandler(@NotNull EventBus eventBus, @NotNull SocialAccountApi accountApi) {
        this.accountApi = accountApi;
        // The interactor is created once per handler and reused by every fetchAccount call, so its
        // listener field is shared state.
        this.accountInteractor = new GoogleAccountInteractor(eventBus, this.accountApi);
    }

  @Override
  public void fetchAccount(@NotNull AccountType accountType, @NotNull SocialAccountCallback callback) {
        switch (accountType) {
            case GOOGLE:
                GoogleAccountListener getAccountListener = new GoogleAccountListener(callback);
                GoogleAccountInteractor accountInteractor = this.accountInteractor;
                // Assigning the listener on the shared interactor replaces any earlier one before
                // execute() starts this fetch.
                accountInteractor.listener = getAccountListener;
                accountInteractor.execute();
                break;
            default:
                // Any type other than GOOGLE gets an immediate error with the ResponseCode.ERROR
                // value, and nothing is executed.
                callback.onError(ResponseCode.ERROR.getValue(), "Haven't support to fetch this accountType yet!");
                break;
        }
    }

  @NotNull
  @Override
  public String getErrorMessage(@NotNull SocialAccountError error) {
        // The error argument is not inspected, so every error maps to the same string.
        return ResourceUtils.getString(R.string.sp_error_require_link_same_google_account);
    }
}
