/*
 * Holds a chat text message whose body may carry rich-text markup and a server translation, and
 * renders it into display text. The constructor stores the raw and translated strings and keeps
 * HTML-stripped copies for plain text and previews. getText picks translated or original content
 * from the translation state. It then either builds spans through createRichText or returns plain
 * text with trailing whitespace trimmed. createRichText turns the markup into HTML and parses it
 * with an image getter tied to the view and a tag handler. It then makes images clickable and
 * falls back to the raw string on any error.
 */
package com.dalveren.app.data.viewmodel.chat

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.dalveren.app.application.CrashReporter
import com.dalveren.app.chat.ChatFeatureFlags
import com.dalveren.app.ui.chat2.richtext.GeneralDataStrategyHolder
import com.dalveren.app.ui.chat2.richtext.RichTextImageGetter
import com.dalveren.app.ui.chat2.richtext.RichTextTagCallback
import com.dalveren.app.ui.chat2.richtext.RichTextTagHandler
import com.dalveren.app.ui.chat2.utils.ChatBubbleLayoutHelper
import com.dalveren.app.util.RichTextUtils
import com.dalveren.plugins.chat.translation.data.TranslationInfo
import com.dalveren.protocol.shop.ChatRichTextInfo
import com.dalveren.protocol.shop.ChatTextTranslated
import com.dalveren.protocol.shop.RichTextInfo
import java.lang.ref.WeakReference

@SuppressLint("UseKtx")
class ChatRichTextMessage : ChatMessage {

    @JvmOverloads
    constructor(richTextInfo: ChatRichTextInfo? = null) : super() {
        this.hasRichText = richTextInfo?.has_rich_text ?: false
        this.richTextInfo = richTextInfo?.rich_text_info
        this.rawText = richTextInfo?.text
        this.rawTranslatedText = richTextInfo?.translated_text

        // Plain-text form of the translated text, used by getTranslatedPreviewText. It stays null
        // when there is no translation, and an empty value there falls back to text.
        deHTMLedTranslatedText = rawTranslatedText?.translated_text?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        }

