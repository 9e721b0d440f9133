/*
 * Serializable, Gson-mapped adult-product details: an age threshold, whether KYC is needed, and a
 * mask image string, each of which may be null.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class ProductAdultInfo(
    @SerializedName("age_threshold")
    val age_threshold:Int?,

    @SerializedName("need_kyc")
    val need_kyc:Boolean?,

    @SerializedName("mask_image")
    val mask_image:String?

) : BaseBean() , Serializable{

}
