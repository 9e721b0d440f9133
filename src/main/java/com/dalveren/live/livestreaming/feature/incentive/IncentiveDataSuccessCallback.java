package com.dalveren.live.livestreaming.feature.incentive;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Puts a loaded incentive activity into the view model. */
public class IncentiveDataSuccessCallback implements Function1<IncentiveActivityEntity, Unit> {
    public final IncentiveViewModel viewModel;

    public IncentiveDataSuccessCallback(IncentiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(IncentiveActivityEntity entity) {
        viewModel.incentiveData.setValue(entity);
        return Unit.INSTANCE;
    }
}
