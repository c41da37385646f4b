/*
 * Holds the server endpoint addresses the app calls and builds the full addresses of its news,
 * encyclopedia, share, assessment and coupon pages. The final endpoint constants are built once,
 * when the class is initialized, by appending fixed paths to HOSTMAIN, which comes from the
 * build's product settings. The page addresses are different: each getter joins a base string and
 * a format template, then fills the placeholders with String.format at call time. Most getters
 * read the login state and the current user from the MyApplication singleton on every call. A
 * logged-out user gets id 0 and a default hospital, so these getters can be called before login.
 */
package com.tortalix.pregnancyandroid.util;

import com.tortalix.pregnancyandroid.BuildConfig;
import com.tortalix.pregnancyandroid.common.MyApplication;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.MonitorFH;

/**
 * 应用程序URL管理类
 */
public class URLUtils {

	/**
	 * Static fields are initialized in source order, and this one is declared first, so every
	 * final endpoint below takes the value it has at that moment. It is not final, but assigning
	 * it a new value later only affects code that reads HOSTMAIN directly. Constants already built
	 * from it keep the old host, because they were concatenated once, during class initialization.
	 */
	public static String HOSTMAIN = BuildConfig.PRODUCT.host;//服务器

	public static String HOST = "203.0.113.45";

	// 微知
	public static final String URLUPDATE = HOSTMAIN + "/iPlat/comm/today";
	// 健检报告书
	public static final String URLJYBGSY = "yxt/jybgsy.html";
	// 筛查报告书url
	public static final String URLJCBGSY = "yxt/jcbgsy.html";
	// 住院患者信息
	public static final String URZYXX = "yxt/zybrxx.html";
	// 挂号信息url
	public static final String URLYGHXX = "yxt/yghxx.html";
	// 检查批准记录
	public static final String URLJZPJ = "yxt/jzpjjl.html";
	// 诊疗费用url，专家门诊处方
	public static final String URZJJF = "yxt/cfcx.html";
	// 预约挂号科室排班
	public static final String URLYYGHKSPB = "yxt/yyghkspb.html";
	// 当天挂号科室排班
	public static final String URLDTGHKSPB = "yxt/dtghkspb.html";
	// 预约挂号医院信息
	public static final String URLYYYXX = "yxt/yyyxx.html";

	// 用户登录
	public static final String URLLOGIN = HOSTMAIN + "/iYxt/login";
	// 扩展注册
	public static final String              URL_REGISTER_EX             = HOSTMAIN + "/iYxt/registEx";
	// 发送验证码
	public static final String URLSENDVERIFICATIONCODE = HOSTMAIN + "/iYxt/sendVerificationCode";
	// 找回密码
	public static final String URLFINDPASSWORD = HOSTMAIN + "/iYxt/findPassword";
	// 修改密码
	public static final String URLMODIFYPASSWORD = HOSTMAIN + "/iYxt/modifyPassword";

	// 完善孕妇
	public static final String              URL_COMPLETE_GRAVIDA        = HOSTMAIN + "/iPlat/completeGravida";
	// 重置生理周期
	public static final String              RESET_STATE                 = HOSTMAIN + "/iPlat/resetState";

	// 首页菜单
	public static final String              URL_MENU                    = HOSTMAIN + "/iPlat/menus";

