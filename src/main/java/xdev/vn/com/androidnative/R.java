package xdev.vn.com.androidnative;

public final class R {

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493134;
        public static final int TextAppearance_Compat_Notification_Info = 2131493135;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493136;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493137;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493138;
        public static final int TextAppearance_Compat_Notification_Media = 2131493139;
        public static final int TextAppearance_Compat_Notification_Time = 2131493140;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493141;
        public static final int TextAppearance_Compat_Notification_Title = 2131493142;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493143;
        public static final int Widget_Compat_NotificationActionContainer = 2131493251;
        public static final int Widget_Compat_NotificationActionText = 2131493252;
    }

    public static final class attr {
        public static final int font = 2130837644;
        public static final int fontProviderAuthority = 2130837646;
        public static final int fontProviderCerts = 2130837647;
        public static final int fontProviderFetchStrategy = 2130837648;
        public static final int fontProviderFetchTimeout = 2130837649;
        public static final int fontProviderPackage = 2130837650;
        public static final int fontProviderQuery = 2130837651;
        public static final int fontStyle = 2130837652;
        public static final int fontWeight = 2130837653;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968671;
        public static final int notification_icon_bg_color = 2130968672;
        public static final int notification_material_background_media_default_color = 2130968673;
        public static final int primary_text_default_material_dark = 2130968678;
        public static final int ripple_material_light = 2130968683;
        public static final int secondary_text_default_material_dark = 2130968684;
        public static final int secondary_text_default_material_light = 2130968685;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034205;
        public static final int compat_button_inset_vertical_material = 2131034206;
        public static final int compat_button_padding_horizontal_material = 2131034207;
        public static final int compat_button_padding_vertical_material = 2131034208;
        public static final int compat_control_corner_material = 2131034209;
        public static final int notification_action_icon_size = 2131034219;
        public static final int notification_action_text_size = 2131034220;
        public static final int notification_big_circle_margin = 2131034221;
        public static final int notification_content_margin_start = 2131034222;
        public static final int notification_large_icon_height = 2131034223;
        public static final int notification_large_icon_width = 2131034224;
        public static final int notification_main_column_padding_top = 2131034225;
        public static final int notification_media_narrow_margin = 2131034226;
        public static final int notification_right_icon_size = 2131034227;
        public static final int notification_right_side_padding_top = 2131034228;
        public static final int notification_small_icon_background_padding = 2131034229;
        public static final int notification_small_icon_size_as_large = 2131034230;
        public static final int notification_subtext_size = 2131034231;
        public static final int notification_top_pad = 2131034232;
        public static final int notification_top_pad_large_text = 2131034233;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131099793;
        public static final int notification_bg = 2131099794;
        public static final int notification_bg_low = 2131099795;
        public static final int notification_bg_low_normal = 2131099796;
        public static final int notification_bg_low_pressed = 2131099797;
        public static final int notification_bg_normal = 2131099798;
        public static final int notification_bg_normal_pressed = 2131099799;
        public static final int notification_icon_background = 2131099800;
        public static final int notification_template_icon_bg = 2131099801;
        public static final int notification_template_icon_low_bg = 2131099802;
        public static final int notification_tile_bg = 2131099803;
        public static final int notify_panel_notification_icon_bg = 2131099804;
    }

    public static final class id {
        public static final int action0 = 2131165190;
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int async = 2131165215;
        public static final int blocking = 2131165219;
        public static final int cancel_action = 2131165224;
        public static final int chronometer = 2131165228;
        public static final int end_padder = 2131165263;
        public static final int forever = 2131165266;
        public static final int icon = 2131165269;
        public static final int icon_group = 2131165270;
        public static final int imgLarge = 2131165274;
        public static final int imgLarge1 = 2131165275;
        public static final int imgSmall = 2131165276;
        public static final int imgSmall1 = 2131165277;
        public static final int info = 2131165278;
        public static final int italic = 2131165280;
        public static final int line1 = 2131165284;
        public static final int line3 = 2131165285;
        public static final int media_actions = 2131165288;
        public static final int myLayout = 2131165293;
        public static final int myLayout1 = 2131165294;
        public static final int normal = 2131165298;
        public static final int notification_background = 2131165299;
        public static final int notification_main_column = 2131165300;
        public static final int notification_main_column_container = 2131165301;
        public static final int right_icon = 2131165310;
        public static final int right_side = 2131165311;
        public static final int status_bar_latest_event_content = 2131165338;
        public static final int text = 2131165342;
        public static final int text2 = 2131165343;
        public static final int time = 2131165346;
        public static final int title = 2131165347;
        public static final int txtContent = 2131165352;
        public static final int txtContent1 = 2131165353;
        public static final int txtTitle = 2131165354;
        public static final int txtTitle1 = 2131165355;
        public static final int decoTopLeft = 2131165253;
        public static final int decoTopCenter = 2131165251;
        public static final int decoTopRight = 2131165255;
        public static final int decoBottomLeft = 2131165247;
        public static final int decoBottomCenter = 2131165245;
        public static final int decoBottomRight = 2131165249;
        public static final int decoTopLeft1 = 2131165254;
        public static final int decoTopCenter1 = 2131165252;
        public static final int decoTopRight1 = 2131165256;
        public static final int decoBottomLeft1 = 2131165248;
        public static final int decoBottomCenter1 = 2131165246;
        public static final int decoBottomRight1 = 2131165250;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int status_bar_notification_info_maxnum = 2131230725;
    }

    public static final class layout {
        public static final int layout = 2131296288;
        public static final int layout2 = 2131296289;
        public static final int notification_action = 2131296296;
        public static final int notification_action_tombstone = 2131296297;
        public static final int notification_media_action = 2131296298;
        public static final int notification_media_cancel_action = 2131296299;
        public static final int notification_template_big_media = 2131296300;
        public static final int notification_template_big_media_custom = 2131296301;
        public static final int notification_template_big_media_narrow = 2131296302;
        public static final int notification_template_big_media_narrow_custom = 2131296303;
        public static final int notification_template_custom_big = 2131296304;
        public static final int notification_template_icon_group = 2131296305;
        public static final int notification_template_lines_media = 2131296306;
        public static final int notification_template_media = 2131296307;
        public static final int notification_template_media_custom = 2131296308;
        public static final int notification_template_part_chronometer = 2131296309;
        public static final int notification_template_part_time = 2131296310;
    }

    public static final class string {
        public static final int app_name = 2131427359;
        public static final int status_bar_notification_info_overflow = 2131427418;
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130837646, 2130837647, 2130837648, 2130837649, 2130837650, 2130837651};
        public static final int[] FontFamilyFont = {2130837644, 2130837652, 2130837653};
    }
}
