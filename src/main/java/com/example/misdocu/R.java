package com.example.misdocu;

/** Application-specific resources namespace constant IDs used by the application. */
public final class R {

  private R() {}

  public static final class id {
    private id() {}

    public static int action_logout = 2131230783;
    public static int bottomNavigation = 2131230822;
    public static int btnAddColumn = 2131230827;
    public static int btnAddTask = 2131230828;
    public static int btnBack = 2131230829;
    public static int btnChangeEmail = 2131230830;
    public static int btnChangeIcon = 2131230831;
    public static int btnChangePassword = 2131230832;
    public static int btnDeleteColumn = 2131230833;
    public static int btnMenu = 2131230834;
    public static int btnPickTime = 2131230835;
    public static int btnResetCache = 2131230836;
    public static int btnTogglePool = 2131230837;
    public static int button = 2131230838;
    public static int buttonBack = 2131230839;
    public static int buttonBoard = 2131230840;
    public static int buttonCalendar = 2131230841;
    public static int buttonCopy = 2131230842;
    public static int buttonCreate = 2131230843;
    public static int buttonGroups = 2131230844;
    public static int buttonInvite = 2131230845;
    public static int buttonJoin = 2131230846;
    public static int buttonKanban = 2131230847;
    public static int buttonSend = 2131230849;
    public static int buttonSettings = 2131230850;
    public static int buttonShare = 2131230851;
    public static int buttonSignIn = 2131230852;
    public static int buttonSignUp = 2131230853;
    public static int calendarView = 2131230855;
    public static int disclaimer = 2131230912;
    public static int editColumnName = 2131230928;
    public static int editDesc = 2131230929;
    public static int editDescription = 2131230930;
    public static int editInviteCode = 2131230931;
    public static int editMessage = 2131230932;
    public static int editName = 2131230933;
    public static int editSlug = 2131230934;
    public static int editTaskDesc = 2131230935;
    public static int editTaskTitle = 2131230936;
    public static int editTitle = 2131230937;
    public static int fabAddContact = 2131230951;
    public static int fabAddEvent = 2131230952;
    public static int fabCreateSocial = 2131230953;
    public static int fabNewGroup = 2131230954;
    public static int fabUploadFile = 2131230955;
    public static int fieldEmail = 2131230957;
    public static int fieldName = 2131230958;
    public static int fieldPassword = 2131230959;
    public static int fieldPasswordConfirm = 2131230960;
    public static int formArea = 2131230974;
    public static int fragmentContainer = 2131230975;
    public static int help = 2131230988;
    public static int image = 2131231002;
    public static int imageImportance = 2131231003;
    public static int imageUserIcon = 2131231004;
    public static int imgDragHandle = 2131231005;
    public static int imgFileIcon = 2131231006;
    public static int input = 2131231011;
    public static int kanbanHeader = 2131231019;
    public static int layout = 2131231021;
    public static int layoutDescription = 2131231022;
    public static int layoutInviteCode = 2131231023;
    public static int layoutName = 2131231024;
    public static int layoutSlug = 2131231025;
    public static int logoSignUp = 2131231034;
    public static int main = 2131231036;
    public static int messageContainer = 2131231063;
    public static int navBoard = 2131231096;
    public static int navCalendar = 2131231097;
    public static int navGroups = 2131231098;
    public static int navKanban = 2131231099;
    public static int navSettings = 2131231100;
    public static int poolContainer = 2131231157;
    public static int poolDivider = 2131231158;
    public static int recyclerColumns = 2131231168;
    public static int recyclerEvents = 2131231169;
    public static int recyclerFiles = 2131231170;
    public static int recyclerGroups = 2131231171;
    public static int recyclerMessages = 2131231172;
    public static int recyclerPool = 2131231173;
    public static int recyclerTasks = 2131231174;
    public static int scrollButtons = 2131231190;
    public static int switchImportance = 2131231247;
    public static int switchIsGroup = 2131231248;
    public static int switchModo = 2131231249;
    public static int switchNotificacion = 2131231250;
    public static int tabLayout = 2131231251;
    public static int terms = 2131231268;
    public static int textAvatar = 2131231271;
    public static int textCommentCount = 2131231272;
    public static int textDaysLeft = 2131231273;
    public static int textEventDesc = 2131231275;
    public static int textEventGroup = 2131231276;
    public static int textEventHour = 2131231277;
    public static int textEventTitle = 2131231278;
    public static int textFileMeta = 2131231279;
    public static int textFileName = 2131231280;
    public static int textGroupName = 2131231281;
    public static int textInviteCode = 2131231282;
    public static int textLastMessage = 2131231283;
    public static int textLimit = 2131231284;
    public static int textMessage = 2131231285;
    public static int textSelectedDate = 2131231286;
    public static int textSenderName = 2131231287;
    public static int textTaskGroup = 2131231291;
    public static int textTime = 2131231292;
    public static int textTitle = 2131231293;
    public static int textUnread = 2131231295;
    public static int textUserEmail = 2131231296;
    public static int textUserName = 2131231297;
    public static int textViewLink = 2131231298;
    public static int titulo = 2131231312;
    public static int toolbar = 2131231314;
    public static int topBar = 2131231316;
    public static int viewPager = 2131231338;
  }

  public static final class layout {
    private layout() {}