	// 开始月经
	public static final String              URL_START_MENSTRUAL         = HOSTMAIN + "/iPlat/startMenstrual";
	// 结束月经
	public static final String              URL_FINISH_MENSTRUAL        = HOSTMAIN + "/iPlat/finishMenstrual";
	// 月经列表
	public static final String              URL_LIST_MENSTRUAL          = HOSTMAIN + "/iPlat/listMenstrual";
	// 开始怀孕
	public static final String              URL_START_PREGNANCY         = HOSTMAIN + "/iPlat/startPregnancy";
	// 结束怀孕
	public static final String              URL_FINISH_PREGNANCY        = HOSTMAIN + "/iPlat/finishPregnancy";
	// 经期孕期获取问题列表
	public static final String              URL_MENSHEAL_ITEM           = HOSTMAIN + "/iPlat/mensualHealth/items";
	// 查询经期孕期答案
	public static final String              URL_GET_MENSRECORD          = HOSTMAIN + "/iPlat/mensualHealth/subsidiary";
	// 提交经期孕期记录 问题和答案
	public static final String              URL_COMMIT_MENSRECORD       = HOSTMAIN + "/iPlat/mensualHealth/commitItems";
	// 修改孕妇信息
	public static final String              URLXGYFZL                   = HOSTMAIN + "/iPlat/modifyGravidaEx";

	// 保存儿童信息
	public static final String              URL_SAVE_CHILD              = HOSTMAIN + "/iPlat/saveChildren";
	// 删除儿童
	public static final String              URL_DELETE_CHILD            = HOSTMAIN + "/iPlat/deleteChildren";
	// 列出儿童
	public static final String              URL_LIST_CHILD              = HOSTMAIN + "/iPlat/listChildren";

	// 电子信息选城市
	// 定位获取城市
	public static final String              URLFINDDZXXCITY             = HOSTMAIN + "/iYxt/cityByLocated";
	// 查询省份
	public static final String              URLFINDDZXXPROVINCE         = HOSTMAIN + "/iYxt/province";
	// 根据省份查询城市
	public static final String              URLFINDDZXXCITYBYPARENT     = HOSTMAIN + "/iYxt/cityByProvince";
	// 查询医院名称
	public static final String              URLFINDYXTYYXXK             = HOSTMAIN + "/iYxt/hospitalByCity";
	// 创建档案
	public static final String              URLBUILDARCHIVE             = HOSTMAIN + "/iYxt/buildArchive";
	// 绑定就诊卡
	public static final String              URLBINDCARD                 = HOSTMAIN + "/iYxt/bindCard";
	// 查询就诊卡
	public static final String              URLPATIENTCARDS             = HOSTMAIN + "/iYxt/patientCards";
	// 查询家庭成员
	public static final String              URL_SEARCH_MEMBER           = HOSTMAIN + "/iYxt/searchJtcy";
	// 新增家庭成员
	public static final String              URL_SAVE_MEMBER             = HOSTMAIN + "/iYxt/saveJtcy";
	// 删除家庭成员
	public static final String              URL_DELETE_MEMBER           = HOSTMAIN + "/iYxt/deleJtcy";
	// 绑定家庭成员就诊卡
	public static final String              URL_BIND_CARD_MEMBER        = HOSTMAIN + "/iYxt/bindCardMember";
	// 创建档案
	public static final String              URL_BUILD_FILES             = HOSTMAIN + "/iYxt/buildFiles";
	// 完善用户信息
	public static final String              URL_PERFECT_USER            = HOSTMAIN + "/iYxt/perfectUser";
	
	// (健康币)
	// 查询健康币充值选择列表
	public static final String              URLCOINSL                   = HOSTMAIN + "/iPlat/valueAdded/queryCoinBuyRule";
	// 购买健康币
	public static final String              URLGMYB                     = HOSTMAIN + "/iPlat/valueAdded/buyCoin";
	// 购买健康币微信支付返回支付信息
	public static final String              URLGMYBWX                   = HOSTMAIN + "/iPlat/valueAdded/buyCoinWX";
	// 查询人民币充值历史
	public static final String              URLRJYLS                    = HOSTMAIN + "/iPlat/valueAdded/queryCoinSubsidiary";
	// 使用健康币
	public static final String              URLSYB                      = HOSTMAIN + "//iPlat/valueAdded/rechargeCoin";

