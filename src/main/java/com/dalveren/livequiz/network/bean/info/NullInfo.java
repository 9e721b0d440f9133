/*
 * Adds no fields to BaseBean, which gives a response type with no data of its own.
 */
package com.dalveren.livequiz.network.bean.info;

public class NullInfo extends com.dalveren.sdk.bean.BaseBean {
}
