package com.dalveren.chat.sdk.domain.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okio.ByteString;

import org.junit.Test;

/** The chat protocol's bytes travel in JSON as Base64 text. */
public class ByteStringAdapterTest {

  private final Gson gson =
      new GsonBuilder().registerTypeAdapter(ByteString.class, new ByteStringAdapter()).create();

  @Test
  public void bytesGoOutAsBase64AndComeBack() {
    ByteString bytes = ByteString.encodeUtf8("hello chat");
    String json = gson.toJson(bytes, ByteString.class);
    assertEquals("aGVsbG8gY2hhdA==", gson.fromJson(json, String.class));
    assertEquals(bytes, gson.fromJson(json, ByteString.class));
  }

  @Test
  public void textThatIsNoBase64ReadsAsNoBytesAndNoBytesWriteAsEmptyText() {
    assertEquals(ByteString.EMPTY, gson.fromJson("\"not base64!\"", ByteString.class));
    assertEquals("\"\"", gson.toJson(null, ByteString.class));
  }
}
