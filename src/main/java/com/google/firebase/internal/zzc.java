package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class zzc {
    private String zzecl;

    public zzc(@Nullable String token) {
        this.zzecl = token;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof zzc))
            return false;
        zzc authToken = (zzc) other;
        return Objects.equal(this.zzecl, authToken.zzecl);
    }

    @Nullable
    public final String getToken() {
        return this.zzecl;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.zzecl});
    }

    @Override
    public final String toString() {
        return Objects.toStringHelper(this).add("token", this.zzecl).toString();
    }
}
