package com.dalveren.app.ui.chat2.richtext

import android.text.Editable
import android.text.Html
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

/**
 * Lets the callback see every tag of a rich text with its attributes, which Html.fromHtml hands a
 * tag handler for unknown tags only and without attributes. The text starts with an unknown tag:
 * when Html.fromHtml hands that over, the handler puts itself in front of the parser's content
 * handler, and from then on each tag goes to the callback first and, when the callback does not
 * take it, on to Html.fromHtml.
 */
class RichTextTagHandler(private val callback: RichTextTagCallback) : Html.TagHandler, ContentHandler {

    private var htmlHandler: ContentHandler? = null

    private var output: Editable? = null

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (htmlHandler == null) {
            this.output = output
            htmlHandler = xmlReader.contentHandler
            xmlReader.contentHandler = this
        }
    }

    override fun startElement(uri: String?, localName: String, qName: String?, atts: Attributes) {
        val text = output
        if (text == null || !callback.handleTag(true, localName, text, atts)) {
            htmlHandler?.startElement(uri, localName, qName, atts)
        }
    }

    override fun endElement(uri: String?, localName: String, qName: String?) {
        val text = output
        if (text == null || !callback.handleTag(false, localName, text, null)) {
            htmlHandler?.endElement(uri, localName, qName)
        }
    }

    override fun characters(ch: CharArray?, start: Int, length: Int) {
        htmlHandler?.characters(ch, start, length)
    }

    override fun ignorableWhitespace(ch: CharArray?, start: Int, length: Int) {
        htmlHandler?.ignorableWhitespace(ch, start, length)
    }

    override fun setDocumentLocator(locator: Locator?) {
        htmlHandler?.setDocumentLocator(locator)
    }

    override fun startDocument() {
        htmlHandler?.startDocument()
    }

    override fun endDocument() {
        htmlHandler?.endDocument()
    }

    override fun startPrefixMapping(prefix: String?, uri: String?) {
        htmlHandler?.startPrefixMapping(prefix, uri)
    }

    override fun endPrefixMapping(prefix: String?) {
        htmlHandler?.endPrefixMapping(prefix)
    }

    override fun processingInstruction(target: String?, data: String?) {
        htmlHandler?.processingInstruction(target, data)
    }

    override fun skippedEntity(name: String?) {
        htmlHandler?.skippedEntity(name)
    }
}
