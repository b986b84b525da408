package com.midara.project;

/**
 * Android 애플리케이션의 리소스 ID를 담는 클래스
 * 각 리소스는 고유한 정수 ID를 가집니다.
 */
public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 2131165277;
        public static int ic_launcher_foreground = 2131165278;
        public static int ic_launcher_monochrome = 2131165279;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492865;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131558428;
    }

    public static final class style {
        private style() {}
        public static int AppTheme = 2131623941;
    }

    public static final class xml {
        private xml() {}
        public static int network_security_config = 2131755008;
    }
}
