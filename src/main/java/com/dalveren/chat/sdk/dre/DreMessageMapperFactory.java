/*
 * Dependency factory for DreMessageMapper. Every get() pulls Gson, the FileMessageMapper and the
 * ProtoMapper from their held sources and builds a new mapper. Any sharing of instances therefore
 * depends on those sources, not on this class.
 */
package com.dalveren.chat.sdk.dre;

import com.google.gson.Gson;
import com.dalveren.chat.sdk.data.mapper.FileMessageMapper;
import com.dalveren.chat.sdk.data.mapper.ProtoMapper;

public final class DreMessageMapperFactory implements dagger.internal.d<DreMessageMapper> {
    public final dagger.internal.d<Gson> gsonProvider;
    public final dagger.internal.d<FileMessageMapper> fileMapperProvider;
    public final dagger.internal.d<ProtoMapper> protoMapperProvider;

    public DreMessageMapperFactory(
            dagger.internal.d<Gson> gsonProvider,
            dagger.internal.d<FileMessageMapper> fileMapperProvider,
            dagger.internal.d<ProtoMapper> protoMapperProvider) {
        this.gsonProvider = gsonProvider;
        this.fileMapperProvider = fileMapperProvider;
        this.protoMapperProvider = protoMapperProvider;
    }

    @Override
    public DreMessageMapper get() {
        Gson gson = gsonProvider.get();
        FileMessageMapper fileMapper = fileMapperProvider.get();
        ProtoMapper protoMapper = protoMapperProvider.get();
        // Argument order must follow the DreMessageMapper constructor: Gson, file mapper, proto
        // mapper.
        return new DreMessageMapper(gson, fileMapper, protoMapper);
    }
}
