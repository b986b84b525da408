package com.midara.project.pincard;

/**
 * 핀카드 패키지의 리소스 ID를 담는 클래스
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131558428;
    }

    public static final class xml {
        private xml() {}
        public static int path_provider = 2131755009;
    }
}
