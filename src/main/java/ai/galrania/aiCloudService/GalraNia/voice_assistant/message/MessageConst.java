/*
 * Holds the integer codes that name client UI actions, box and media requests, server replies,
 * voice assistant steps and account-change results, grouped into numeric blocks. Every member is a
 * public static final int set from a literal, so each is a compile-time constant that Java copies
 * into any class that reads it; changing a value only takes effect in callers once they are
 * recompiled too. The class has no state, methods or call order and only fixes which number stands
 * for which event. Across all groups no two constants share a value, so each number maps back to
 * exactly one name.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.message;

/**
 * 用户消息内容
 */
public class MessageConst {
	/**
	 * client端UI相关Action
	 */	
	public static final int STATUS_BAR_IMG_ICON_BACK = 3;
	/**
	 * The three status-bar icon codes use 1 to 3: BACK is 3, HOME is 2 and SETTING is 1. These
	 * values lie far below the 12000 action block, so none of them equals any action code in this
	 * class.
	 */
	public static final int STATUS_BAR_IMG_ICON_HOME = 2;
	public static final int STATUS_BAR_IMG_ICON_SETTING = 1;
		
	/**
	 * The client UI actions run without gaps from 12001 to 12016. Because these are plain ints and
	 * not an enum, the compiler accepts any int where one is expected, so a handler has to check
	 * the value itself. 12017 to 12021 are still unused before the box query block that starts at
	 * 12022.
	 */
	public static final int CLIENT_ACTION_HIDE_EDITTEXT_HISTORY_LIST = 12001;
	public static final int CLIENT_ACTION_HIDE_FILTER_LIST = 12002;
	public static final int CLIENT_ACTION_INITIALIZE_FILTER_LIST = 12003;
	public static final int CLIENT_ACTION_ICON_HOME_PRESS = 12004;
	public static final int CLIENT_ACTION_ICON_BACK_PRESS = 12005;
	public static final int CLIENT_ACTION_ICON_SETTING_PRESS = 12006;
	public static final int CLIENT_ACTION_SET_STATUS_BAR_ICON_BACK = 12007;
	public static final int CLIENT_ACTION_SET_STATUS_BAR_ICON_HOME = 12008;
	public static final int CLIENT_ACTION_PUT_DATA_INTO_LIST = 12009;
	public static final int CLIENT_ACTION_UPDATE_EDITTEXT_BG = 12010;
	public static final int CLIENT_ACTION_PLAY_TTS_AFTER_ANIMATION = 12011;
	public static final int CLIENT_ACTION_REMOVE_BUBBLE_VIEW = 12012;
	public static final int CLIENT_ACTION_INIT_MAIN_CONTENT_DATA = 12013;
	public static final int CLIENT_ACTION_INIT_SUBSCRIPTION_DATA = 12014;
	public static final int CLIENT_ACTION_START_LIST_ANIMATION_DELAY = 12015;
	public static final int CLIENT_ACTION_RESET_ANIMATION_FLAG = 12016;
	
	/**
	 * 盒子状态查询
	 */
	public static final int CLIENT_ACTION_REQUERT_BOX_STATU = 12022;
	public static final int CLIENT_ACTION_REQUERT_BOX_MUSIC_LIST = 12023;
	public static final int CLIENT_ACTION_REQUERT_BOX_FM_LIST = 12024;
	public static final int CLIENT_ACTION_REQUERT_BOX_FAVRIOT_FM_LIST = 12025;
	public static final int CLIENT_ACTION_LOGIN = 12026;
	public static final int CLIENT_ACTION_LOGIN_EXIT = 12027;
	
	/**
	 * 12029 is left unused, so the device list request at 12028 is the last code before the media
	 * block starts at 12030.
	 */
	public static final int CLIENT_ACTION_REQUEST_DEVICE_LIST = 12028;
	
	/**
	 * media删除规则
	 */
	public static final int CLIENT_ACTION_MEDIA_DELETE_SINGLE_MUSIC = 12030;	//删除歌曲
	/**
	 * The delete codes follow a fixed order: single music 12030, all music 12031, single FM 12032,
	 * all FM 12033. The collect block below repeats the same order four higher, from 12034 to
	 * 12037.
	 */
	public static final int CLIENT_ACTION_MEDIA_DELETE_ALL_MUSIC = 12031;
	public static final int CLIENT_ACTION_MEDIA_DELETE_SINGLE_FM = 12032;		//删除电台
	public static final int CLIENT_ACTION_MEDIA_DELETE_ALL_FM = 12033;
	
