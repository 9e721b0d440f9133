package com.dalveren.live.livewrapper.anchor.data;

import androidx.annotation.Keep;

/** The creator data of a merged creation that a host screen carries. */
@Keep
public class MergeCreatorData {
}
