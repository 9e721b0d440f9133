package com.dalveren.live.livestreaming.feature.moderator.dialog.repository;

import com.dalveren.live.livestreaming.feature.moderator.dialog.viewmodel.AddModeratorFailureAction;
import com.dalveren.live.network.NetworkException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a failed add-moderator request to its action. */
public class AddModeratorFailureConsumer implements Function1<NetworkException, Unit> {
    public final AddModeratorFailureAction action;

    public AddModeratorFailureConsumer(AddModeratorFailureAction action) {
        this.action = action;
    }

    @Override
    public Unit invoke(NetworkException e) {
        action.run();
        return Unit.INSTANCE;
    }
}
