package com.obrivio.wheelview;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int height_item_view = 2131099805;
    }
}
