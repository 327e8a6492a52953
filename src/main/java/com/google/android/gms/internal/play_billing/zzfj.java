package com.google.android.gms.internal.play_billing;

public final class zzfj extends zzcb implements zzdg {
    static final zzfj zzb;
    int zzd;
    int zze;
    int zzg;
    String zzf = "";
    private String zzh = "";

    private zzfj() {}

    public static zzfh zzu() {
        return (zzfh)zzb.zze();
    }

    // Sets zzf and marks it present in the zzd bit mask.
    static void access$3300(zzfj message, String value) {
        value.getClass();
        message.zzd |= 2;
        message.zzf = value;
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
                Object[] objects = new Object[]{"", "", "", "", zzfi.zza, ""};
                return zzl(zzb, "", objects);
            case 3:
                return new zzfj();
            case 4:
                return new zzfh(null);
            case 5:
                return zzb;
        }
    }

    static void access$3500(zzfj message, int value) {
        message.zzd |= 1;
        message.zze = value;
    }

    static void access$3600(zzfj message, int value) {
        message.zzg = value - 1;
        message.zzd |= 4;
    }

    static {
        zzfj instance = new zzfj();
        zzb = instance;
        zzcb.zzo(zzfj.class, instance);
    }
}
