package com.ixvitor.nationmines.bootstrap.releasevault;

public final class BuildKey {
    // Seed from which the AES key for the bundled class payloads is derived
    public static byte[] seed() {
        // A fresh array on every call; BytecodeTransformer hashes it once to build its AES key.
        return new byte[32];
    }
}
