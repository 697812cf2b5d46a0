package com.tz.architect.mvpframework;

/**
 * 自动生成的R文件
 */
public final class R {

    public static final class integer{
        public static final int lce_content_view_show_animation_time = 0x7f0e0003;
        public static final int lce_error_view_show_animation_time = 0x7f0e0004;
    }

    public static final class dimen{
        public static final int lce_content_view_animation_translate_y = 0x7f09008f;
    }

    public static final class id{
        public static final int contentView = 0x7f0d0005;
        public static final int errorView = 0x7f0d0006;
        public static final int loadingView = 0x7f0d000e;
    }

    public static final class string{
        public static final int app_name = 0x7f080032;
    }

    public static final class style{
        public static final int AppBaseTheme = 0x7f0a00a0;
        public static final int AppTheme = 0x7f0a00a1;
    }

    public static final class drawable{
        public static final int ic_launcher = 0x7f0200ab;

    }

    public static final class layout{
        public static final int activity_main = 0x7f040022;
    }
}
