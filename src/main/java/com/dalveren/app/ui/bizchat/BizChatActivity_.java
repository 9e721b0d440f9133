/*
 * Adds view injection, intent-extra reading and image sending to BizChatBaseActivity. onCreate
 * copies biz_id, conv_id and order_id into inherited fields before the base onCreate runs, and
 * setIntent repeats the copy. For request code 4 with RESULT_OK, onActivityResult takes the URI
 * list from the result and, when the chat session holds both a business id and a conversation id,
 * loads them with the URIs into the session's SendImagesInteractor and executes it.
 */
package com.dalveren.app.ui.bizchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.domain.interactor.bizchat.SendImagesInteractor;
import com.dalveren.sz.endpoint.Preconditions;

import java.util.List;

import kotlin.collections.EmptyList;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BizChatActivity_ extends BizChatBaseActivity implements org.androidannotations.api.view.HasViews {

    public static final int NO_ID;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        NO_ID = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and non-OK results are left to the base class; unlike the
        // third-party sign-up screen, a null intent still continues here.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            List stringArrayListExtra;
            if (intent == null) {
                stringArrayListExtra = null;
            } else {
                stringArrayListExtra = intent.getStringArrayListExtra("add_product_image_uri_list");
            }
            // A missing list becomes an empty list, so with valid ids the interactor still
            // executes, with no URIs.
            if (stringArrayListExtra == null) {
                stringArrayListExtra = EmptyList.INSTANCE;
            }
            BizChatView bizChatView = this.contentView;
            if (bizChatView != null) {
                BizChatSession bizChatPresenter = bizChatView.getMPresenter().session;
                int bizId = bizChatPresenter.bizId;
                boolean missingIds = true;
                // Either id equal to -1 counts as missing; for example bizId 12 with convId -1
                // keeps missingIds true and nothing is sent.
                if (!(bizId == -1 || bizChatPresenter.convId == -1)) {
                    missingIds = false;
                }
                if (!missingIds) {
                    SendImagesInteractor sendImagesInteractor = bizChatPresenter.sendImagesInteractor;
                    long convId = bizChatPresenter.convId;
                    // The ids and URIs are written into the interactor's fields just before
                    // execute, so each result replaces the values left by any earlier send.
                    sendImagesInteractor.bizId = bizId;
                    sendImagesInteractor.convId = convId;
                    sendImagesInteractor.imageUris = stringArrayListExtra;
                    sendImagesInteractor.execute();
                    return;
                }
                return;
            }
            // A null contentView is passed by name to Preconditions.throwUninitializedProperty,
            // and if that call returns, throw null raises a NullPointerException, so this path
            // never returns normally.
            Preconditions.throwUninitializedProperty("contentView");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("biz_id")) {
                // getInt and getLong default to 0 for a missing key, so the containsKey checks
                // keep existing field values instead.
                this.bizId = extras.getInt("biz_id");
            }
            if (extras.containsKey("conv_id")) {
                this.convId = extras.getLong("conv_id");
            }
            if (extras.containsKey("order_id")) {
                this.orderId = extras.getString("order_id");
            }
        }
    }
}
