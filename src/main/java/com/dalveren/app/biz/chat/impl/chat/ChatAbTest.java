/*
 * The chat's A/B tests. Each comes with the app's feature toggles (FeatureToggleManager, as the
 * toggle sync stored them, by the test's name) and is read again on every call; one that is not
 * stored is off.
 */
package com.dalveren.app.biz.chat.impl.chat;


public final class ChatAbTest {

    private ChatAbTest() {
    }

    /** Official accounts are marked in the chat list by the verified badge rather than a text tag. */
    public static boolean isBadgeEnabled() {
        return isOn("chat_official_verified_badge");
    }

    /** Chat list pages make their operator by their page type (ChatTypeOperator), not the empty one. */
    public static boolean isOperatorEnabled() {
        return isOn("chat_list_page_operator");
    }

    /** The chat list starts by fetching the list (ChatListFetchInteractor) rather than connecting first. */
    public static boolean useFetchInteractor() {
        return isOn("chat_list_fetch_first");
    }

    /** The seller entry row shows the seller's shop details. */
    public static boolean isSellerEntryDetailEnabled() {
        return isOn("chat_list_seller_entry_detail");
    }

    /** Missing last messages are fetched by the message loader (ChatMessageLoader) rather than one request. */
    public static boolean isMessageLoaderEnabled() {
        return isOn("chat_list_message_loader");
    }

    /** The chats of the shops' sub-accounts are loaded with the chat list. */
    public static boolean isSubAccountEnabled() {
        return isOn("chat_list_sub_account");
    }

    /** The AI assistant's chat is served (BizChatProvider). */
    public static boolean isAiAssistantChatEnabled() {
        return isOn("chat_ai_assistant");
    }

    /** The telepharmacy chat is served, in the countries that have it (BizChatProvider). */
    public static boolean isTelepharmacyChatEnabled() {
        return isOn("chat_telepharmacy");
    }

    private static boolean isOn(String name) {
        return ChatFeatureFlags.isOn(name);
    }
}
