package com.dalveren.navigator;

/** A model that the navigator reads and writes as JSON, with Gson's field names. */
public abstract class JsonModel {
}
