package com.dalveren.addons.esim.proto

/** activationCode: the eSIM's activation code, "LPA:1$<SM-DP+ address>$<matching id>". */
class RequestESIMInstallRequest(val activationCode: String? = null)
