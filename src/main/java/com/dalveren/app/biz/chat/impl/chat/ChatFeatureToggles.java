/*
 * The chat's feature toggles. Each comes with the app's feature toggles (FeatureToggleManager, as
 * the toggle sync stored them, by the toggle's name) and is read again on every getValue; one that
 * is not stored is off.
 */
package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.util.FeatureToggleManager;

public final class ChatFeatureToggles {

    public static final Toggle enableSpxInstantChat = new Toggle("enable_spx_instant_chat");
    public static final Toggle enableShopeeFoodDriverChat = new Toggle("enable_food_driver_chat");
    public static final Toggle enableAffiliateChat = new Toggle("enable_affiliate_chat");
    public static final Toggle enableAffiliateChatRoom = new Toggle("enable_affiliate_chat_room");
    public static final Toggle enableAiAssistantChat = new Toggle("enable_ai_assistant_chat");
    public static final Toggle enableOfficialChat = new Toggle("enable_official_chat");
    public static final Toggle enableSpxDriver3plChat = new Toggle("enable_spx_driver_3pl_chat");

    private ChatFeatureToggles() {
    }

    /** One feature toggle, by its name. */
    public static final class Toggle {
        public final String name;

        public Toggle(String name) {
            this.name = name;
        }

        public Boolean getValue() {
            return new FeatureToggleManager(AppContextHolder.getInstance().getContext()).isEnabled(name);
        }
    }
}
