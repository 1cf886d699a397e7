package de.renmeno.mobile.travelsuite.data.hashing

import com.google.common.hash.Hashing

class CreateInsecureHashUseCase {
    // Non-cryptographic 128-bit MurmurHash3 over the UTF-16 chars, returned as lowercase hex.
    operator fun invoke(input: String): String {
        // Deterministic: the same input always yields the same 32-character hex string.
        return Hashing.murmur3_128().hashUnencodedChars(input).toString()
    }
}
