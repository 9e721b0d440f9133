/* Stand-in for the maker's message digest wrapper: a new digest of the given algorithm. */
package com.dalveren.messagedigestwrapper

import java.security.MessageDigest

class MessageDigestFactory {
    companion object {
        fun getInstance(algorithm: HashAlgorithm): MessageDigest = MessageDigest.getInstance(algorithm.jvmName)
    }
}
