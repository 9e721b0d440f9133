package com.dalveren.addon.coinanimation;

/** What the user component hands out as AppUserComponent.getCoinAnimation; nothing calls its members yet. */
public class CoinAnimationAddon {
}
