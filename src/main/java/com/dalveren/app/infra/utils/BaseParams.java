/* The second type of an interactor (BaseInteractor): what its jobs answer. The chat list's jobs answer through their listener or the event bus. */
package com.dalveren.app.infra.utils;

public class BaseParams {
}
