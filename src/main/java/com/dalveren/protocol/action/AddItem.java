package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Command 1: lists a new item.
 */
public final class AddItem extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2)
    public final Item item;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean item_level_shipping;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean unlist_item;

    @ProtoField(tag = 5, label = Label.REPEATED)
    public final List<ItemModel> model;

    @ProtoField(tag = 6)
    public final AdditionalDetail additional_detail;

    private AddItem(Builder builder) {
        this.requestid = builder.requestid;
        this.item = builder.item;
        this.item_level_shipping = builder.item_level_shipping;
        this.unlist_item = builder.unlist_item;
        this.model = immutableCopyOf(builder.model);
        this.additional_detail = builder.additional_detail;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<AddItem> {

        public String requestid;
        public Item item;
        public Boolean item_level_shipping;
        public Boolean unlist_item;
        public List<ItemModel> model;
        public AdditionalDetail additional_detail;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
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

        public Builder unlist_item(Boolean unlist_item) {
            this.unlist_item = unlist_item;
            return this;
        }

        public Builder model(List<ItemModel> model) {
            this.model = checkForNulls(model);
            return this;
        }

        public Builder additional_detail(AdditionalDetail additional_detail) {
            this.additional_detail = additional_detail;
            return this;
        }

        @Override
        public AddItem build() {
            return new AddItem(this);
        }
    }
}
