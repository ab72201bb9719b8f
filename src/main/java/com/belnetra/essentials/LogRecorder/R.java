package com.belnetra.essentials.LogRecorder;

public final class R {
        private R() {}

        public static final class string {
                public static final int app_name = 2131362381;
                private string() {}
        }
}
