/*
 * Builds a horizontal row of tappable tags, one inflated TextView per shortcut item.
 * setShortcutList clears the row and rebuilds it, styling each tag by the item's kind. Edit tags
 * use editTagBackground and either editTagIcon or a localized label. Text tags show the shortcut
 * text. Official-account tags show a name and request an avatar through ChatSdk.imageLoader. The
 * styling fields are read only while tags are built, so setters take effect on the next
 * setShortcutList call, and every tag forwards taps through a ShortcutClickListener to whatever
 * shortcutListener is set at click time.
 */
package com.dalveren.chat.sdk.ui.chatroom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.chat.sdk.ImageLoader2;
import com.dalveren.chat.sdk.ChatSdk;
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.ImageUtils;
import com.dalveren.chat.sdk.ui.util.ChatDimens;
import com.dalveren.chat.sdk.ui.util.ChatStrings;
import com.dalveren.chat.sdk.ui.util.DensityUtils;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutItem;
import com.dalveren.plugins.chatinterface.messageshortcut.ShortcutInfo;
import com.dalveren.tw.R;

import java.util.ArrayList;
import java.util.List;

public class ChatShortcutView extends LinearLayout {

    public static final int NO_INDEX = 0;

    /**
     * Holds the list last passed to setShortcutList, by reference; a null list clears the views
     * but leaves this field unchanged.
     */
    public List<MessageShortcutItem> shortcuts;

    public int tagBackground =
        R.drawable.chat_sdk_shortcut_tag_background;
    public int editTagBackground =
        R.drawable.chat_sdk_shortcut_edit_tag_background;
    /**
     * Zero means no icon, and the edit tag then shows the localized edit label instead.
     */
    public int editTagIcon = 0;
    public int tagTextColor = ChatStrings.getColor(R.color.black65);
    public int tagTextSizeInSp = 14;

    /**
     * May be null, in which case tag taps do nothing; it is read at click time, so it can be set
     * after the tags are built.
     */
    public ShortcutListener shortcutListener;

    public interface ShortcutListener {
        void onShortcutClick(@NonNull MessageShortcutItem shortcutItem);
    }

