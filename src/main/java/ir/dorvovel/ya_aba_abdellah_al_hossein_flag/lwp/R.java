package ir.dorvovel.ya_aba_abdellah_al_hossein_flag.lwp;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020001;
        public static final int thumb=0x7f020002;
        public static final int ya_aba_abdellah_al_hossein=0x7f020000;
    }
    public static final class id {
        public static final int textView1=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int description=0x7f050003;
        public static final int hello=0x7f050000;
        public static final int service_label=0x7f050002;
    }
    public static final class xml {
        public static final int attrs=0x7f040000;
        public static final int prefs=0x7f040001;
        public static final int wallpaper=0x7f040002;
    }
}
