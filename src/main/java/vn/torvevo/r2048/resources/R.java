package vn.torvevo.r2048.resources;

public final class R {

    public static final class drawable {
        public static final int bottom_left = 2131099732;
        public static final int m2048 = 2131099783;
        public static final int small_icon = 2131099805;
    }
}
