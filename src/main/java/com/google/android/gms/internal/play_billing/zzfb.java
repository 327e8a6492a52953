package com.google.android.gms.internal.play_billing;

public final class zzfb extends zzcb implements zzdg {
    static final zzfb zzb;
    int zzd;
    int zze;
    zzfj zzf;
    private zzfs zzg;

    private zzfb() {}

    public static zzfa zzu() {
        return (zzfa) zzb.zze();
    }

    public static zzfb zzw(byte[] data, zzbn registry) throws zzci {
        return (zzfb) zzcb.zzi(zzb, data, registry);
    }

    // Sets zzf and marks it present in the zzd bit mask.
    static void access$3300(zzfb message, zzfj value) {
        value.getClass();
        message.zzf = value;
        message.zzd |= 2;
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
                Object[] objects = new Object[]{"", "", zzfc.zza, "", ""};
                return zzl(zzb, "", objects);
            case 3:
                return new zzfb();
            case 4:
                return new zzfa(null);
            case 5:
                return zzb;
        }
    }

    static void access$3500(zzfb message, int value) {
        message.zze = value - 1;
        message.zzd |= 1;
    }

    static {
        zzfb instance = new zzfb();
        zzb = instance;
        zzcb.zzo(zzfb.class, instance);
    }
}
