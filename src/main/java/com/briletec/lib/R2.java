/*
 * Holds named int constants and nothing else, sorted into twelve nested classes from anim to
 * styleable; there are no methods, no mutable state and no required call order. The numbering runs
 * through the whole file rather than restarting per class: anim starts at 1, each class picks up
 * one past the previous class's last value, style ends at 1630, and styleable uses 1631 to 2123.
 * Each field is a static final int with a literal initializer, so it is a compile-time constant
 * that Java copies into every class that reads it. Editing a number here therefore changes nothing
 * in already-compiled readers until they are rebuilt too.
 */
package com.briletec.lib;

/**
 * The outer class declares no fields of its own and is final, so it only acts as the qualifier for
 * the nested classes (R2.attr, R2.id and so on); a field is always reached through one of them.
 */
public final class R2 {
    /**
     * Takes the first 24 numbers, 1 through 24, one per declaration in the order written, so the
     * block ends at 24 and attr resumes at 25.
     */
    public static final class anim {
        /**
         * The smallest value in the file is 1, and 0 is never assigned, so a zero int read where
         * one of these constants is expected can never match any field here.
         */
        public static final int abc_fade_in = 1;

        public static final int abc_fade_out = 2;

        public static final int abc_grow_fade_in_from_bottom = 3;

        public static final int abc_popup_enter = 4;

        public static final int abc_popup_exit = 5;

        public static final int abc_shrink_fade_out_from_bottom = 6;

        public static final int abc_slide_in_bottom = 7;

        public static final int abc_slide_in_top = 8;

        public static final int abc_slide_out_bottom = 9;

        public static final int abc_slide_out_top = 10;

        public static final int abc_tooltip_enter = 11;

        public static final int abc_tooltip_exit = 12;

        /**
         * The btn_ names follow all the abc_ names because declarations run in character-code
         * order of the name; the value keeps rising by one across that boundary, 12 to 13.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;

        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;

        public static final int btn_checkbox_to_checked_icon_null_animation = 15;

        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;

        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;

        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;

        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;

        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;

        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;

        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;

        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;

        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
    }

    /**
     * Uses 25 to 371, one value per declaration in name order. Many names here reappear as
     * suffixes of styleable fields, but with different numbers: background is 74 here while
     * ActionBar_background is 1631. A value from this class and one from styleable for the same
     * attribute name are therefore not interchangeable.
     */
    public static final class attr {
        public static final int actionBarDivider = 25;

        public static final int actionBarItemBackground = 26;

        public static final int actionBarPopupTheme = 27;

        public static final int actionBarSize = 28;

        public static final int actionBarSplitStyle = 29;

        public static final int actionBarStyle = 30;

        public static final int actionBarTabBarStyle = 31;

        public static final int actionBarTabStyle = 32;

        public static final int actionBarTabTextStyle = 33;

        public static final int actionBarTheme = 34;

        public static final int actionBarWidgetTheme = 35;

        public static final int actionButtonStyle = 36;

        public static final int actionDropDownStyle = 37;

        public static final int actionLayout = 38;

        public static final int actionMenuTextAppearance = 39;

        public static final int actionMenuTextColor = 40;

        public static final int actionModeBackground = 41;

        public static final int actionModeCloseButtonStyle = 42;

        public static final int actionModeCloseDrawable = 43;

        public static final int actionModeCopyDrawable = 44;

        public static final int actionModeCutDrawable = 45;

        public static final int actionModeFindDrawable = 46;

        public static final int actionModePasteDrawable = 47;

        public static final int actionModePopupWindowStyle = 48;

        public static final int actionModeSelectAllDrawable = 49;

        public static final int actionModeShareDrawable = 50;

        public static final int actionModeSplitBackground = 51;

        public static final int actionModeStyle = 52;

        public static final int actionModeWebSearchDrawable = 53;

        public static final int actionOverflowButtonStyle = 54;

        public static final int actionOverflowMenuStyle = 55;

        public static final int actionProviderClass = 56;

        public static final int actionViewClass = 57;

        public static final int activityChooserViewStyle = 58;

        public static final int alertDialogButtonGroupStyle = 59;

        public static final int alertDialogCenterButtons = 60;

        public static final int alertDialogStyle = 61;

        public static final int alertDialogTheme = 62;

        public static final int allowStacking = 63;

        /**
         * The same attribute name shows up in styleable as ColorStateListItem_alpha with 1852,
         * which shows the offset between the two classes is not fixed across groups.
         */
        public static final int alpha = 64;

        public static final int alphabeticModifiers = 65;

        public static final int arrowHeadLength = 66;

        public static final int arrowShaftLength = 67;

        public static final int autoCompleteTextViewStyle = 68;

        public static final int autoSizeMaxTextSize = 69;

        public static final int autoSizeMinTextSize = 70;

        public static final int autoSizePresetSizes = 71;

        public static final int autoSizeStepGranularity = 72;

        public static final int autoSizeTextType = 73;

        /**
         * Reused in styleable twice, as ActionBar_background at 1631 and ActionMode_background at
         * 1662; one attribute name can map to several styleable numbers, one per group.
         */
        public static final int background = 74;

        public static final int backgroundSplit = 75;

        public static final int backgroundStacked = 76;

        public static final int backgroundTint = 77;

        public static final int backgroundTintMode = 78;

        public static final int barLength = 79;

        public static final int borderlessButtonStyle = 80;

        public static final int buttonBarButtonStyle = 81;

        public static final int buttonBarNegativeButtonStyle = 82;

        public static final int buttonBarNeutralButtonStyle = 83;

        public static final int buttonBarPositiveButtonStyle = 84;

        public static final int buttonBarStyle = 85;

        public static final int buttonCompat = 86;

        public static final int buttonGravity = 87;

        public static final int buttonIconDimen = 88;

        public static final int buttonPanelSideLayout = 89;

        public static final int buttonStyle = 90;

        public static final int buttonStyleSmall = 91;

        public static final int buttonTint = 92;

        public static final int buttonTintMode = 93;

        public static final int checkboxStyle = 94;

        public static final int checkedTextViewStyle = 95;

        /**
         * Also appears in styleable as ShadowLayout_clickable at 2000, which sits one below the
         * hl_ run there and is the only member of that group without the hl_ prefix.
         */
        public static final int clickable = 96;

        public static final int closeIcon = 97;

        public static final int closeItemLayout = 98;

        public static final int collapseContentDescription = 99;

        public static final int collapseIcon = 100;

        /**
         * Written as R2.attr.color this is the int 101, while R2.color is the nested class further
         * down; the qualifier alone decides which one a caller gets.
         */
        public static final int color = 101;

        public static final int colorAccent = 102;

        public static final int colorBackgroundFloating = 103;

        public static final int colorButtonNormal = 104;

        public static final int colorControlActivated = 105;

        public static final int colorControlHighlight = 106;

        public static final int colorControlNormal = 107;

        public static final int colorError = 108;

        public static final int colorPrimary = 109;

        public static final int colorPrimaryDark = 110;

        public static final int colorSwitchThumbNormal = 111;

        public static final int commitIcon = 112;

        public static final int contentDescription = 113;

        public static final int contentInsetEnd = 114;

        public static final int contentInsetEndWithActions = 115;

        public static final int contentInsetLeft = 116;

        public static final int contentInsetRight = 117;

        public static final int contentInsetStart = 118;

        public static final int contentInsetStartWithNavigation = 119;

        public static final int controlBackground = 120;

        public static final int coordinatorLayoutStyle = 121;

        public static final int customNavigationLayout = 122;

        public static final int defaultQueryHint = 123;

        public static final int dialogCornerRadius = 124;

        public static final int dialogPreferredPadding = 125;

        public static final int dialogTheme = 126;

        public static final int displayOptions = 127;

        public static final int divider = 128;

        public static final int dividerHorizontal = 129;

        public static final int dividerPadding = 130;

        public static final int dividerVertical = 131;

        public static final int drawableBottomCompat = 132;

        public static final int drawableEndCompat = 133;

        public static final int drawableLeftCompat = 134;

        public static final int drawableRightCompat = 135;

        public static final int drawableSize = 136;

        public static final int drawableStartCompat = 137;

        public static final int drawableTint = 138;

        public static final int drawableTintMode = 139;

        public static final int drawableTopCompat = 140;

        public static final int drawerArrowStyle = 141;

        public static final int dropDownListViewStyle = 142;

        public static final int dropdownListPreferredItemHeight = 143;

        public static final int editTextBackground = 144;

        public static final int editTextColor = 145;

        public static final int editTextStyle = 146;

        public static final int elevation = 147;

        public static final int expandActivityOverflowButtonDrawable = 148;

        public static final int firstBaselineToTopHeight = 149;

        /**
         * Its styleable counterpart PopupWindowBackgroundState_state_above_anchor is 1980, a
         * single-member group.
         */
        public static final int font = 150;

        public static final int fontFamily = 151;

        public static final int fontProviderAuthority = 152;

        public static final int fontProviderCerts = 153;

        public static final int fontProviderFetchStrategy = 154;

        public static final int fontProviderFetchTimeout = 155;

        public static final int fontProviderPackage = 156;

        public static final int fontProviderQuery = 157;

        public static final int fontStyle = 158;

        public static final int fontVariationSettings = 159;

        public static final int fontWeight = 160;

        public static final int gapBetweenBars = 161;

        public static final int goIcon = 162;

        /**
         * The two gpuimage_ attributes, 163 and 164, match GPUImageView_gpuimage_show_loading at
         * 1892 and GPUImageView_gpuimage_surface_type at 1893, a constant gap of 1729 within that
         * pair.
         */
        public static final int gpuimage_show_loading = 163;

        public static final int gpuimage_surface_type = 164;

        public static final int height = 165;

        public static final int hideOnContentScroll = 166;

        /**
         * The hl_ run covers 33 values, 167 to 199, and the ShadowLayout_hl_ fields in styleable
         * repeat the same names in the same order at 2001 to 2033. Each pair differs by 1834, e.g.
         * hl_angle 167 plus 1834 gives ShadowLayout_hl_angle 2001, and hl_text_true 199 plus 1834
         * gives 2033. Inserting or removing an hl_ name would shift both runs.
         */
        public static final int hl_angle = 167;

        public static final int hl_bindTextView = 168;

        public static final int hl_centerColor = 169;

        public static final int hl_cornerRadius = 170;

        public static final int hl_cornerRadius_leftBottom = 171;

        public static final int hl_cornerRadius_leftTop = 172;

        public static final int hl_cornerRadius_rightBottom = 173;

        public static final int hl_cornerRadius_rightTop = 174;

        public static final int hl_endColor = 175;

        public static final int hl_layoutBackground = 176;

        public static final int hl_layoutBackground_clickFalse = 177;

        public static final int hl_layoutBackground_true = 178;

        public static final int hl_shadowColor = 179;

        public static final int hl_shadowHidden = 180;

        public static final int hl_shadowHiddenBottom = 181;

        public static final int hl_shadowHiddenLeft = 182;

        public static final int hl_shadowHiddenRight = 183;

        public static final int hl_shadowHiddenTop = 184;

        public static final int hl_shadowLimit = 185;

        public static final int hl_shadowOffsetX = 186;

        public static final int hl_shadowOffsetY = 187;

        public static final int hl_shadowSymmetry = 188;

        public static final int hl_shapeMode = 189;

        public static final int hl_startColor = 190;

        public static final int hl_strokeColor = 191;

        public static final int hl_strokeColor_true = 192;

        public static final int hl_strokeWith = 193;

        public static final int hl_stroke_dashGap = 194;

        public static final int hl_stroke_dashWidth = 195;

        /**
         * Sorting is by character code, so hl_text (196) precedes hl_textColor (197) and
         * hl_textColor_true (198), and hl_text_true (199) comes last because the underscore sorts
         * after the capital C.
         */
        public static final int hl_text = 196;

        public static final int hl_textColor = 197;

        public static final int hl_textColor_true = 198;

        public static final int hl_text_true = 199;

        public static final int homeAsUpIndicator = 200;

        public static final int homeLayout = 201;

        /**
         * The name icon is also used in id (1042) and as ActionBar_icon in styleable (1648); the
         * three fields are distinct and carry unrelated numbers.
         */
        public static final int icon = 202;

        public static final int iconTint = 203;

        public static final int iconTintMode = 204;

        public static final int iconifiedByDefault = 205;

        public static final int imageButtonStyle = 206;

        public static final int indeterminateProgressStyle = 207;

        public static final int initialActivityCount = 208;

        public static final int isLightTheme = 209;

        public static final int itemPadding = 210;

        public static final int keylines = 211;

        public static final int lastBaselineToBottomHeight = 212;

        /**
         * Like color above, this field shares its simple name with a nested class of R2;
         * R2.attr.layout is 213 whereas R2.layout is the class holding 1147 to 1193.
         * SearchView_layout in styleable is 1992.
         */
        public static final int layout = 213;

        public static final int layout_anchor = 214;

        public static final int layout_anchorGravity = 215;

        public static final int layout_behavior = 216;

        public static final int layout_dodgeInsetEdges = 217;

        public static final int layout_insetEdge = 218;

        public static final int layout_keyline = 219;

        public static final int lineHeight = 220;

        public static final int listChoiceBackgroundIndicator = 221;

        public static final int listChoiceIndicatorMultipleAnimated = 222;

        public static final int listChoiceIndicatorSingleAnimated = 223;

        public static final int listDividerAlertDialog = 224;

        public static final int listItemLayout = 225;

        public static final int listLayout = 226;

        public static final int listMenuViewStyle = 227;

        public static final int listPopupWindowStyle = 228;

        public static final int listPreferredItemHeight = 229;

        public static final int listPreferredItemHeightLarge = 230;

        public static final int listPreferredItemHeightSmall = 231;

        public static final int listPreferredItemPaddingEnd = 232;

        public static final int listPreferredItemPaddingLeft = 233;

        public static final int listPreferredItemPaddingRight = 234;

        public static final int listPreferredItemPaddingStart = 235;

        public static final int logo = 236;

        public static final int logoDescription = 237;

        /**
         * The lottie run spans 238 to 254. Only the 16 lottie_ names from 239 to 254 have
         * styleable partners, LottieAnimationView_lottie_autoPlay 1923 through
         * LottieAnimationView_lottie_url 1938, each 1684 higher. lottieAnimationViewStyle at 238
         * has none, because its name sorts before the underscore names.
         */
        public static final int lottieAnimationViewStyle = 238;

        public static final int lottie_autoPlay = 239;

        public static final int lottie_cacheComposition = 240;

        public static final int lottie_colorFilter = 241;

        public static final int lottie_enableMergePathsForKitKatAndAbove = 242;

        public static final int lottie_fallbackRes = 243;

        public static final int lottie_fileName = 244;

        public static final int lottie_imageAssetsFolder = 245;

        public static final int lottie_loop = 246;

        public static final int lottie_progress = 247;

        public static final int lottie_rawRes = 248;

        public static final int lottie_renderMode = 249;

        public static final int lottie_repeatCount = 250;

        public static final int lottie_repeatMode = 251;

        public static final int lottie_scale = 252;

        public static final int lottie_speed = 253;

