package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.lwp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
