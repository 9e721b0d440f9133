/*
 * Base for a customer row that fills its avatar, nickname and username views from a UserBriefInfo
 * passed to bind; when the info carries a match keyword, its first literal occurrence in the user
 * name is wrapped in a colored font tag and rendered with Html.fromHtml.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.common.AvatarView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomerItemView extends FrameLayout implements Bindable {
    public AvatarView avatarView;
    public TextView nicknameView;
    public TextView usernameView;

    @Override
    public void bind(Object object) {
        // Throws ClassCastException if the bound item isn't a UserBriefInfo.
        UserBriefInfo user = (UserBriefInfo) object;
        String matchKeyword = user.getMatchKeyword();
        // Pattern.quote makes the keyword literal and Matcher.quoteReplacement keeps a dollar sign
        // or backslash in it from acting as a group reference; e.g. name annabel with keyword na
        // becomes an<font color=#00BFA5>na</font>bel.
        if (TextUtils.isEmpty(matchKeyword)) {
            this.usernameView.setText(user.getUserName());
        } else {
            // Highlight the first occurrence of the search keyword in the user name
            this.usernameView.setText(Html.fromHtml(user.getUserName().replaceFirst(Pattern.quote(matchKeyword), Matcher.quoteReplacement("<font color=#00BFA5>" + matchKeyword + "</font>"))));
        }
        this.nicknameView.setText(user.getNickName());
        this.avatarView.bindAvatar(user.getUserId(), user.getPortrait());
    }

    /**
     * Gives CustomerItemLayout.onViewChanged its child lookup; returns null when no child has the
     * id.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    protected CustomerItemView(Context context) {
        super(context);
    }
}
