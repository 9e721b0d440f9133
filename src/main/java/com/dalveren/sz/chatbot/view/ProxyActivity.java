/*
 * Transparent activity with no content of its own that launches chat bot screens needing an
 * Activity. It first installs dynamic delivery modules into its own context. The integer extra
 * KEY_JUMP_DES then picks one of three actions: open the chat web page, show an exit confirmation
 * dialog, or open the React Native feedback page. Cases 1 and 3 finish right after starting the
 * next screen. Case 2 stays open until the dialog is answered or dismissed, and its callbacks
 * update ChatBotManager and its presenter's cached session before finishing.
 */
package com.dalveren.sz.chatbot.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dalveren.addon.dynamicfeatures.checker.DynamicChecker;
import com.dalveren.app.application.ApplicationHolder;
import com.dalveren.app.plugin.PluginRegistry;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryManager;
import com.dalveren.live.livewrapper.abtest.LiveAbTestManager;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.modules.ui.dialog.MessageInfo;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.chatbot.ChatBotManager;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.entity.RNPageParams;
import com.dalveren.sz.chatbot.network.executor.TaskExecutor;
import com.dalveren.sz.chatbot.network.task.ExitChatTask;
import com.dalveren.sz.chatbot.presenter.ChatBotPresenter;
import com.dalveren.sz.chatbot.presenter.ChatFeedbackPresenter;
import com.dalveren.sz.chatbot.util.ChatBotSchedulers;
import com.dalveren.sz.chatbot.util.ChatBotTracker;
import com.dalveren.sz.chatbot.util.ChatResourceUtil;
import com.dalveren.sz.endpoint.Preconditions;
import com.dalveren.tw.R;

import java.util.Collections;

public class ProxyActivity extends Activity {

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // After the base context is attached, the dynamic delivery installer runs on this activity
        // and the app config is refreshed; onConfigurationChanged repeats the same two steps.
        DynamicDeliveryManager dynamicDelivery = LiveAbTestManager.dynamicDeliveryManager;
        Preconditions.checkNotNull(dynamicDelivery);
        dynamicDelivery.getInstaller().install(this);
        ApplicationHolder.getInstance().refreshAppConfig();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // A configuration change repeats the install and refresh before super handles the new
        // configuration.
        DynamicDeliveryManager dynamicDelivery = LiveAbTestManager.dynamicDeliveryManager;
        Preconditions.checkNotNull(dynamicDelivery);
        dynamicDelivery.getInstaller().install(this);
        ApplicationHolder.getInstance().refreshAppConfig();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When the launching intent carries dfm_dependencies, that single string goes to
        // DynamicChecker as a one-element list and to the plugin helper, and config is refreshed.
        // All of this runs before super.onCreate, so the activity is created with those modules
        // installed.
        if (getIntent() != null && getIntent().getStringExtra("dfm_dependencies") != null) {
            String manifests = getIntent().getStringExtra("dfm_dependencies");
            DynamicChecker.installModules(Collections.singletonList(manifests), null);
            PluginRegistry.pluginHelper.installPlugin(this, manifests);
            ApplicationHolder.getInstance().refreshAppConfig();
        }
        super.onCreate(savedInstanceState);

