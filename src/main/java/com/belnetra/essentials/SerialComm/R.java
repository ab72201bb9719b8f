package com.belnetra.essentials.SerialComm;

public final class R {
        private R() {}

        public static final class dimen {
                public static final int activity_horizontal_margin = 2131034128;
                public static final int activity_vertical_margin = 2131034129;


                private dimen() {}
        }

        public static final class id {
                public static final int btnRead = 2131165700;
                private id() {}
        }

        public static final class layout {
                public static final int activity_serial_port = 2131230721;

                private layout() {}
        }

        public static final class menu {
                public static final int main = 2131296256;
                private menu() {}
        }

        public static final class string {
                public static final int app_name = 2131362381;

                private string() {}
        }
}