	// 团队的每日平均
	public static final String URL_DAY_AVERAGE_TEAM = HOSTMAIN + "/iPlat/inquiry/dayAverageTeam";
	// 查询医院下对应的团队
	public static final String URL_HOSPITAL_TEAM = HOSTMAIN + "/iPlat/inquiry/hospitalTeam";
    // 获取电子客户端下，医院信息与下属分院、每个分院下的科室、科室下的每周医生排班~
    public static final String URL_HOSPITAL_DOCTOR = HOSTMAIN + "/iPlat/inquiry/hospitalScheduleWeekDoctor";
	// 查询团队未下标问诊【团队顾问】
	public static final String URLTDGMJC = HOSTMAIN + "/iPlat/inquiry/inquiryByGravidaTeamUnclosed";
	// 购买物资
	public static final String URLTDGMWZ = HOSTMAIN + "/iPlat/inquiry/buy";
    // 提交病情主诉及购买任务
    public static final String URL_START_INQUIRY = HOSTMAIN + "/iPlat/inquiry/commitChiefComplaint";
	// 查询问诊-点击-问诊列表,根据主键查询
	public static final String URLINQUIRYBYKEY = HOSTMAIN + "/iPlat/inquiry/inquiryByKey";
	// 首次查询专家会诊消息
	public static final String URLCONTENT = HOSTMAIN + "/iPlat/inquiry/content";
	// 提交孕妇与团队会话内容
	public static final String URLCOMMITCONTENT = HOSTMAIN + "/iPlat/inquiry/commitContent";
	// 轮询查询专家会诊消息
	public static final String URLSINGLECONTENT = HOSTMAIN + "/iPlat/inquiry/singleContent";
	// 对问诊投诉和星级评价
	public static final String URLCOMMENT = HOSTMAIN + "/iPlat/inquiry/comment";
	// 查询问诊-待办-正在进行并且不为分诊待评阶段的会诊 【团队顾问】
	public static final String URLRDQFW = HOSTMAIN + "/iPlat/inquiry/inquiryByGravidaUnfinished";
	// 查询问诊-点击-问诊列表,根据主键查询到历史咨询【团队顾问】
	public static final String URLLSZX = HOSTMAIN + "/iPlat/inquiry/inquiryByGravidaFinished";
	// 提交病情问诊
	public static final String URLCOMMITINQUIRY = HOSTMAIN + "/iPlat/inquiry/commitChiefComplaint";

	// 面诊预约,提交病情主诉,去支付
	public static final String URLFACE = HOSTMAIN + "/iPlat/face/order";
	// 查询面诊详情
	public static final String URL_FACE_DETAIL = HOSTMAIN + "/iPlat/face/faceByKey";
	// 面诊投诉和星级评价
	public static final String URLCOMMENT_FACE = HOSTMAIN + "/iPlat/face/comment";
	// 查询进行中的面诊待办
	public static final String URLFACELIST = HOSTMAIN + "/iPlat/face/faceByGravidaUnclosed";
	// 查询历史面诊
	public static final String URLLSSM = HOSTMAIN + "/iPlat/face/faceByGravidaClosed";
	// 提交病情面诊
	public static final String URLCOMMITFACE = HOSTMAIN + "/iPlat/face/commitChiefComplaint";

	// 评价----开始---提交团队评分
	public static final String URLTDPJ = HOSTMAIN + "/iPlat/comment/teamComment";
	// 提交医生评分
	public static final String URLYSPJ = HOSTMAIN + "/iPlat/comment/doctorComment";


	// 社区
	// 获取社区模块列表
	public static final String URLBLOCK = HOSTMAIN + "/iPlat/community/block";
	// 查询社区主题列表
	public static final String URLTOPICLISTBLOCK = HOSTMAIN + "/iPlat/community/publicTopic";

