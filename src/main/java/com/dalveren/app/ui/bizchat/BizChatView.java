package com.dalveren.app.ui.bizchat;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.tw.R;

import java.util.ArrayList;
import java.util.List;

/** A business chat conversation's screen: the order it is about, when there is one, over its messages, oldest first. */
public class BizChatView extends LinearLayout {
    private final BizChatPresenter mPresenter;
    private final ArrayAdapter<String> adapter;

    public BizChatView(Context context, BizChatSession session, String orderId) {
        super(context);
        setOrientation(VERTICAL);
        if (orderId != null && !orderId.isEmpty()) {
            TextView order = new TextView(context);
            order.setId(R.id.bizchat_order);
            order.setText(context.getString(R.string.sp_bizchat_order, orderId));
            addView(order);
        }
        ListView list = new ListView(context);
        list.setId(R.id.bizchat_messages);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mPresenter = new BizChatPresenter(session);
        mPresenter.attachView(this);
    }

    public BizChatPresenter getMPresenter() {
        return mPresenter;
    }

    void showMessages(List<BizChatPresenter.Message> messages) {
        adapter.clear();
        for (BizChatPresenter.Message message : messages) {
            adapter.add("image".equals(message.type) ? getContext().getString(R.string.sp_bizchat_image) : message.content);
        }
    }
}