        public static final int lottie_url = 254;

        public static final int maxButtonHeight = 255;

        public static final int measureWithLargestChild = 256;

        public static final int menu = 257;

        public static final int multiChoiceItemLayout = 258;

        public static final int navigationContentDescription = 259;

        public static final int navigationIcon = 260;

        public static final int navigationMode = 261;

        public static final int numericModifiers = 262;

        public static final int overlapAnchor = 263;

        public static final int paddingBottomNoButtons = 264;

        public static final int paddingEnd = 265;

        public static final int paddingStart = 266;

        public static final int paddingTopNoTitle = 267;

        public static final int panelBackground = 268;

        public static final int panelMenuListTheme = 269;

        public static final int panelMenuListWidth = 270;

        public static final int popupMenuStyle = 271;

        public static final int popupTheme = 272;

        public static final int popupWindowStyle = 273;

        public static final int preserveIconSpacing = 274;

        public static final int progressBarPadding = 275;

        public static final int progressBarStyle = 276;

        public static final int queryBackground = 277;

        public static final int queryHint = 278;

        public static final int radioButtonStyle = 279;

        public static final int ratingBarStyle = 280;

        public static final int ratingBarStyleIndicator = 281;

        public static final int ratingBarStyleSmall = 282;

        public static final int searchHintIcon = 283;

        public static final int searchIcon = 284;

        public static final int searchViewStyle = 285;

        public static final int seekBarStyle = 286;

        public static final int selectableItemBackground = 287;

        public static final int selectableItemBackgroundBorderless = 288;

        public static final int showAsAction = 289;

        public static final int showDividers = 290;

        public static final int showText = 291;

        public static final int showTitle = 292;

        public static final int singleChoiceItemLayout = 293;

        /**
         * The seven siv_ attributes, 294 to 300, pair with ShapeImageView_siv_ in styleable at
         * 2034 to 2040, a gap of 1740 for each, in the same name order.
         */
        public static final int siv_border_color = 294;

        public static final int siv_border_size = 295;

        public static final int siv_round_radius = 296;

        /**
         * siv_round_radius_leftBottom (297) precedes leftTop (298) because B sorts before T, and
         * the styleable copies follow the same order (2037, 2038).
         */
        public static final int siv_round_radius_leftBottom = 297;

        public static final int siv_round_radius_leftTop = 298;

        public static final int siv_round_radius_rightBottom = 299;

        public static final int siv_round_radius_rightTop = 300;

        public static final int spinBars = 301;

        public static final int spinnerDropDownItemStyle = 302;

        public static final int spinnerStyle = 303;

        public static final int splitTrack = 304;

        public static final int srcCompat = 305;

        public static final int state_above_anchor = 306;

        public static final int statusBarBackground = 307;

        public static final int subMenuArrow = 308;

        public static final int submitBackground = 309;

        public static final int subtitle = 310;

        public static final int subtitleTextAppearance = 311;

        public static final int subtitleTextColor = 312;

        public static final int subtitleTextStyle = 313;

        public static final int suggestionRowLayout = 314;

        public static final int switchMinWidth = 315;

        public static final int switchPadding = 316;

        public static final int switchStyle = 317;

        public static final int switchTextAppearance = 318;

        public static final int textAllCaps = 319;

        public static final int textAppearanceLargePopupMenu = 320;

        public static final int textAppearanceListItem = 321;

        public static final int textAppearanceListItemSecondary = 322;

        public static final int textAppearanceListItemSmall = 323;

        public static final int textAppearancePopupMenuHeader = 324;

        public static final int textAppearanceSearchResultSubtitle = 325;

        public static final int textAppearanceSearchResultTitle = 326;

        public static final int textAppearanceSmallPopupMenu = 327;

        public static final int textColorAlertDialogListItem = 328;

        public static final int textColorSearchUrl = 329;

        public static final int textLocale = 330;

        /**
         * The same name has two styleable forms, View_theme at 2117 and View_android_theme at
         * 2114; the android_ form gets the lower number because it sorts first within the View
         * group.
         */
        public static final int theme = 331;

        public static final int thickness = 332;

        public static final int thumbTextPadding = 333;

        public static final int thumbTint = 334;

        public static final int thumbTintMode = 335;

        public static final int tickMark = 336;

        public static final int tickMarkTint = 337;

        public static final int tickMarkTintMode = 338;

        public static final int tint = 339;

        public static final int tintMode = 340;

        /**
         * Besides this 341, title is id 1126, ActionBar_title 1658 and Toolbar_title 2104; code
         * that picks the wrong class still compiles, since all are plain ints.
         */
        public static final int title = 341;

        public static final int titleMargin = 342;

        public static final int titleMarginBottom = 343;

        public static final int titleMarginEnd = 344;

        public static final int titleMarginStart = 345;

        public static final int titleMarginTop = 346;

        public static final int titleMargins = 347;

        public static final int titleTextAppearance = 348;

        public static final int titleTextColor = 349;

        public static final int titleTextStyle = 350;

        public static final int toolbarNavigationButtonStyle = 351;

        public static final int toolbarStyle = 352;

        public static final int tooltipForegroundColor = 353;

        public static final int tooltipFrameBackground = 354;

        public static final int tooltipText = 355;

        public static final int track = 356;

        public static final int trackTint = 357;

        public static final int trackTintMode = 358;

        public static final int ttcIndex = 359;

        public static final int viewInflaterClass = 360;

        public static final int voiceIcon = 361;

        public static final int windowActionBar = 362;

        public static final int windowActionBarOverlay = 363;

        public static final int windowActionModeOverlay = 364;

        public static final int windowFixedHeightMajor = 365;

        public static final int windowFixedHeightMinor = 366;

        public static final int windowFixedWidthMajor = 367;

        public static final int windowFixedWidthMinor = 368;

        public static final int windowMinWidthMajor = 369;

        public static final int windowMinWidthMinor = 370;

        /**
         * Last attr value; the next number, 372, starts bool, so the class boundaries can be read
         * off as ranges without overlap.
         */
        public static final int windowNoTitle = 371;
    }

    /**
     * Three values, 372 to 374, following attr directly.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 372;

        public static final int abc_allow_stacked_button_bar = 373;

        public static final int abc_config_actionMenuItemAllCaps = 374;
    }

    /**
     * Uses 375 to 727. The text after color_ in many names has no bearing on the stored number,
     * which is only the declaration's place in the sequence: color_000000 is 418 and
     * color_ffffff_90 is 670.
     */
    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 375;

        public static final int abc_background_cache_hint_selector_material_light = 376;

        public static final int abc_btn_colored_borderless_text_material = 377;

        public static final int abc_btn_colored_text_material = 378;

        public static final int abc_color_highlight_material = 379;

        public static final int abc_decor_view_status_guard = 380;

        public static final int abc_decor_view_status_guard_light = 381;

        public static final int abc_hint_foreground_material_dark = 382;

        public static final int abc_hint_foreground_material_light = 383;

        public static final int abc_input_method_navigation_guard = 384;

        public static final int abc_primary_text_disable_only_material_dark = 385;

        public static final int abc_primary_text_disable_only_material_light = 386;

        public static final int abc_primary_text_material_dark = 387;

        public static final int abc_primary_text_material_light = 388;

        public static final int abc_search_url_text = 389;

        public static final int abc_search_url_text_normal = 390;

        public static final int abc_search_url_text_pressed = 391;

        public static final int abc_search_url_text_selected = 392;

        public static final int abc_secondary_text_material_dark = 393;

        public static final int abc_secondary_text_material_light = 394;

        public static final int abc_tint_btn_checkable = 395;

        public static final int abc_tint_default = 396;

        public static final int abc_tint_edittext = 397;

        public static final int abc_tint_seek_thumb = 398;

        public static final int abc_tint_spinner = 399;

        public static final int abc_tint_switch_track = 400;

        public static final int accent_material_dark = 401;

        public static final int accent_material_light = 402;

        public static final int androidx_core_ripple_material_light = 403;

        public static final int androidx_core_secondary_text_default_material_light = 404;

        public static final int background_floating_material_dark = 405;

        public static final int background_floating_material_light = 406;

        public static final int background_material_dark = 407;

        public static final int background_material_light = 408;

        public static final int black = 409;

        public static final int bright_foreground_disabled_material_dark = 410;

        public static final int bright_foreground_disabled_material_light = 411;

        public static final int bright_foreground_inverse_material_dark = 412;

        public static final int bright_foreground_inverse_material_light = 413;

        public static final int bright_foreground_material_dark = 414;

        public static final int bright_foreground_material_light = 415;

        public static final int button_material_dark = 416;

        public static final int button_material_light = 417;

        /**
         * The earlier names with abc_, accent_, androidx_, background_, black, bright_ and button_
         * all sort before color_, which is why this run starts at 418 rather than 375.
         */
        public static final int color_000000 = 418;

        public static final int color_000000_10 = 419;

        public static final int color_000000_12 = 420;

        public static final int color_000000_19 = 421;

        public static final int color_000000_20 = 422;

        public static final int color_000000_32 = 423;

        public static final int color_000000_40 = 424;

        /**
         * Order is by text, not by number, so color_000000_5 (425) lands between color_000000_40
         * (424) and color_000000_50 (426).
         */
        public static final int color_000000_5 = 425;

        public static final int color_000000_50 = 426;

        public static final int color_000000_60 = 427;

        public static final int color_000000_70 = 428;

        public static final int color_000000_80 = 429;

        public static final int color_002cff = 430;

        public static final int color_00479c = 431;

        public static final int color_0047d0_20 = 432;

        public static final int color_0057ff = 433;

        public static final int color_0057ff_10 = 434;

        public static final int color_0057ff_4 = 435;

        public static final int color_0057ff_70 = 436;

        public static final int color_0071ff = 437;

        public static final int color_0071ff_16 = 438;

        public static final int color_0071ff_20 = 439;

        public static final int color_0071ff_32 = 440;

        public static final int color_0071ff_40 = 441;

        public static final int color_0071ff_8 = 442;

        public static final int color_007aff = 443;

        public static final int color_0089ff = 444;

        public static final int color_0089ff_00 = 445;

        public static final int color_0089ff_10 = 446;

        public static final int color_0089ff_12 = 447;

        public static final int color_0089ff_16 = 448;

        public static final int color_0089ff_2 = 449;

        public static final int color_0089ff_20 = 450;

        public static final int color_0089ff_29 = 451;

        public static final int color_0089ff_33 = 452;

        public static final int color_0089ff_4 = 453;

        public static final int color_0089ff_40 = 454;

        public static final int color_0089ff_6 = 455;

        public static final int color_0089ff_60 = 456;

        public static final int color_0089ff_8 = 457;

        public static final int color_0091ff = 458;

        public static final int color_0091ff_30 = 459;

        /**
         * Capital letters sort before lowercase ones, so color_00B080 (460) sits before
         * color_00aaff (461).
         */
        public static final int color_00B080 = 460;

        public static final int color_00aaff = 461;

        public static final int color_00b2ff = 462;

        public static final int color_00b2ff_30 = 463;

        public static final int color_00c070_40 = 464;

        public static final int color_00d27a_14 = 465;

        public static final int color_00d27a_20 = 466;

        public static final int color_01032a = 467;

        public static final int color_01032a_30 = 468;

        public static final int color_01032a_4 = 469;

        public static final int color_01032a_40 = 470;

        public static final int color_01032a_60 = 471;

        public static final int color_01032a_70 = 472;

        public static final int color_01032a_90 = 473;

        public static final int color_01102c = 474;

        public static final int color_01102c_62 = 475;

        public static final int color_029000_10 = 476;

        public static final int color_03102a = 477;

        public static final int color_03102a_10 = 478;

        public static final int color_03102a_12 = 479;

        public static final int color_03102a_13 = 480;

        public static final int color_03102a_16 = 481;

        public static final int color_03102a_2 = 482;

        public static final int color_03102a_20 = 483;

        public static final int color_03102a_24 = 484;

        public static final int color_03102a_26 = 485;

        public static final int color_03102a_28 = 486;

        public static final int color_03102a_30 = 487;

        public static final int color_03102a_4 = 488;

        public static final int color_03102a_40 = 489;

        public static final int color_03102a_48 = 490;

        public static final int color_03102a_50 = 491;

        public static final int color_03102a_6 = 492;

        public static final int color_03102a_60 = 493;

        public static final int color_03102a_70 = 494;

        public static final int color_03102a_8 = 495;

        public static final int color_03102a_80 = 496;

        public static final int color_03102a_90 = 497;

        public static final int color_085bfe_10 = 498;

        public static final int color_09bb07 = 499;

        public static final int color_09bb07_12 = 500;

        public static final int color_131033 = 501;

        public static final int color_165dff = 502;

        public static final int color_171717 = 503;

        public static final int color_17181a = 504;

        public static final int color_17181a_20 = 505;

        public static final int color_17181a_4 = 506;

        public static final int color_17181a_40 = 507;

        public static final int color_17181a_60 = 508;

        public static final int color_17181a_8 = 509;

        public static final int color_17181a_80 = 510;

        public static final int color_181b20 = 511;

        public static final int color_182030 = 512;

        public static final int color_1f2d47_80 = 513;

        public static final int color_1f2d47_90 = 514;

        public static final int color_212121 = 515;

        public static final int color_222222 = 516;

        public static final int color_231A03_60 = 517;

        public static final int color_2379ff = 518;

        public static final int color_252532 = 519;

        public static final int color_26B1A2 = 520;

        public static final int color_2a59d1 = 521;

        public static final int color_2a59d1_60 = 522;

        public static final int color_2b2b2b = 523;

        public static final int color_2b2b2b_70 = 524;

        public static final int color_323232 = 525;

        public static final int color_333333 = 526;

        public static final int color_35c759 = 527;

        public static final int color_37C453 = 528;

        public static final int color_383e54 = 529;

        public static final int color_3b2200 = 530;

        public static final int color_3d3a4b = 531;

        public static final int color_42240a = 532;

        public static final int color_4a4a4a = 533;

        public static final int color_4b77ac = 534;

        public static final int color_4b77ac_80 = 535;

        public static final int color_5362FF = 536;

        public static final int color_5d6676_60 = 537;

        public static final int color_6559e9 = 538;

        public static final int color_666666 = 539;

        public static final int color_68707f = 540;

        public static final int color_72240c = 541;

        public static final int color_72240c_20 = 542;

        public static final int color_8a5503 = 543;

        public static final int color_8c8c8c = 544;

        public static final int color_999999 = 545;

        public static final int color_9b9db1 = 546;

        /**
         * Names whose first letter after color_ is a capital, such as color_BC1019 at 547 through
         * color_FFDF67 at 569, all precede color_a0f3db at 570 for the same character-code reason.
         */
        public static final int color_BC1019 = 547;

        public static final int color_CCCCCC = 548;

        public static final int color_CCCCCC_16 = 549;

        public static final int color_E4F0FF = 550;

        public static final int color_F4F9FF = 551;

        public static final int color_F5F5F5 = 552;

        public static final int color_F5F5F7 = 553;

        public static final int color_F8FFF8 = 554;

        public static final int color_FD6C42_20 = 555;

        public static final int color_FF523C = 556;