	// 查询我的主题,孕妇发布的主题
	public static final String URLTOPICLISTPUBLISH = HOSTMAIN + "/iPlat/community/topicByGravidaPublish";
	// 查询我的主题,孕妇收藏的主题
	public static final String URLTOPICLISTFAVORITE = HOSTMAIN + "/iPlat/community/topicByGravidaFavorited";
	// 添加主题评论
	public static final String URLADDCOMMENT = HOSTMAIN + "/iPlat/community/addComment";
	// 删除主题评论
	public static final String URLREMOVECOMMENT = HOSTMAIN + "/iPlat/community/removeComment";
	// 收藏主题
	public static final String URLTOPICFAVORITE = HOSTMAIN + "/iPlat/community/favorite";
	// 取消收藏主题
	public static final String URLTOPICUNFAVORITE = HOSTMAIN + "/iPlat/community/unfavorite";
	// 给主题点赞
	public static final String URLTOPICLIKE = HOSTMAIN + "/iPlat/community/addLike";
	// 获取实时天气
	public static final String URLWEATHER = HOSTMAIN + "/iPlat/3partService/instantWeather";
	// 添加公共主题
	public static final String URLADDPUBLICTOPIC = HOSTMAIN + "/iPlat/community/addPublicTopic";

	//删除主题
	public static final String URL_COMMUNITY_DELETE = HOSTMAIN + "/iPlat/community/delete";
	// 查询当前社区主题的评论
	public static final String URL_COMMENT_LIST = HOSTMAIN + "/iPlat/community/topicComment";
	// 根据 主题主键查询 主题信息
	public static final String URL_COMMUNITY_BY_KEY = HOSTMAIN + "/iPlat/community/communityByKey";
	// 查询我的主题， 孕妇发布的日志 专享版
	public static final String URL_DIARY_LIST = HOSTMAIN + "/iPlat/community/topicByGravidaDiary";
	// 添加私有主题
	public static final String URLADDPRIVATETOPIC = HOSTMAIN + "/iPlat/community/addPrivateTopic";

	// 胎心监测
	// 标准检测
	// 保存同步数据包
	public static final String URLJKJC = HOSTMAIN + "/iPlat/monitor/sync";
	// 散步检测
	public static final String URLWALK = HOSTMAIN + "/iPlat/monitor/walk";
	// 站立检测
	public static final String URLSTAND = HOSTMAIN + "/iPlat/monitor/stand";
	// 睡眠检测
	public static final String URLSLEEP = HOSTMAIN + "/iPlat/monitor/sleep";
	// 体温检测
	public static final String URLTMP = HOSTMAIN + "/iPlat/monitor/tmp";
	// 体重检测
	public static final String URLWT = HOSTMAIN + "/iPlat/monitor/wt";
	// 血糖检测
	public static final String URLBG = HOSTMAIN + "/iPlat/monitor/bg";
	// 血压检测
	public static final String URLBP = HOSTMAIN + "/iPlat/monitor/bp";
	// 新增或修改胎心信息
	public static final String URLUPFH = HOSTMAIN + "/iPlat/monitor/saveFetal";
	// 查询孕妇胎心监护信息
	public static final String URLFHLIST = HOSTMAIN + "/iPlat/monitor/fetal";
	// 胎心手纹包上传
	public static final String URLCOMMIT2LUCKCOME = HOSTMAIN + "/iPlat/monitor/commit2LuckCome";
	// 查询手纹-胎心上传-诊断情况
	public static final String URLFHDIAGNOSE = HOSTMAIN + "/iPlat/monitor/fetalDiagnose";
	// 查询胎心详细信息
	public static final String URL_MONITORFH_DETAIL = HOSTMAIN + "/iPlat/monitor/fetalByKey";
	// 孕妇查询免费协议
	public static final String URL_GET_AGREEMENT = HOSTMAIN + "/iPlat/license/checkFetal";
	// 新增孕妇
	public static final String              URL_SAVE_GRAVIDA            = HOSTMAIN + "/iPlat/addGravida";
	