	public static final int CLIENT_ACTION_MEDIA_COLLECT_SINGLE_MUSIC = 12034;	//歌曲收藏
	public static final int CLIENT_ACTION_MEDIA_COLLECT_ALL_MUSIC = 12035;
	public static final int CLIENT_ACTION_MEDIA_COLLECT_SINGLE_FM = 12036;		//电台收藏
	public static final int CLIENT_ACTION_MEDIA_COLLECT_ALL_FM = 12037;
	/**
	 * Collecting the current item adds two more codes after that pattern, music at 12038 and FM at
	 * 12039. The push codes that follow cover only music, at 12040 and 12041.
	 */
	public static final int CLIENT_ACTION_MEDIA_COLLECT_CURRENT_MUSIC = 12038;	//当前播放歌曲收藏
	public static final int CLIENT_ACTION_MEDIA_COLLECT_CURRENT_FM = 12039;		//当前播放电台收藏
	
	public static final int CLIENT_ACTION_MEDIA_PUSH_SINGLE_MUSIC = 12040;		//歌曲推送播放
	public static final int CLIENT_ACTION_MEDIA_PUSH_ALL_MUSIC = 12041;			//歌曲批量推送
	
	//刷新主屏幕
	public static final int CLIENT_ACTION_REFRESH_MAIN_SCREEN_DATA = 12042;	//刷新主屏幕 数据
	/**
	 * 12043 is the highest value in the 12000 block. New 12xxx codes therefore go above it or into
	 * the unused values 12017 to 12021 and 12029.
	 */
	public static final int CLIENT_ACTION_REQUEST_REFRESH_MAIN_SCREEN_DATA = 12043;	//请求刷新主屏幕
	
	/**
	 * 相关Action
	 */
	//盒子列表动画的处理
	public static final int CLIENT_ACTION_SEARCH_OVER                = 15200;
	/**
	 * The box-list animation codes fill 15200 to 15210 in one contiguous run, and each value is
	 * used only once.
	 */
	public static final int CLIENT_ACTION_SEARCH_BEGIN                = 15201;
	public static final int CLIENT_ACTION_BOX_LIST_DROP_DOWN         = 15202;
	public static final int CLIENT_ACTION_BOX_LIST_DROP_UP               = 15203;
	public static final int CLIENT_ACTION_BOX_LIST_HIDE_SEARCH_INFO  = 15204;
	public static final int CLIENT_ACTION_BOX_LIST_SHOW_SEARCH_INFO  = 15205;
	public static final int CLIENT_ACTION_TITLE_UPDARA               = 15206;
	public static final int CLIENT_ACTION_SELECTED                   = 15207;
	public static final int CLIENT_ACTION_UNSELECTED                 = 15208;
	public static final int CLIENT_ACTION_BOX_LIST_GET_DATA          = 15209;
	public static final int CLIENT_ACTION_BOX_LIST_ANIM              = 15210;
	
	/**
	 * 注册登录相关
	 */
	public static final int CLENT_LOCALE_CHAGE_CLOSE_MAIN_ACTIVITY = 17042;
	/**
	 * The guide and locale codes take 17042 to 17045, directly after the data-type run that ends
	 * at 17041. The phone check timeout instead takes 17062, one above the last phone-change code
	 * at 17061.
	 */
	public static final int CLENT_SHOW_GUIDE_VIEW_CARD = 17043;
	public static final int CLIENT_ACTION_SHOW_SUB_GUIDE = 17044;
	public static final int CLIENT_ACTION_SHOW_GUIDE_SEND_TEXT = 17045;
	public static final int CLIENT_ACTION_SEND_PHONE_CHECK_NUMBER_OUTTIMER = 17062;
	
	/**
	 * These two codes, 16401 and 16402, follow directly after CLIENT_ACTION_USER_LOGIN_INPUT_ERROR
	 * at 16400 further down. Together the three form one run from 16400 to 16402.
	 */
	public static final int CLIENT_ACTION_SINGN_ANIM_INVALIDATE = 16401;
	public static final int CLIENT_ACTION_SINGN_ANIM_CLEAR = 16402;
	
