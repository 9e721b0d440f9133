/*
 * An ORMLite-mapped row for a business chat message, stored in sp_biz_chat_message unless a
 * subclass names its own table. Apart from plain getters and setters, it derives two flags from
 * the opt bit mask: isReceiverSuppressed and isCountableUnread. Both read only opt, and both
 * return false whenever opt is negative.
 */
package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalveren.protocol.shop.ChatMsgOpt;

/**
 * Subclasses annotated with their own table name, such as DBSPXLogisticsChatMessage, reuse these
 * columns under that other table.
 */
@DatabaseTable(tableName = "sp_biz_chat_message")
public class DBBizChatMessage {
    @DatabaseField(columnName = "biz_id")
    private int bizId;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;
    /**
     * Indexed column, so queries that filter by conversation need not scan the whole table.
     */
    @DatabaseField(columnName = "conv_id", index = true)
    private long convId;
    /**
     * defaultValue gives this column an empty-string default in the generated schema.
     */
    @DatabaseField(columnName = "custom_preview_text", defaultValue = "")
    private String customPreviewText;
    @DatabaseField(columnName = "errorContent")
    private String errorContent;
    @DatabaseField(columnName = "fromUser")
    private long fromUser;
    /**
     * Assigned by the database on insert and given no setter, so a bean that has not been stored
     * holds 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    /**
     * Indexed like conv_id, for lookups by server message ID.
     */
    @DatabaseField(columnName = "chat_message_id", index = true)
    private long messageId;
    @DatabaseField(columnName = "opt")
    private int opt;
    @DatabaseField(columnName = "requestId")
    private String requestId;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "timestamp")
    private int timestamp;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "unsupported_info", dataType = DataType.BYTE_ARRAY)
    private byte[] unsupportedInfo;

    /**
     * True when opt is non-negative and has at least one of the auto-reply, censored-whitelist or
     * ignore-unread-for-receiver bits set. For example, if opt equals the auto-reply value alone,
     * the first AND is non-zero and the result is true. An opt of 0 gives false, and any negative
     * opt gives false before any bit is tested.
     */
    public final boolean isReceiverSuppressed() {
        int opt = this.opt;
        return opt >= 0 && ((((long) opt) & ((long) ChatMsgOpt.MSG_OPT_AUTO_REPLY.getValue())) != 0 || (((long) this.opt) & ((long) ChatMsgOpt.MSG_OPT_CENSORED_WHITELIST.getValue())) != 0 || (((long) this.opt) & ((long) ChatMsgOpt.MSG_OPT_IGNORE_UNREAD_FOR_RECEIVER.getValue())) != 0);
    }

    public final int getBizId() {
        return this.bizId;
    }

    public final byte[] getContent() {
        return this.content;
    }

    public final long getConvId() {
        return this.convId;
    }

    public final String getCustomPreviewText() {
        return this.customPreviewText;
    }

    public final String getErrorContent() {
        return this.errorContent;
    }

    public final long getFromUser() {
        return this.fromUser;
    }

    public final long getId() {
        return this.id;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final int getOpt() {
        return this.opt;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getTimestamp() {
        return this.timestamp;
    }

    public final int getType() {
        return this.type;
    }

    public final byte[] getUnsupportedInfo() {
        return this.unsupportedInfo;
    }

    /**
     * True when opt is non-negative and has neither the auto-reply bit nor the
     * ignore-unread-for-sender bit set. Unlike isReceiverSuppressed, the censored-whitelist bit
     * plays no part here. An opt of 0 gives true, an opt equal to the auto-reply value gives
     * false, and a negative opt gives false.
     */
    public final boolean isCountableUnread() {
        int opt = this.opt;
        return opt >= 0 && (((long) opt) & ((long) ChatMsgOpt.MSG_OPT_AUTO_REPLY.getValue())) == 0 && (((long) this.opt) & ((long) ChatMsgOpt.MSG_OPT_IGNORE_UNREAD_FOR_SENDER.getValue())) == 0;
    }

    public final void setBizId(int param) {
        this.bizId = param;
    }

    public final void setContent(byte[] param) {
        this.content = param;
    }

    public final void setConvId(long param) {
        this.convId = param;
    }

    public final void setCustomPreviewText(String param) {
        this.customPreviewText = param;
    }

    public final void setErrorContent(String param) {
        this.errorContent = param;
    }

    public final void setFromUser(long param) {
        this.fromUser = param;
    }

    public final void setMessageId(long param) {
        this.messageId = param;
    }

    public final void setOpt(int param) {
        this.opt = param;
    }

    public final void setRequestId(String param) {
        this.requestId = param;
    }

    public final void setStatus(int param) {
        this.status = param;
    }

    public final void setTimestamp(int param) {
        this.timestamp = param;
    }

    public final void setType(int param) {
        this.type = param;
    }

    public final void setUnsupportedInfo(byte[] param) {
        this.unsupportedInfo = param;
    }
}
