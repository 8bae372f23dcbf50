/*
 * Groups resource names as string constants in nested holder classes, one class per kind of
 * resource: layouts, styles, alert icons, animations, colors, strings and view ids. The values are
 * names, not generated R integers. Callers resolve them at run time, as BaseActivity does through
 * ResourceUtils lookups such as getLayoutId, getString and getIdentifier with the "id" type. The
 * compiler cannot check a name. Renaming or removing a resource therefore means changing the
 * matching string here and in any caller that writes the same name as a literal, such as "sw_sure"
 * or "sw_activity_auto_login".
 */
package com.ew.swsdk.ui;

/**
 * 资源Id
 */
public class SwResourceIds {
    // 布局文件
    public static final class LayoutIds {
        /**
         * Layout names for lookups such as BaseActivity.getLayoutId. AutoLoginActivity passes the
         * same name as activityAutoLogin, but as a literal.
         */
        public static final String layoutDialog = "sw_dialog";
        public static final String layoutLoading = "sw_loading";
        public static final String activityGooglePayRecordValidate = "sw_activity_google_pay_record_validate";
        public static final String activityLogin = "sw_activity_login";
        public static final String activityAutoLogin = "sw_activity_auto_login";
        public static final String activityUserCenter = "sw_activity_user_center";
        public static final String activityUserAgreement = "sw_activity_user_agreement";
        public static final String activityCommonWeb = "sw_activity_common_web";
        public static final String layoutDialogLogin = "sw_dialog_login";
        /**
         * Same string as ViewIds.titleBar. The two do not clash because a layout lookup and an id
         * lookup search different resource types.
         */
        public static final String titleBarLayout = "sw_title_bar";
    }

    // 样式
    public static final class StyleIds {
        /**
         * Style names, resolved with a style lookup such as BaseActivity.getStyleId.
         */
        public static final String styleDialog = "sw_style_dialog";
        public static final String styleLoading = "sw_style_loading";
        public static final String styleLoginDialog = "sw_style_login_dialog";
    }

    // 警告图标
    public static final class AlertIds {
        /**
         * Names of the green and red alert icons. The caller chooses the lookup that matches the
         * resource type.
         */
        public static final String alertGreen = "sw_alert_green";
        public static final String alertRed = "sw_alert_red";
    }

    // 动画
    public static final class AnimIds {
        /**
         * Animation names, resolved with a lookup such as BaseActivity.getAnimId.
         */
        public static final String animRealProgress = "sw_anim_web_real_progress";
        public static final String animFakeProgress = "sw_anim_web_fake_progress";
    }

    public static final class ColorIds {
        /**
         * Color name, resolved with a lookup such as BaseActivity.getColorId.
         */
        public static final String colorGray = "sw_gray_eeeeee";
    }

    /**
     * Keys of string resources shown to the user, resolved through BaseActivity.getString or
     * formatString. The text lives in the string resources, so only the key is fixed here.
     * BaseActivity writes some keys as literals instead of using these constants, for example
     * "sw_sure" in showAlert and "sw_cancel" in showCancelSureDialog. Both spellings must change
     * together.
     */
    public static final class StringIds {
        // 错误
        public static final String errorUnknown = "sw_error_unknown";
        public static final String errorReceiveNullData = "sw_error_receive_null_data";
        public static final String errorNetworkDisconnected = "sw_error_network_disconnected";
        public static final String errorRequestFail = "sw_error_request_fail";
        public static final String errorRequestParam = "sw_error_request_param";
        public static final String errorJsonParse = "sw_error_json_parse";
        public static final String errorOrderDuplicated = "sw_error_order_duplicated";
        public static final String errorGetPayList = "sw_error_get_pay_list";
        public static final String errorGooglePayInitFail = "sw_error_google_pay_init_fail";
        public static final String errorGooglePayError = "sw_error_google_pay_error";
        public static final String errorGooglePayQueryFail = "sw_error_google_pay_query_fail";
        // 支付
        public static final String goOnPay = "sw_go_on_pay";
        public static final String payFinished = "sw_pay_finished";
        public static final String payCanceled = "sw_pay_canceled";
        public static final String payFailed = "sw_pay_failed";
        public static final String payFinishedTitle = "sw_pay_finished_title";
        public static final String payCanceledTitle = "sw_pay_canceled_title";
        public static final String payFailedTitle = "sw_pay_failed_title";
        public static final String shareFailed = "sw_share_failed";
        public static final String guest = "sw_guest";
        public static final String exitTip = "sw_exit_tip";
        public static final String exit = "sw_exit";
        public static final String customService = "sw_custom_service";
        public static final String officialLink = "sw_official_link";
        public static final String switchAccountConfirmTip = "sw_switch_account_confirm_tip";
        public static final String twitterAlreadyBoundTip = "sw_twitter_already_bound_tip";
        public static final String bindTwitterFailTip = "sw_bind_twitter_fail_tip";
        public static final String goToBindTwitterTip = "sw_go_to_bind_twitter_tip";
        public static final String goToBind = "sw_go_to_bind";
        public static final String bindTwitterSuccess = "sw_bind_twitter_success";
        public static final String goOnPlaying = "sw_go_on_playing";
        public static final String permissionDialogTitle = "sw_permission_dialog_title";
        public static final String permissionDialogRequest = "sw_permission_dialog_request";
        public static final String permissionDialogSetting = "sw_permission_dialog_setting";

