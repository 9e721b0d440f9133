package com.dalveren.sz.mediasdk.editpage.compress

/** Why a compression failed. */
class CompressFailInfo(val code: Int, val message: String?)
