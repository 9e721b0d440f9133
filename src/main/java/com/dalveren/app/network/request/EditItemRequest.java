/*
 * Builds the edit-item message for the message-based path under command 2. The two constructors
 * differ only in model handling: the first keeps the empty models list and sets updateModel false,
 * and the second stores the given list and sets it true. buildMessage always asks for wholesale
 * and tier updates and sets remove_videos by parsing the item's extinfo bytes.
 */
package com.dalveren.app.network.request;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.network.WireHelper;
import com.dalveren.app.network.compat.MessageRequest;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.action.AdditionalDetail;
import com.dalveren.protocol.action.EditItem;
import com.dalveren.protocol.action.Item;
import com.dalveren.protocol.action.ItemModel;
import com.dalveren.protocol.shop.ItemExtInfo;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

public class EditItemRequest extends BaseRequest implements MessageRequest {

    public final Item item;
    public final int mode;
    public List<ItemModel> models = new ArrayList<>();
    public boolean updateModel = true;
    public boolean itemLevelShipping = false;

    public EditItemRequest(Item item, int mode, boolean itemLevelShipping) {
        this.item = item;
        this.mode = mode;
        this.itemLevelShipping = itemLevelShipping;

        updateModel = false;
    }

    public EditItemRequest(Item item, List<ItemModel> models, int mode, boolean itemLevelShipping) {
        this.item = item;
        this.models = models;
        this.mode = mode;
        this.itemLevelShipping = itemLevelShipping;

        updateModel = true;
    }

    @Override
    public int getCommandId() {
        return 2;
    }

    @Override
    public Message buildMessage() {
        AdditionalDetail additionalDetail = new AdditionalDetail.Builder()
                .app_version("3.81.32")
                .source("Android")
                .build();
        EditItem.Builder builder = new EditItem.Builder();
        builder.requestid(requestId.asString());
        builder.unlist_item(false);
        builder.item(item);
        builder.item_level_shipping(itemLevelShipping);
        builder.additional_detail(additionalDetail);
        builder.only_check(false);
        // Videos are removed when the item's ext info carries no video list
        boolean removeVideos = false;
        // If parsing extinfo throws, the exception is only logged and removeVideos stays false, so
        // videos are kept; a parsed ext info with an empty video list sets it true.
        try {
            ItemExtInfo itemExtInfo = WireHelper.wire.parseFrom(item.extinfo.toByteArray(), ItemExtInfo.class);
            removeVideos = ListUtils.isEmpty(itemExtInfo.video_info_list);
        } catch (Exception e) {
            AppLogger.d(e);
        }
        builder.update_wholesale(true);
        builder.update_tier(true);
        builder.remove_videos(removeVideos);
        builder.update_model(updateModel);
        // Models are added only when the list is non-empty, so the first constructor's empty list
        // leaves the model field unset while update_model is false.
        if (!ListUtils.isEmpty(models)) {
            builder.model(models);
        }
        return builder.build();
    }
}
