/*
 * Decodes stored chat message rows into Wire protobuf payloads and builds the extra native data
 * that DRE order and product cards need. parseChatMessage and parseSubAccountChatMessage pick a
 * message class from the row's type and decode its content bytes, returning null for other types,
 * empty content or decode errors. The decoded Message then feeds getOrderCardBizData, which loads
 * cached order and checkout JSON by order id through OrderStore's DAO, or getProductCardBizData,
 * which asks ProductRepository for the product name and item presence. The two parsers and the
 * order lookup catch their own errors and return null; the product lookup has no such catch.
 */
package com.dalveren.app.dre.container;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.CrashReporter;
import com.dalveren.app.chat.logger.ChatErrorLogger;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBOrderJson;
import com.dalveren.app.database.orm.dao.OrderJsonDao;
import com.dalveren.app.network.ProtoParser;
import com.dalveren.app.ui.chat2.utils.ChatLogUtils;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.DBSubAccountChatMessage;
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SubAccountChatMessage;
import com.dalveren.plugins.chatinterface.ChatResult;
import com.dalveren.plugins.chatinterface.product.ProductKey;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.product.api.ProductInfoResponse;
import com.dalveren.plugins.chatinterface.product.param.ProductInfoParam;
import com.dalveren.protocol.action.ChatMessageType;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVariationCard;
import com.dalveren.protocol.shop.chat.genericmsg.ChatOrderInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.squareup.wire.Message;