    public static int activity_group_detail = 2131427356;
    public static int activity_home = 2131427357;
    public static int activity_main = 2131427358;
    public static int activity_sign_in = 2131427359;
    public static int activity_sign_up = 2131427360;
    public static int activity_view = 2131427361;
    public static int bottom_sheet_create_group = 2131427362;
    public static int bottom_sheet_invite = 2131427363;
    public static int bottom_sheet_join = 2131427364;
    public static int dialog_add_event = 2131427381;
    public static int fragment_board = 2131427382;
    public static int fragment_calendar = 2131427383;
    public static int fragment_chat = 2131427384;
    public static int fragment_groups = 2131427385;
    public static int fragment_kanban = 2131427386;
    public static int fragment_settings = 2131427387;
    public static int home_menu = 2131427388;
    public static int item_calendar_event = 2131427391;
    public static int item_group = 2131427392;
    public static int item_kanban_column = 2131427393;
    public static int item_kanban_task = 2131427394;
    public static int item_message = 2131427395;
    public static int item_message_received = 2131427396;
    public static int item_message_sent = 2131427397;
    public static int item_shared_file = 2131427398;
    public static int view_buttom_primary = 2131427462;
    public static int view_field_email = 2131427463;
    public static int view_field_name = 2131427464;
    public static int view_field_password = 2131427465;
    public static int view_image = 2131427466;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_nav_menu = 2131558400;
    public static int popup_menu = 2131558401;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131755036;
    public static int create_account = 2131755054;
    public static int email = 2131755055;
    public static int mode_dark = 2131755103;
    public static int mode_light = 2131755104;
    public static int password = 2131755173;
    public static int username = 2131755186;
  }

  public static final class drawable {
    private drawable() {}

    public static int baseline_logout_24 = 2131165306;
    public static int baseline_more_vert_24 = 2131165307;
    public static int bubble_mine = 2131165316;
    public static int bubble_received = 2131165317;
    public static int bubble_sent = 2131165318;
    public static int bubble_theirs = 2131165319;
    public static int circle_avatar = 2131165320;
    public static int circle_badge = 2131165321;
    public static int ic_arrow_back = 2131165327;
    public static int ic_arrow_forward = 2131165329;
    public static int ic_drag_handle = 2131165338;
    public static int ic_launcher_background = 2131165342;
    public static int ic_launcher_foreground = 2131165343;
    public static int ic_settings_gear = 2131165353;
    public static int input_background = 2131165354;
    public static int kiytee = 2131165355;
    public static int kiytee1 = 2131165356;
    public static int misdocu_ico = 2131165379;
    public static int outline_add_2_24 = 2131165431;
    public static int outline_anchor_24 = 2131165432;
    public static int outline_arrow_back_24 = 2131165433;
    public static int outline_close_24 = 2131165434;
    public static int outline_content_copy_24 = 2131165435;
    public static int outline_group_add_24 = 2131165436;
    public static int outline_person_add_24 = 2131165437;
    public static int outline_share_24 = 2131165438;
    public static int placeholder = 2131165439;
    public static int placeholder_circle = 2131165440;
    public static int placeholder_person = 2131165441;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_Misdocu = 2131820663;
    public static int BottomNavTextActive = 2131820835;
    public static int BottomNavTextInactive = 2131820836;
    public static int Theme_Misdocu = 2131821243;
    public static int TransparentIndicator = 2131821364;
  }

  public static final class anim {
    private anim() {}

    public static int slide_in_left = 2130772012;
    public static int slide_in_right = 2130772013;
    public static int slide_out_left = 2130772014;
    public static int slide_out_right = 2130772015;
  }

  public static final class attr {
    private attr() {}

    public static int failureColor = 2130903556;
    public static int successColor = 2130904183;
  }

  public static final class color {
    private color() {}

    public static int accent_blue_light = 2131034137;
    public static int background = 2131034142;
    public static int background_text_color = 2131034147;
    public static int black = 2131034148;
    public static int blue = 2131034149;
    public static int calificaciones_blue = 2131034158;
    public static int calificaciones_green = 2131034159;
    public static int calificaciones_red = 2131034160;
    public static int calificaciones_yellow = 2131034161;
    public static int error = 2131034210;
    public static int failure = 2131034213;
    public static int gray = 2131034216;
    public static int green = 2131034217;
    public static int info = 2131034220;
    public static int nav_item_color = 2131035046;
    public static int primary = 2131035049;
    public static int primary_text_color = 2131035054;
    public static int purple = 2131035059;
    public static int red = 2131035060;
    public static int success = 2131035067;
    public static int surface = 2131035068;
    public static int surface_variant = 2131035069;
    public static int switch_gray = 2131035070;
    public static int switch_green = 2131035071;
    public static int switch_thumb = 2131035072;
    public static int switch_thumb_off = 2131035079;
    public static int switch_thumb_on = 2131035080;
    public static int switch_track = 2131035081;
    public static int switch_track_off = 2131035082;
    public static int switch_track_on = 2131035083;
    public static int switch_white = 2131035084;
    public static int warning = 2131035087;
    public static int white = 2131035088;
    public static int yellow = 2131035089;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;
    public static int ic_launcher_foreground = 2131623937;
    public static int ic_launcher_round = 2131623938;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131951616;
    public static int data_extraction_rules = 2131951617;
    public static int file_paths = 2131951618;
    public static int network_security_config = 2131951623;
  }
}
