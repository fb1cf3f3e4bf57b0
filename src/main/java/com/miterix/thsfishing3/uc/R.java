package com.miterix.thsfishing3.uc;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int wmcy_anim_fade_in=0x7f040000;
        public static final int wmcy_anim_fade_out=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
    }
    public static final class id {
        public static final int wmcy_img_splash=0x7f070000;
    }
    public static final class layout {
        public static final int wmcy_activity_splash=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int UnityThemeSelector=0x7f050002;
        public static final int WMGameTheme=0x7f050000;
        public static final int wmcy_anim_fade=0x7f050001;
    }
}