	/**
	 * 17065 is the highest value in the class, one above CLENT_ACTION_ENTER_NEW_MAIN_PAGE at
	 * 17064.
	 */
	public static final int CLENT_ACTION_FINISH_WELCOME_VIEW = 17065;
	
	/**
	 * media播放规则
	 */
	public static final int SERVER_ACTION_MEDIA_PLAY = 13017;			//主播放
	/**
	 * The server media codes are not contiguous. They run from 13017 to 13021 and then continue at
	 * 13029, 13031, 13042 and 13044, so the skipped values between them are unused in this class.
	 */
	public static final int SERVER_ACTION_FM_PLAY = 13018;
	public static final int SERVER_ACTION_SHOW_MUSIC_LIST = 13019;		//显示音乐列表
	public static final int SERVER_ACTION_SHOW_FM_LIST = 13020;			//显示电台列表
	public static final int SERVER_ACTION_SHOW_FAVRIOT_FM_LIST = 13021;
	public static final int SERVER_ACTION_DEVICE_LIST = 13029;
	public static final int SERVER_ACTION_BOUND_DEVICE_INFO=13031;
	public static final int SERVER_ACTION_SHOW_COLLECT_MUSIC_LIST = 13042;
	public static final int SERVER_ACTION_SHOW_COLLECT_FM_LIST = 13044;
	
	/**
	 * 来自客户端数据的Action
	 * 客户端原始数据的范围数是: 14000～14999
	 */
	public static final int MSG_DATA_FORM_CLIENT = 14043;
	/**
	 * Both client-data codes, 14030 and 14043, fall inside the 14000 to 14999 span given above.
	 */
	public static final int MSG_DATA_FROM_TOUCH = 14030;
	
	/**
	 * 来自Server端数据的Action
	 * 服务器端原始数据的范围数是: 15000～15999
	 */
	public static final int MSG_DATA_FROM_SERVER_CONNECT_FAIL = 15000;	//连接不上服务器
	public static final int MSG_DATA_FROM_SERVER = 15001;				//从服务器收到的数据 机器人说话语句
	/**
	 * The four connection and data codes 15000 to 15003 are consecutive and lie inside the 15000
	 * to 15999 span. The phone-to-box failure code in this group is numbered 16584, with the voice
	 * assistant codes.
	 */
	public static final int MSG_DATA_FROM_SERVER_CONNECT_SUCCEED = 15002;	//服务器连接成功
	public static final int MSG_DATA_FORM_PHONE = 15003;					//客户端发给手机端的消息，从本地服务端返回的数据
	public static final int MSG_DATA_FROM_PHONE_CONNECT_BOX_FAIL = 16584;
	
	
	/**
	 * 主线程的操作消息
	 * 1.主线程向Server发送消息
	 * 2.主线程向其他线程变更状态
	 * 3.各个线程请求主线程在线程中消息队列中放入回调消息
	 */
	/**
	 * 语音助手的ID范围:16000～16999
	 */
	public static final int SECTION_ACTION_SKIP_WAIT_BOX = 16000;
	/**
	 * The box setup steps run from 16000 to 16022 without gaps and then resume at 16579. Those
	 * later values sit among the main-page codes, so a new code in this group needs a value that
	 * is not already taken between 16550 and 16588.
	 */
	public static final int SECTION_ACTION_STATE_WIFI_NOT_ENABLE = 16001;
	public static final int SECTION_ACTION_SKIP_SEARCH_BOX = 16002;
	public static final int SECTION_ACTION_SKIP_HOME = 16003;
	public static final int SECTION_ACTION_SKIP_DEVICE_HOME = 16004;
	public static final int SECTION_ACTION_SKIP_DEVICE_SELECT = 16005;
	public static final int SECTION_ACTION_SKIP_DEVICE_DEPLOY = 16006;
	public static final int SECTION_ACTION_PLAY_CURRENT_WAV_FILE = 16007;
	public static final int SECTION_ACTION_CREATE_WAV_FILE_FAILED = 16008;
	public static final int SECTION_ACTION_SKIP_DEVICE_CONNECT_CLOUD_FAIL = 16009;
	public static final int SECTION_ACTION_SEND_WIFI_DATA_TO_BOX = 16010;
	public static final int SECTION_ACTION_BOX_CONNECT_TO_CLOUD_SUCCESS = 16011;
	public static final int SECTION_ACTION_PHONE_CONNECT_TO_BOX = 16012;
	public static final int SECTION_ACTION_PHONE_CONNECT_TO_BOX_SUCCESS = 16013;
	public static final int SECTION_ACTION_BOX_CONNECT_CLOUD_TIMEOUT = 16014;
	public static final int SECTION_ACTION_PHONE_CONNECT_BOX_TIMEOUT = 16015;
	public static final int SECTION_ACTION_SEARCH_BOX_TIME_OUT = 16016;
	public static final int SECTION_ACTION_SEARCH_BOX_CHECK_RESULT = 16017;
	public static final int SECTION_ACTION_SEARCH_BOX_STATE_CHANGE = 16018;
	public static final int SECTION_ACTION_PHONE_CONNECT_TO_BOX_ACTION = 16019;
	public static final int SECTION_ACTION_SEARCH_HOTPOIT = 16020;
	public static final int SECTION_ACTION_SHOW_HOT_LIST = 16021;
	public static final int CLENT_ACTION_CONNECT_NEW_BOX_SEARCH_CONNECT_ACTIVITY = 16022;
	public static final int SECTION_ACTION_FINISH_SEARCH_NEW_BOX_ACTIVITY = 16579;
	public static final int SECTION_ACTION_SEARCH_NEW_BOX_NEXT = 16580;
	public static final int SECTION_ACTION_RESET_WIFI_FROM_LIST = 16581;
	public static final int SECTION_ACTION_ENTER_SEARCH_BOX_VIEW = 16582;
	public static final int CLENT_ACTION_DO_PHONE_CONNECT_BOX = 16583;
	/**
	 * This run jumps from 16583 to 16585 because 16584 already belongs to
	 * MSG_DATA_FROM_PHONE_CONNECT_BOX_FAIL in the server-data section.
	 */
	public static final int SECTION_ACTION_INIT_HOT_LIST = 16585;
	public static final int CLENT_ACTION_DO_CHECK_UPDATA = 16586;
	public static final int CLENT_ACTION_SEARCH_CUR_BOX_OVER = 16587;

