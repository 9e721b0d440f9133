package com.dalveren.app.network.http.data.chat.banner

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatGeneralTextTest {

    @Test
    fun prefersTheAppLanguageThenTheBuyersTranslationThenTheText() {
        val english = CGTextTranslated("en", "Hello")
        val chinese = CGTextTranslated("ZH-hant", "Ni hao")
        val buyer = CGTextTranslated("th", "Sawasdee")
        assertEquals("Ni hao", ChatGeneralText("orig", buyer, listOf(english, chinese)).getTranslatedText())
        assertEquals("Sawasdee", ChatGeneralText("orig", buyer, listOf(english)).getTranslatedText())
        assertEquals("orig", ChatGeneralText("orig", null, null).getTranslatedText())
        assertEquals("", ChatGeneralText(null, null, null).getTranslatedText())
    }
}