        public static final int color_FF9300 = 557;

        public static final int color_FF9300_10 = 558;

        public static final int color_FF9300_2 = 559;

        public static final int color_FF9300_20 = 560;

        public static final int color_FF9300_4 = 561;

        public static final int color_FFBD2E = 562;

        public static final int color_FFC439 = 563;

        public static final int color_FFC439_10 = 564;

        public static final int color_FFC439_20 = 565;

        public static final int color_FFC439_8 = 566;

        public static final int color_FFC439_80 = 567;

        public static final int color_FFC500 = 568;

        public static final int color_FFDF67 = 569;

        public static final int color_a0f3db = 570;

        public static final int color_a0f3db_30 = 571;

        public static final int color_a0f3db_60 = 572;

        public static final int color_a51606 = 573;

        public static final int color_b0b0b0 = 574;

        public static final int color_b28538 = 575;

        public static final int color_ba927e = 576;

        public static final int color_bab6ff_14 = 577;

        public static final int color_c3e3ff = 578;

        public static final int color_cccccc_50 = 579;

        public static final int color_d000000 = 580;

        public static final int color_d8d8d8 = 581;

        public static final int color_dcdcdc = 582;

        public static final int color_df6b00 = 583;

        public static final int color_e02020 = 584;

        public static final int color_e0f1ff = 585;

        public static final int color_e53a3d = 586;

        public static final int color_e5f3ff = 587;

        public static final int color_ebf6ff = 588;

        public static final int color_eeeeee = 589;

        public static final int color_f0f2f7 = 590;

        public static final int color_f5a623_60 = 591;

        public static final int color_f5f6f7 = 592;

        public static final int color_f6f6f6 = 593;

        public static final int color_f6f9ff = 594;

        public static final int color_f7b500 = 595;

        public static final int color_f7f8fb = 596;

        public static final int color_f7f9fa = 597;

        public static final int color_f84d1b_12 = 598;

        public static final int color_f8f9fb = 599;

        public static final int color_f8feff_96 = 600;

        public static final int color_f9d1a8 = 601;

        public static final int color_f9f9f9 = 602;

        public static final int color_f9fafa = 603;

        public static final int color_fa6400 = 604;

        public static final int color_fa6400_20 = 605;

        public static final int color_fcfcfc = 606;

        public static final int color_fcfdfd = 607;

        public static final int color_fd3401 = 608;

        public static final int color_fd3d7f = 609;

        public static final int color_fd6335 = 610;

        public static final int color_fd6335_10 = 611;

        public static final int color_fd6335_20 = 612;

        public static final int color_fd6335_40 = 613;

        public static final int color_fd6335_6 = 614;

        public static final int color_fd6335_8 = 615;

        public static final int color_fd6700 = 616;

        public static final int color_fd6b5b = 617;

        public static final int color_fd7735 = 618;

        public static final int color_fd7735_10 = 619;

        public static final int color_fd7735_6 = 620;

        public static final int color_fd7735_8 = 621;

        public static final int color_fd7a35 = 622;

        public static final int color_fd7e09 = 623;

        public static final int color_fde0ac = 624;

        public static final int color_fdf9d7 = 625;

        public static final int color_fe7e2b = 626;

        public static final int color_fe7e2b_40 = 627;

        public static final int color_fe7e2b_60 = 628;

        public static final int color_fe9a00 = 629;

        public static final int color_fe9a00_20 = 630;

        public static final int color_ff1000_30 = 631;

        public static final int color_ff3003 = 632;

        public static final int color_ff3003_10 = 633;

        public static final int color_ff3f44 = 634;

        public static final int color_ff523c_12 = 635;

        public static final int color_ff551a = 636;

        public static final int color_ff6600 = 637;

        public static final int color_ff6600_12 = 638;

        public static final int color_ff6600_16 = 639;

        public static final int color_ff6600_20 = 640;

        public static final int color_ff6600_4 = 641;

        public static final int color_ff6600_40 = 642;

        public static final int color_ff6600_70 = 643;

        public static final int color_ff6600_8 = 644;

        public static final int color_ff6700 = 645;

        public static final int color_ff700e = 646;

        public static final int color_ff8100 = 647;

        public static final int color_ff8300 = 648;

        public static final int color_ff8300_10 = 649;

        public static final int color_ff8a00 = 650;

        public static final int color_ff9300 = 651;

        public static final int color_ffa557_20 = 652;

        public static final int color_ffae6b = 653;

        public static final int color_ffae6b_30 = 654;

        public static final int color_ffb100_20 = 655;

        /**
         * color_ffc439 (656) is a separate field from color_FFC439 (563); the names differ only in
         * case, so both exist with different numbers and neither replaces the other.
         */
        public static final int color_ffc439 = 656;

        public static final int color_ffc439_8 = 657;

        public static final int color_ffd12e = 658;

        public static final int color_fff3eb = 659;

        public static final int color_ffffff_10 = 660;

        public static final int color_ffffff_20 = 661;

        public static final int color_ffffff_30 = 662;

        public static final int color_ffffff_4 = 663;

        public static final int color_ffffff_40 = 664;

        public static final int color_ffffff_48 = 665;

        public static final int color_ffffff_60 = 666;

        public static final int color_ffffff_70 = 667;

        public static final int color_ffffff_8 = 668;

        public static final int color_ffffff_80 = 669;

        public static final int color_ffffff_90 = 670;

        public static final int color_footprint_time = 671;

        public static final int default_shadow_color = 672;

        public static final int default_shadowback_color = 673;

        public static final int default_textColor = 674;

        public static final int dim_foreground_disabled_material_dark = 675;

        public static final int dim_foreground_disabled_material_light = 676;

        public static final int dim_foreground_material_dark = 677;

        public static final int dim_foreground_material_light = 678;

        public static final int error_color_material_dark = 679;

        public static final int error_color_material_light = 680;

        public static final int foreground_material_dark = 681;

        public static final int foreground_material_light = 682;

        public static final int gray = 683;

        public static final int half_black = 684;

        public static final int highlighted_text_material_dark = 685;

        public static final int highlighted_text_material_light = 686;

        public static final int live_colorRed = 687;

        public static final int material_blue_grey_800 = 688;

        public static final int material_blue_grey_900 = 689;

        public static final int material_blue_grey_950 = 690;

        public static final int material_deep_teal_200 = 691;

        public static final int material_deep_teal_500 = 692;

        public static final int material_grey_100 = 693;

        public static final int material_grey_300 = 694;

        public static final int material_grey_50 = 695;

        public static final int material_grey_600 = 696;

        public static final int material_grey_800 = 697;

        public static final int material_grey_850 = 698;

        public static final int material_grey_900 = 699;

        public static final int normal_custom_toast_background_color = 700;

        public static final int notification_action_color_filter = 701;

        public static final int notification_icon_bg_color = 702;

        public static final int primary_dark_material_dark = 703;

        public static final int primary_dark_material_light = 704;

        public static final int primary_material_dark = 705;

        public static final int primary_material_light = 706;

        public static final int primary_text_default_material_dark = 707;

        public static final int primary_text_default_material_light = 708;

        public static final int primary_text_disabled_material_dark = 709;

        public static final int primary_text_disabled_material_light = 710;

        public static final int ripple_material_dark = 711;

        public static final int ripple_material_light = 712;

        public static final int secondary_text_default_material_dark = 713;

        public static final int secondary_text_default_material_light = 714;

        public static final int secondary_text_disabled_material_dark = 715;

        public static final int secondary_text_disabled_material_light = 716;

        public static final int switch_thumb_disabled_material_dark = 717;

        public static final int switch_thumb_disabled_material_light = 718;

        public static final int switch_thumb_material_dark = 719;

        public static final int switch_thumb_material_light = 720;

        public static final int switch_thumb_normal_material_dark = 721;

        public static final int switch_thumb_normal_material_light = 722;

        public static final int tooltip_background_dark = 723;

        public static final int tooltip_background_light = 724;

        public static final int transparent = 725;

        public static final int videoTitle = 726;

        /**
         * Last color value; dimen continues at 728.
         */
        public static final int white = 727;
    }

    /**
     * Uses 728 to 847. As with color, numbers inside a name do not carry over into the value.
     */
    public static final class dimen {
        public static final int abc_action_bar_content_inset_material = 728;

        public static final int abc_action_bar_content_inset_with_nav = 729;

        public static final int abc_action_bar_default_height_material = 730;

        public static final int abc_action_bar_default_padding_end_material = 731;

        public static final int abc_action_bar_default_padding_start_material = 732;

        public static final int abc_action_bar_elevation_material = 733;

        public static final int abc_action_bar_icon_vertical_padding_material = 734;

        public static final int abc_action_bar_overflow_padding_end_material = 735;

        public static final int abc_action_bar_overflow_padding_start_material = 736;

        public static final int abc_action_bar_stacked_max_height = 737;

        public static final int abc_action_bar_stacked_tab_max_width = 738;

        public static final int abc_action_bar_subtitle_bottom_margin_material = 739;

        public static final int abc_action_bar_subtitle_top_margin_material = 740;

        public static final int abc_action_button_min_height_material = 741;

        public static final int abc_action_button_min_width_material = 742;

        public static final int abc_action_button_min_width_overflow_material = 743;

        public static final int abc_alert_dialog_button_bar_height = 744;

        public static final int abc_alert_dialog_button_dimen = 745;

        public static final int abc_button_inset_horizontal_material = 746;

        public static final int abc_button_inset_vertical_material = 747;

        public static final int abc_button_padding_horizontal_material = 748;

        public static final int abc_button_padding_vertical_material = 749;

        public static final int abc_cascading_menus_min_smallest_width = 750;

        public static final int abc_config_prefDialogWidth = 751;

        public static final int abc_control_corner_material = 752;

        public static final int abc_control_inset_material = 753;

        public static final int abc_control_padding_material = 754;

        public static final int abc_dialog_corner_radius_material = 755;

        public static final int abc_dialog_fixed_height_major = 756;

        public static final int abc_dialog_fixed_height_minor = 757;

        public static final int abc_dialog_fixed_width_major = 758;

        public static final int abc_dialog_fixed_width_minor = 759;

        public static final int abc_dialog_list_padding_bottom_no_buttons = 760;

        public static final int abc_dialog_list_padding_top_no_title = 761;

        public static final int abc_dialog_min_width_major = 762;

        public static final int abc_dialog_min_width_minor = 763;

        public static final int abc_dialog_padding_material = 764;

        public static final int abc_dialog_padding_top_material = 765;

        public static final int abc_dialog_title_divider_material = 766;

        public static final int abc_disabled_alpha_material_dark = 767;

        public static final int abc_disabled_alpha_material_light = 768;

        public static final int abc_dropdownitem_icon_width = 769;

        public static final int abc_dropdownitem_text_padding_left = 770;

        public static final int abc_dropdownitem_text_padding_right = 771;

        public static final int abc_edit_text_inset_bottom_material = 772;

        public static final int abc_edit_text_inset_horizontal_material = 773;

        public static final int abc_edit_text_inset_top_material = 774;

        public static final int abc_floating_window_z = 775;

        public static final int abc_list_item_height_large_material = 776;

        public static final int abc_list_item_height_material = 777;

        public static final int abc_list_item_height_small_material = 778;

        public static final int abc_list_item_padding_horizontal_material = 779;

        public static final int abc_panel_menu_list_width = 780;

        public static final int abc_progress_bar_height_material = 781;

        public static final int abc_search_view_preferred_height = 782;

        public static final int abc_search_view_preferred_width = 783;

        public static final int abc_seekbar_track_background_height_material = 784;

        public static final int abc_seekbar_track_progress_height_material = 785;

        public static final int abc_select_dialog_padding_start_material = 786;

        public static final int abc_switch_padding = 787;

        public static final int abc_text_size_body_1_material = 788;

        public static final int abc_text_size_body_2_material = 789;

        public static final int abc_text_size_button_material = 790;

        public static final int abc_text_size_caption_material = 791;

        public static final int abc_text_size_display_1_material = 792;

        public static final int abc_text_size_display_2_material = 793;

        public static final int abc_text_size_display_3_material = 794;

        public static final int abc_text_size_display_4_material = 795;

        public static final int abc_text_size_headline_material = 796;

        public static final int abc_text_size_large_material = 797;

        public static final int abc_text_size_medium_material = 798;

        public static final int abc_text_size_menu_header_material = 799;

        public static final int abc_text_size_menu_material = 800;

        public static final int abc_text_size_small_material = 801;

        public static final int abc_text_size_subhead_material = 802;

        public static final int abc_text_size_subtitle_material_toolbar = 803;

        public static final int abc_text_size_title_material = 804;

        public static final int abc_text_size_title_material_toolbar = 805;

        public static final int compat_button_inset_horizontal_material = 806;

        public static final int compat_button_inset_vertical_material = 807;

        public static final int compat_button_padding_horizontal_material = 808;

        public static final int compat_button_padding_vertical_material = 809;

        public static final int compat_control_corner_material = 810;

        public static final int compat_notification_large_icon_max_height = 811;

        public static final int compat_notification_large_icon_max_width = 812;

        public static final int disabled_alpha_material_dark = 813;

        public static final int disabled_alpha_material_light = 814;

        /**
         * dp_0 holds 815, dp_15 holds 816 and dp_5 holds 817; text order puts 15 before 5, and
         * none of the three values relates to the digits in its name.
         */
        public static final int dp_0 = 815;

        public static final int dp_15 = 816;

        public static final int dp_5 = 817;

        public static final int highlight_alpha_material_colored = 818;

        public static final int highlight_alpha_material_dark = 819;

        public static final int highlight_alpha_material_light = 820;

        public static final int hint_alpha_material_dark = 821;

        public static final int hint_alpha_material_light = 822;

        public static final int hint_pressed_alpha_material_dark = 823;

        public static final int hint_pressed_alpha_material_light = 824;

        public static final int notification_action_icon_size = 825;

        public static final int notification_action_text_size = 826;

        public static final int notification_big_circle_margin = 827;

        public static final int notification_content_margin_start = 828;

        public static final int notification_large_icon_height = 829;

        public static final int notification_large_icon_width = 830;

        public static final int notification_main_column_padding_top = 831;

        public static final int notification_media_narrow_margin = 832;

        public static final int notification_right_icon_size = 833;

        public static final int notification_right_side_padding_top = 834;

        public static final int notification_small_icon_background_padding = 835;

        public static final int notification_small_icon_size_as_large = 836;

        public static final int notification_subtext_size = 837;

        public static final int notification_top_pad = 838;

        public static final int notification_top_pad_large_text = 839;

        public static final int tooltip_corner_radius = 840;

        public static final int tooltip_horizontal_padding = 841;

        public static final int tooltip_margin = 842;

        public static final int tooltip_precise_anchor_extra_offset = 843;

        public static final int tooltip_precise_anchor_threshold = 844;

        public static final int tooltip_vertical_padding = 845;

        public static final int tooltip_y_offset_non_touch = 846;

        public static final int tooltip_y_offset_touch = 847;
    }

    /**
     * Uses 848 to 962. Some names here also exist in layout, e.g. dialog_loading is 943 here and
     * 1179 there, so the nested class must be named to get the intended number.
     */
    public static final class drawable {
        public static final int abc_ab_share_pack_mtrl_alpha = 848;

