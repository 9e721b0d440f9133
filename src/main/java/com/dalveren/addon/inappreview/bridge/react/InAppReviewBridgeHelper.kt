/*
 * Holds the review provider for the React module and adapts review outcomes to promises:
 * PromiseResultCallback is a function object that turns each ReviewResult into a data response and
 * resolves its stored resolver.
 */
package com.dalveren.addon.inappreview.bridge.react

import com.dalveren.addon.common.AddonResponseData
import com.dalveren.addon.common.AddonResponses
import com.dalveren.addon.inappreview.InAppReviewProvider
import com.dalveren.addon.inappreview.proto.ReviewResult
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class InAppReviewBridgeHelper(val provider: InAppReviewProvider) : CompatHelperBase() {

  class PromiseResultCallback(
      private val promiseResolver: PromiseResolver<AddonResponses<AddonResponseData>>
  ) : (ReviewResult) -> Unit {
    override fun invoke(result: ReviewResult) {
      promiseResolver.resolve(result.toDataResponse())
    }
  }
}
