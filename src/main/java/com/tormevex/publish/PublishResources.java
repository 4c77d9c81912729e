/*
 * Groups int constants by resource kind into static nested classes: animations, colours,
 * dimensions, drawables, view identifiers, layouts, raw files, strings and styles. Callers reach
 * them through qualified names such as PublishResources.ColorRes.white. Every field is public
 * static final with a literal value, so it is a compile-time constant that Java copies into each
 * class using it. A changed number here reaches callers only after they are recompiled. Nothing in
 * the class computes, checks or links the values; they are plain numbers.
 */
package com.tormevex.publish;

/**
 * Final and stateless: it is never subclassed or needed as an instance and serves only as a
 * namespace for the nested constant classes.
 */
public final class PublishResources {
    /**
     * Holds a single constant; further animation entries belong here so that callers can find them
     * by kind.
     */
    public static final class AnimRes {

        public static final int anim_player_voice = 2130968590;
    }

    /**
     * Entries are sorted by name, not by value, and callers look them up by name, so order carries
     * no meaning. publish_post_content_hint also appears in StringRes with a different value, so
     * the enclosing class must be named to tell the two apart.
     */
    public static final class ColorRes {
        public static final int bar_top_line_gray = 2131230733;
        public static final int bg_banner = 2131230721;
        public static final int bg_image = 2131230722;
        public static final int black_translucent = 2131230720;
        public static final int footer_text = 2131230724;
        public static final int footer_text_disable = 2131230725;
        public static final int publish_post_content_hint = 2131230739;
        public static final int publish_post_content_text = 2131230738;
        public static final int publish_post_title_hint = 2131230737;
        public static final int publish_post_title_text = 2131230736;
        public static final int publish_post_toolbar_bg = 2131230726;
        public static final int publish_reply_toolbar_bg = 2131230727;
        public static final int publish_text_black = 2131230730;
        public static final int publish_text_light_gray = 2131230729;
        public static final int publish_text_light_red = 2131230728;
        public static final int record_bg = 2131230735;
        public static final int text_black = 2131230734;
        public static final int title_text = 2131230723;
        public static final int trans_black = 2131230732;
        public static final int transparent = 2131230731;
        public static final int white = 2131230740;
    }

    /**
     * The px suffixes are part of the names only; each field holds an int, and no size is stored
     * or derived here.
     */
    public static final class DimenRes {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int publish_content_height = 2131099663;
        public static final int text_20px = 2131099662;
        public static final int text_22px = 2131099661;
        public static final int text_24px = 2131099660;
        public static final int text_26px = 2131099659;
        public static final int text_28px = 2131099658;
        public static final int text_30px = 2131099657;
        public static final int text_32px = 2131099656;
        public static final int text_34px = 2131099655;
        public static final int text_36px = 2131099654;
        public static final int text_38px = 2131099653;
        public static final int text_48px = 2131099652;
        public static final int text_52px = 2131099651;
        public static final int text_64px = 2131099650;
    }

    /**
     * album also exists in StringRes with a different value. Names such as
     * ic_publish_toobar_image_pressedl and ic_publish_player_close_presssed must be referenced
     * exactly as spelled, since Java matches field names character for character.
     */
    public static final class DrawableRes {
        public static final int album = 2130837572;
        public static final int ic_cropper_autocrop = 2130837770;
        public static final int ic_cropper_back = 2130837771;
        public static final int ic_cropper_crop_bottom = 2130837772;
        public static final int ic_cropper_crop_left = 2130837773;
        public static final int ic_cropper_crop_right = 2130837774;
        public static final int ic_cropper_crop_top = 2130837775;
        public static final int ic_cropper_rotate_right = 2130837776;
        public static final int ic_publish_activity_goback = 2130837781;
        public static final int ic_publish_player_bg = 2130837782;
        public static final int ic_publish_player_bg3 = 2130837783;
        public static final int ic_publish_player_close_normal = 2130837784;
        public static final int ic_publish_player_close_presssed = 2130837785;
        public static final int ic_publish_player_voice1 = 2130837786;
        public static final int ic_publish_player_voice2 = 2130837787;
        public static final int ic_publish_player_voice3 = 2130837788;
        public static final int ic_publish_recording_normal = 2130837789;
        public static final int ic_publish_recording_pressed = 2130837790;
        public static final int ic_publish_toobar_image_normal = 2130837791;
        public static final int ic_publish_toobar_image_pressedl = 2130837792;
        public static final int ic_publish_toolbar_en = 2130837793;
        public static final int ic_publish_toolbar_marker_normal = 2130837794;
        public static final int ic_publish_toolbar_recorder_normal = 2130837795;
        public static final int ic_publish_toolbar_recorder_pressed = 2130837796;
        public static final int ic_publish_toolbar_zh = 2130837797;
        public static final int login_top_background = 2130837857;
        public static final int publish_btn_white = 2130837943;
        public static final int publish_player_close = 2130837944;
        public static final int publish_recorder_progressbar = 2130837945;
        public static final int publish_recording = 2130837946;
        public static final int publish_toolbar_image = 2130837947;
        public static final int publish_toolbar_recorder = 2130837948;
        public static final int shape_gray_border_corner_rect = 2130838038;
        public static final int slidedown = 2130838049;
        public static final int slideup = 2130838050;
        public static final int takephoto = 2130838076;
    }

