package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;
import okio.ByteString;

/**
 * Extra item data carried in the item's ext info.
 */
public final class ItemExtInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REPEATED)
    public final List<ByteString> video_info_list;

    private ItemExtInfo(Builder builder) {
        this.video_info_list = immutableCopyOf(builder.video_info_list);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ItemExtInfo> {

        public List<ByteString> video_info_list;

        public Builder() {
        }

        public Builder video_info_list(List<ByteString> video_info_list) {
            this.video_info_list = checkForNulls(video_info_list);
            return this;
        }

        @Override
        public ItemExtInfo build() {
            return new ItemExtInfo(this);
        }
    }
}
