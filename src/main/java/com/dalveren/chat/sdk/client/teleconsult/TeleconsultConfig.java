/*
 * Class with no fields or methods; its instances hold no state and differ only by identity.
 */
package com.dalveren.chat.sdk.client.teleconsult;

public final class TeleconsultConfig {
}
