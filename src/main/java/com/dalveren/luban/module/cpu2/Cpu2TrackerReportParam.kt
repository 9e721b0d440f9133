/*
 * Wraps prebuilt CommonInfo and Metric protobufs as a Cpu2 upload that is sent only as protobuf.
 * The PB flag is true, the HTTP flag is false, the JSON path returns null and there is no event
 * data.
 */
package com.dalveren.luban.module.cpu2

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.common.model.UploadParam
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * 将 common 与 Metric pb 封装为 PB 上传数据。
 */
class Cpu2TrackerReportParam(
  private val common: DataOuterClass.CommonInfo,
  private val metric: DataOuterClass.Metric
) : UploadParam {
  override val isPbData: Boolean
    get() = true

  override val isHTTPData: Boolean
    get() = false

  override val data: IEventData?
    get() = null

  override suspend fun getJsonData(): String? {
    return mapToJsonData()
  }

  override suspend fun getPbData(): DataOuterClass.Data? {
    return mapToPbData()
  }

  /**
   * Builds a new Data message on each call from the common and metric messages given at
   * construction.
   */
  override suspend fun mapToPbData(): DataOuterClass.Data {
    return DataOuterClass.Data.newBuilder()
      .setCommon(common)
      .setMetric(metric)
      .build()
  }

  override suspend fun mapToJsonData(): String? {
    return null
  }

  override fun taskName(): String {
    return "Cpu2"
  }

  override fun reportUrl(): String {
    return super.reportUrl()
  }

  override fun onPreReport() {
    super.onPreReport()
  }
}
