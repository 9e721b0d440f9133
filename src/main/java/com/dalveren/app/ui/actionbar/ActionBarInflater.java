package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.tw.R;

/** The action bar built in code: a title on the bar's colour, and the builder's actions at its end. */
public class ActionBarInflater extends ActionBarView {

    private TextView titleView;

    public ActionBarInflater(Context context, ActionBarBuilder builder) {
        super(context, builder);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setId(R.id.action_bar_view);
        setBackgroundResource(R.color.primary);
        titleView = new TextView(getContext());
        titleView.setId(R.id.action_bar_title);
        titleView.setTextColor(getResources().getColor(R.color.white, null));
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, 0, padding, 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout actionsView = new LinearLayout(getContext());
        for (Action action : builder.actions) {
            android.view.View button;
            if (action.iconRes != 0) {
                ImageButton icon = new ImageButton(getContext());
                icon.setImageResource(action.iconRes);
                icon.setContentDescription(action.name);
                button = icon;
            } else {
                Button text = new Button(getContext());
                text.setText(action.name);
                button = text;
            }
            button.setOnClickListener(v -> action.onClick());
            actionsView.addView(button);
        }
        addView(actionsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        update();
    }

    @Override
    public void update() {
        if (titleView != null) {
            titleView.setText(builder.titleRes != 0 ? getContext().getString(builder.titleRes) : builder.title);
        }
    }
}
