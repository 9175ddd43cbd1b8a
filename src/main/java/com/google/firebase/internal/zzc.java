package com.google.firebase.internal;

import android.support.annotation.ae;

import com.google.android.gms.common.internal.zzbg;

import java.util.Arrays;

public final class zzc {
    private String zzecl;

    public zzc(@ae String token) {
        this.zzecl = token;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof zzc))
            return false;
        zzc authToken = (zzc) other;
        return zzbg.equal(this.zzecl, authToken.zzecl);
    }

    @ae
    public final String getToken() {
        return this.zzecl;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.zzecl});
    }

    @Override
    public final String toString() {
        return zzbg.zzx(this).zzg("token", this.zzecl).toString();
    }
}