        public static final int abc_action_bar_item_background_material = 849;

        public static final int abc_btn_borderless_material = 850;

        public static final int abc_btn_check_material = 851;

        public static final int abc_btn_check_material_anim = 852;

        public static final int abc_btn_check_to_on_mtrl_000 = 853;

        public static final int abc_btn_check_to_on_mtrl_015 = 854;

        public static final int abc_btn_colored_material = 855;

        public static final int abc_btn_default_mtrl_shape = 856;

        public static final int abc_btn_radio_material = 857;

        public static final int abc_btn_radio_material_anim = 858;

        public static final int abc_btn_radio_to_on_mtrl_000 = 859;

        public static final int abc_btn_radio_to_on_mtrl_015 = 860;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 861;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 862;

        public static final int abc_cab_background_internal_bg = 863;

        public static final int abc_cab_background_top_material = 864;

        public static final int abc_cab_background_top_mtrl_alpha = 865;

        public static final int abc_control_background_material = 866;

        public static final int abc_dialog_material_background = 867;

        public static final int abc_edit_text_material = 868;

        public static final int abc_ic_ab_back_material = 869;

        public static final int abc_ic_arrow_drop_right_black_24dp = 870;

        public static final int abc_ic_clear_material = 871;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 872;

        public static final int abc_ic_go_search_api_material = 873;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 874;

        public static final int abc_ic_menu_cut_mtrl_alpha = 875;

        public static final int abc_ic_menu_overflow_material = 876;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 877;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 878;

        public static final int abc_ic_menu_share_mtrl_alpha = 879;

        public static final int abc_ic_search_api_material = 880;

        public static final int abc_ic_star_black_16dp = 881;

        public static final int abc_ic_star_black_36dp = 882;

        public static final int abc_ic_star_black_48dp = 883;

        public static final int abc_ic_star_half_black_16dp = 884;

        public static final int abc_ic_star_half_black_36dp = 885;

        public static final int abc_ic_star_half_black_48dp = 886;

        public static final int abc_ic_voice_search_api_material = 887;

        public static final int abc_item_background_holo_dark = 888;

        public static final int abc_item_background_holo_light = 889;

        public static final int abc_list_divider_material = 890;

        public static final int abc_list_divider_mtrl_alpha = 891;

        public static final int abc_list_focused_holo = 892;

        public static final int abc_list_longpressed_holo = 893;

        public static final int abc_list_pressed_holo_dark = 894;

        public static final int abc_list_pressed_holo_light = 895;

        public static final int abc_list_selector_background_transition_holo_dark = 896;

        public static final int abc_list_selector_background_transition_holo_light = 897;

        public static final int abc_list_selector_disabled_holo_dark = 898;

        public static final int abc_list_selector_disabled_holo_light = 899;

        public static final int abc_list_selector_holo_dark = 900;

        public static final int abc_list_selector_holo_light = 901;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 902;

        public static final int abc_popup_background_mtrl_mult = 903;

        public static final int abc_ratingbar_indicator_material = 904;

        public static final int abc_ratingbar_material = 905;

        public static final int abc_ratingbar_small_material = 906;

        public static final int abc_scrubber_control_off_mtrl_alpha = 907;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 908;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 909;

        public static final int abc_scrubber_primary_mtrl_alpha = 910;

        public static final int abc_scrubber_track_mtrl_alpha = 911;

        public static final int abc_seekbar_thumb_material = 912;

        public static final int abc_seekbar_tick_mark_material = 913;

        public static final int abc_seekbar_track_material = 914;

        public static final int abc_spinner_mtrl_am_alpha = 915;

        public static final int abc_spinner_textfield_background_material = 916;

        public static final int abc_switch_thumb_material = 917;

        public static final int abc_switch_track_mtrl_alpha = 918;

        public static final int abc_tab_indicator_material = 919;

        public static final int abc_tab_indicator_mtrl_alpha = 920;

        public static final int abc_text_cursor_material = 921;

        public static final int abc_text_select_handle_left_mtrl_dark = 922;

        public static final int abc_text_select_handle_left_mtrl_light = 923;

        public static final int abc_text_select_handle_middle_mtrl_dark = 924;

        public static final int abc_text_select_handle_middle_mtrl_light = 925;

        public static final int abc_text_select_handle_right_mtrl_dark = 926;

        public static final int abc_text_select_handle_right_mtrl_light = 927;

        public static final int abc_textfield_activated_mtrl_alpha = 928;

        public static final int abc_textfield_default_mtrl_alpha = 929;

        public static final int abc_textfield_search_activated_mtrl_alpha = 930;

        public static final int abc_textfield_search_default_mtrl_alpha = 931;

        public static final int abc_textfield_search_material = 932;

        public static final int abc_vector_test = 933;

        public static final int bg_toast_simple = 934;

        public static final int btn_checkbox_checked_mtrl = 935;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 936;

        public static final int btn_checkbox_unchecked_mtrl = 937;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 938;

        public static final int btn_radio_off_mtrl = 939;

        public static final int btn_radio_off_to_on_mtrl_animation = 940;

        public static final int btn_radio_on_mtrl = 941;

        public static final int btn_radio_on_to_off_mtrl_animation = 942;

        /**
         * Same simple name as R2.layout.dialog_loading (1179); the two are different constants.
         */
        public static final int dialog_loading = 943;

        public static final int dialog_loading_shape = 944;

        public static final int downloadappprogressbar = 945;

        public static final int normal_custom_toast_shape = 946;

        public static final int notification_action_background = 947;

        public static final int notification_bg = 948;

        public static final int notification_bg_low = 949;

        public static final int notification_bg_low_normal = 950;

        public static final int notification_bg_low_pressed = 951;

        public static final int notification_bg_normal = 952;

        public static final int notification_bg_normal_pressed = 953;

        public static final int notification_icon_background = 954;

        public static final int notification_template_icon_bg = 955;

        public static final int notification_template_icon_low_bg = 956;

        public static final int notification_tile_bg = 957;

        public static final int notify_panel_notification_icon_bg = 958;

        public static final int shape_global_dialog = 959;

        public static final int shape_keyboard_cursor = 960;

        public static final int tooltip_frame_dark = 961;

        public static final int tooltip_frame_light = 962;
    }

    /**
     * Uses 963 to 1141, and several names (icon, title) repeat names from attr with new numbers.
     */
    public static final class id {
        public static final int accessibility_action_clickable_span = 963;

        /**
         * The accessibility_custom_action_ fields are in text order, so _10 (966) follows _1 (965)
         * directly and _2 is 976. The number at the end of a name is not its distance from _0, and
         * code that computes _0 plus n would reach the wrong field for most n.
         */
        public static final int accessibility_custom_action_0 = 964;

        public static final int accessibility_custom_action_1 = 965;

        public static final int accessibility_custom_action_10 = 966;

        public static final int accessibility_custom_action_11 = 967;

        public static final int accessibility_custom_action_12 = 968;

        public static final int accessibility_custom_action_13 = 969;

        public static final int accessibility_custom_action_14 = 970;

        public static final int accessibility_custom_action_15 = 971;

        public static final int accessibility_custom_action_16 = 972;

        public static final int accessibility_custom_action_17 = 973;

        public static final int accessibility_custom_action_18 = 974;

        public static final int accessibility_custom_action_19 = 975;

        public static final int accessibility_custom_action_2 = 976;

        public static final int accessibility_custom_action_20 = 977;

        public static final int accessibility_custom_action_21 = 978;

        public static final int accessibility_custom_action_22 = 979;

        public static final int accessibility_custom_action_23 = 980;

        public static final int accessibility_custom_action_24 = 981;

        public static final int accessibility_custom_action_25 = 982;

        public static final int accessibility_custom_action_26 = 983;

        public static final int accessibility_custom_action_27 = 984;

        public static final int accessibility_custom_action_28 = 985;

        public static final int accessibility_custom_action_29 = 986;

        public static final int accessibility_custom_action_3 = 987;

        public static final int accessibility_custom_action_30 = 988;

        public static final int accessibility_custom_action_31 = 989;

        /**
         * _31 (989) is followed by _4 (990); the run from _0 to _31 covers 32 consecutive values,
         * 964 to 995.
         */
        public static final int accessibility_custom_action_4 = 990;

        public static final int accessibility_custom_action_5 = 991;

        public static final int accessibility_custom_action_6 = 992;

        public static final int accessibility_custom_action_7 = 993;

        public static final int accessibility_custom_action_8 = 994;

        public static final int accessibility_custom_action_9 = 995;

        public static final int action_bar = 996;

        public static final int action_bar_activity_content = 997;

        public static final int action_bar_container = 998;

        public static final int action_bar_root = 999;

        public static final int action_bar_spinner = 1000;

        public static final int action_bar_subtitle = 1001;

        public static final int action_bar_title = 1002;

        public static final int action_container = 1003;

        public static final int action_context_bar = 1004;

        public static final int action_divider = 1005;

        public static final int action_image = 1006;

        public static final int action_menu_divider = 1007;

        public static final int action_menu_presenter = 1008;

        public static final int action_mode_bar = 1009;

        public static final int action_mode_bar_stub = 1010;

        public static final int action_mode_close_button = 1011;

        public static final int action_text = 1012;

        public static final int actions = 1013;

        public static final int activity_chooser_view_content = 1014;

        public static final int add = 1015;

        public static final int alertTitle = 1016;

        public static final int async = 1017;

        public static final int automatic = 1018;

        public static final int blocking = 1019;

        public static final int bottom = 1020;

        public static final int buttonPanel = 1021;

        public static final int checkbox = 1022;

        public static final int checked = 1023;

        public static final int chronometer = 1024;

        public static final int content = 1025;

        public static final int contentPanel = 1026;

        public static final int custom = 1027;

        public static final int customPanel = 1028;

        public static final int dashLine = 1029;

        public static final int decor_content_parent = 1030;

        public static final int default_activity_button = 1031;

        public static final int dialog_button = 1032;

        public static final int edit_query = 1033;

        public static final int end = 1034;

        public static final int expand_activities_button = 1035;

        public static final int expanded_menu = 1036;

        public static final int forever = 1037;

        public static final int glide_custom_view_target_tag = 1038;

        public static final int group_divider = 1039;

        public static final int hardware = 1040;

        public static final int home = 1041;

        /**
         * Same name as attr.icon (202) but a different constant.
         */
        public static final int icon = 1042;

        public static final int icon_group = 1043;

        public static final int image = 1044;

        public static final int immersion_fits_layout_overlap = 1045;

        public static final int immersion_navigation_bar_view = 1046;

        public static final int immersion_status_bar_view = 1047;

        public static final int info = 1048;

        public static final int italic = 1049;

        public static final int iv_dont_hint = 1050;

        public static final int iv_loading = 1051;

        public static final int left = 1052;

        public static final int line1 = 1053;

        public static final int line3 = 1054;

        public static final int listMode = 1055;

        public static final int list_item = 1056;

        public static final int ll_dialog_global_double_btn = 1057;

        public static final int ll_dont_hint = 1058;

        public static final int loading_content = 1059;

        public static final int lottie_layer_name = 1060;

        public static final int message = 1061;

        public static final int multiply = 1062;

        public static final int none = 1063;

        public static final int normal = 1064;

        public static final int notification_background = 1065;

        public static final int notification_main_column = 1066;

        public static final int notification_main_column_container = 1067;

        public static final int off = 1068;

        public static final int on = 1069;

        public static final int parentPanel = 1070;

        public static final int pressed = 1071;

        public static final int progressBar = 1072;

        public static final int progress_circular = 1073;

        public static final int progress_horizontal = 1074;

        public static final int radio = 1075;

        public static final int restart = 1076;

        public static final int reverse = 1077;

        public static final int right = 1078;

        public static final int right_icon = 1079;

        public static final int right_side = 1080;

        public static final int ripple = 1081;

        public static final int screen = 1082;

        public static final int scrollIndicatorDown = 1083;

        public static final int scrollIndicatorUp = 1084;

        public static final int scrollView = 1085;

        public static final int search_badge = 1086;

        public static final int search_bar = 1087;

        public static final int search_button = 1088;

        public static final int search_close_btn = 1089;

        public static final int search_edit_frame = 1090;

        public static final int search_go_btn = 1091;

        public static final int search_mag_icon = 1092;

        public static final int search_plate = 1093;

        public static final int search_src_text = 1094;

        public static final int search_voice_btn = 1095;

        public static final int select_dialog_listview = 1096;

        public static final int selected = 1097;

        public static final int shortcut = 1098;

        public static final int software = 1099;

        public static final int spacer = 1100;

        public static final int split_action_bar = 1101;

        public static final int src_atop = 1102;

        public static final int src_in = 1103;

        public static final int src_over = 1104;

        public static final int start = 1105;

        public static final int statusbarutil_fake_status_bar_view = 1106;

        public static final int statusbarutil_translucent_view = 1107;

        public static final int submenuarrow = 1108;

        public static final int submit_area = 1109;

        public static final int surface_view = 1110;

        public static final int tabMode = 1111;

        public static final int tag_accessibility_actions = 1112;

        public static final int tag_accessibility_clickable_spans = 1113;

        public static final int tag_accessibility_heading = 1114;

        public static final int tag_accessibility_pane_title = 1115;

        public static final int tag_screen_reader_focusable = 1116;

        public static final int tag_transition_group = 1117;

        public static final int tag_unhandled_key_event_manager = 1118;

        public static final int tag_unhandled_key_listeners = 1119;

        public static final int text = 1120;

        public static final int text2 = 1121;

        public static final int textSpacerNoButtons = 1122;

        public static final int textSpacerNoTitle = 1123;

        public static final int texture_view = 1124;

        public static final int time = 1125;

        /**
         * Same name as attr.title (341); this one is 1126.
         */
        public static final int title = 1126;

        public static final int titleDividerNoCustom = 1127;

        public static final int title_template = 1128;

        public static final int top = 1129;

        public static final int topPanel = 1130;

        public static final int tv_dialog_global_content = 1131;

        public static final int tv_dialog_global_title = 1132;

        public static final int tv_global_double_agree = 1133;

        public static final int tv_global_double_disagree = 1134;

        public static final int tv_global_single_ok = 1135;

        public static final int tv_progress = 1136;

        public static final int tv_tilte_notice = 1137;

        public static final int unchecked = 1138;

        public static final int uniform = 1139;

        public static final int up = 1140;

        /**
         * Last id value; integer starts at 1142.
         */
        public static final int wrap_content = 1141;
    }

    /**
     * Five values, 1142 to 1146.
     */
    public static final class integer {
        public static final int abc_config_activityDefaultDur = 1142;

        public static final int abc_config_activityShortDur = 1143;

        public static final int cancel_button_image_alpha = 1144;

        public static final int config_tooltipAnimTime = 1145;

        public static final int status_bar_notification_info_maxnum = 1146;
    }

    /**
     * Uses 1147 to 1193. A field here can share its name with one in drawable, as dialog_loading
     * does, without sharing its value.
     */
    public static final class layout {
        public static final int abc_action_bar_title_item = 1147;