	//音乐模块

	public static final int SECTION_ACTION_MUSIC_CHANGE_CURTAB = 16100;	//点击分类Tab
	/**
	 * The music module codes run from 16100 to 16117, and 16109 is the only value skipped.
	 */
	public static final int SECTION_ACTION_MUSIC_SEARCHTAB = 16101;	//点击分类某个item
	public static final int SECTION_ACTION_MUSIC_SUBMUSIC_STAT_EDIT = 16102;	//进入编辑状态
	public static final int CLIENT_ACTION_SEARCH_MUSIC = 16103;			//搜索歌曲
	public static final int CLIENT_ACTION_ENTER_MUSIC_SEARCH_EDIT = 16104;		//进入搜索页
	public static final int CLIENT_ACTION_ENTER_MUSIC_SEARCH_PLAY = 16105;		//进入播放
	public static final int CLIENT_ACTION_ENTER_MEDIA_PLAYING_VIEW = 16106;		//进入播放页面
	public static final int CLIENT_ACTION_MUSIC_UPDATE_PLAYLIST = 16107;		//更新列表
	public static final int CLIENT_ACTION_MUSIC_UPDATE_PLAY_VIEW = 16108;		//更新播放view
	/**
	 * Because 16109 is unused, the play-type code picks up the sequence again at 16110.
	 */
	public static final int CLENT_ACTION_MUSIC_SET_PLAY_TYPE = 16110;
	public static final int CLENT_ACTION_MUSIC_SET_VOLUME = 16111;
	public static final int CLENT_ACTION_MUSIC_GET_VOLUME = 16112;	//获取音量
	public static final int CLIENT_ACTION_MUSIC_PLAY_ANIM = 16113;	//播放动画
	public static final int CLIENT_ACTION_MUSIC_BOTTOM_ANIM = 16114;
	public static final int CLIENT_ACTION_MUSIC_UPDATE_BOTTOM_VIEW = 16115;	//更新底部area
	public static final int CLIENT_ACTION_ENTER_SINGNEDIN_VIEW = 16116;		//进入报名页面
	public static final int CLIENT_ACITON_BOX_GRID_VIEW_MOVE_ANIM = 16117;