    public ChatShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        // Horizontal orientation is what places the tags side by side, each separated by its right
        // margin.
        setOrientation(HORIZONTAL);
    }

    public void setEditTagBackground(int editTagBackground) {
        this.editTagBackground = editTagBackground;
    }

    public void setEditTagIcon(int editTagIcon) {
        this.editTagIcon = editTagIcon;
    }

    public void setShortcutList(List<MessageShortcutItem> shortcutItemList) {
        // Old tags are removed before the null check, so passing null leaves an empty row rather
        // than stale tags.
        removeAllViews();
        if (shortcutItemList == null) {
            return;
        }
        shortcuts = shortcutItemList;
        // Counts the tags added so far; text and official-account tags compare it with the list
        // size to choose their right margin.
        int displayIndex = 0;
        for (MessageShortcutItem shortcutItem : shortcutItemList) {
            // Stays null for item kinds not matched below, so those items get no view and no click
            // listener.
            TextView tagView = null;
            if (shortcutItem instanceof MessageShortcutItem.EditShortcutItem) {
                tagView =
                    addTagView(ChatDimens.tagSpacing);
                tagView.setBackground(ChatStrings.getDrawable(editTagBackground));
                tagView.setTextColor(tagTextColor);
                tagView.setTextSize(tagTextSizeInSp);
                // An icon replaces the text entirely; the tag never shows both the icon and the
                // label.
                if (editTagIcon != 0) {
                    tagView.setCompoundDrawablesWithIntrinsicBounds(editTagIcon, 0, 0,
                        0);
                } else {
                    tagView.setText(ChatStrings.getString(R.string.chat_sdk_edit));
                }
                displayIndex++;
            } else if (shortcutItem instanceof MessageShortcutItem.TextShortcutItem) {
                String tagText = ((MessageShortcutItem.TextShortcutItem) shortcutItem).shortcutText;
                tagView =
                    addTagView(displayIndex == shortcutItemList.size() - 1 ? 0 :
                        ChatDimens.tagSpacing);
                tagView.setBackground(ChatStrings.getDrawable(tagBackground));
                tagView.setTextColor(tagTextColor);
                tagView.setTextSize(tagTextSizeInSp);
                tagView.setText(tagText);
                displayIndex++;
            } else if (shortcutItem instanceof MessageShortcutItem.OfficialAccountShortcutItem) {
                ShortcutInfo shortcutInfo =
                    ((MessageShortcutItem.OfficialAccountShortcutItem) shortcutItem).shortcutInfo;
                tagView =
                    addTagView(displayIndex == shortcutItemList.size() - 1 ? 0 :
                        ChatDimens.tagSpacing);
                tagView.setTextColor(tagTextColor);
                tagView.setTextSize(tagTextSizeInSp);
                tagView.setText(shortcutInfo.name);
                tagView.setCompoundDrawablePadding(ChatDimens.iconPadding);
                // iconSize is used both as the tag's horizontal padding and as the avatar request
                // size; for example, an iconSize of 20 px gives 20 px left and right padding and a
                // 20 by 20 avatar request.
                int paddingFix = ChatDimens.iconSize;
                tagView.setPadding(paddingFix, tagView.getPaddingTop(), paddingFix,
                    tagView.getPaddingBottom());
                // Official-account tags always use this fixed background and ignore tagBackground.
                tagView.setBackground(ChatStrings.getDrawable(
                    R.drawable.chat_shortcut_tag_background_official_account));
                tagView.setEllipsize(TextUtils.TruncateAt.END);

                String avatarUrl = shortcutInfo.avatarUrl;
                // The avatar is requested only when the URL is non-empty and an image loader is
                // set; otherwise the tag shows just the name.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ImageLoader2 imageLoader = ChatSdk.imageLoader;
                    if (imageLoader != null) {
                        ImageLoader2.ImageRequestBuilder requestBuilder =
                            new ImageLoader2.ImageRequestBuilder(new TextViewImageTarget(tagView));
                        requestBuilder.width = paddingFix;
                        requestBuilder.height = paddingFix;
                        requestBuilder.url = ImageUtils.getImageUrl(null, avatarUrl,
                                1, null);
                        imageLoader.load(getContext(), requestBuilder);
                    }
                }
                displayIndex++;
            }

            // Each listener captures its own item, so a tap reports the item that built that tag.
            if (tagView != null) {
                tagView.setOnClickListener(new ShortcutClickListener(this, shortcutItem));
            }
        }
    }

    public void setShortcutListener(ShortcutListener shortcutClickListener) {
        this.shortcutListener = shortcutClickListener;
    }

    public void setTagBackground(int shortcutTagBackground) {
        this.tagBackground = shortcutTagBackground;
    }

    public void setTagTextColor(int shortcutTagTextColor) {
        this.tagTextColor = shortcutTagTextColor;
    }

    public void setTagTextSizeInSp(int shortcutTextSizeInSp) {
        tagTextSizeInSp = shortcutTextSizeInSp;
    }

    /**
     * Inflates a tag, caps its width at 80% of the screen width, fixes its height at 30 dp and
     * appends it to the row with the given right margin. For example, a 1080 px screen gives a
     * maximum width of 864 px, and the cast truncates any fraction.
     */
    public final TextView addTagView(int rightMargin) {
        TextView tagView = (TextView) View.inflate(getContext(),
                R.layout.chat_sdk_shortcut_tag, null);
        tagView.setMaxWidth((int) (ChatStrings.getScreenWidth() * 0.8f));
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, DensityUtils.instance.dpToPx(30));
        params.rightMargin = rightMargin;
        addView(tagView, params);
        return tagView;
    }
}