	//医院城市
	public static final String URZCITY = HOSTMAIN + "/iPlat/mch/city";
	//提交档案
	public static final String              URL_SUBMIT_ARCHIVES_MARRY   = HOSTMAIN + "/iPlat/mch/build/marry";
	//检索已婚孕产妇档案
	public static final String              URL_INQUIRY_HEALTH_CARD     = HOSTMAIN + "/iPlat/mch/query/marry";
	//短信验证码
	public static final String URL_SEND_MESSAGE = HOSTMAIN + "/iPlat/mch/verification";
	//绑定健康卡
	public static final String URL_BIND_HEALTH_CARD = HOSTMAIN + "/iPlat/mch/query/bind";
	//查询保健信息
	public static final String         URLXJBJKXX               = HOSTMAIN + "/iPlat/mch/info";
	//建档验证码
	public static final String URL_VERIFICATION = HOSTMAIN + "/iPlat/mch/build/verification";

	// 计划活动-孕妇计划列表
	public static final String              URL_GET_GRAVIDA_PLAN        = HOSTMAIN + "/iPlat/plan/gravida";
	// 计划活动-儿童计划列表
	public static final String URL_GET_CHILD_PLAN = HOSTMAIN + "/iPlat/plan/children";
	// 孕妇参加活动
	public static final String URL_GRAVIDA_JOIN = HOSTMAIN + "/iPlat/plan/gravida/join";
	// 儿童参加活动
	public static final String URL_CHILD_JOIN = HOSTMAIN + "/iPlat/plan/children/join";
	// 取消活动
	public static final String URL_GIVEUP = HOSTMAIN + "/iPlat/plan/giveup";
	// 提交执行结果
	public static final String URL_EXECUTE = HOSTMAIN + "/iPlat/plan/execute";
	// 疫苗接种列表
	public static final String URL_VACCINE = HOSTMAIN + "/iPlat/plan/children/vaccine";
	// 产检实体表检列表
	public static final String URL_INSPECT = HOSTMAIN + "/iPlat/plan/gravida/inspect";
	// 计划活动
	public static final String URL_PLAN_BODY = HOSTMAIN + "/iPlat/plan/item";

	// 查询产检表检项目
	public static final String              URL_INSPECTITEM               = HOSTMAIN + "/iPlat/inspectItems";
	//===================健康卡--开始=========================
	//健康卡列表
	public static final String              URL_HC_LIST                  = HOSTMAIN + "/iPlat/healthCard/list";
	//查找已经创建了健康卡的城市列表
	public static final String              URL_HC_CHECK                 = HOSTMAIN + "/iPlat/healthCard/check";
	//健康卡模板创建
	public static final String              URL_HC_TEMPLATE              = HOSTMAIN + "/iPlat/healthCard/template";
	//健康卡新建
	public static final String              URL_HC_BUILD                 = HOSTMAIN + "/iPlat/healthCard/build";
	//健康卡删除
	public static final String              URL_HC_DELETE                = HOSTMAIN + "/iPlat/healthCard/delete";
	//根据主键打开健康卡
	public static final String              URL_HC_CONTENT               = HOSTMAIN + "/iPlat/healthCard/content";
	//保存孕产妇的健康卡页签
	public static final String              URL_HC_SAVE_HEAD             = HOSTMAIN + "/iPlat/healthCard/save/head";
	//健康卡儿童列表
	public static final String              URL_HC_LIST_CHILD            = HOSTMAIN + "/iPlat/healthCard/listChildren";
	//保存儿童页签项
	public static final String              URL_HC_SAVE_CHILD            = HOSTMAIN + "/iPlat/healthCard/save/children";
	//健康卡牙齿列表
	public static final String              URL_HC_LIST_TOOTH            = HOSTMAIN + "/iPlat/healthCard/listTooth";
	//保存牙齿页签项
	public static final String              URL_HC_SAVE_TOOTH            = HOSTMAIN + "/iPlat/healthCard/save/tooth";
	//临产页签
	public static final String              URL_HC_LIST_MOMENT           = HOSTMAIN + "/iPlat/healthCard/listMoment";
	//保存临产页签
	public static final String              URL_HC_SAVE_MOMENT           = HOSTMAIN + "/iPlat/healthCard/save/moment";
	//列表查询胎动数次
	public static final String              URL_HC_LIST_MOVEMENT         = HOSTMAIN + "/iPlat/healthCard/listMovement";
	//新增胎动数次
	public static final String              URL_HC_SAVE_MOVEMENT         = HOSTMAIN + "/iPlat/healthCard/save/movement";
	//提交入院、分娩、出院情况
	public static final String              URL_HC_SUPPLEMENT            = HOSTMAIN + "/iPlat/healthCard/supplement";
	//健康卡绑定从卡
	public static final String              URL_HC_BIND_CHILD            = HOSTMAIN + "/iPlat/healthCard/children/bind";
	//===================健康卡--结束=========================
	// 高危孕妇
	// 判断是否高危
	public static final String              URL_CHECK_HIGH_RISK             = HOSTMAIN + "/iPlat/highRisk/check";
	// 孕妇参加高危会诊
    public static final String              URL_JOIN_HIGH_RISK              = HOSTMAIN + "/iPlat/highRisk/join";

