package com.dalveren.live.livestreaming.anchor.mergecreation.base;

import com.dalveren.live.livewrapper.anchor.data.MergeCreatorData;

/** A screen that can carry the creator data of a merged creation (none when it carries none). */
public interface MergeCreationHost {

    MergeCreatorData getMergeCreatorData();
}
