package com.belnetra.essentials.NWComm;

public final class R {
        private R() {}

        public static final class drawable {
                public static final int ic_launcher = 2131099739;
                private drawable() {}
        }

        public static final class string {
                public static final int app_name = 2131362381;
                private string() {}
        }

        public static final class style {
                public static final int AppBaseTheme = 2131427331;
                public static final int AppTheme = 2131427333;


                private style() {}
        }
}
