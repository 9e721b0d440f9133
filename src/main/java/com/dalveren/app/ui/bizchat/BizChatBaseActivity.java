package com.dalveren.app.ui.bizchat;

import android.os.Bundle;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.domain.interactor.bizchat.SendImagesInteractor;
import com.dalveren.app.ui.base.BaseActivity;

/**
 * A business chat's screen for the conversation (bizId, convId; -1 while unknown) and, when the
 * chat is about one, its order (orderId): its content is the conversation's view.
 */
public abstract class BizChatBaseActivity extends BaseActivity {
    public int bizId = -1;
    public long convId = -1;
    public String orderId;
    public BizChatView contentView;

    @Override
    public void onCreateComponent(AppUserComponent component) {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        contentView = new BizChatView(this, new BizChatSession(bizId, convId, new SendImagesInteractor(this)), orderId);
        setContentView(contentView);
    }
}