        public static final int abc_action_bar_up_container = 1148;

        public static final int abc_action_menu_item_layout = 1149;

        public static final int abc_action_menu_layout = 1150;

        public static final int abc_action_mode_bar = 1151;

        public static final int abc_action_mode_close_item_material = 1152;

        public static final int abc_activity_chooser_view = 1153;

        public static final int abc_activity_chooser_view_list_item = 1154;

        public static final int abc_alert_dialog_button_bar_material = 1155;

        public static final int abc_alert_dialog_material = 1156;

        public static final int abc_alert_dialog_title_material = 1157;

        public static final int abc_cascading_menu_item_layout = 1158;

        public static final int abc_dialog_title_material = 1159;

        public static final int abc_expanded_menu_layout = 1160;

        public static final int abc_list_menu_item_checkbox = 1161;

        public static final int abc_list_menu_item_icon = 1162;

        public static final int abc_list_menu_item_layout = 1163;

        public static final int abc_list_menu_item_radio = 1164;

        public static final int abc_popup_menu_header_item_layout = 1165;

        public static final int abc_popup_menu_item_layout = 1166;

        public static final int abc_screen_content_include = 1167;

        public static final int abc_screen_simple = 1168;

        public static final int abc_screen_simple_overlay_action_mode = 1169;

        public static final int abc_screen_toolbar = 1170;

        public static final int abc_search_dropdown_item_icons_2line = 1171;

        public static final int abc_search_view = 1172;

        public static final int abc_select_dialog_material = 1173;

        public static final int abc_tooltip = 1174;

        public static final int custom_dialog = 1175;

        public static final int dialog_common_single = 1176;

        public static final int dialog_download_zip = 1177;

        public static final int dialog_global_double_operation = 1178;

        /**
         * Compare R2.drawable.dialog_loading at 943; the nested class decides which number is
         * used.
         */
        public static final int dialog_loading = 1179;

        public static final int layout_dialog_global_content = 1180;

        public static final int layout_dialog_global_double_btn = 1181;

        public static final int layout_dialog_global_title = 1182;

        public static final int layout_toast_simple = 1183;

        public static final int notification_action = 1184;

        public static final int notification_action_tombstone = 1185;

        public static final int notification_template_custom_big = 1186;

        public static final int notification_template_icon_group = 1187;

        public static final int notification_template_part_chronometer = 1188;

        public static final int notification_template_part_time = 1189;

        public static final int select_dialog_item_material = 1190;

        public static final int select_dialog_multichoice_material = 1191;

        public static final int select_dialog_singlechoice_material = 1192;

        public static final int support_simple_spinner_dropdown_item = 1193;
    }

    /**
     * Uses 1194 to 1252.
     */
    public static final class string {
        public static final int abc_action_bar_home_description = 1194;

        public static final int abc_action_bar_up_description = 1195;

        public static final int abc_action_menu_overflow_description = 1196;

        public static final int abc_action_mode_done = 1197;

        public static final int abc_activity_chooser_view_see_all = 1198;

        public static final int abc_activitychooserview_choose_application = 1199;

        public static final int abc_capital_off = 1200;

        public static final int abc_capital_on = 1201;

        public static final int abc_font_family_body_1_material = 1202;

        public static final int abc_font_family_body_2_material = 1203;

        public static final int abc_font_family_button_material = 1204;

        public static final int abc_font_family_caption_material = 1205;

        public static final int abc_font_family_display_1_material = 1206;

        public static final int abc_font_family_display_2_material = 1207;

        public static final int abc_font_family_display_3_material = 1208;

        public static final int abc_font_family_display_4_material = 1209;

        public static final int abc_font_family_headline_material = 1210;

        public static final int abc_font_family_menu_material = 1211;

        public static final int abc_font_family_subhead_material = 1212;

        public static final int abc_font_family_title_material = 1213;

        public static final int abc_menu_alt_shortcut_label = 1214;

        public static final int abc_menu_ctrl_shortcut_label = 1215;

        public static final int abc_menu_delete_shortcut_label = 1216;

        public static final int abc_menu_enter_shortcut_label = 1217;

        public static final int abc_menu_function_shortcut_label = 1218;

        public static final int abc_menu_meta_shortcut_label = 1219;

        public static final int abc_menu_shift_shortcut_label = 1220;

        public static final int abc_menu_space_shortcut_label = 1221;

        public static final int abc_menu_sym_shortcut_label = 1222;

        public static final int abc_prepend_shortcut_label = 1223;

        public static final int abc_search_hint = 1224;

        public static final int abc_searchview_description_clear = 1225;

        public static final int abc_searchview_description_query = 1226;

        public static final int abc_searchview_description_search = 1227;

        public static final int abc_searchview_description_submit = 1228;

        public static final int abc_searchview_description_voice = 1229;

        public static final int abc_shareactionprovider_share_with = 1230;

        public static final int abc_shareactionprovider_share_with_application = 1231;

        public static final int abc_toolbar_collapse_description = 1232;

        /**
         * The first lowercase name after the abc_ run; because abc_ sorts first, app_name lands at
         * 1233 and not near the start of the class.
         */
        public static final int app_name = 1233;

        public static final int connect_failuer_toast = 1234;

        public static final int network_err = 1235;

        public static final int network_err_click = 1236;

        public static final int network_err_try_again = 1237;

        public static final int network_unavailable = 1238;

        public static final int permission_name_calendar = 1239;

        public static final int permission_name_camera = 1240;

        public static final int permission_name_contacts = 1241;

        public static final int permission_name_location = 1242;

        public static final int permission_name_microphone = 1243;

        public static final int permission_name_phone = 1244;

        public static final int permission_name_sensors = 1245;

        public static final int permission_name_sms = 1246;

        public static final int permission_name_storage = 1247;

        public static final int search_menu_title = 1248;

        public static final int share_cancel = 1249;

        public static final int share_failed = 1250;

        public static final int share_success = 1251;

        public static final int status_bar_notification_info_overflow = 1252;
    }

    /**
     * Uses 1253 to 1630. Capitalized names take 1253 to 1614 and lowercase names the last 16
     * values, 1615 to 1630, following character-code order.
     */
    public static final class style {
        public static final int AlertDialog_AppCompat = 1253;

        public static final int AlertDialog_AppCompat_Light = 1254;

        public static final int Animation_AppCompat_Dialog = 1255;

        public static final int Animation_AppCompat_DropDownUp = 1256;

        public static final int Animation_AppCompat_Tooltip = 1257;

        public static final int AppBaseTheme = 1258;

        public static final int AppTheme = 1259;

        public static final int Base_AlertDialog_AppCompat = 1260;

        public static final int Base_AlertDialog_AppCompat_Light = 1261;

        public static final int Base_Animation_AppCompat_Dialog = 1262;

        public static final int Base_Animation_AppCompat_DropDownUp = 1263;

        public static final int Base_Animation_AppCompat_Tooltip = 1264;

        public static final int Base_DialogWindowTitleBackground_AppCompat = 1265;

        public static final int Base_DialogWindowTitle_AppCompat = 1266;

        public static final int Base_TextAppearance_AppCompat = 1267;

        public static final int Base_TextAppearance_AppCompat_Body1 = 1268;

        public static final int Base_TextAppearance_AppCompat_Body2 = 1269;

        public static final int Base_TextAppearance_AppCompat_Button = 1270;

        public static final int Base_TextAppearance_AppCompat_Caption = 1271;

        public static final int Base_TextAppearance_AppCompat_Display1 = 1272;

        public static final int Base_TextAppearance_AppCompat_Display2 = 1273;

        public static final int Base_TextAppearance_AppCompat_Display3 = 1274;

        public static final int Base_TextAppearance_AppCompat_Display4 = 1275;

        public static final int Base_TextAppearance_AppCompat_Headline = 1276;

        public static final int Base_TextAppearance_AppCompat_Inverse = 1277;

        public static final int Base_TextAppearance_AppCompat_Large = 1278;

        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 1279;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 1280;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 1281;

        public static final int Base_TextAppearance_AppCompat_Medium = 1282;

        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 1283;

        public static final int Base_TextAppearance_AppCompat_Menu = 1284;

        public static final int Base_TextAppearance_AppCompat_SearchResult = 1285;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 1286;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 1287;

        public static final int Base_TextAppearance_AppCompat_Small = 1288;

        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 1289;

        public static final int Base_TextAppearance_AppCompat_Subhead = 1290;

        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 1291;

        public static final int Base_TextAppearance_AppCompat_Title = 1292;

        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 1293;

        public static final int Base_TextAppearance_AppCompat_Tooltip = 1294;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 1295;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 1296;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 1297;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 1298;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 1299;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 1300;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 1301;

        public static final int Base_TextAppearance_AppCompat_Widget_Button = 1302;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 1303;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 1304;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 1305;

        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 1306;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 1307;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 1308;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 1309;

        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 1310;

        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 1311;

        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 1312;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 1313;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 1314;

        public static final int Base_ThemeOverlay_AppCompat = 1315;

        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 1316;

        public static final int Base_ThemeOverlay_AppCompat_Dark = 1317;

        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 1318;

        public static final int Base_ThemeOverlay_AppCompat_Dialog = 1319;

        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 1320;

        public static final int Base_ThemeOverlay_AppCompat_Light = 1321;

        public static final int Base_Theme_AppCompat = 1322;

        public static final int Base_Theme_AppCompat_CompactMenu = 1323;

        public static final int Base_Theme_AppCompat_Dialog = 1324;

        public static final int Base_Theme_AppCompat_DialogWhenLarge = 1325;

        public static final int Base_Theme_AppCompat_Dialog_Alert = 1326;

        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 1327;

        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 1328;

        public static final int Base_Theme_AppCompat_Light = 1329;

        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 1330;

        public static final int Base_Theme_AppCompat_Light_Dialog = 1331;

        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 1332;

        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 1333;

        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 1334;

        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 1335;

        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 1336;

        /**
         * Version parts of the names sort as text: Base_V21 (1336) through Base_V28 (1349) come
         * before Base_V7 (1350 onward), since the digit 7 sorts after 2.
         */
        public static final int Base_V21_Theme_AppCompat = 1337;

        public static final int Base_V21_Theme_AppCompat_Dialog = 1338;

        public static final int Base_V21_Theme_AppCompat_Light = 1339;

        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 1340;

        public static final int Base_V22_Theme_AppCompat = 1341;

        public static final int Base_V22_Theme_AppCompat_Light = 1342;

        public static final int Base_V23_Theme_AppCompat = 1343;

        public static final int Base_V23_Theme_AppCompat_Light = 1344;

        public static final int Base_V26_Theme_AppCompat = 1345;

        public static final int Base_V26_Theme_AppCompat_Light = 1346;

        public static final int Base_V26_Widget_AppCompat_Toolbar = 1347;

        public static final int Base_V28_Theme_AppCompat = 1348;

        public static final int Base_V28_Theme_AppCompat_Light = 1349;

        /**
         * Follows Base_V28_Theme_AppCompat_Light at 1349 because of the text ordering described
         * above, not because of any numeric rule.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 1350;

        public static final int Base_V7_Theme_AppCompat = 1351;

        public static final int Base_V7_Theme_AppCompat_Dialog = 1352;

        public static final int Base_V7_Theme_AppCompat_Light = 1353;

        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 1354;

        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 1355;

        public static final int Base_V7_Widget_AppCompat_EditText = 1356;

        public static final int Base_V7_Widget_AppCompat_Toolbar = 1357;

        public static final int Base_Widget_AppCompat_ActionBar = 1358;

        public static final int Base_Widget_AppCompat_ActionBar_Solid = 1359;

        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 1360;

        public static final int Base_Widget_AppCompat_ActionBar_TabText = 1361;

        public static final int Base_Widget_AppCompat_ActionBar_TabView = 1362;

        public static final int Base_Widget_AppCompat_ActionButton = 1363;

        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 1364;

        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 1365;

        public static final int Base_Widget_AppCompat_ActionMode = 1366;

        public static final int Base_Widget_AppCompat_ActivityChooserView = 1367;

        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 1368;

        public static final int Base_Widget_AppCompat_Button = 1369;

        public static final int Base_Widget_AppCompat_ButtonBar = 1370;

        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 1371;

        public static final int Base_Widget_AppCompat_Button_Borderless = 1372;

        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 1373;

        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 1374;

        public static final int Base_Widget_AppCompat_Button_Colored = 1375;

        public static final int Base_Widget_AppCompat_Button_Small = 1376;

        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 1377;

        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 1378;

        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 1379;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 1380;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 1381;

        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 1382;

        public static final int Base_Widget_AppCompat_EditText = 1383;

        public static final int Base_Widget_AppCompat_ImageButton = 1384;

        public static final int Base_Widget_AppCompat_Light_ActionBar = 1385;

        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 1386;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 1387;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 1388;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 1389;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 1390;

        public static final int Base_Widget_AppCompat_Light_PopupMenu = 1391;

        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 1392;

        public static final int Base_Widget_AppCompat_ListMenuView = 1393;

        public static final int Base_Widget_AppCompat_ListPopupWindow = 1394;

        public static final int Base_Widget_AppCompat_ListView = 1395;

        public static final int Base_Widget_AppCompat_ListView_DropDown = 1396;

        public static final int Base_Widget_AppCompat_ListView_Menu = 1397;

        public static final int Base_Widget_AppCompat_PopupMenu = 1398;

        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 1399;

        public static final int Base_Widget_AppCompat_PopupWindow = 1400;

        public static final int Base_Widget_AppCompat_ProgressBar = 1401;

        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 1402;

        public static final int Base_Widget_AppCompat_RatingBar = 1403;

        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 1404;

        public static final int Base_Widget_AppCompat_RatingBar_Small = 1405;

        public static final int Base_Widget_AppCompat_SearchView = 1406;

        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 1407;

        public static final int Base_Widget_AppCompat_SeekBar = 1408;

        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 1409;

        public static final int Base_Widget_AppCompat_Spinner = 1410;

        public static final int Base_Widget_AppCompat_Spinner_Underlined = 1411;

        public static final int Base_Widget_AppCompat_TextView = 1412;

        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 1413;

        public static final int Base_Widget_AppCompat_Toolbar = 1414;

        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 1415;

        /**
         * Names that follow all the Base_ names alphabetically, such as GlobalDialogStyle at 1416,
         * keep counting from the Base_ block without a gap.
         */
        public static final int GlobalDialogStyle = 1416;

        public static final int GlobalTitleTheme = 1417;

        public static final int LoadingDialog = 1418;

        public static final int Permission = 1419;

        public static final int Permission_Theme = 1420;

        public static final int Permission_Theme_Activity = 1421;

        public static final int Permission_Theme_Dialog = 1422;

        public static final int Platform_AppCompat = 1423;

        public static final int Platform_AppCompat_Light = 1424;

        public static final int Platform_ThemeOverlay_AppCompat = 1425;

        public static final int Platform_ThemeOverlay_AppCompat_Dark = 1426;

        public static final int Platform_ThemeOverlay_AppCompat_Light = 1427;

        public static final int Platform_V21_AppCompat = 1428;

        public static final int Platform_V21_AppCompat_Light = 1429;

