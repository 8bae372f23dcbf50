package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorneren.interfaces.Callback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;

import java.util.List;

/**
 * Contract between the SDK core and one channel. BaseChannel stores the application context and
 * the login listener, so subclasses that override doLogin must call super. doExit must call its
 * listener whether or not a dialog is shown. onActivityResult returns true only when the channel
 * handled the result.
 */
public interface IChannel {

    /**
     * App Application onCreate 回调
     */
    public void onAppCreate(Context ctx);

    /**
     * 对应 Activity 的生命周期回调
     */
    public void onCreate(Activity activity);

    /**
     * BaseChannel keeps every lifecycle hook abstract, so each channel must implement all of them,
     * even as empty bodies.
     */
    public void onRestart(Activity activity);

    public void onStart(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void onStop(Activity activity);

    public void onDestroy(Activity activity);

    /**
     * 处理 Android 的 result 返回，统一处理 Activity 的 onActivityResult
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     * @return true, 已处理 false，未处理
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 统一处理 Android 的 Permission 请求返回
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * 渠道名
     */
    public String getChannelName();

    /**
     * 渠道ID
     */
    public int getChannelId();

    /**
     * 获取渠道版本号
     */
    public String getChannelVersion();

    /**
     * 是否支持多语言切换
     */
    public boolean supportMultiLanguage();

    /**
     * 获取默认语言类型
     */
    public int getDefaultLanguage();

    /**
     * 切换语言类型
     *
     * @param language 语言类型常量
     */
    public void changeLanguage(Activity activity, int language);

    /**
     * 渠道SDK初始化
     *
     * @param config 初始化配置信息
     */
    public void doInit(Activity activity, ChannelInitConfig config, ChannelInitListener channelInitListener);

    /**
     * 渠道登录
     */
    public void doLogin(Activity activity, ChannelLoginListener channelLoginListener);

    /**
     * 是否支持切换账号
     */
    public boolean hasSwitchAccount(Context context);

    /**
     * 切换账号
     */
    public void doSwitchAccount(Activity activity);

    /**
     * 查询商品列表
     *
     * @param productIdList 商品ID列表
     * @param productQueringListener
     */
    public void doQueryProductList(Activity activity, List<String> productIdList, ProductQueringListener productQueringListener);

    /**
     * 渠道支付
     */
    public void doPay(Activity activity, ChannelPayConfig config, ChannelPayListener channelPayListener);

    /**
     * 渠道SDK退出游戏
     * @param channelExitListener ChannelExitListener，注意：不管有没有退出对话框，都要调用此回调
     */
    public void doExit(Activity activity, ChannelExitListener channelExitListener);

    /**
     * 渠道SDK是否支持用户中心
     */
    public boolean hasUserCenter(Context context);

    /**
     * 进入渠道SDK用户中心
     */
    public void doEnterUserCenter(Activity activity, GameInfo gameInfo);

    /**
     * 打开官网
     */
    public void openOfficial(Activity activity, GameInfo gameInfo);

    /**
     * 打开渠道社区
     */
    public void openCommunity(Activity activity, CommunityInfo communityInfo);

    /**
     * 获取渠道客服
     */
    public void doGetCustomService(Activity activity, GameInfo gameInfo);

    /**
     * 分享
     *
     * @param shareConfig
     * @param channelShareListener
     * @see {@link ShareConfig}
     */
    public void doShare(Activity activity, ShareConfig shareConfig, ChannelShareListener channelShareListener);

    /**
     * 进行好评
     */
    public void gotoReview(Activity activity, ReviewListener reviewListener);

    /**
     * 收集用户信息
     */
    public void doCollectInfo(Activity activity, CollectInfo collectInfo);

    /**
     * 绑定twitter
     */
    public void bindTwitter(Activity activity, Callback<Void> callback);

    /**
     * 展示游戏首次进入时的协议弹窗
     */
    public void showFirstEnterGameAgreement(Activity activity, AgreementListener listener);
}
