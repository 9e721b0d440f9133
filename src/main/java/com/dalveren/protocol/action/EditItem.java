package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Command 2: edits an item and, when asked, its models.
 */
public final class EditItem extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean unlist_item;

    @ProtoField(tag = 3)
    public final Item item;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean item_level_shipping;

    @ProtoField(tag = 5)
    public final AdditionalDetail additional_detail;

    @ProtoField(tag = 6, type = Datatype.BOOL)
    public final Boolean only_check;

    @ProtoField(tag = 7, type = Datatype.BOOL)
    public final Boolean update_wholesale;

    @ProtoField(tag = 8, type = Datatype.BOOL)
    public final Boolean update_tier;

    @ProtoField(tag = 9, type = Datatype.BOOL)
    public final Boolean remove_videos;

    @ProtoField(tag = 10, type = Datatype.BOOL)
    public final Boolean update_model;

    @ProtoField(tag = 11, label = Label.REPEATED)
    public final List<ItemModel> model;

    private EditItem(Builder builder) {
        this.requestid = builder.requestid;
        this.unlist_item = builder.unlist_item;
        this.item = builder.item;
        this.item_level_shipping = builder.item_level_shipping;
        this.additional_detail = builder.additional_detail;
        this.only_check = builder.only_check;
        this.update_wholesale = builder.update_wholesale;
        this.update_tier = builder.update_tier;
        this.remove_videos = builder.remove_videos;
        this.update_model = builder.update_model;
        this.model = immutableCopyOf(builder.model);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<EditItem> {

        public String requestid;
        public Boolean unlist_item;
        public Item item;
        public Boolean item_level_shipping;
        public AdditionalDetail additional_detail;
        public Boolean only_check;
        public Boolean update_wholesale;
        public Boolean update_tier;
        public Boolean remove_videos;
        public Boolean update_model;
        public List<ItemModel> model;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder unlist_item(Boolean unlist_item) {
            this.unlist_item = unlist_item;
            return this;
        }

        public Builder item(Item item) {
            this.item = item;
            return this;
        }

        public Builder item_level_shipping(Boolean item_level_shipping) {
            this.item_level_shipping = item_level_shipping;
            return this;
        }

        public Builder additional_detail(AdditionalDetail additional_detail) {
            this.additional_detail = additional_detail;
            return this;
        }

        public Builder only_check(Boolean only_check) {
            this.only_check = only_check;
            return this;
        }

        public Builder update_wholesale(Boolean update_wholesale) {
            this.update_wholesale = update_wholesale;
            return this;
        }

        public Builder update_tier(Boolean update_tier) {
            this.update_tier = update_tier;
            return this;
        }

        public Builder remove_videos(Boolean remove_videos) {
            this.remove_videos = remove_videos;
            return this;
        }

        public Builder update_model(Boolean update_model) {
            this.update_model = update_model;
            return this;
        }

        public Builder model(List<ItemModel> model) {
            this.model = checkForNulls(model);
            return this;
        }

        @Override
        public EditItem build() {
            return new EditItem(this);
        }
    }
}
