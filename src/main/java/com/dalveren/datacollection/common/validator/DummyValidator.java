/*
 * Supplies one shared validator whose check passes unconditionally, returning Boolean.TRUE at once
 * without suspending or reading the collection context.
 */
package com.dalveren.datacollection.common.validator;

import com.dalveren.datacollection.common.manager.CollectionContext;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class DummyValidator implements ConditionValidator {

    // 定义一个单例实例
    @NotNull
    public static final DummyValidator INSTANCE = new DummyValidator();

    // 将构造函数设为private，防止外部实例化
    private DummyValidator() {
    }

    // 实现ConditionValidator接口的validate方法
    @Override
    public Object validate(@NotNull CollectionContext collectionContext, @NotNull Continuation<? super Result<Boolean>> $completion) {
        // 当前实现总是返回true
        return Boolean.TRUE;
    }
}