    /**
     * crop_confirm is declared here and in StringRes with different values. Statically importing
     * both nested classes and using the simple name is a compile error for ambiguity, so such
     * names need the class qualifier.
     */
    public static final class IdRes {
        public static final int albumimg = 2131493148;
        public static final int audio = 2131493141;
        public static final int audioText = 2131493178;
        public static final int audio_player = 2131493171;
        public static final int back = 2131493000;
        public static final int cancelimg = 2131493150;
        public static final int crop_confirm = 2131492999;
        public static final int crop_image_view = 2131492974;
        public static final int crop_revise = 2131492998;
        public static final int edit_content = 2131493177;
        public static final int edit_title = 2131493155;
        public static final int footer = 2131492973;
        public static final int header = 2131492972;
        public static final int im_choose_photo = 2131493158;
        public static final int im_close_photo = 2131493154;
        public static final int im_close_voice = 2131493172;
        public static final int im_new_photo = 2131493159;
        public static final int im_new_voice = 2131493161;
        public static final int im_photo = 2131493153;
        public static final int im_record = 2131493168;
        public static final int im_record_voice = 2131493160;
        public static final int image = 2131492925;
        public static final int languageSelect = 2131493179;
        public static final int lv_choose_image = 2131493162;
        public static final int lv_photo_menu = 2131493143;
        public static final int lv_photo_result = 2131493152;
        public static final int lv_record = 2131493176;
        public static final int lv_record_voice = 2131493163;
        public static final int lv_title = 2131492979;
        public static final int lv_voice_record = 2131493164;
        public static final int lv_voice_result = 2131493170;
        public static final int pbar_record = 2131493165;
        public static final int post_toolbar = 2131493157;
        public static final int post_view = 2131492981;
        public static final int rotate_right = 2131493001;
        public static final int takephotoimg = 2131493145;
        public static final int timer = 2131493142;
        public static final int title = 2131492929;
        public static final int toolbar = 2131493117;
        public static final int tv_album = 2131493149;
        public static final int tv_album_panel = 2131493147;
        public static final int tv_back = 2131492980;
        public static final int tv_cancel = 2131493151;
        public static final int tv_comment_fake = 2131493175;
        public static final int tv_comment_title = 2131493174;
        public static final int tv_publish = 2131493173;
        public static final int tv_record_hint = 2131493166;
        public static final int tv_record_time = 2131493169;
        public static final int tv_take_photo = 2131493146;
        public static final int tv_take_photo_panel = 2131493144;
        public static final int view_apart = 2131493156;
        public static final int view_voice_height = 2131493167;
    }

    /**
     * Plain int constants for layouts, grouped apart from the view identifiers in IdRes so a
     * layout value and a view value are not confused at call sites.
     */
    public static final class LayoutRes {
        public static final int activity_crop_image = 2130903066;
        public static final int activity_publish_post = 2130903068;
        public static final int crop_image_footer = 2130903073;
        public static final int crop_image_header = 2130903074;
        public static final int crop_result_view = 2130903075;
        public static final int view_publish_audio_player = 2130903117;
        public static final int view_publish_image_selector = 2130903118;
        public static final int view_publish_post = 2130903119;
        public static final int view_publish_post_toolbar = 2130903120;
        public static final int view_publish_record = 2130903121;
        public static final int view_publish_replay = 2130903122;
        public static final int view_publish_replay_followread = 2130903123;
        public static final int view_publish_replay_translate = 2130903124;
        public static final int view_publish_topic = 2130903125;
    }

    /**
     * Holds five constants; callers pass these numbers on as they stand, since nothing here opens
     * or reads the raw files.
     */
    public static final class RawRes {
        public static final int of = 2131034112;
        public static final int office = 2131034113;
        public static final int pull_event = 2131034114;
        public static final int refreshing_sound = 2131034115;
        public static final int reset_sound = 2131034116;
    }

    /**
     * Shares the names album, crop_confirm and publish_post_content_hint with other groups, each
     * with its own value; the qualified name decides which number a caller gets.
     */
    public static final class StringRes {
        public static final int action_settings = 2131165186;
        public static final int album = 2131165201;
        public static final int app_name = 2131165184;
        public static final int cancel = 2131165199;
        public static final int choice = 2131165195;
        public static final int confirm = 2131165198;
        public static final int crop_confirm = 2131165192;
        public static final int crop_confirm_title = 2131165193;
        public static final int cropper_activity_title = 2131165191;
        public static final int external_storage_err = 2131165209;
        public static final int hello_world = 2131165185;
        public static final int loading = 2131165196;
        public static final int no_storage_card = 2131165189;
        public static final int not_enough_space = 2131165190;
        public static final int preparing_card = 2131165188;
        public static final int publish = 2131165203;
        public static final int publish_comment_fake_hint = 2131165208;
        public static final int publish_post_activity_title = 2131165204;
        public static final int publish_post_content_hint = 2131165206;
        public static final int publish_post_title_hint = 2131165205;
        public static final int publish_record_hint = 2131165207;
        public static final int publish_record_too_short = 2131165210;
        public static final int rechoice = 2131165194;
        public static final int reply = 2131165202;
        public static final int save_err = 2131165197;
        public static final int saving_image = 2131165187;
        public static final int take_photo = 2131165200;
    }

    /**
     * Style constants are ordinary ints like every other group, so the compiler cannot stop one
     * being passed where a constant of another kind was meant.
     */
    public static final class StyleRes {
        public static final int AppTheme = 2131296256;
        public static final int PublishApartLineStyle = 2131296258;
        public static final int PublishPhotoTextStyle = 2131296257;
    }

}