	//电台模块
	public static final int CLIENT_ACTION_ENTER_MAIL_LOGIN = 16208;
	/**
	 * The FM module holds 16300, 16301 and 16303 to 16307, leaving 16302 unused.
	 * CLIENT_ACTION_ENTER_MAIL_LOGIN, declared just above, takes 16208 from the user-center
	 * numbering.
	 */
	public static final int CLIENT_ACTION_FM_SHOW_TYPE_LIST = 16300;
	public static final int CLIENT_ACTION_FM_GET_TYPE_LIST_FROM_DB = 16301;
	public static final int CLIENT_ACTION_MOVE_SEARCH_RESULT_VIEW = 16303;
	public static final int CLIENT_ACTION_FM_SEARCH_ICON_VIEW = 16304;
	public static final int CLIENT_ACTION_MOVE_FM_SEARCH_ICON_VIEW = 16305;
	public static final int CLIENT_ACTION_SEARCH_FM_FROM_INPUT = 16306;
	public static final int CLIENT_ACTION_SEARCH_FM_SELECT_TYPE = 16307;

	//用户中心
	public static final int CLIENT_ACTION_ENTER_USER_CENTER = 16200;
	/**
	 * The user-center codes fill 16200 to 16225 in one run, counting 16208 from the FM group
	 * above, and then continue at 16227. 16226 is the only gap in this run.
	 */
	public static final int CLIENT_ACTION_ENTER_MAINPAGE = 16201;
	public static final int CLIENT_ACTION_ENTER_USER_SINGNEDIN = 16202;
	public static final int CLIENT_ACTION_ENTER_CHANGE_NICENAME = 16203;
	public static final int CLIENT_ACTION_ENTER_CHANGE_PHONENUMBER = 16204;
	public static final int CLIENT_ACTION_ENTER_CHANGE_EMAILNAME = 16205;
	public static final int CLIENT_ACTION_ENTER_CHANGE_EMAILPSW = 16206;
	public static final int CLIENT_ACTION_ENTER_MAIL_SIGNEDIN = 16207;
	public static final int CLIENT_ACTION_ENTER_PHONE_SIGNEDIN = 16209;
	/**
	 * 16218 is declared out of numeric order, between 16209 and 16210. The order of declaration
	 * has no effect here, because only the value matters.
	 */
	public static final int CLIENT_ACTION_PHONE_NUMBER_NOT_RIGHT = 16218;
	public static final int CLIENT_ACTION_ENTER_PHONE_LOGIN = 16210;
	public static final int CLIENT_ACTION_ENTER_BOX_SETTINGS = 16211;
	public static final int CLIENT_ACTION_ENTER_DEVICE_NAME_VIEW = 16212;
	public static final int CLIENT_ACTION_ENTER_WIFI_SETTINGS_VIEW = 16213;
	public static final int CLIENT_ACTION_ENTER_USER_CALL_NAME_VIEW = 16214;
	public static final int CLIENT_ACTION_ENTER_CONNECT_US_VIEW = 16215;
	public static final int CLIENT_ACTION_ENTER_CHECK_UPDATE = 16216;
	public static final int CLIENT_ACTION_ENTER_IDEAR_FEED_BACK = 16217;
	public static final int CLIENT_ACTION_ENTER_CHECK_DEVICE_UPDATE = 16219;
	public static final int CLIENT_ACTION_ENTER_CHECK_SOFT_UPDATE = 16220;
	/**
	 * The CLENT_ACTION_MUSIC_ codes from 16221 to 16225 are numbered with the user-center block
	 * even though their names contain MUSIC. Anything that handles them matches them only by
	 * value.
	 */
	public static final int CLENT_ACTION_MUSIC_GET_BOX_NAME = 16221;
	public static final int CLIENT_ACTION_RESETUSERINFOVIEW = 16222;
	public static final int CLENT_ACTION_MUSIC_DELETE_PLAY_EXECTE = 16223;
	public static final int CLENT_ACTION_MUSIC_GET_BOX_VERSION = 16224;
	public static final int CLENT_ACTION_MUSIC_UPDATA_BOX_VERSION = 16225;
	public static final int CLIENT_ACTION_ENTER_VOICE_SETTING = 16227;

