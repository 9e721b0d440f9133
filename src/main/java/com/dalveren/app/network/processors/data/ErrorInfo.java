package com.dalveren.app.network.processors.data;

/** Why a request to the app's server failed. */
public final class ErrorInfo {
}