	//机器人医生
	//链接机器人医生
	public static final String              URL_DOCTOR_ONLINE              = HOSTMAIN + "/iPlat/robot/link";

	//耳聋基因筛查
	//查询耳聋基因筛查状态
	public static final String              DEAF_CODE                      = HOSTMAIN + "/iPlat/verificationCode/deafnessGenen";
	//耳聋基因筛查列表
	public static final String              DEAF_LIST                      = HOSTMAIN + "/iPlat/deafnessGenen/list";
	//耳聋基因查看报告
	public static final String              DEAF_REPORT                    = HOSTMAIN + "/iPlat/deafnessGenen/report";

	//产后抑郁筛查
	//提交筛查申请
	public static final String              APPLY_BUILD                    = HOSTMAIN + "/iPlat/screen/apply/build";

	//康信url-------------------------------------------------------//
	public static String KANGXIN = "https://news.health-service.example:8086/";

	//===========================资讯百科接口==================
	//每日孕育新闻列表
	public static String              NEWS  = "health_cloud_service/news/getNewsList/%d/%d/7/24/1/%d";
	//妊娠百科指标体系列表
	public static String              WIKI  = "health_cloud_service/encyclopedia/getSinDisIndex/%d/%d/7/%d";
	//胎心百科指标体系列表
	public static String              FETAL_HEART  = "health_cloud_service/encyclopedia/getSinDisCatalog/%d/%d/7/%d/%s";
	//收藏列表
	public static String              COLLECT  = "health_cloud_service/encyclopedia/listCollect/%d/%d";
	//===========================H5_url=================
	//胎心详情
	public static String              FETAL_HEART_SHARE  = "fetalWeb-base/views/detail.html?gravidaID=%d&doctorID=&monitorID=%d&name=&age=&week=%d&file=%s&totalMove=%d&monitorDate=%s&score=&description=&diagnosed=&shared=1";
	//社区主题详情
	public static String              COMMUNITY_SHARE  = "fetalWeb-base/views/topic.html?communityID=%d";
	//手册预览
	public static String              MC_PREVIEW  = "fetalWeb-base/views/manual/index.html?id=%d";
	//推送
	public static String              ICON  = "http://shp.qpic.cn/ma_icon/0/icon_APP_ID_1482830554/96";
	//评估url-------------------------------------------------------------//
	public static String              ASSESS_BASE  = "https://assess.health-service.example/";
	//评估
	public static String              HEALTH_ASSESS  = "healthWeb-base/views/assess/assessIndex.html?appId=%d&appType=1&hospitalId=%d&depId=0&assessType=0&start=0&limit=10&style=2&userId=%d";
	//评估历史
	public static String              ASSESS_HISTORY  = "healthWeb-base/views/assess/assessHistory.html?appId=%d&appType=1&userId=%d&start=0&limit=10";

