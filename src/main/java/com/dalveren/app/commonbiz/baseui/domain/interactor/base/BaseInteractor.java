/*
 * An interactor whose work runs on the background thread: submit hands a Data to executeLoad,
 * execute hands a BaseParams to runRequest and its answer to onResult.
 */
package com.dalveren.app.commonbiz.baseui.domain.interactor.base;

import com.dalveren.app.infra.utils.ThreadPoolProvider;

public abstract class BaseInteractor<P extends BaseInteractor.Data, R> {

    private final ThreadPoolProvider threadPoolProvider;

    protected BaseInteractor(ThreadPoolProvider threadPoolProvider) {
        this.threadPoolProvider = threadPoolProvider;
    }

    /** An interactor made with its jobs' default params runs them on the app's IO pool. */
    protected BaseInteractor(BaseParams defaults) {
        this(new ThreadPoolProvider());
    }

    public void submit(final P data) {
        threadPoolProvider.execute(() -> executeLoad(data));
    }

    public void executeLoad(P data) {
    }

    public void execute(final BaseParams params) {
        threadPoolProvider.execute(() -> onResult(runRequest(params)));
    }

    public Object runRequest(BaseParams params) {
        return null;
    }

    public void onResult(Object result) {
    }

    /** One job of an interactor: its interactor's name, the job's name, its delay and whether one like it replaces it. */
    public static class Data {
        public final String interactorName;
        public final String jobName;
        public final int delay;
        public final boolean unique;

        public Data(String interactorName, String jobName, int delay, boolean unique) {
            this.interactorName = interactorName;
            this.jobName = jobName;
            this.delay = delay;
            this.unique = unique;
        }
    }

    /** A request job, answered by runRequest. */
    public static class BaseParams extends Data {
        public BaseParams(String interactorName, String jobName, int delay, boolean unique) {
            super(interactorName, jobName, delay, unique);
        }
    }
}
