package com.google.android.gms.internal.play_billing;

public final class zzff extends zzcb implements zzdg {
    static final zzff zzb;
    int zzd;
    int zze;

    private zzff() {}

    public static zzfe zzu() {
        return (zzfe)zzb.zze();
    }

    // Answers the message framework's requests by operation number.
    @Override
    protected final Object zzt(int operation, Object input, Object extra) {
        switch(operation - 1) {
            case 0:
                return (byte)1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", zzfc.zza};
                return zzl(zzb, "", objects);
            case 3:
                return new zzff();
            case 4:
                return new zzfe(null);
            case 5:
                return zzb;
        }
    }

    static void access$3400(zzff message, int value) {
        message.zze = value - 1;
        message.zzd |= 1;
    }

    static {
        zzff instance = new zzff();
        zzb = instance;
        zzcb.zzo(zzff.class, instance);
    }
}
