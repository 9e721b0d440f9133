package com.dalveren.live.livewrapper.sztrackingkit.base;

import com.squareup.wire.Message;

public interface MessageBuilder<I extends Message, O extends Message> {

}