	/**
	 * 主线程消费主线程的消息范围是:16400～16599
	 */
	//主线程的消息
	public static final int CLENT_ACTION_ENTER_NEW_MAIN_PAGE = 17064;
	/**
	 * 16400 opens the 16400 to 16599 span named above and is followed by the two animation codes
	 * at 16401 and 16402.
	 */
	public final static int CLIENT_ACTION_USER_LOGIN_INPUT_ERROR = 16400;		//登录页输入错误
	
	/**
	 * 主页面UI操作
	 */
	public static final int CLENT_ACTION_ENTER_MENU_VIEW = 16551;
	/**
	 * 16551 and 16552 are consecutive. 16500 instead starts a short run with the task-control
	 * codes below, and 16588 closes the box setup numbering.
	 */
	public static final int CLENT_ACTION_ENTER_FAMILY_VIEW = 16552;
	public static final int CLIENT_ACTION_CENNECT_SERVICE_FAILSE = 16500;
	public static final int CLIENT_ACTION_RECORD_BUTTON_ANIMATION_LARGE = 16588;

	/**
	 * 用户任务控制
	 */
	public static final int CLIENT_ACTION_INIT_MAINPAGE_BOXLIST = 16502;
	/**
	 * The task-control values are 16501 to 16503, declared in the order 16502, 16503, 16501. A new
	 * value here must avoid 16500, which CLIENT_ACTION_CENNECT_SERVICE_FAILSE already uses.
	 */
	public static final int CLIENT_ACTION_INIT_MAINPAGE_GRIDVIEW = 16503;
	public static final int CLIENT_ACTION_RESUME_MAINPAGE = 16501;
	
	/**
	 * 抽屉menu的控制
	 */
	public static final int CLENT_ACTION_ENTER_MAINPAGE_VIEW  = 16562;
	
	/**
	 * 家庭语音助手控制
	 */
	public static final int CLIENT_ACTION_SEND_SPEAK_TO_SERVICE = 16559;
	/**
	 * The voice assistant control codes cover 16553 to 16566 without a gap once
	 * CLENT_ACTION_ENTER_MAINPAGE_VIEW at 16562 is counted. The record start, end and cancel codes
	 * are consecutive, at 16555, 16556 and 16557.
	 */
	public static final int CLIENT_ACTION_MIANPAGE_LIST_DATA_CHANGE = 16566;
	public static final int CLENT_ACTION_MAINPAGE_FINGER_UP = 16560;
	public static final int CLENT_ACTION_MAINPAGE_FINGER_DOWN = 16561;
	public static final int CLENT_ACTION_ENTER_SEARCH_FAMILY_DEVICE_ACTIVITY = 16563;
	public static final int CLENT_ACTION_SET_SEARCH_FAMILY_DEVICE_START = 16564;
	public static final int CLENT_ACTION_SEND_MESSAGE_TO_SERVER = 16565;
	public static final int CLIENT_ACTION_SET_SPEAK_TEXT = 16553;
	public static final int CLIENT_ACTION_SET_ANSWER_TEXT = 16554;
	public static final int CLIENT_ACTION_SET_RECORD_START_STATE = 16555;
	public static final int CLIENT_ACTION_SET_RECORD_END_STATE = 16556;
	public static final int CLIENT_ACTION_SET_RECORD_CANCEL_STATE = 16557;
	public static final int CLIENT_ACTION_SHOW_RECORDING_INPUT_TEXT = 16558;

	/**
	 * The next run takes 16568 to 16578, each value once, though the constants are declared out of
	 * order. 16567 belongs to CLENT_ACTION_UPDATA_STICKHEAD_VIEW below.
	 */
	public static final int CLENT_ACTION_START_ACTIVITY_SEARCH_YINXIANG = 16568;
	public static final int CLIENT_ACTION_SEND_HOT_OVER = 16569;
	public static final int SECTIN_ACTION_SEND_INFO_TO_HOT = 16570;
	public static final int SECTION_ACTION_NEW_SEARCH_BOX = 16572;
	public static final int CLENT_ACTION_LOGOUT_TO_MAIN = 16571;
	public static final int CLENT_ACTION_PHONE_CONNECT_BOX = 16576;
	public static final int SECTION_ACTION_PHONE_SEARCH_BOX = 16578;
	public static final int CLENT_ACTION_REVISIBLE_ADD_BOTTON = 16577;
	public static final int CLENT_ACTION_SET_BOX_DEVICE_NAME = 16573;
	public static final int CLENT_ACTION_BOX_LIST_UPDATA_DATA = 16574;
	public static final int CLENT_ACTION_BIND_UPNP_SERVICE = 16575;
	
	
	/**
	 * 相关Action
	 * 盒子列表动画的处理
	 */
	//盒子列表动画的处理
	public static final int CLENT_ACTION_UPDATA_STICKHEAD_VIEW = 16567;
	/**
	 * The AGAIN variant does not sit next to its base code at 16567. It takes 17023, in the gap
	 * between the data-type codes 17022 and 17026.
	 */
	public static final int CLENT_ACTION_UPDATA_STICKHEAD_VIEW_AGAIN = 17023;