import java.sql.SQLException;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class DREChatMessageParser {

    /**
     * Supplies product names and the item/shop presence flag; only getProductCardBizData uses it.
     */
    @NotNull
    public final ProductRepository productRepository;

    @NotNull
    public final ChatMessageContentParser helper;

    /**
     * Its orderJsonDao value supplies the DAO that getOrderCardBizData queries by order id.
     */
    @NotNull
    public final OrderStore orderStore;

    public DREChatMessageParser(@NotNull ProductRepository productRepository, @NotNull ChatMessageContentParser helper, @NotNull OrderStore orderStore) {
        this.productRepository = productRepository;
        this.helper = helper;
        this.orderStore = orderStore;
    }

    /**
     * Decodes msg content by its type: the product, order and product-mode card types map to
     * ChatProductInfo, ChatOrderInfo and ChatMsgVariationCard. Any other type, or null content,
     * yields null. A decode exception is logged to the app logger, as a chat log event and to
     * ChatErrorLogger under code 5001 with the message id and type, and also yields null.
     */
    public final Message parseChatMessage(@NotNull DBChatMessage msg) {
        helper.getClass();
        Message parsed = null;
        Object value = null;
        Object result;
        try {
            kotlin.s.a companion = kotlin.s.b;
            int type = msg.getType();
            // Only the product branch logs a missing payload; the order and card branches return
            // null silently when content is null.
            if (type == ChatMessageType.MSG_TYPE_PRODUCT.getValue()) {
                byte[] content = msg.getContent();
                if (content != null) {
                    // Wire decodes the whole array from offset 0; malformed bytes throw and are
                    // handled by the catch below.
                    result = (ChatProductInfo) ProtoParser.WIRE.parseFrom(content, 0, content.length, ChatProductInfo.class);
                } else {
                    ChatLogUtils.logEvent(new ChatLogEvent(2, "DREChatMessageParser parseProductMessageContent failed because payload is null", null, null), null, 2, null);
                    result = null;
                }
            } else if (type == ChatMessageType.MSG_TYPE_ORDER.getValue()) {
                byte[] content = msg.getContent();
                if (content != null) {
                    result = ProtoParser.WIRE.parseFrom(content, 0, content.length, ChatOrderInfo.class);
                } else {
                    result = null;
                }
            } else if (type == ChatMessageType.MSG_TYPE_CHAT_PRODUCT_MODE_CARD.getValue()) {
                byte[] content = msg.getContent();
                if (content != null) {
                    result = ProtoParser.WIRE.parseFrom(content, 0, content.length, ChatMsgVariationCard.class);
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Throwable th) {
            kotlin.s.a companion = kotlin.s.b;
            result = kotlin.t.a(th);
        }
        Throwable error = kotlin.s.b(result);
        if (error != null) {
            AppLogger.logException(error);
            ChatLogUtils.logEvent(new ChatLogEvent("DREChatMessageParser parseContent failed", error), null, 2, null);
            ChatErrorLogger.INSTANCE.log(5001,
                    "DREChatMessageParser parseContent msgid=" + msg.getMessageId() + "\n type=" + msg.getType() + "\n content="
                    + msg.getContent() + "\n exception=" + kotlin.g.b(error));
        } else {
            if (!(result instanceof kotlin.s.b)) {
                value = result;
            }
            // On success the decoded value, or null for unsupported types, is returned as a
            // Message.
            parsed = (Message) value;
            value = parsed;
        }
        return parsed;
    }

    /**
     * Sub-account variant of parseChatMessage. It handles only the product and order types, has no
     * variation-card case, and reports decode errors to CrashReporter instead of the chat loggers;
     * every case that does not decode returns null.
     */
    public final Message parseSubAccountChatMessage(@NotNull DBSubAccountChatMessage msg) {
        helper.getClass();
        Message message = null;
        try {
            int type = msg.getType();
            if (type == ChatMessageType.MSG_TYPE_PRODUCT.getValue()) {
                byte[] content = msg.getContent();
                if (content == null) {
                    ChatLogUtils.logEvent(new ChatLogEvent(2, "DREChatMessageParser parseProductMessageContent failed because payload is null", null, null), null, 2, null);
                } else {
                    message = (ChatProductInfo) ProtoParser.WIRE.parseFrom(content, 0, content.length, ChatProductInfo.class);
                }
            } else if (type == ChatMessageType.MSG_TYPE_ORDER.getValue()) {
                byte[] content = msg.getContent();
                if (content != null) {
                    message = ProtoParser.WIRE.parseFrom(content, 0, content.length, ChatOrderInfo.class);
                }
            }
        } catch (Throwable th) {
            CrashReporter.report(th, th);
        }
        return message;
    }

    /**
     * Builds order-card data only when payload is a ChatOrderInfo with a non-null orderid;
     * otherwise it returns null. The order and checkout JSON come from the cached DBOrderJson row
     * with that id and are null when no row exists. bizId is set only for a SubAccountChatMessage:
     * a sub-account message with bizId 42 yields 42, while a plain ChatMessage yields null.
     */
    public final DRENativeDataProvider.BizData.OrderCardBizData getOrderCardBizData(Message payload, ChatMessage message) {
        DRENativeDataProvider.BizData.OrderCardBizData bizData = null;
        try {
            ChatOrderInfo chatOrderInfo = payload instanceof ChatOrderInfo ? (ChatOrderInfo) payload : null;
            if (chatOrderInfo != null) {
                Long orderId = chatOrderInfo.orderid;
                if (orderId != null) {
                    long orderIdValue = orderId;
                    BaseDao dao = (OrderJsonDao) orderStore.orderJsonDao.getValue();
                    dao.getClass();
                    DBOrderJson orderJson;
                    try {
                        orderJson = (DBOrderJson) dao.getDao().queryForId(orderIdValue);
                    } catch (SQLException e) {
                        ChatLogUtils.logException(e);
                        AppLogger.logException(e);
                        orderJson = null;
                    }
                    SubAccountChatMessage subAccountMessage;
                    bizData = new DRENativeDataProvider.BizData.OrderCardBizData(orderJson != null ? orderJson.getOrderJson() : null,
                            orderJson != null ? orderJson.getCheckoutJson() : null,
                            (subAccountMessage = message instanceof SubAccountChatMessage ? (SubAccountChatMessage) message : null) != null
                            ? Long.valueOf(subAccountMessage.bizId) : null);
                }
            }
        } catch (Throwable th) {
            // Any other failure, such as obtaining the DAO throwing, is reported and leaves
            // bizData null.
            CrashReporter.report(th, th);
        }
        return bizData;
    }

    /**
     * Builds product-card data from a ChatProductInfo payload. Non-product payloads, and items
     * whose itemid or shopid is null or 0, are logged under code 5002 and give null. Otherwise the
     * name comes from a repository request for that single item id and stays null unless the
     * result is a ChatResult.Success that contains the item; hasItem and card_source complete the
     * card.
     */
    public final DRENativeDataProvider.BizData.ProductCardBizData getProductCardBizData(Message payload) {
        boolean isProductInfo = payload instanceof ChatProductInfo;
        String productName = null;
        ChatProductInfo info;
        if (isProductInfo) {
            info = (ChatProductInfo) payload;
        } else {
            info = null;
        }
        ChatErrorLogger logger = ChatErrorLogger.INSTANCE;
        if (info == null) {
            logger.log(5002,
                    new StringBuilder("DRENativeDataProvider getProductCardBizData failed to parse content: ")
                    .append(payload).append("\n Type=").append(payload != null ? payload.getClass().getName() : null)
                    .toString());
            ChatLogUtils.logEvent(new ChatLogEvent(2, "DRENativeDataProvider getProductCardBizData failed to parse content", null, null), null, 2, null);
            return null;
        }
        Long itemid = info.itemid;
        Long shopid = info.shopid;
        // Both ids must be present and nonzero: itemid 123 with shopid 0, for example, falls
        // through to the 5002 log and returns null.
        if (itemid != null && shopid != null && itemid.longValue() != 0L && shopid.longValue() != 0L) {
            ProductInfoParam param = new ProductInfoParam(kotlin.collections.w.c(itemid));
            ProductRepository repository = this.productRepository;
            ChatResult<ProductInfoResponse> productResult = repository.getProductInfo(param);
            ChatResult.Success success;
            if (productResult instanceof ChatResult.Success) {
                success = (ChatResult.Success) productResult;
            } else {
                success = null;
            }
            if (success != null) {
                ProductInfoResponse response = (ProductInfoResponse) success.data;
                if (response != null) {
                    Map<Long, ProductInfoResponse.Item> items = response.items;
                    if (items != null) {
                        // items is keyed by item id, so the same itemid used in the request
                        // selects the entry.
                        ProductInfoResponse.Item item = items.get(itemid);
                        if (item != null) {
                            productName = item.name;
                        }
                    }
                }
            }
            // hasItem is queried even when the info request failed, so a card can carry a null
            // name alongside a real presence flag.
            boolean hasItem = repository.hasItem(new ProductKey(itemid, shopid));
            Integer cardSource;
            // A missing card_source is sent as 0.
            return new DRENativeDataProvider.BizData.ProductCardBizData(productName, hasItem, (cardSource = info.card_source) != null ? cardSource.intValue() : 0);
        }
        logger.log(5002, "DRENativeDataProvider getProductCardBizData itemId=" + itemid + ", shopId=" + shopid);
        ChatLogUtils.logEvent(new ChatLogEvent(2, "DRENativeDataProvider getProductCardBizData failed to parse content", null, null), null, 2, null);
        return null;
    }
}