        this.text = rawText?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString() } ?: ""
        setTranslationInfo(TranslationInfo.fromTranslatedText(rawTranslatedText))
    }

    /**
     * Translation applies only to remote messages that also report translation as available.
     */
    override fun isTranslationEnable(): Boolean = isTranslationAvailable && isRemote

    override fun areTranslationElementsSupported(): Boolean {
        return super.areTranslationElementsSupported() && isRemote
    }

    private val rawTranslatedText: ChatTextTranslated?

    val deHTMLedTranslatedText: String?

    override fun getTranslatedPreviewText(): String =
        deHTMLedTranslatedText?.ifEmpty { text ?: "" } ?: text ?: ""

    val hasRichText: Boolean

    val richTextInfo: RichTextInfo?

    val rawText: String?

    fun getText(view: TextView? = null, generalDataStrategyHolder: GeneralDataStrategyHolder? = null): CharSequence {
        // Translated content is chosen only when translation is enabled and the user has not asked
        // for the original. Rich-text messages go through createRichText, and the others keep
        // their unparsed string.
        return if (hasRichText) {
            if (isTranslationEnable() && !shouldShowOriginalText()) {
                getTranslatedRichText(view, generalDataStrategyHolder)
            } else {
                getRichText(view, generalDataStrategyHolder)
            }
        } else {
            val text =
                    if (isTranslationEnable() && !shouldShowOriginalText()) getTranslationInfo().translatedText
                            ?: ""
                    else rawText ?: ""

            // Trim trailing whitespace
            SpannableStringBuilder(text).let {
                val whitespacePattern = RichTextUtils.whitespacePattern
                var len = it.length
                // Walks back over trailing whitespace. For "hi \n" len goes from 4 to 2 and the
                // result is "hi".
                while (len > 0 && Character.isWhitespace(it[len - 1])) {
                    len--
                }
                return it.subSequence(0, len)
            }
        }
    }

    @JvmOverloads
    fun getRichText(view: TextView? = null, generalDataStrategyHolder: GeneralDataStrategyHolder? = null): CharSequence {
        return createRichText(rawText, view, generalDataStrategyHolder)
    }

    @JvmOverloads
    fun getStreamingRichText(
            view: TextView? = null,
            data: ChatRichTextStreamingData,
            generalDataStrategyHolder: GeneralDataStrategyHolder? = null
    ): CharSequence {
        return if (data.hasRichText) {
            val rawContent = data.rawContent
            // The second value of the bubble size for this message type caps image width while
            // streaming, and GIF images are allowed here.
            val bubbleWidth =
                    ChatBubbleLayoutHelper.getBubbleSize(this.type, false).second
            when {
                rawContent.isEmpty() -> ""
                else -> createRichText(
                    rawContent,
                    view,
                    generalDataStrategyHolder,
                    isGif = true,
                    maxWidth = bubbleWidth
                )
            }
        } else data.rawContent
    }

    @JvmOverloads
    fun getTranslatedRichText(view: TextView? = null, generalDataStrategyHolder: GeneralDataStrategyHolder? = null): CharSequence {
        return createRichText(getTranslationInfo().translatedText, view, generalDataStrategyHolder)
    }

    /**
     * Besides super.equals, only the rich-text flag and info are compared. hashCode uses these
     * same two fields, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatRichTextMessage

        if (hasRichText != other.hasRichText) return false
        if (richTextInfo != other.richTextInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hasRichText.hashCode()
        result = 31 * result + (richTextInfo?.hashCode() ?: 0)
        return result
    }

    companion object {
        fun createRichText(
                rawText: String?,
                view: TextView? = null,
                generalDataStrategyHolder: GeneralDataStrategyHolder? = null,
                isGif: Boolean = false,
                maxWidth: Int = 0
        ): CharSequence {
            // A null input yields an empty string, so getTranslatedRichText with no translated
            // text returns empty text.
            if (rawText == null) {
                return ""
            }

            // The view is read through a weak reference and rechecked before use. When it is null,
            // no image getter or click spans are set up.
            val viewWeakRef = WeakReference(view)
            try {
                val handler = viewWeakRef.get()?.let { RichTextImageGetter(it, isGif, maxWidth) }
                // The feature flag selects the current or legacy markup converter. Both results
                // get the same empty custom tag in front before parsing.
                val text = if (ChatFeatureFlags.isRichTextEnabled()) {
                    "<faketag></faketag>${RichTextUtils.toRichTextHtml(rawText)}"
                } else {
                    "<faketag></faketag>${RichTextUtils.toLegacyRichTextHtml(rawText)}"
                }

                val tagHandler = RichTextTagHandler(RichTextTagCallback(generalDataStrategyHolder))
                // From API 24 the overload taking compact-mode flags is used, and older releases
                // use the overload without flags.
                val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT, handler.takeIf { viewWeakRef.get() != null }, tagHandler)
                } else {
                    Html.fromHtml(text, handler.takeIf { viewWeakRef.get() != null }, tagHandler)
                }
                val builder = SpannableStringBuilder(spanned)

                // Each ImageSpan gets a ClickSpan over the same range, holding the span and the
                // weak view reference.
                viewWeakRef.get()?.run {
                    // Make image spans clickable
                    builder.getSpans(0, builder.length, ImageSpan::class.java).forEach {
                        val s = builder.getSpanStart(it)
                        val e = builder.getSpanEnd(it)
                        builder.setSpan(ClickSpan(it, viewWeakRef), s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

                // Trim trailing whitespace
                var len = builder.length
                while (len > 0 && Character.isWhitespace(builder[len - 1])) {
                    len--
                }
                return builder.subSequence(0, len)
            } catch (t: Throwable) {
                CrashReporter.report(t, t)
            }

            return rawText
        }
    }
}
