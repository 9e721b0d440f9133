/*
 * Callback that receives generated rich text together with the entries it came from.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext;

import java.util.List;

public interface OnRichTextGenerateListener {

    void onGenerated(CharSequence resText, List<RichTextHelper.RichText> richTextList);
}
