package com.dalveren.app.data.store;

/**
 * The store that StoreSingletonProvider hands out.
 */
public class ProvidedStore {
}