        public static final int Platform_V25_AppCompat = 1430;

        public static final int Platform_V25_AppCompat_Light = 1431;

        public static final int Platform_Widget_AppCompat_Spinner = 1432;

        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 1433;

        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 1434;

        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 1435;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 1436;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 1437;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 1438;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 1439;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 1440;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 1441;

        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 1442;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 1443;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 1444;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 1445;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 1446;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 1447;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 1448;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 1449;

        public static final int TextAppearance_AppCompat = 1450;

        public static final int TextAppearance_AppCompat_Body1 = 1451;

        public static final int TextAppearance_AppCompat_Body2 = 1452;

        public static final int TextAppearance_AppCompat_Button = 1453;

        public static final int TextAppearance_AppCompat_Caption = 1454;

        public static final int TextAppearance_AppCompat_Display1 = 1455;

        public static final int TextAppearance_AppCompat_Display2 = 1456;

        public static final int TextAppearance_AppCompat_Display3 = 1457;

        public static final int TextAppearance_AppCompat_Display4 = 1458;

        public static final int TextAppearance_AppCompat_Headline = 1459;

        public static final int TextAppearance_AppCompat_Inverse = 1460;

        public static final int TextAppearance_AppCompat_Large = 1461;

        public static final int TextAppearance_AppCompat_Large_Inverse = 1462;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 1463;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 1464;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 1465;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 1466;

        public static final int TextAppearance_AppCompat_Medium = 1467;

        public static final int TextAppearance_AppCompat_Medium_Inverse = 1468;

        public static final int TextAppearance_AppCompat_Menu = 1469;

        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 1470;

        public static final int TextAppearance_AppCompat_SearchResult_Title = 1471;

        public static final int TextAppearance_AppCompat_Small = 1472;

        public static final int TextAppearance_AppCompat_Small_Inverse = 1473;

        public static final int TextAppearance_AppCompat_Subhead = 1474;

        public static final int TextAppearance_AppCompat_Subhead_Inverse = 1475;

        public static final int TextAppearance_AppCompat_Title = 1476;

        public static final int TextAppearance_AppCompat_Title_Inverse = 1477;

        public static final int TextAppearance_AppCompat_Tooltip = 1478;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 1479;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 1480;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 1481;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 1482;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 1483;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 1484;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 1485;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 1486;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 1487;

        public static final int TextAppearance_AppCompat_Widget_Button = 1488;

        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 1489;

        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 1490;

        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 1491;

        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 1492;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 1493;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 1494;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 1495;

        public static final int TextAppearance_AppCompat_Widget_Switch = 1496;

        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 1497;

        public static final int TextAppearance_Compat_Notification = 1498;

        public static final int TextAppearance_Compat_Notification_Info = 1499;

        public static final int TextAppearance_Compat_Notification_Line2 = 1500;

        public static final int TextAppearance_Compat_Notification_Time = 1501;

        public static final int TextAppearance_Compat_Notification_Title = 1502;

        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 1503;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 1504;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 1505;

        public static final int ThemeOverlay_AppCompat = 1506;

        public static final int ThemeOverlay_AppCompat_ActionBar = 1507;

        public static final int ThemeOverlay_AppCompat_Dark = 1508;

        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 1509;

        public static final int ThemeOverlay_AppCompat_DayNight = 1510;

        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 1511;

        public static final int ThemeOverlay_AppCompat_Dialog = 1512;

        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 1513;

        public static final int ThemeOverlay_AppCompat_Light = 1514;

        public static final int Theme_AppCompat = 1515;

        public static final int Theme_AppCompat_CompactMenu = 1516;

        public static final int Theme_AppCompat_DayNight = 1517;

        public static final int Theme_AppCompat_DayNight_DarkActionBar = 1518;

        public static final int Theme_AppCompat_DayNight_Dialog = 1519;

        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 1520;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 1521;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 1522;

        public static final int Theme_AppCompat_DayNight_NoActionBar = 1523;

        public static final int Theme_AppCompat_Dialog = 1524;

        public static final int Theme_AppCompat_DialogWhenLarge = 1525;

        public static final int Theme_AppCompat_Dialog_Alert = 1526;

        public static final int Theme_AppCompat_Dialog_MinWidth = 1527;

        public static final int Theme_AppCompat_Empty = 1528;

        public static final int Theme_AppCompat_Light = 1529;

        public static final int Theme_AppCompat_Light_DarkActionBar = 1530;

        public static final int Theme_AppCompat_Light_Dialog = 1531;

        public static final int Theme_AppCompat_Light_DialogWhenLarge = 1532;

        public static final int Theme_AppCompat_Light_Dialog_Alert = 1533;

        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 1534;

        public static final int Theme_AppCompat_Light_NoActionBar = 1535;

        public static final int Theme_AppCompat_NoActionBar = 1536;

        /**
         * Theme_dialog (1537) follows Theme_AppCompat_NoActionBar (1536) because a lowercase d
         * sorts after a capital A.
         */
        public static final int Theme_dialog = 1537;

        public static final int TranslucentTheme = 1538;

        public static final int Widget_AppCompat_ActionBar = 1539;

        public static final int Widget_AppCompat_ActionBar_Solid = 1540;

        public static final int Widget_AppCompat_ActionBar_TabBar = 1541;

        public static final int Widget_AppCompat_ActionBar_TabText = 1542;

        public static final int Widget_AppCompat_ActionBar_TabView = 1543;

        public static final int Widget_AppCompat_ActionButton = 1544;

        public static final int Widget_AppCompat_ActionButton_CloseMode = 1545;

        public static final int Widget_AppCompat_ActionButton_Overflow = 1546;

        public static final int Widget_AppCompat_ActionMode = 1547;

        public static final int Widget_AppCompat_ActivityChooserView = 1548;

        public static final int Widget_AppCompat_AutoCompleteTextView = 1549;

        public static final int Widget_AppCompat_Button = 1550;

        public static final int Widget_AppCompat_ButtonBar = 1551;

        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 1552;

        public static final int Widget_AppCompat_Button_Borderless = 1553;

        public static final int Widget_AppCompat_Button_Borderless_Colored = 1554;

        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 1555;

        public static final int Widget_AppCompat_Button_Colored = 1556;

        public static final int Widget_AppCompat_Button_Small = 1557;

        public static final int Widget_AppCompat_CompoundButton_CheckBox = 1558;

        public static final int Widget_AppCompat_CompoundButton_RadioButton = 1559;

        public static final int Widget_AppCompat_CompoundButton_Switch = 1560;

        public static final int Widget_AppCompat_DrawerArrowToggle = 1561;

        public static final int Widget_AppCompat_DropDownItem_Spinner = 1562;

        public static final int Widget_AppCompat_EditText = 1563;

        public static final int Widget_AppCompat_ImageButton = 1564;

        public static final int Widget_AppCompat_Light_ActionBar = 1565;

        public static final int Widget_AppCompat_Light_ActionBar_Solid = 1566;

        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 1567;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 1568;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 1569;

        public static final int Widget_AppCompat_Light_ActionBar_TabText = 1570;

        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 1571;

        public static final int Widget_AppCompat_Light_ActionBar_TabView = 1572;

        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 1573;

        public static final int Widget_AppCompat_Light_ActionButton = 1574;

        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 1575;

        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 1576;

        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 1577;

        public static final int Widget_AppCompat_Light_ActivityChooserView = 1578;

        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 1579;

        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 1580;

        public static final int Widget_AppCompat_Light_ListPopupWindow = 1581;

        public static final int Widget_AppCompat_Light_ListView_DropDown = 1582;

        public static final int Widget_AppCompat_Light_PopupMenu = 1583;

        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 1584;

        public static final int Widget_AppCompat_Light_SearchView = 1585;

        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 1586;

        public static final int Widget_AppCompat_ListMenuView = 1587;

        public static final int Widget_AppCompat_ListPopupWindow = 1588;

        public static final int Widget_AppCompat_ListView = 1589;

        public static final int Widget_AppCompat_ListView_DropDown = 1590;

        public static final int Widget_AppCompat_ListView_Menu = 1591;

        public static final int Widget_AppCompat_PopupMenu = 1592;

        public static final int Widget_AppCompat_PopupMenu_Overflow = 1593;

        public static final int Widget_AppCompat_PopupWindow = 1594;

        public static final int Widget_AppCompat_ProgressBar = 1595;

        public static final int Widget_AppCompat_ProgressBar_Horizontal = 1596;

        public static final int Widget_AppCompat_RatingBar = 1597;

        public static final int Widget_AppCompat_RatingBar_Indicator = 1598;

        public static final int Widget_AppCompat_RatingBar_Small = 1599;

        public static final int Widget_AppCompat_SearchView = 1600;

        public static final int Widget_AppCompat_SearchView_ActionBar = 1601;

        public static final int Widget_AppCompat_SeekBar = 1602;

        public static final int Widget_AppCompat_SeekBar_Discrete = 1603;

        public static final int Widget_AppCompat_Spinner = 1604;

        public static final int Widget_AppCompat_Spinner_DropDown = 1605;

        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 1606;

        public static final int Widget_AppCompat_Spinner_Underlined = 1607;

        public static final int Widget_AppCompat_TextView = 1608;

        public static final int Widget_AppCompat_TextView_SpinnerItem = 1609;

        public static final int Widget_AppCompat_Toolbar = 1610;

        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 1611;

        public static final int Widget_Compat_NotificationActionContainer = 1612;

        public static final int Widget_Compat_NotificationActionText = 1613;

        public static final int Widget_Support_CoordinatorLayout = 1614;

        /**
         * First of the lowercase style names; everything from here to the end of this class (1615
         * to 1630) sorts after every capitalized name.
         */
        public static final int activity_dialog_login = 1615;

        public static final int dialog = 1616;

        public static final int dialog_app_update = 1617;

        public static final int style_tv_0089ff_14 = 1618;

        public static final int style_tv_0089ff_16 = 1619;

        public static final int style_tv_03102a_11 = 1620;

        public static final int style_tv_03102a_12 = 1621;

        public static final int style_tv_03102a_14 = 1622;

        public static final int style_tv_03102a_14_1_b = 1623;

        public static final int style_tv_03102a_16_1 = 1624;

        public static final int style_tv_03102a_16_1_b = 1625;

        public static final int style_tv_03102a_16_1_len = 1626;

        public static final int style_tv_4a4a4a_15_1 = 1627;

        public static final int style_tv_4a4a4a_16_1 = 1628;

        public static final int style_tv_4a4a4a_16_2 = 1629;

        /**
         * Last style value; styleable picks up at 1631.
         */
        public static final int style_tv_fd6335_16 = 1630;
    }

    /**
     * Uses 1631 to 2123, 493 values for 493 fields, but unlike every other class the values do not
     * rise in declaration order. Fields are written in full-name text order, while numbers run by
     * group (the part before the attribute) and then by attribute within the group. When one group
     * name is a prefix of another, the two orders disagree, e.g. ActionBar gets 1631 to 1659 and
     * ActionBarLayout 1660, yet ActionBarLayout is written first. Reading across this class
     * therefore needs the value, not the position.
     */
    public static final class styleable {
        /**
         * Written first because L sorts before the underscore in ActionBar_, yet its number is
         * 1660, one above the last ActionBar_ value (1659).
         */
        public static final int ActionBarLayout_android_layout_gravity = 1660;

        /**
         * Lowest styleable value; the 29 ActionBar_ fields run 1631 to 1659 and the one
         * ActionBarLayout field is numbered after them.
         */
        public static final int ActionBar_background = 1631;

        public static final int ActionBar_backgroundSplit = 1632;

        public static final int ActionBar_backgroundStacked = 1633;

        public static final int ActionBar_contentInsetEnd = 1634;

        public static final int ActionBar_contentInsetEndWithActions = 1635;

        public static final int ActionBar_contentInsetLeft = 1636;

        public static final int ActionBar_contentInsetRight = 1637;

        public static final int ActionBar_contentInsetStart = 1638;

        public static final int ActionBar_contentInsetStartWithNavigation = 1639;

        public static final int ActionBar_customNavigationLayout = 1640;

        public static final int ActionBar_displayOptions = 1641;

        public static final int ActionBar_divider = 1642;

        public static final int ActionBar_elevation = 1643;

        public static final int ActionBar_height = 1644;

        public static final int ActionBar_hideOnContentScroll = 1645;

        public static final int ActionBar_homeAsUpIndicator = 1646;

        public static final int ActionBar_homeLayout = 1647;

        public static final int ActionBar_icon = 1648;

        public static final int ActionBar_indeterminateProgressStyle = 1649;

        public static final int ActionBar_itemPadding = 1650;

        public static final int ActionBar_logo = 1651;

        public static final int ActionBar_navigationMode = 1652;

        public static final int ActionBar_popupTheme = 1653;

        public static final int ActionBar_progressBarPadding = 1654;

        public static final int ActionBar_progressBarStyle = 1655;

        public static final int ActionBar_subtitle = 1656;

        public static final int ActionBar_subtitleTextStyle = 1657;

        public static final int ActionBar_title = 1658;

        public static final int ActionBar_titleTextStyle = 1659;

        /**
         * ActionMenuItemView_android_minWidth at 1661 continues straight after ActionBarLayout
         * (1660), so group numbering resumes the expected order here.
         */
        public static final int ActionMenuItemView_android_minWidth = 1661;

        public static final int ActionMode_background = 1662;

        public static final int ActionMode_backgroundSplit = 1663;

        public static final int ActionMode_closeItemLayout = 1664;

        public static final int ActionMode_height = 1665;

        public static final int ActionMode_subtitleTextStyle = 1666;

        public static final int ActionMode_titleTextStyle = 1667;

        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 1668;

        public static final int ActivityChooserView_initialActivityCount = 1669;

        /**
         * Within a group, android_ names sort ahead of the others, which gives
         * AlertDialog_android_layout 1670 and AlertDialog_buttonIconDimen 1671.
         */
        public static final int AlertDialog_android_layout = 1670;

        public static final int AlertDialog_buttonIconDimen = 1671;

        public static final int AlertDialog_buttonPanelSideLayout = 1672;

        public static final int AlertDialog_listItemLayout = 1673;

        public static final int AlertDialog_listLayout = 1674;

        public static final int AlertDialog_multiChoiceItemLayout = 1675;

        public static final int AlertDialog_showTitle = 1676;

        public static final int AlertDialog_singleChoiceItemLayout = 1677;

        public static final int AnimatedStateListDrawableCompat_android_constantSize = 1678;

        public static final int AnimatedStateListDrawableCompat_android_dither = 1679;

        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 1680;

        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 1681;

        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 1682;

        public static final int AnimatedStateListDrawableCompat_android_visible = 1683;

        public static final int AnimatedStateListDrawableItem_android_drawable = 1684;

        public static final int AnimatedStateListDrawableItem_android_id = 1685;

        public static final int AnimatedStateListDrawableTransition_android_drawable = 1686;

        public static final int AnimatedStateListDrawableTransition_android_fromId = 1687;

        public static final int AnimatedStateListDrawableTransition_android_reversible = 1688;

        public static final int AnimatedStateListDrawableTransition_android_toId = 1689;