	//下拉刷新中，是否锁定天气动画显示的常量
	public static final int CLIENT_ACTION_MIANPAGE_WEATHERCARD_LOCK_CHANGE = 17024;
	
	//语音仿真数据接收错误
	public final static int CLIENT_ACTION_TOLATE_UPDATE = 17025;
	
	/**
	 * 发给客户端消息，根据数据类型更新不同的DES数据
	 */
	//定义数据类型
	public static final int CLENT_UPDATA_LIST_NONSENSE_DATA =17001; //闲话数据
	/**
	 * The data-type codes run from 17001 to 17041, and 17007 is the only unused value. 17023 to
	 * 17025 are taken by the three constants declared just above, so the selection album code
	 * continues at 17026.
	 */
	public static final int CLENT_UPDATA_LIST_MUSIC_DES_DATA =17002; //查询歌曲简单 数据
	public static final int CLENT_UPDATA_LIST_MUSIC_MORE_DATA = 17003;//查询歌曲的详细信息数据
	public static final int CLENT_UPDATA_LIST_WETHEAR_DES_DATA =17004; //查询天气简单 数据
	public static final int CLENT_UPDATA_LIST_WETHEAR_MORE_DATA = 17005; //查询天气的详细信息数据
	public static final int CLENT_UPDATA_LIST_UNKNOWN_DES_DATA = 17006; //未知类型的简单数据
	public static final int CLENT_UPDATA_BAIKE_DES_DATA = 17008;//查询百科的简单信息
	public static final int CLENT_UPDATA_BAIKE_MORE_DATA = 17009;//查询百科的详细信息
	public static final int CLENT_UPDATA_NEWS_DES_DATA = 17010;//查询新闻简单信息
	public static final int CLENT_UPDATA_NEWS_MORE_DATA=17011;//查询新闻的详细信息
	/**
	 * Most topics come as a pair, with the short description code on the lower value and the
	 * detail code one above it. For example, news uses 17010 and 17011, and tickets use 17033 and
	 * 17034.
	 */
	public static final int CLENT_UPDATA_LIST_SELECTION_DES_DATA=17012;//查询精选的简单信息
	public static final int CLENT_UPDATA_LIST_SELECTION_MORE_DATA=17013;//查询精选的详细信息
	public static final int CLENT_UPDATA_LIST_SELECTION_PERSON_BAIKE_DATA=17014;//查询精选人物百科信息
	public static final int CLENT_UPDATA_LIST_SELECTION_BAIKE_DATA=17015;//查询精选百科信息
	public static final int CLENT_UPDATA_LIST_SELECTION_VIDEO_DATA=17016;//查询精选视频信息
	public static final int CLENT_UPDATA_LIST_SELECTION_NEWS_DATA=17017;//查询精选新闻信息
	public static final int CLENT_UPDATA_LIST_ALBUM_DES_DATA=17018;//查询专辑的 简单信息
	public static final int CLENT_UPDATA_LIST_ALBUM_MORE_DATA=17019;//查询专辑的详细信息
	public static final int CLENT_UPDATA_LYRICS_MORE_DATA=17020;//查询歌词的详细信息
	public static final int CLENT_UPDATA_MUSIC_CONTROL_DATA=17021;//音乐控制信息
	public static final int CLENT_UPDATA_LIST_STOP_MUSIC=17022;//停止音乐播放器
	public static final int CLENT_UPDATA_LIST_SELECTION_ALBUM_DATA=17026;//查询精选上的专辑
	/**
	 * The joke pair follows the same pattern, with the description at 17027 and the play code at
	 * 17028.
	 */
	public static final int CLENT_UPDATA_LIST_PLAY_JOKE_DESC=17027;//猜谜游戏 des
	public static final int CLENT_UPDATA_LIST_PLAY_JOKE_DATA=17028;//猜谜 播放
	public static final int CLENT_UPDATA_POI_DES_DATA=17029;//poi descrite
	public static final int CLENT_UPDATA_POI_MORE_DATA=17030;//查询poi 详细信息
	public static final int CLENT_UPDATA_HOTEL_DES_DATA = 17031;//查询酒店到达天气 描述信息
	public static final int CLENT_UPDATA_HOTEL_MORE_DATA = 17032;//查询酒店到达天气 详细信息
	public static final int CLENT_UPDATA_TICKET_DES_DATA=17033;//查询车票信息
	public static final int CLENT_UPDATA_TICKET_MORE_DATA=17034;//查询车票信息
	public static final int CLENT_UPDATA_PLAN_DES_DATA=17035;//查询路径
	public static final int CLENT_UPDATA_PLAN_MORE_DATA=17036;//查询路径
	public static final int CLENT_UPDATA_BUS_LINE_DES_DATA=17037;//查询路径
	public static final int CLENT_UPDATA_BUS_LINE_MORE_DATA=17038;//查询路径
	public static final int CLENT_UPDATA_OPEN_WEB_DES_DATA=17039;//打开web网页
	public static final int CLENT_UPDATA_OPEN_WEB_MORE_DATA =17040;//打开web网页
	/**
	 * 17041 closes the data-type run. The next values, 17042 to 17045, belong to the locale and
	 * guide codes in the registration section.
	 */
	public static final int CLENT_UPDATA_POI_SELECTION_MORE_DATA = 17041;//精选poi
	
