/*
 * Collects the server addresses the app calls as string constants, each made by joining one base
 * address with a path, plus a share-page prefix and an image query suffix. Paths under /app cover
 * login, SMS codes, payment, news and feedback, while paths under /admin cover tags, product
 * releases, appraisal results, brands, partners, tips, refunds and recall. Callers pass these
 * strings to their own request code; nothing here sends a request.
 */
package com.obnevia.know.knowingidentify.config;

public class ConstantConfig {
    /**
     * Every endpoint below is a constant expression built from this value, so the compiler folds
     * each into a literal and copies it into calling classes; after changing the base address,
     * callers must be rebuilt too or they keep the old string.
     */
    public static final String BASE_URL = "https://api.appraisal.example/appraisalsysws/services";
    //登录注册
    public static final String LOGIN_REGISTER = BASE_URL + "/app/appLogin";
    //发送验证码
    public static final String SEND_SMS = BASE_URL + "/app/sendSms";
    //用户每日抢单绑定请求
    public static final String USER_EACH_BIND = BASE_URL + "/app/userEach";
    //添加用户和获取用户信息
    public static final String ADD_USER_INFO = BASE_URL + "/app/appLogon";
    //数值鉴证用户信息
    public static final String GET_USER_INFO = BASE_URL + "/app/getWxInfo";
    //微信登录
    public static final String WX_LOGIN = BASE_URL + "/app/appWxLogin";
    //检查APP版本更新
    public static final String APP_CHECK_VERSION = BASE_URL + "/app/appVersion";
    //微信支付/APP
    public static final String UNIFIED_ORDER_APP = BASE_URL + "/app/unifiedorderApp";
    //资讯提交评论
    public static final String ADD_NEWS_COMMENT = BASE_URL + "/app/addNewsComment";
    //资讯获取评论列表
    public static final String GET_NEWS_COMMENT_LIST = BASE_URL + "/app/getNewsComment";
    //资讯获取证书
    public static final String GET_CREDENTIAL = BASE_URL + "/app/getCredential";
    //意见与反馈
    public static final String FEEDBACK_REQUEST = BASE_URL + "/app/addReport";
    //资讯点赞
    public static final String LIKE_NEWS_POST = BASE_URL + "/app/likeNewsPost";
    //资讯查询
    public static final String GET_NEWS_POST = BASE_URL + "/app/getNewsPost";
    //找回密码
    public static final String APP_FIND_PWD = BASE_URL + "/app/appFindPass";


    //获取字典
    public static final String GET_TAG_LIST = BASE_URL + "/admin/wxGetTagList";
    //发布产品鉴真
    public static final String ADD_PUBLISH = BASE_URL + "/admin/wxUserAddRelease";
    //查看(发布的产品)
    public static final String GET_USER_RELEASE = BASE_URL + "/admin/wxGetUserRelease";
    //步涂刷新
    public static final String BUTU_PUBLISH = BASE_URL + "/admin/wxUserUpdateRelease";
    //统计(发布的产品数量)
    public static final String GET_USER_PUBLIC_RELEASE_COUNT = BASE_URL + "/admin/wxGetUserPulbicReleaseCount";
    //预览（附近的鉴证）
    public static final String GET_USER_PUBLIC_LIST = BASE_URL + "/admin/wxGetUserPulbicRelease";
    //鉴证结果上传
    public static final String ADD_APPRAISAL = BASE_URL + "/admin/wxAddAppraisal";
    //查询鉴证结果
    public static final String GET_APPRAISAL_COUNT = BASE_URL + "/admin/wxGetAppraisalCount";
    //查询品牌列表
    public static final String GET_BRAND_URL = BASE_URL + "/admin/wxGetBrand";
    //查询角色
    public static final String GET_ROLE = BASE_URL + "/admin/wxGetRole";
    //查询发放人列表
    public static final String GET_SENDER = BASE_URL + "/admin/wxGetSender";
    //刷新阅读次数
    public static final String UPDATE_USER_RELEASE_VIEW = BASE_URL + "/admin/wxUpdateUserReleaseView";
    //扫描二维码
    public static final String SCAN_QR_CODE = BASE_URL + "/admin/wxQrCode";
    //校验授权码
    public static final String CHECK_APP_CODE = BASE_URL + "/admin/wxCheckAppCode";
    //查询合作伙伴列表
    public static final String GET_COOPERATE = BASE_URL + "/admin/wxGetCooperate";
    /**
     * Shares the /admin prefix with GET_COOPERATE and differs only by the trailing List in its
     * path; the two are separate endpoints.
     */
    public static final String GET_COOPERATE_LIST = BASE_URL + "/admin/wxGetCooperateList";
    //获取打赏金额
    public static final String GET_TIPS_MONEY = BASE_URL + "/admin/getReleaseMoney";
    //获取悬赏广告长度
    public static final String STEP_USER_RELEASE = BASE_URL + "/admin/wxStepUserRelease";
    //退款
    public static final String REFUND = BASE_URL + "/admin/refund";
    //撤回鉴证
    public static final String RECALL_RELEASE = BASE_URL + "/admin/wxRecallRelease";


    //分享
    public static final String SHARE_URL = "https://api.appraisal.example/index.html?release_id=";


    /**
     * Begins with a question mark, so it supplies a whole query string and fits only a URL that
     * has none yet. Two stages are joined by a pipe, and the encoded segment in the first stage is
     * part of the request text and must be kept byte for byte.
     */
    public static final String PIC_PARAMS = "?watermark/1/image/aHR0cDovL2FwcHJhaXNhbC0xMjUzNjYxNDA3LnBpY2NkLm15cWNsb3VkLmNvbS9hcHByYWlzYWxfbG9nby5wbmc=/gravity/northeast/dx/20/dy/20|imageView2/2/w/1000/h/1000/q/100";

}
