/*
 * Closes a FileInputStream by running a StreamCloseTask inside runInTaskScope and returning Unit.
 * Closing thus goes through the same scope as FileInputOpener and StreamReader.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileInputStream;

import com.dalveren.app.infra.concurrency.api.ConcurrencyScopes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InputStreamCloser implements Function0 {
    public final FileInputStream stream;

    public InputStreamCloser(FileInputStream fileInputStream) {
        this.stream = fileInputStream;
    }

    @Override
    public final Object invoke() {
        ConcurrencyScopes.runInTaskScope(new StreamCloseTask(this.stream));
        return Unit.INSTANCE;
    }
}
