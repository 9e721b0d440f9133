/*
 * Checks file digests by delegating each algorithm ID to a registered HashSpec; each entry point
 * looks up the provider and validates encoding first, reporting failures through
 * DownloadErrors.fail.
 */
package com.dalveren.app.infra.filedelivery.download.api

/**
 * Computes and validates file digests through the registered hash providers.
 */
class HashVerifier(hashSpecs: List<HashSpec>) {
    private val providersByAlgorithm = hashSpecs.associateBy { it.algorithm }

    init {
        // Without this, associateBy would silently keep only the last spec for a repeated ID.
        require(hashSpecs.map { it.algorithm }.toSet().size == hashSpecs.size) { "Duplicate hash algorithm ID" }
        // IDs are 1 to 64 chars starting with a lowercase letter: "sha256" passes, "SHA256" fails.
        require(hashSpecs.all { Regex("[a-z][a-z0-9._-]{0,63}").matches(it.algorithm) }) { "Invalid hash algorithm ID" }
    }

    /**
     * Verifies [hash] against the file at [absolutePath].
     */
    fun verify(absolutePath: String, hash: FileHash): Boolean {
        validate(hash)
        val algorithm = hash.algorithm
        // The computed digest is canonicalized too, so an invalid provider output fails rather
        // than mismatching.
        val actual = canonicalize(FileHash(algorithm, findProvider(algorithm).computeDigest(absolutePath)))
        return actual.algorithm == algorithm &&
            canonicalize(actual).value == canonicalize(hash).value
    }

    /**
     * Validates [hash] and returns its canonical form.
     */
    fun canonicalize(hash: FileHash): FileHash {
        validate(hash)
        val provider = findProvider(hash.algorithm)
        val canonical = FileHash(hash.algorithm, provider.normalize(hash.value))
        // Rechecks that normalize produced a digest the provider still accepts.
        validate(canonical)
        return canonical
    }

    fun findProvider(algorithm: String): HashSpec {
        return providersByAlgorithm[algorithm] ?: DownloadErrors.fail(
            code = "HASH_UNSUPPORTED",
            message = "Hash algorithm is not registered: $algorithm",
        )
    }

    fun validate(hash: FileHash) {
        if (!findProvider(hash.algorithm).isValid(hash.value)) {
            DownloadErrors.fail(code = "HASH_INVALID", message = "Invalid digest encoding")
        }
    }
}
