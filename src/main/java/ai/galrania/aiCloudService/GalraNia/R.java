package ai.galrania.aiCloudService.GalraNia;

public final class R {

    public static final class styleable {
        public static final int[] BinarySlidingMenu = {
            0x7f010000
        };
        public static final int BinarySlidingMenu_rightPadding = 0;
        public static final int[] CircleImageView = {
            0x7f010001, 0x7f010002
        };
        public static final int CircleImageView_border_colors = 1;
        public static final int CircleImageView_border_widths = 0;
        public static final int[] CircularImage = {
            0x7f010003, 0x7f010004
        };
        public static final int CircularImage_border_color = 1;
        public static final int CircularImage_border_width = 0;
        public static final int[] CustomCircleProgress = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int CustomCircleProgress_finishedStrokeColor = 2;
        public static final int CustomCircleProgress_finishedStrokeWidth = 0;
        public static final int CustomCircleProgress_max = 5;
        public static final int CustomCircleProgress_progress = 4;
        public static final int CustomCircleProgress_style = 6;
        public static final int CustomCircleProgress_unfinishedStrokeColor = 3;
        public static final int CustomCircleProgress_unfinishedStrokeWidth = 1;
        public static final int[] DrawHookType = {
            0x7f01000c, 0x7f01000d
        };
        public static final int DrawHookType_pen_color = 1;
        public static final int DrawHookType_pen_width = 0;
        public static final int[] MaterialLayout = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013
        };
        public static final int MaterialLayout_alpha = 0;
        public static final int MaterialLayout_alpha_step = 1;
        public static final int MaterialLayout_color = 4;
        public static final int MaterialLayout_duration = 3;
        public static final int MaterialLayout_framerate = 2;
        public static final int MaterialLayout_scale = 5;
        public static final int[] MaterialRippleLayout = {
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        public static final int MaterialRippleLayout_mrl_rippleAlpha = 3;
        public static final int MaterialRippleLayout_mrl_rippleBackground = 7;
        public static final int MaterialRippleLayout_mrl_rippleColor = 0;
        public static final int MaterialRippleLayout_mrl_rippleDelayClick = 8;
        public static final int MaterialRippleLayout_mrl_rippleDimension = 1;
        public static final int MaterialRippleLayout_mrl_rippleDuration = 4;
        public static final int MaterialRippleLayout_mrl_rippleFadeDuration = 5;
        public static final int MaterialRippleLayout_mrl_rippleHover = 6;
        public static final int MaterialRippleLayout_mrl_rippleInAdapter = 10;
        public static final int MaterialRippleLayout_mrl_ripplePersistent = 9;
        public static final int MaterialRippleLayout_mrl_rippleOverlay = 2;
        public static final int MaterialRippleLayout_mrl_rippleRoundedCorners = 11;
        public static final int[] MediaPlayerView = {
            0x7f010020, 0x7f010021, 0x7f010022
        };
        public static final int MediaPlayerView_mediaStyle = 0;
        public static final int MediaPlayerView_needMediaList = 1;
        public static final int MediaPlayerView_needMediaPlayer = 2;
        public static final int[] RippleView = {
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b, 0x7f01002c
        };
        public static final int RippleView_rv_alpha = 0;
        public static final int RippleView_rv_centered = 5;
        public static final int RippleView_rv_color = 4;
        public static final int RippleView_rv_framerate = 1;
        public static final int RippleView_rv_rippleDuration = 2;
        public static final int RippleView_rv_ripplePadding = 7;
        public static final int RippleView_rv_type = 6;
        public static final int RippleView_rv_zoom = 8;
        public static final int RippleView_rv_zoomDuration = 3;
        public static final int RippleView_rv_zoomScale = 9;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
        public static final int CustomProgressDialog = 0x7f060002;
        public static final int MainMenuTheme = 0x7f060003;
        public static final int MusicBasicStyle = 0x7f060004;
        public static final int MusicNameStyle = 0x7f060005;
        public static final int MusicSingerStyle = 0x7f060006;
        public static final int WeatherBasicStyle = 0x7f060007;
        public static final int WeatherDegree = 0x7f060008;
        public static final int WeatherFuture = 0x7f060009;
        public static final int WeatherImage = 0x7f06000a;
        public static final int WeatherNumber = 0x7f06000b;
        public static final int WeatherNumberHigh = 0x7f06000c;
        public static final int WeatherNumberLow = 0x7f06000d;
        public static final int WeatherNumberRelativeBottom = 0x7f06000e;
        public static final int WeatherNumberRelativeTop = 0x7f06000f;
        public static final int WeatherWeek = 0x7f060010;
        public static final int WeatherWeekDay = 0x7f060011;
        public static final int collect_title = 0x7f060012;
        public static final int customStyle = 0x7f060013;
        public static final int function_name = 0x7f060014;
        public static final int media_album = 0x7f060015;
        public static final int media_music_fm_item_title = 0x7f060016;
        public static final int media_music_item_name = 0x7f060017;
        public static final int preference_text = 0x7f060018;
        public static final int rating_bar = 0x7f060019;
        public static final int searchbox_style = 0x7f06001a;
        public static final int selection_index = 0x7f06001b;
        public static final int singer_name = 0x7f06001c;
        public static final int stock_lable = 0x7f06001d;
        public static final int stock_num = 0x7f06001e;
        public static final int txt_content = 0x7f06001f;
        public static final int voice_box_statu_bar_title = 0x7f060020;
    }
}
