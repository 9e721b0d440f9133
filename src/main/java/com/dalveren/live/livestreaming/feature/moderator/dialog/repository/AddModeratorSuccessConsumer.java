package com.dalveren.live.livestreaming.feature.moderator.dialog.repository;

import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorSuccessAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the add-moderator answer to its action. */
public class AddModeratorSuccessConsumer implements Function1<Object, Unit> {
    public final AddModeratorSuccessAction action;

    public AddModeratorSuccessConsumer(AddModeratorSuccessAction action) {
        this.action = action;
    }

    @Override
    public Unit invoke(Object answer) {
        action.run();
        return Unit.INSTANCE;
    }
}
