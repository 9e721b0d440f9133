package com.dalveren.app.host;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.dalveren.flazzcard.FlazzCard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * The host's NFC reader, on Robolectric's (a shadow of android.nfc.tech.IsoDep): the card that the
 * host holds to the phone ({@link #hold}) answers the APDUs sent to its tag; once another card is
 * held, the tag of the one before is lost, as on a device.
 */
@Implements(IsoDep.class)
public class HostNfc extends ShadowIsoDep {
  private static Tag heldTag;
  private static FlazzCard heldCard;
  private Tag tag;

  /**
   * Holds the card to the phone, in front of the screen: the phone's NFC service sends the screen
   * the card's NFC intent, with its tag (an ISO-DEP one).
   */
  public static void hold(FlazzCard card, Activity screen) {
    heldTag = Tag.createMockTag(card.id(), new int[] {TagTechnology.ISO_DEP}, new Bundle[] {new Bundle()}, 0);
    heldCard = card;
    ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(screen,
        new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, heldTag)
            .putExtra(NfcAdapter.EXTRA_ID, card.id()));
  }

  @Implementation
  @Override
  protected void __constructor__(Tag tag) {
    this.tag = tag;
  }

  @Implementation
  @Override
  protected byte[] transceive(byte[] apdu) throws TagLostException {
    if (tag != heldTag) {
      throw new TagLostException("Tag was lost.");
    }
    return heldCard.transceive(apdu);
  }
}
