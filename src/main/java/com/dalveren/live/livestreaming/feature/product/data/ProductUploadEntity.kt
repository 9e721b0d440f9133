/*
 * Holds one item string, empty by default, and is Java-Serializable.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class ProductUploadEntity(var item: String = ""): BaseBean(), Serializable