        public static final int AppCompatImageView_android_src = 1690;

        public static final int AppCompatImageView_srcCompat = 1691;

        public static final int AppCompatImageView_tint = 1692;

        public static final int AppCompatImageView_tintMode = 1693;

        public static final int AppCompatSeekBar_android_thumb = 1694;

        public static final int AppCompatSeekBar_tickMark = 1695;

        public static final int AppCompatSeekBar_tickMarkTint = 1696;

        public static final int AppCompatSeekBar_tickMarkTintMode = 1697;

        public static final int AppCompatTextHelper_android_drawableBottom = 1698;

        public static final int AppCompatTextHelper_android_drawableEnd = 1699;

        public static final int AppCompatTextHelper_android_drawableLeft = 1700;

        public static final int AppCompatTextHelper_android_drawableRight = 1701;

        public static final int AppCompatTextHelper_android_drawableStart = 1702;

        public static final int AppCompatTextHelper_android_drawableTop = 1703;

        public static final int AppCompatTextHelper_android_textAppearance = 1704;

        public static final int AppCompatTextView_android_textAppearance = 1705;

        public static final int AppCompatTextView_autoSizeMaxTextSize = 1706;

        public static final int AppCompatTextView_autoSizeMinTextSize = 1707;

        public static final int AppCompatTextView_autoSizePresetSizes = 1708;

        public static final int AppCompatTextView_autoSizeStepGranularity = 1709;

        public static final int AppCompatTextView_autoSizeTextType = 1710;

        public static final int AppCompatTextView_drawableBottomCompat = 1711;

        public static final int AppCompatTextView_drawableEndCompat = 1712;

        public static final int AppCompatTextView_drawableLeftCompat = 1713;

        public static final int AppCompatTextView_drawableRightCompat = 1714;

        public static final int AppCompatTextView_drawableStartCompat = 1715;

        public static final int AppCompatTextView_drawableTint = 1716;

        public static final int AppCompatTextView_drawableTintMode = 1717;

        public static final int AppCompatTextView_drawableTopCompat = 1718;

        public static final int AppCompatTextView_firstBaselineToTopHeight = 1719;

        public static final int AppCompatTextView_fontFamily = 1720;

        public static final int AppCompatTextView_fontVariationSettings = 1721;

        public static final int AppCompatTextView_lastBaselineToBottomHeight = 1722;

        public static final int AppCompatTextView_lineHeight = 1723;

        public static final int AppCompatTextView_textAllCaps = 1724;

        public static final int AppCompatTextView_textLocale = 1725;

        public static final int AppCompatTheme_actionBarDivider = 1726;

        public static final int AppCompatTheme_actionBarItemBackground = 1727;

        public static final int AppCompatTheme_actionBarPopupTheme = 1728;

        public static final int AppCompatTheme_actionBarSize = 1729;

        public static final int AppCompatTheme_actionBarSplitStyle = 1730;

        public static final int AppCompatTheme_actionBarStyle = 1731;

        public static final int AppCompatTheme_actionBarTabBarStyle = 1732;

        public static final int AppCompatTheme_actionBarTabStyle = 1733;

        public static final int AppCompatTheme_actionBarTabTextStyle = 1734;

        public static final int AppCompatTheme_actionBarTheme = 1735;

        public static final int AppCompatTheme_actionBarWidgetTheme = 1736;

        public static final int AppCompatTheme_actionButtonStyle = 1737;

        public static final int AppCompatTheme_actionDropDownStyle = 1738;

        public static final int AppCompatTheme_actionMenuTextAppearance = 1739;

        public static final int AppCompatTheme_actionMenuTextColor = 1740;

        public static final int AppCompatTheme_actionModeBackground = 1741;

        public static final int AppCompatTheme_actionModeCloseButtonStyle = 1742;

        public static final int AppCompatTheme_actionModeCloseDrawable = 1743;

        public static final int AppCompatTheme_actionModeCopyDrawable = 1744;

        public static final int AppCompatTheme_actionModeCutDrawable = 1745;

        public static final int AppCompatTheme_actionModeFindDrawable = 1746;

        public static final int AppCompatTheme_actionModePasteDrawable = 1747;

        public static final int AppCompatTheme_actionModePopupWindowStyle = 1748;

        public static final int AppCompatTheme_actionModeSelectAllDrawable = 1749;

        public static final int AppCompatTheme_actionModeShareDrawable = 1750;

        public static final int AppCompatTheme_actionModeSplitBackground = 1751;

        public static final int AppCompatTheme_actionModeStyle = 1752;

        public static final int AppCompatTheme_actionModeWebSearchDrawable = 1753;

        public static final int AppCompatTheme_actionOverflowButtonStyle = 1754;

        public static final int AppCompatTheme_actionOverflowMenuStyle = 1755;

        public static final int AppCompatTheme_activityChooserViewStyle = 1756;

        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 1757;

        public static final int AppCompatTheme_alertDialogCenterButtons = 1758;

        public static final int AppCompatTheme_alertDialogStyle = 1759;

        public static final int AppCompatTheme_alertDialogTheme = 1760;

        public static final int AppCompatTheme_android_windowAnimationStyle = 1761;

        public static final int AppCompatTheme_android_windowIsFloating = 1762;

        public static final int AppCompatTheme_autoCompleteTextViewStyle = 1763;

        public static final int AppCompatTheme_borderlessButtonStyle = 1764;

        public static final int AppCompatTheme_buttonBarButtonStyle = 1765;

        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 1766;

        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 1767;

        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 1768;

        public static final int AppCompatTheme_buttonBarStyle = 1769;

        public static final int AppCompatTheme_buttonStyle = 1770;

        public static final int AppCompatTheme_buttonStyleSmall = 1771;

        public static final int AppCompatTheme_checkboxStyle = 1772;

        public static final int AppCompatTheme_checkedTextViewStyle = 1773;

        public static final int AppCompatTheme_colorAccent = 1774;

        public static final int AppCompatTheme_colorBackgroundFloating = 1775;

        public static final int AppCompatTheme_colorButtonNormal = 1776;

        public static final int AppCompatTheme_colorControlActivated = 1777;

        public static final int AppCompatTheme_colorControlHighlight = 1778;

        public static final int AppCompatTheme_colorControlNormal = 1779;

        public static final int AppCompatTheme_colorError = 1780;

        public static final int AppCompatTheme_colorPrimary = 1781;

        public static final int AppCompatTheme_colorPrimaryDark = 1782;

        public static final int AppCompatTheme_colorSwitchThumbNormal = 1783;

        public static final int AppCompatTheme_controlBackground = 1784;

        public static final int AppCompatTheme_dialogCornerRadius = 1785;

        public static final int AppCompatTheme_dialogPreferredPadding = 1786;

        public static final int AppCompatTheme_dialogTheme = 1787;

        public static final int AppCompatTheme_dividerHorizontal = 1788;

        public static final int AppCompatTheme_dividerVertical = 1789;

        public static final int AppCompatTheme_dropDownListViewStyle = 1790;

        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 1791;

        public static final int AppCompatTheme_editTextBackground = 1792;

        public static final int AppCompatTheme_editTextColor = 1793;

        public static final int AppCompatTheme_editTextStyle = 1794;

        public static final int AppCompatTheme_homeAsUpIndicator = 1795;

        public static final int AppCompatTheme_imageButtonStyle = 1796;

        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 1797;

        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 1798;

        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 1799;

        public static final int AppCompatTheme_listDividerAlertDialog = 1800;

        public static final int AppCompatTheme_listMenuViewStyle = 1801;

        public static final int AppCompatTheme_listPopupWindowStyle = 1802;

        public static final int AppCompatTheme_listPreferredItemHeight = 1803;

        public static final int AppCompatTheme_listPreferredItemHeightLarge = 1804;

        public static final int AppCompatTheme_listPreferredItemHeightSmall = 1805;

        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 1806;

        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 1807;

        public static final int AppCompatTheme_listPreferredItemPaddingRight = 1808;

        public static final int AppCompatTheme_listPreferredItemPaddingStart = 1809;

        public static final int AppCompatTheme_panelBackground = 1810;

        public static final int AppCompatTheme_panelMenuListTheme = 1811;

        public static final int AppCompatTheme_panelMenuListWidth = 1812;

        public static final int AppCompatTheme_popupMenuStyle = 1813;

        public static final int AppCompatTheme_popupWindowStyle = 1814;

        public static final int AppCompatTheme_radioButtonStyle = 1815;

        public static final int AppCompatTheme_ratingBarStyle = 1816;

        public static final int AppCompatTheme_ratingBarStyleIndicator = 1817;

        public static final int AppCompatTheme_ratingBarStyleSmall = 1818;

        public static final int AppCompatTheme_searchViewStyle = 1819;

        public static final int AppCompatTheme_seekBarStyle = 1820;

        public static final int AppCompatTheme_selectableItemBackground = 1821;

        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 1822;

        public static final int AppCompatTheme_spinnerDropDownItemStyle = 1823;

        public static final int AppCompatTheme_spinnerStyle = 1824;

        public static final int AppCompatTheme_switchStyle = 1825;

        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 1826;

        public static final int AppCompatTheme_textAppearanceListItem = 1827;

        public static final int AppCompatTheme_textAppearanceListItemSecondary = 1828;

        public static final int AppCompatTheme_textAppearanceListItemSmall = 1829;

        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 1830;

        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 1831;

        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 1832;

        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 1833;

        public static final int AppCompatTheme_textColorAlertDialogListItem = 1834;

        public static final int AppCompatTheme_textColorSearchUrl = 1835;

        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 1836;

        public static final int AppCompatTheme_toolbarStyle = 1837;

        public static final int AppCompatTheme_tooltipForegroundColor = 1838;

        public static final int AppCompatTheme_tooltipFrameBackground = 1839;

        public static final int AppCompatTheme_viewInflaterClass = 1840;

        public static final int AppCompatTheme_windowActionBar = 1841;

        public static final int AppCompatTheme_windowActionBarOverlay = 1842;

        public static final int AppCompatTheme_windowActionModeOverlay = 1843;

        public static final int AppCompatTheme_windowFixedHeightMajor = 1844;

        public static final int AppCompatTheme_windowFixedHeightMinor = 1845;

        public static final int AppCompatTheme_windowFixedWidthMajor = 1846;

        public static final int AppCompatTheme_windowFixedWidthMinor = 1847;

        public static final int AppCompatTheme_windowMinWidthMajor = 1848;

        public static final int AppCompatTheme_windowMinWidthMinor = 1849;

        public static final int AppCompatTheme_windowNoTitle = 1850;

        public static final int ButtonBarLayout_allowStacking = 1851;

        public static final int ColorStateListItem_alpha = 1852;

        public static final int ColorStateListItem_android_alpha = 1853;

        public static final int ColorStateListItem_android_color = 1854;

        public static final int CompoundButton_android_button = 1855;

        public static final int CompoundButton_buttonCompat = 1856;

        public static final int CompoundButton_buttonTint = 1857;

        public static final int CompoundButton_buttonTintMode = 1858;

        /**
         * The seven CoordinatorLayout_Layout_ fields (1861 to 1867) are written before
         * CoordinatorLayout_keylines and CoordinatorLayout_statusBarBackground because capital L
         * sorts before lowercase k and s. Yet the shorter group CoordinatorLayout is numbered
         * first, 1859 and 1860.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 1861;

        public static final int CoordinatorLayout_Layout_layout_anchor = 1862;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 1863;

        public static final int CoordinatorLayout_Layout_layout_behavior = 1864;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 1865;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 1866;

        public static final int CoordinatorLayout_Layout_layout_keyline = 1867;

        /**
         * Holds 1859, below the Layout_ fields above it; the two CoordinatorLayout_ fields without
         * a subgroup take the first two numbers of this family.
         */
        public static final int CoordinatorLayout_keylines = 1859;

        public static final int CoordinatorLayout_statusBarBackground = 1860;

        public static final int DrawerArrowToggle_arrowHeadLength = 1868;

        public static final int DrawerArrowToggle_arrowShaftLength = 1869;

        public static final int DrawerArrowToggle_barLength = 1870;

        public static final int DrawerArrowToggle_color = 1871;

        public static final int DrawerArrowToggle_drawableSize = 1872;

        public static final int DrawerArrowToggle_gapBetweenBars = 1873;

        public static final int DrawerArrowToggle_spinBars = 1874;

        public static final int DrawerArrowToggle_thickness = 1875;

        /**
         * FontFamilyFont_ fields (1882 to 1891) are written before FontFamily_ fields because F
         * sorts before the underscore, while FontFamily_ is numbered first (1876 to 1881).
         */
        public static final int FontFamilyFont_android_font = 1882;

        public static final int FontFamilyFont_android_fontStyle = 1883;

        public static final int FontFamilyFont_android_fontVariationSettings = 1884;

        public static final int FontFamilyFont_android_fontWeight = 1885;

        public static final int FontFamilyFont_android_ttcIndex = 1886;

        /**
         * The group holds both FontFamilyFont_android_font (1882) and FontFamilyFont_font (1887);
         * the android_ forms come first and take 1882 to 1886.
         */
        public static final int FontFamilyFont_font = 1887;

        public static final int FontFamilyFont_fontStyle = 1888;

        public static final int FontFamilyFont_fontVariationSettings = 1889;

        public static final int FontFamilyFont_fontWeight = 1890;

        public static final int FontFamilyFont_ttcIndex = 1891;

        /**
         * Lowest value of the FontFamily family, 1876, though it is written after the ten
         * FontFamilyFont_ fields.
         */
        public static final int FontFamily_fontProviderAuthority = 1876;

        public static final int FontFamily_fontProviderCerts = 1877;

        public static final int FontFamily_fontProviderFetchStrategy = 1878;

        public static final int FontFamily_fontProviderFetchTimeout = 1879;

        public static final int FontFamily_fontProviderPackage = 1880;

        public static final int FontFamily_fontProviderQuery = 1881;

        public static final int GPUImageView_gpuimage_show_loading = 1892;

        public static final int GPUImageView_gpuimage_surface_type = 1893;

        public static final int GradientColor_android_centerColor = 1894;

        public static final int GradientColor_android_centerX = 1895;

        public static final int GradientColor_android_centerY = 1896;

        public static final int GradientColor_android_endColor = 1897;

        public static final int GradientColor_android_endX = 1898;

        public static final int GradientColor_android_endY = 1899;

        public static final int GradientColor_android_gradientRadius = 1900;

        public static final int GradientColor_android_startColor = 1901;

        public static final int GradientColor_android_startX = 1902;

        public static final int GradientColor_android_startY = 1903;

        public static final int GradientColor_android_tileMode = 1904;

        public static final int GradientColor_android_type = 1905;

        public static final int GradientColorItem_android_color = 1906;

        public static final int GradientColorItem_android_offset = 1907;

