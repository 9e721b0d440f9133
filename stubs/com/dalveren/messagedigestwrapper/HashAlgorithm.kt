/*
 * Stand-in for the maker's message digest wrapper, which no registry serves (README.md,
 * "Stand-ins"): the digests it offers by code name, each one of the JVM's.
 */
package com.dalveren.messagedigestwrapper

enum class HashAlgorithm(val jvmName: String) {
    TITANIUM("SHA-256")
}