	/**
	 * 优孕优育优惠券
	 */
	public static final String COUPON = "https://coupon.health-service.example:7062/screen/#/coupon?gravidaID=%d";

	//===========================资讯百科URL=================
    /**
     * 每日孕育新闻列表
     */
	public static String getNewsUrl() {
		// 未登录或未配置时使用默认医院
		int hospitalID = 17;
		// The isLogin check runs first, so getUser_2 is only called for a logged-in user. The
		// hospital ID getter returns a boxed value, and testing it for null protects the
		// auto-unboxing into int on the next line from a NullPointerException. If either condition
		// fails, the default of 17 stays.
		if(MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUser_2().getWikiNewsHospitalID() != null) {
			hospitalID = MyApplication.getInstance().getUser_2().getWikiNewsHospitalID();
		}
		// KANGXIN and NEWS are joined before formatting, and both are non-final statics, so any
		// change to them shows up in the next call. The template has three %d slots, for the app
		// ID, the hospital and the user id, so the app ID from the build config must be an integer
		// type or format throws. For example, a logged-out call with app ID 5 yields
		// "health_cloud_service/news/getNewsList/5/17/7/24/1/0" after the base.
		return String.format(KANGXIN + NEWS,
				BuildConfig.PRODUCT.newsWikiAppID,
				hospitalID,
				MyApplication.getInstance().isLogin()? MyApplication.getInstance().getUser_2().getId():0);
	}

    /**
     * 妊娠百科指标体系列表
     */
    public static String getWikiUrl(){
		// 未登录或未配置时使用默认医院
		int hospitalID = 17;
		// The rule is the same as in getNewsUrl: use the user's hospital only when logged in with
		// a non-null value, otherwise keep 17. Checking null before unboxing prevents a
		// NullPointerException.
		if(MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUser_2().getWikiNewsHospitalID() != null) {
			hospitalID = MyApplication.getInstance().getUser_2().getWikiNewsHospitalID();
		}
        // WIKI takes the same three %d arguments in the same order as NEWS: app ID, hospital, then
        // the user id, or 0 when logged out. Only the path and the fixed middle segments differ.
        return String.format(KANGXIN + WIKI,
				BuildConfig.PRODUCT.newsWikiAppID,
				hospitalID,
				MyApplication.getInstance().isLogin()? MyApplication.getInstance().getUser_2().getId():0);
    }

    /**
     * 胎心百科指标体系列表
     */
    public static String getFetalHeartUrl(){
		// 未登录或未配置时使用默认医院
		int hospitalID = 17;
		// The spec starts from the build's product setting. It is formatted with %s, so it can be
		// any object's string form.
		String spec = BuildConfig.PRODUCT.fetalWikiSpec;
		// Both the hospital and the spec switch to the user's values together, and only under the
		// same single condition. A logged-in user with no hospital ID therefore keeps both
		// defaults, even if that user has a spec of their own.
		if(MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUser_2().getWikiNewsHospitalID() != null) {
			hospitalID = MyApplication.getInstance().getUser_2().getWikiNewsHospitalID();
			// The user's spec is taken without a null check. If it is null, String.format's %s
			// writes the text "null" into the last path segment.
			spec = MyApplication.getInstance().getUser_2().getFetalWikiSpec();
		}
        // FETAL_HEART has four slots: three %d (app ID, hospital, user id or 0) followed by one %s
        // for the spec. Because the spec is the last segment, it ends the path.
        return String.format(KANGXIN + FETAL_HEART,
				BuildConfig.PRODUCT.newsWikiAppID,
				hospitalID,
				MyApplication.getInstance().isLogin()? MyApplication.getInstance().getUser_2().getId():0,
				spec);
    }
	/**
	 * 收藏列表
	 */
	public static String getCollectUrl(){
		// COLLECT has only two %d slots, the app ID and the user id (0 when logged out). No
		// hospital is involved, so the login check here covers only the user id.
		return String.format(KANGXIN + COLLECT,
				BuildConfig.PRODUCT.newsWikiAppID,
				MyApplication.getInstance().isLogin()? MyApplication.getInstance().getUser_2().getId():0);
	}

