package com.google.android.gms.internal.play_billing;

public final class zzfm extends zzcb implements zzdg {
    static final zzfm zzb;
    int zzd;
    String zze = "";
    String zzf = "";

    private zzfm() {}

    public static zzfl zzu() {
        return (zzfl) zzb.zze();
    }

    // Sets zze and marks it present in the zzd bit mask.
    static void access$3300(zzfm message, String value) {
        value.getClass();
        message.zzd |= 1;
        message.zze = value;
    }

    // Sets zzf and marks it present in the zzd bit mask.
    static void access$3400(zzfm message, String value) {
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
                Object[] objects = new Object[]{"", "", ""};
                return zzl(zzb, "", objects);
            case 3:
                return new zzfm();
            case 4:
                return new zzfl(null);
            case 5:
                return zzb;
        }
    }

    static {
        zzfm instance = new zzfm();
        zzb = instance;
        zzcb.zzo(zzfm.class, instance);
    }
}