        /**
         * A second run of error keys. It continues the error group above and is resolved the same
         * way.
         */
        public static final String errorGooglePayConsumeFail = "sw_error_google_pay_consume_fail";
        public static final String errorGooglePayPurchaseFail = "sw_error_google_pay_purchase_fail";
        public static final String errorGooglePayItemAlreadyOwned = "sw_error_google_pay_item_already_owned";
        public static final String errorGooglePayValidateFail = "sw_error_google_pay_validate_fail";
        public static final String errorGoogleProductListInvalid = "sw_error_google_product_list_invalid";
        public static final String errorGooglePayIabAsyncInProgress = "sw_error_google_pay_iab_async_in_progress";
        public static final String errorJump2GooglePlayFail = "sw_error_jump_2_google_play_fail";
        public static final String errorTwitterLoginFail = "sw_error_twitter_login_fail";
        public static final String errorTwitterAlreadyBound = "sw_error_twitter_already_bound";
        public static final String errorAccountAlreadyBound = "sw_error_account_already_bound"; // 当前账号已经绑定了
        public static final String errorNotInit = "sw_error_not_init";
        public static final String errorNotLogin = "sw_error_not_login";
        public static final String errorParamWrong = "sw_error_param_wrong";
        public static final String errorLoginCancel = "sw_error_login_cancel";
        public static final String errorLoginFail = "sw_error_login_fail";
        // 获取adid和androidid失败
        public static final String errorGetAdidAndroidIdFail = "sw_error_get_adid_android_id_fail";
        // ssl错误提示
        public static final String errorSsl = "sw_error_ssl";
        // 确定
        public static final String sure = "sw_sure";
        // 取消
        public static final String cancel = "sw_cancel";
        // 关闭
        public static final String close = "sw_close";
        // 重试
        public static final String retry = "sw_retry";
        // 提示
        public static final String tips = "sw_tips";
        /**
         * Key for the copy label; copySuccess below holds the key of the matching confirmation
         * text.
         */
        public static final String copy= "sw_copy";
        public static final String copySuccess= "sw_copy_success";
        // 无法获取到订单对应的服务器Id
        public static final String serverIdNull= "sw_server_id_null";
        // 关闭支付时弹出的提示
        public static final String tipExitPay= "sw_tip_exit_pay";
    }

    /**
     * Names of view ids inside the SDK layouts. They are resolved with BaseActivity.getViewId,
     * which looks up the "id" resource type, or with findViewByName.
     */
    public static final class ViewIds {
        // 用户中心界面用
        public static final String usernameTv = "sw_username_tv";
        public static final String switchAccountBtn = "sw_switch_account_btn";
        public static final String twitterBtn = "sw_twitter_btn";
        public static final String customServiceBtn = "sw_custom_service_btn";
        public static final String officialLinkBtn = "sw_official_link_btn";
        public static final String twitterAlertIv = "sw_twitter_alert_iv";
        // 弹窗用
        public static final String dialogTitle = "sw_dialog_title";
        /**
         * Ids of the message and the two buttons inside the dialog layout, beside the title id
         * above.
         */
        public static final String dialogMessage = "sw_dialog_message";
        public static final String dialogLeftBtn = "sw_dialog_left_btn";
        public static final String dialogRightBtn = "sw_dialog_right_btn";
        // loading界面用
        public static final String loadingTipTv = "sw_loading_tip_tv";
        /**
         * Shares the string "sw_title_bar" with LayoutIds.titleBarLayout. Here it is looked up as
         * a view id; there it is looked up as a layout.
         */
        public static final String titleBar = "sw_title_bar";
        // 标题栏用
        public static final String titleBarLeftIv = "sw_title_bar_left_iv";
        public static final String titleBarCenterTv = "sw_title_bar_center_tv";
        public static final String titleBarRightIv = "sw_title_bar_right_iv";
        public static final String titleTv = "sw_title_tv";
        // 登录
        public static final String twitterLoginBtn = "sw_twitter_login_btn";
        public static final String guestLoginBtn = "sw_guest_login_btn";
        // 公共
        public static final String webView = "sw_web_view";
        /**
         * Ids shared by more than one screen, listed under the common group with the web view
         * above.
         */
        public static final String progressBar = "sw_progress_bar";
        public static final String closeBtn = "sw_close_btn";
        public static final String cancelBtn = "sw_cancel_btn";
        public static final String submitBtn = "sw_submit_btn";
    }
}