        // The content is a bare full-screen FrameLayout; this activity only hosts whatever each
        // case below starts or shows.
        setTheme(R.style.SZChatBot_Theme_Transparent);
        setContentView(new FrameLayout(ProxyActivity.this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getIntent() != null) {
            // KEY_JUMP_DES defaults to 0, which matches no case, so an intent without it starts
            // nothing.
            switch (getIntent().getIntExtra("KEY_JUMP_DES", 0)) {
                // open the chat web page
                case 1:
                    String uri;
                    // An explicit KEY_CHAT_APPRL URL wins. Otherwise the host is built from the
                    // scheduler's environment and domain: environment "test" gives
                    // chatbot.test.<domain>, while an empty environment or "live" gives
                    // chatbot.<domain>.
                    if ((uri = getIntent().getStringExtra("KEY_CHAT_APPRL")) == null) {
                        if (!TextUtils.isEmpty(ChatBotSchedulers.getEnvironment()) && !"live".equals(ChatBotSchedulers.getEnvironment())) {
                            uri = "https://chatbot." + ChatBotSchedulers.getEnvironment() + "." + ChatBotSchedulers.getDomain();
                        } else {
                            uri = "https://chatbot." + ChatBotSchedulers.getDomain();
                        }
                    }
                    NavigationPath webNativeRoute = NavigationPath.fromUrl(uri);
                    SdkRegistry.modules.navigatorManager.startActivity(this, webNativeRoute, null);
                    // Finishing right after startActivity takes this proxy off the back stack.
                    finish();
                    break;
                // exit confirmation dialog
                case 2:
                    MessageInfo.Builder messageInfoBuilder = new MessageInfo.Builder();
                    messageInfoBuilder.content = ChatResourceUtil.getString(R.string.chat_bot_close_tip_content);
                    messageInfoBuilder.positiveText = ChatResourceUtil.getString(R.string.chat_bot_close_tip_confirm);
                    messageInfoBuilder.negativeText = ChatResourceUtil.getString(R.string.chat_bot_close_tip_cancel);
                    MessageInfo messageInfo = messageInfoBuilder.build();
                    // Session id and status from the intent are captured once and reused by every
                    // tracking event of this dialog: the view event now and one click event in
                    // onConfirm.
                    String sessionId = getIntent().getStringExtra("KEY_DIALOG_SESSION_ID");
                    String sessionStatus = getIntent().getStringExtra("KEY_DIALOG_STATUS");
                    JsonObject viewParams = new JsonObject();
                    viewParams.addProperty("session_id", sessionId);
                    viewParams.addProperty("session_status", sessionStatus);
                    ChatBotTracker.getInstance().track("shopee_assistant_floating_bubble_exit_confirmation_view", viewParams);
                    ResultCallback listener = new ResultCallback() {
                        @Override
                        public void onDismiss(int i) {
                            ChatBotManager.getInstance().exitDialogShowing = false;
                            ProxyActivity.this.finish();
                        }

                        @Override
                        public void onConfirm(Object args) {
                            // args picks the branch: 1 runs the end-of-chat work and tracks the
                            // confirm event, 0 tracks only the cancel event, and any other value
                            // tracks only the exit event.
                            if ((Integer) args == 1) {
                                // The end-of-chat work needs the manager's current presenter;
                                // without one, only the confirm event is tracked.
                                ChatBotPresenter chatBotPresenter = ChatBotManager.getInstance().dialogFragment;
                                if (chatBotPresenter != null) {
                                    ChatLocalCacheEntity chatLocalCacheEntity = chatBotPresenter.loadEntity(chatBotPresenter.chatKey);
                                    // The full close needs the presenter's task service and a
                                    // cached entity whose feedback is not yet shown. It sets
                                    // showFeedback at once, so a second confirm for the same
                                    // entity takes the else branch.
                                    if (chatBotPresenter.danmakuTaskService != null && chatLocalCacheEntity != null && !chatLocalCacheEntity.getShowFeedback()) {
                                        chatLocalCacheEntity.setShowFeedback(true);
                                        chatLocalCacheEntity.setShow(false);
                                        chatBotPresenter.updateEntity();
                                        String sessionKey = chatLocalCacheEntity.getSessionKey();
                                        ChatFeedbackPresenter feedbackPresenter = new ChatFeedbackPresenter();
                                        // The exit request goes through the task service's
                                        // executor with a new ChatFeedbackPresenter; when no
                                        // executor is set, the request is skipped but the local
                                        // state below still changes.
                                        TaskExecutor executor = chatBotPresenter.danmakuTaskService.executor;
                                        if (executor != null) {
                                            executor.execute(new ExitChatTask.Request(sessionKey), feedbackPresenter);
                                        }
                                        // This check must come before the status is overwritten
                                        // with 50 below: only a cached status of 40 opens the
                                        // feedback page. Null resolved and rating-changeable flags
                                        // are passed as false.
                                        if (chatBotPresenter.viewHolder.floatView != null && chatLocalCacheEntity.getStatus() == 40) {
                                            chatBotPresenter.viewHolder.floatView.openFeedbackPage(chatLocalCacheEntity.getChatKey(), chatLocalCacheEntity.getSessionId(), "user", chatLocalCacheEntity.getChatbotSessionId(), chatLocalCacheEntity.getEntry(), "redirectBridge", chatLocalCacheEntity.getWithResloved() != null ? chatLocalCacheEntity.getWithResloved() : false, true, chatLocalCacheEntity.getEntryPoint(), chatLocalCacheEntity.getRatingChangeable() != null ? chatLocalCacheEntity.getRatingChangeable() : false);
                                        }

                                        // The status becomes 50 and the presenter is marked
                                        // inactive. The entity is saved under the scheduler's
                                        // cache key before updateStatus reports the new status for
                                        // the session id.
                                        chatLocalCacheEntity.setStatus(50);
                                        chatBotPresenter.isActive = false;
                                        ChatBotManager.getInstance().getLocalCache().save(ChatBotSchedulers.getCacheKey(), chatLocalCacheEntity);
                                        chatBotPresenter.updateStatus(chatLocalCacheEntity.getSessionId(), chatLocalCacheEntity.getStatus());
                                    } else {
                                        // When the close has already run or cannot run, the
                                        // feedback view is dismissed instead, through the
                                        // presenter held by the float view's callback, which is
                                        // cast to ChatBotManager.
                                        if (chatBotPresenter.viewHolder.floatView != null && chatBotPresenter.viewHolder.floatView.callback != null) {
                                            ChatBotPresenter callbackPresenter = ((ChatBotManager) chatBotPresenter.viewHolder.floatView.callback).dialogFragment;
                                            if (callbackPresenter != null) {
                                                callbackPresenter.dismissFeedback();
                                            }
                                        }
                                    }
                                }
                                JsonObject confirmParams = new JsonObject();
                                confirmParams.addProperty("session_id", sessionId);
                                confirmParams.addProperty("session_status", sessionStatus);
                                ChatBotTracker.getInstance().track("shopee_assistant_floating_bubble_exit_confirmation_confirm_click", confirmParams);
                            } else if ((Integer) args == 0) {
                                JsonObject cancelParams = new JsonObject();
                                cancelParams.addProperty("session_id", sessionId);
                                cancelParams.addProperty("session_status", sessionStatus);
                                ChatBotTracker.getInstance().track("shopee_assistant_floating_bubble_exit_confirmation_cancel_click", cancelParams);
                            } else {
                                JsonObject exitParams = new JsonObject();
                                exitParams.addProperty("session_id", sessionId);
                                exitParams.addProperty("session_status", sessionStatus);
                                ChatBotTracker.getInstance().track("shopee_assistant_floating_bubble_exit_confirmation_exit_click", exitParams);
                            }
                            // Every answer clears exitDialogShowing and finishes this activity.
                            ChatBotManager.getInstance().exitDialogShowing = false;
                            ProxyActivity.this.finish();
                        }
                    };
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                    dialogBuilder.title = messageInfo.title;
                    dialogBuilder.negativeText = messageInfo.negativeText;
                    dialogBuilder.positiveText = messageInfo.positiveText;
                    dialogBuilder.neutralText = messageInfo.neutralText;
                    dialogBuilder.contentColor = -14474461;
                    // Cancelable lets the dialog be dismissed without a button; both adapter
                    // classes wrap the same listener, so clicks and dismissals end in its
                    // callbacks.
                    dialogBuilder.cancelable = true;
                    dialogBuilder.buttonCallback = new ButtonClickListener(listener);
                    dialogBuilder.dismissListener = new DismissListener(listener);
                    dialogBuilder.content(messageInfo.content);
                    dialogBuilder.show();
                    break;
                // RN feedback page
                case 3:
                    // The React Native feedback dialog route takes its parameters from the
                    // KEY_RN_* extras plus KEY_RATING_CHANGE_ABLE, with both boolean extras
                    // defaulting to false. A fixed color string and the constant 3 are filled in
                    // here, the parameters travel as a JsonObject, and the proxy finishes right
                    // after.
                    NavigationPath exitRoute = NavigationPath.fromRoute("LIVE_CHAT_FEEDBACK_DIALOG");
                    RNPageParams rnParams = new RNPageParams(getIntent().getStringExtra("KEY_RN_CHAT_KEY"),
                            getIntent().getStringExtra("KEY_RN_SESSION_ID"),
                            getIntent().getStringExtra("KEY_RN_END_BY"),
                            "#0000007F",
                            getIntent().getStringExtra("KEY_RN_CHAT_BOT_SESSION_ID"),
                            getIntent().getStringExtra("KEY_RN_ENTRY"),
                            getIntent().getStringExtra("KEY_RN_FUNC"),
                            getIntent().getBooleanExtra("KEY_RN_WITH_RESLOVED", false),
                            3,
                            getIntent().getStringExtra("KEY_RN_ENTRY_POINT"),
                            getIntent().getBooleanExtra("KEY_RATING_CHANGE_ABLE", false));
                    SdkRegistry.modules.navigatorManager.startActivity(this, exitRoute, rnParams.toJsonObject());
                    finish();
                    break;
            }
        }
    }
}
