/*
 * Holder for a nullable token string whose equality, hash and string form depend only on that
 * token. Two instances that both hold null are equal.
 */
package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class zzc {
    private String token;

    public zzc(@Nullable String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof zzc))
            return false;
        zzc authToken = (zzc) other;
        return Objects.equal(this.token, authToken.token);
    }

    @Nullable
    public final String getToken() {
        return this.token;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array also works for a null token and gives every null-token
        // instance the same hash.
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        return Objects.toStringHelper(this).add("token", this.token).toString();
    }
}