	/**
	 * 邮箱修改
	 */
	public static final int USER_INFO_CHANGE_MAIL_SEND_SUCCESS = 17050;//修改邮箱地址，并成功发送
	/**
	 * The mail-change results take 17050 to 17052 and then 17063. The values between them, 17053
	 * to 17062, are used by the phone-change codes and the check-number timeout.
	 */
	public static final int USER_INFO_CHANGE_MAIL_SEND_FALSE = 17051;
	//用户修改邮箱进入邮箱，返回到主界面
	public static final int USER_INFO_CHANGE_MAIL_BACK_TO_SCREEN = 17052;
	public static final int USER_INFO_CHANGE_MAIL_USER_INEXIST = 17063;
	
	/**
	 * 电话号码修改
	 */
	//旧手机的验证码  获取成功
	public static final int USER_INFO_CHANGE_PHONE_OLD_CHECK_GET_CHECK_NUMBER_SUCCESS = 17053;
	//旧手机的验证码  获取失败
	public static final int USER_INFO_CHANGE_PHONE_OLD_CHECK_GET_CHECK_NUMBER_FAILD = 17054;
	//旧手机 验证码 验证成功并验证通过
	public static final int USER_INFO_CHANGE_PHONE_OLD_CHECK_SUCCESS = 17055;
	/**
	 * The old-number verification steps run in sequence: 17053 for code fetched, 17054 for fetch
	 * failed, 17055 for verified and 17056 for a wrong code entered.
	 */
	public static final int USER_INFO_CHANGE_PHONE_OLD_CHECK_INPUT_CHECK_ERROR = 17056;
	//修改手机号成功
	public static final int USER_INFO_CHANGE_PHONE_SUCCESS = 17057;
	/**
	 * Change results use 17057 for success and 17058 for failure. The new-number availability
	 * checks continue at 17059 to 17061.
	 */
	public static final int USER_INFO_CHANGE_PHONE_FAILD = 17058;
	//新号码可以注册
	public static final int USER_INFO_CHANGE_PHONE_NEW_NUMBER_CAN_TO_REGIST = 17059;
	//新号码已被其它用户注册
	public static final int USER_INFO_CHANGE_PHONE_NEW_NUMBER_ALREADY_REGIST = 17060;
	//其它原因
	public static final int USER_INFO_CHANGE_PHONE_NEW_NUMBER_OTHER_ERROR = 17061;
	
	/**
	 * 16550 stands alone at the end of the class, one below CLENT_ACTION_ENTER_MENU_VIEW at 16551.
	 * It is not part of the mail or phone runs declared around it.
	 */
	public static final int CLIENT_FAMILY_SEARCH_DEVICE_FINISH = 16550;
}
