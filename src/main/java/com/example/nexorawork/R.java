package com.example.nexorawork;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 0x7f060022;

        public static int purple_200 = 0x7f0600d0;

        public static int purple_500 = 0x7f0600d1;

        public static int purple_700 = 0x7f0600d2;

        public static int teal_200 = 0x7f0600e0;

        public static int teal_700 = 0x7f0600e1;

        public static int white = 0x7f0600e8;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 0x7f080084;

        public static int ic_launcher_foreground = 0x7f080085;

        public static int placeholder = 0x7f0800ac;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0d0000;

        public static int ic_launcher_round = 0x7f0d0001;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0f001e;
    }

    public static final class style {
        private style() {}

        public static int Theme_Nexorawork = 0x7f1001d6;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f120000;

        public static int data_extraction_rules = 0x7f120001;
    }
}