	/**
	 * 胎心详情
	 */
	public static String getFetalHeartShareURL(MonitorFH monitorFH, Gravida gravida){
		// Preconditions: the monitor record's file URL must be non-null and must contain "/fetal".
		// Otherwise substring fails, with a NullPointerException or, since indexOf returns -1, a
		// StringIndexOutOfBoundsException.
		String url = monitorFH.getFileUrl();
		// Everything before the first "/fetal" is dropped and replaced with the fixed file-server
		// base. For example, "/data/a/fetal/123.dat" becomes the base followed by
		// "/fetal/123.dat".
		url = "https://files.health-service.example" + url.substring(url.indexOf("/fetal"));
		// The arguments must match FETAL_HEART_SHARE's slots in order: gravida id, monitor ID and
		// week as %d; the rewritten file URL as %s; total movement as %d; monitor date as %s,
		// which uses its string form. The file URL is inserted into the query string exactly as
		// built above.
		return String.format(KANGXIN + FETAL_HEART_SHARE,
				gravida.getId(),
				monitorFH.getMonitorID(),
				monitorFH.getWeek(),
				url,
				monitorFH.getTotalMove(),
				monitorFH.getMonitorDate());
	}

	/**
	 * 社区主题详情
	 */
	public static String getCommunityShareURL(long communityID){
		// COMMUNITY_SHARE has one %d, and %d accepts the long ID directly. The result is the share
		// base followed by the topic page with communityID set.
		return String.format(KANGXIN + COMMUNITY_SHARE, communityID);
	}

    /**
	 * 手册预览
	 */
	public static String getMcPreviewURL(long mcHeadID){
		// As in getCommunityShareURL, the single %d takes the long handbook head ID, and
		// MC_PREVIEW is appended to the same KANGXIN base.
		return String.format(KANGXIN + MC_PREVIEW, mcHeadID);
	}

	/**
	 * 评估
	 */
	public static String getAssessURL() {
		// Unlike the news and wiki getters, the fallback hospital here is 0. It applies when
		// logged out or when the user has no access hospital.
		int hospitalID = 0;
		// Login is checked before getUser_2, and the null check guards the unboxing on the next
		// line, the same pattern as the news and wiki getters.
		if(MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUser_2().getAccessHospitalID() != null) {
			hospitalID = MyApplication.getInstance().getUser_2().getAccessHospitalID();
		}
		// HEALTH_ASSESS has three %d slots, filled with the assessment app ID, the hospital and
		// the user id (0 when logged out). Its other query values are fixed in the template. The
		// base is ASSESS_BASE, not KANGXIN.
		return String.format(ASSESS_BASE + HEALTH_ASSESS,
				BuildConfig.PRODUCT.assessAppID,
				hospitalID,
				MyApplication.getInstance().isLogin()? MyApplication.getInstance().getUser_2().getId():0);
	}

	/**
	 * 评估历史
	 */
	public static String getAssessHistoryURL(){
		// ASSESS_HISTORY needs only the app ID and the user id. It has no hospital parameter, so
		// no hospital lookup is done here.
		return String.format(ASSESS_BASE + ASSESS_HISTORY,
				BuildConfig.PRODUCT.assessAppID,
				MyApplication.getInstance().isLogin()? MyApplication.getInstance().getUser_2().getId():0);
	}
	/**
	 * 获取优孕优育优惠券
	 */
	public static String getCouponURL(long gravidaID){
		// COUPON is already a complete URL with no base prefix, and it is the only page template
		// here declared final. The one %d receives the given gravida ID; the caller supplies it,
		// and no login state is read.
		return String.format(COUPON, gravidaID);
	}
    
}
