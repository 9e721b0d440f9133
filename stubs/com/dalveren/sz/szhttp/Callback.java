// Stand-in for the maker's HTTP library (szhttp), which no registry serves: the called members only.
package com.dalveren.sz.szhttp;

/** Hears how a request went: its value, or its error; onCache a value kept from before. */
public abstract class Callback<T> {

    public abstract void onError(HttpError error);

    public abstract void onSuccess(T result);

    public abstract void onCache(T result);
}
