package com.pelroto.refreshloadmorelib;

public final class R
{
    private R()
    {

    }

    public static final class layout
    {
        public static final int recyclerview_footer_view = 2131427470;

        private layout()
        {

        }
    }

    public static final class id
    {
        public static final int footer_layout = 2131230907;
        public static final int progress_view = 2131231103;
        public static final int tv_content = 2131231246;

        private id()
        {

        }
    }

    public static final class string
    {
        public static final int app_loading_more = 2131689511;
        public static final int app_name = 2131689512;

        private string()
        {

        }
    }

    public static final class drawable
    {
        public static final int up_pull_load = 2131165424;
        public static final int up_pull_load_one = 2131165425;
        public static final int up_pull_load_three = 2131165426;
        public static final int up_pull_load_two = 2131165427;

        private drawable()
        {

        }
    }
}