        /**
         * Same pattern as CoordinatorLayout: LinearLayoutCompat_Layout_ (1917 to 1920) is written
         * before the plain LinearLayoutCompat_ fields, which hold the lower numbers 1908 to 1916.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 1917;

        public static final int LinearLayoutCompat_Layout_android_layout_height = 1918;

        public static final int LinearLayoutCompat_Layout_android_layout_weight = 1919;

        public static final int LinearLayoutCompat_Layout_android_layout_width = 1920;

        /**
         * Five android_ fields, 1908 to 1912, precede divider at 1913 within this group because of
         * the android_ prefix sorting first.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 1908;

        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 1909;

        public static final int LinearLayoutCompat_android_gravity = 1910;

        public static final int LinearLayoutCompat_android_orientation = 1911;

        public static final int LinearLayoutCompat_android_weightSum = 1912;

        public static final int LinearLayoutCompat_divider = 1913;

        public static final int LinearLayoutCompat_dividerPadding = 1914;

        public static final int LinearLayoutCompat_measureWithLargestChild = 1915;

        public static final int LinearLayoutCompat_showDividers = 1916;

        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 1921;

        public static final int ListPopupWindow_android_dropDownVerticalOffset = 1922;

        /**
         * Sixteen consecutive values, 1923 to 1938, each 1684 above the attr field of the same
         * suffix, e.g. lottie_autoPlay 239 here becomes 1923.
         */
        public static final int LottieAnimationView_lottie_autoPlay = 1923;

        public static final int LottieAnimationView_lottie_cacheComposition = 1924;

        public static final int LottieAnimationView_lottie_colorFilter = 1925;

        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 1926;

        public static final int LottieAnimationView_lottie_fallbackRes = 1927;

        public static final int LottieAnimationView_lottie_fileName = 1928;

        public static final int LottieAnimationView_lottie_imageAssetsFolder = 1929;

        public static final int LottieAnimationView_lottie_loop = 1930;

        public static final int LottieAnimationView_lottie_progress = 1931;

        public static final int LottieAnimationView_lottie_rawRes = 1932;

        public static final int LottieAnimationView_lottie_renderMode = 1933;

        public static final int LottieAnimationView_lottie_repeatCount = 1934;

        public static final int LottieAnimationView_lottie_repeatMode = 1935;

        public static final int LottieAnimationView_lottie_scale = 1936;

        public static final int LottieAnimationView_lottie_speed = 1937;

        public static final int LottieAnimationView_lottie_url = 1938;

        public static final int MenuGroup_android_checkableBehavior = 1939;

        public static final int MenuGroup_android_enabled = 1940;

        public static final int MenuGroup_android_id = 1941;

        public static final int MenuGroup_android_menuCategory = 1942;

        public static final int MenuGroup_android_orderInCategory = 1943;

        public static final int MenuGroup_android_visible = 1944;

        public static final int MenuItem_actionLayout = 1945;

        public static final int MenuItem_actionProviderClass = 1946;

        public static final int MenuItem_actionViewClass = 1947;

        public static final int MenuItem_alphabeticModifiers = 1948;

        public static final int MenuItem_android_alphabeticShortcut = 1949;

        public static final int MenuItem_android_checkable = 1950;

        public static final int MenuItem_android_checked = 1951;

        public static final int MenuItem_android_enabled = 1952;

        public static final int MenuItem_android_icon = 1953;

        public static final int MenuItem_android_id = 1954;

        public static final int MenuItem_android_menuCategory = 1955;

        public static final int MenuItem_android_numericShortcut = 1956;

        public static final int MenuItem_android_onClick = 1957;

        public static final int MenuItem_android_orderInCategory = 1958;

        public static final int MenuItem_android_title = 1959;

        public static final int MenuItem_android_titleCondensed = 1960;

        public static final int MenuItem_android_visible = 1961;

        public static final int MenuItem_contentDescription = 1962;

        public static final int MenuItem_iconTint = 1963;

        public static final int MenuItem_iconTintMode = 1964;

        public static final int MenuItem_numericModifiers = 1965;

        public static final int MenuItem_showAsAction = 1966;

        public static final int MenuItem_tooltipText = 1967;

        public static final int MenuView_android_headerBackground = 1968;

        public static final int MenuView_android_horizontalDivider = 1969;

        public static final int MenuView_android_itemBackground = 1970;

        public static final int MenuView_android_itemIconDisabledAlpha = 1971;

        public static final int MenuView_android_itemTextAppearance = 1972;

        public static final int MenuView_android_verticalDivider = 1973;

        public static final int MenuView_android_windowAnimationStyle = 1974;

        public static final int MenuView_preserveIconSpacing = 1975;

        public static final int MenuView_subMenuArrow = 1976;

        /**
         * Written before the PopupWindow_ fields because B sorts before the underscore, yet holds
         * 1980, above PopupWindow_'s 1977 to 1979.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 1980;

        /**
         * Lowest number in the PopupWindow family; the three fields here take 1977 to 1979.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 1977;

        public static final int PopupWindow_android_popupBackground = 1978;

        public static final int PopupWindow_overlapAnchor = 1979;

        public static final int RecycleListView_paddingBottomNoButtons = 1981;

        public static final int RecycleListView_paddingTopNoTitle = 1982;

        /**
         * SearchView_android_focusable (1983) and View_android_focusable (2113) name the same
         * attribute under different groups, so the group prefix is part of what selects the
         * number.
         */
        public static final int SearchView_android_focusable = 1983;

        public static final int SearchView_android_imeOptions = 1984;

        public static final int SearchView_android_inputType = 1985;

        public static final int SearchView_android_maxWidth = 1986;

        public static final int SearchView_closeIcon = 1987;

        public static final int SearchView_commitIcon = 1988;

        public static final int SearchView_defaultQueryHint = 1989;

        public static final int SearchView_goIcon = 1990;

        public static final int SearchView_iconifiedByDefault = 1991;

        public static final int SearchView_layout = 1992;

        public static final int SearchView_queryBackground = 1993;

        public static final int SearchView_queryHint = 1994;

        public static final int SearchView_searchHintIcon = 1995;

        public static final int SearchView_searchIcon = 1996;

        public static final int SearchView_submitBackground = 1997;

        public static final int SearchView_suggestionRowLayout = 1998;

        public static final int SearchView_voiceIcon = 1999;

        /**
         * The ShadowLayout group starts at 2000 with clickable, which sorts before every hl_ name
         * because c comes before h.
         */
        public static final int ShadowLayout_clickable = 2000;

        /**
         * From here on each ShadowLayout_hl_ value is the matching attr.hl_ value plus 1834: 167
         * plus 1834 gives 2001.
         */
        public static final int ShadowLayout_hl_angle = 2001;

        public static final int ShadowLayout_hl_bindTextView = 2002;

        public static final int ShadowLayout_hl_centerColor = 2003;

        public static final int ShadowLayout_hl_cornerRadius = 2004;

        public static final int ShadowLayout_hl_cornerRadius_leftBottom = 2005;

        public static final int ShadowLayout_hl_cornerRadius_leftTop = 2006;

        public static final int ShadowLayout_hl_cornerRadius_rightBottom = 2007;

        public static final int ShadowLayout_hl_cornerRadius_rightTop = 2008;

        public static final int ShadowLayout_hl_endColor = 2009;

        public static final int ShadowLayout_hl_layoutBackground = 2010;

        public static final int ShadowLayout_hl_layoutBackground_clickFalse = 2011;

        public static final int ShadowLayout_hl_layoutBackground_true = 2012;

        public static final int ShadowLayout_hl_shadowColor = 2013;

        public static final int ShadowLayout_hl_shadowHidden = 2014;

        public static final int ShadowLayout_hl_shadowHiddenBottom = 2015;

        public static final int ShadowLayout_hl_shadowHiddenLeft = 2016;

        public static final int ShadowLayout_hl_shadowHiddenRight = 2017;

        public static final int ShadowLayout_hl_shadowHiddenTop = 2018;

        public static final int ShadowLayout_hl_shadowLimit = 2019;

        public static final int ShadowLayout_hl_shadowOffsetX = 2020;

        public static final int ShadowLayout_hl_shadowOffsetY = 2021;

        public static final int ShadowLayout_hl_shadowSymmetry = 2022;

        public static final int ShadowLayout_hl_shapeMode = 2023;

        public static final int ShadowLayout_hl_startColor = 2024;

        public static final int ShadowLayout_hl_strokeColor = 2025;

        public static final int ShadowLayout_hl_strokeColor_true = 2026;

        public static final int ShadowLayout_hl_strokeWith = 2027;

        public static final int ShadowLayout_hl_stroke_dashGap = 2028;

        public static final int ShadowLayout_hl_stroke_dashWidth = 2029;

        public static final int ShadowLayout_hl_text = 2030;

        public static final int ShadowLayout_hl_textColor = 2031;

        public static final int ShadowLayout_hl_textColor_true = 2032;

        public static final int ShadowLayout_hl_text_true = 2033;

        /**
         * The ShapeImageView run, 2034 to 2040, is 1740 above attr's siv_ run, and shares its
         * order.
         */
        public static final int ShapeImageView_siv_border_color = 2034;

        public static final int ShapeImageView_siv_border_size = 2035;

        public static final int ShapeImageView_siv_round_radius = 2036;

        public static final int ShapeImageView_siv_round_radius_leftBottom = 2037;

        public static final int ShapeImageView_siv_round_radius_leftTop = 2038;

        public static final int ShapeImageView_siv_round_radius_rightBottom = 2039;

        public static final int ShapeImageView_siv_round_radius_rightTop = 2040;

        public static final int Spinner_android_dropDownWidth = 2041;

        public static final int Spinner_android_entries = 2042;

        public static final int Spinner_android_popupBackground = 2043;

        public static final int Spinner_android_prompt = 2044;

        public static final int Spinner_popupTheme = 2045;

        /**
         * StateListDrawableItem_android_drawable is written before the StateListDrawable_ fields
         * but holds 2052, after their 2046 to 2051, for the same prefix reason as ActionBarLayout.
         */
        public static final int StateListDrawableItem_android_drawable = 2052;

        /**
         * The six StateListDrawable_ fields take 2046 to 2051 and are the lower-numbered group
         * despite being written second.
         */
        public static final int StateListDrawable_android_constantSize = 2046;

        public static final int StateListDrawable_android_dither = 2047;

        public static final int StateListDrawable_android_enterFadeDuration = 2048;

        public static final int StateListDrawable_android_exitFadeDuration = 2049;

        public static final int StateListDrawable_android_variablePadding = 2050;

        public static final int StateListDrawable_android_visible = 2051;

        public static final int SwitchCompat_android_textOff = 2053;

        public static final int SwitchCompat_android_textOn = 2054;

        public static final int SwitchCompat_android_thumb = 2055;

        public static final int SwitchCompat_showText = 2056;

        public static final int SwitchCompat_splitTrack = 2057;

        public static final int SwitchCompat_switchMinWidth = 2058;

        public static final int SwitchCompat_switchPadding = 2059;

        public static final int SwitchCompat_switchTextAppearance = 2060;

        public static final int SwitchCompat_thumbTextPadding = 2061;

        public static final int SwitchCompat_thumbTint = 2062;

        public static final int SwitchCompat_thumbTintMode = 2063;

        public static final int SwitchCompat_track = 2064;

        public static final int SwitchCompat_trackTint = 2065;

        public static final int SwitchCompat_trackTintMode = 2066;

        /**
         * TextAppearance_ holds both android_fontFamily (2067) and fontFamily (2079); they are
         * separate fields, one per spelling, and the android_ spelling gets the lower number.
         */
        public static final int TextAppearance_android_fontFamily = 2067;

        public static final int TextAppearance_android_shadowColor = 2068;

        public static final int TextAppearance_android_shadowDx = 2069;

        public static final int TextAppearance_android_shadowDy = 2070;

        public static final int TextAppearance_android_shadowRadius = 2071;

        public static final int TextAppearance_android_textColor = 2072;

        public static final int TextAppearance_android_textColorHint = 2073;

        public static final int TextAppearance_android_textColorLink = 2074;

        public static final int TextAppearance_android_textFontWeight = 2075;

        public static final int TextAppearance_android_textSize = 2076;

        public static final int TextAppearance_android_textStyle = 2077;

        public static final int TextAppearance_android_typeface = 2078;

        public static final int TextAppearance_fontFamily = 2079;

        public static final int TextAppearance_fontVariationSettings = 2080;

        public static final int TextAppearance_textAllCaps = 2081;

        public static final int TextAppearance_textLocale = 2082;

        /**
         * Toolbar_ fields run 2083 to 2112 in declaration order, the same order as their values,
         * because no other group's name starts with Toolbar.
         */
        public static final int Toolbar_android_gravity = 2083;

        public static final int Toolbar_android_minHeight = 2084;

        public static final int Toolbar_buttonGravity = 2085;

        public static final int Toolbar_collapseContentDescription = 2086;

        public static final int Toolbar_collapseIcon = 2087;

        public static final int Toolbar_contentInsetEnd = 2088;

        public static final int Toolbar_contentInsetEndWithActions = 2089;

        public static final int Toolbar_contentInsetLeft = 2090;

        public static final int Toolbar_contentInsetRight = 2091;

        public static final int Toolbar_contentInsetStart = 2092;

        public static final int Toolbar_contentInsetStartWithNavigation = 2093;

        public static final int Toolbar_logo = 2094;

        public static final int Toolbar_logoDescription = 2095;

        public static final int Toolbar_maxButtonHeight = 2096;

        public static final int Toolbar_menu = 2097;

        public static final int Toolbar_navigationContentDescription = 2098;

        public static final int Toolbar_navigationIcon = 2099;

        public static final int Toolbar_popupTheme = 2100;

        public static final int Toolbar_subtitle = 2101;

        public static final int Toolbar_subtitleTextAppearance = 2102;

        public static final int Toolbar_subtitleTextColor = 2103;

        public static final int Toolbar_title = 2104;

        public static final int Toolbar_titleMargin = 2105;

        public static final int Toolbar_titleMarginBottom = 2106;

        public static final int Toolbar_titleMarginEnd = 2107;

        public static final int Toolbar_titleMarginStart = 2108;

        public static final int Toolbar_titleMarginTop = 2109;

        public static final int Toolbar_titleMargins = 2110;

        public static final int Toolbar_titleTextAppearance = 2111;

        public static final int Toolbar_titleTextColor = 2112;

        /**
         * ViewBackgroundHelper_ (2118 to 2120) is written before View_ because B sorts before the
         * underscore, yet View_ is numbered first at 2113 to 2117.
         */
        public static final int ViewBackgroundHelper_android_background = 2118;

        public static final int ViewBackgroundHelper_backgroundTint = 2119;

        public static final int ViewBackgroundHelper_backgroundTintMode = 2120;

        /**
         * Lowest value of the View family, 2113, written after the higher-numbered
         * ViewBackgroundHelper_ fields.
         */
        public static final int View_android_focusable = 2113;

        public static final int View_android_theme = 2114;

        public static final int View_paddingEnd = 2115;

        public static final int View_paddingStart = 2116;

        public static final int View_theme = 2117;

        /**
         * The three ViewStubCompat_ fields hold 2121 to 2123, and 2123 is the largest value
         * anywhere in the file; a new styleable group would take 2124 only if its name sorts last.
         */
        public static final int ViewStubCompat_android_id = 2121;

        public static final int ViewStubCompat_android_inflatedId = 2122;

        public static final int ViewStubCompat_android_layout = 2123;
    }
}
