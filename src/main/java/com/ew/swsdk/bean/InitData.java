/*
 * Holds the configuration returned by the init request: content text, login, pay and report URLs,
 * update details, notice settings, user agreement and customer service addresses, a log switch,
 * and official and Twitter links. InitParser fills most fields from the server's JSON. noticeUrl
 * and showNoticeCount are not set by that parser and keep their defaults, null and 0, unless a
 * caller sets them. The class is Serializable so that it can travel inside GlobalData.
 */
package com.ew.swsdk.bean;

import java.io.Serializable;

/**
 * init data
 */
public class InitData implements Serializable {

  private static final long serialVersionUID = 1L;

  // 内容.
  private String content;
  // 登录地址.
  private String loginUrl;
  // 充值地址.
  private String payUrl;
  // 上报地址.
  private String reportUrl;

  // 配置. 是否有更新
  private boolean hasUpdate;
  // 升级内容.
  private String updateContent;
  // 下载地址
  private String updatePackage;

  /**
   * 公告地址
   */
  private String noticeUrl;
  /**
   * 公告展示次数
   */
  private int showNoticeCount;

  // 用户协议URL
  private String uaUrl;
  // 客服邮箱
  private String serviceEmail;
  // 日志开关.
  private boolean logEnable;

  //客服地址
  private String csUrl;

  //官方网址
  private String officialUrl;

  //twitter
  private String twitterUrl;

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getLoginUrl() {
    return loginUrl;
  }

  public void setLoginUrl(String loginUrl) {
    this.loginUrl = loginUrl;
  }

  /**
   * InitParser fills this from the "businessurl" key, not from a key named after pay.
   */
  public String getPayUrl() {
    return payUrl;
  }

  public void setPayUrl(String payUrl) {
    this.payUrl = payUrl;
  }

  public String getReportUrl() {
    return reportUrl;
  }

  public void setReportUrl(String reportUrl) {
    this.reportUrl = reportUrl;
  }

  /**
   * True when the server's updateflag was any nonzero value, as InitParser maps it.
   */
  public boolean isHasUpdate() {
    return hasUpdate;
  }

  public void setHasUpdate(boolean hasUpdate) {
    this.hasUpdate = hasUpdate;
  }

  public String getUpdateContent() {
    return updateContent;
  }

  public void setUpdateContent(String updateContent) {
    this.updateContent = updateContent;
  }

  public String getUpdatePackage() {
    return updatePackage;
  }

  /**
   * InitParser passes the "packagename" value here, and it is stored without any check.
   */
  public void setUpdatePackage(String url) {
    this.updatePackage = url;
  }

  public String getNoticeUrl() {
    return noticeUrl;
  }

  public void setNoticeUrl(String noticeUrl) {
    this.noticeUrl = noticeUrl;
  }

  public int getShowNoticeCount() {
    return showNoticeCount;
  }

  /**
   * Holds whatever count is given; 0 by default, and nothing here rejects negative values.
   */
  public void setShowNoticeCount(int showNoticeCount) {
    this.showNoticeCount = showNoticeCount;
  }

  public String getUaUrl() {
    return uaUrl;
  }

  public void setUaUrl(String uaUrl) {
    this.uaUrl = uaUrl;
  }

  public String getServiceEmail() {
    return serviceEmail;
  }

  public void setServiceEmail(String serviceEmail) {
    this.serviceEmail = serviceEmail;
  }

  /**
   * InitParser sets this to true only when logflag is 0, so a zero flag turns logging on and any
   * other value turns it off.
   */
  public boolean isLogEnable() {
    return logEnable;
  }

  public void setLogEnable(boolean logEnable) {
    this.logEnable = logEnable;
  }

  public String getCsUrl() {
    return csUrl;
  }

  public void setCsUrl(String csUrl) {
    this.csUrl = csUrl;
  }

  public String getOfficialUrl() {
    return officialUrl;
  }

  public void setOfficialUrl(String officialUrl) {
    this.officialUrl = officialUrl;
  }

  public String getTwitterUrl() {
    return twitterUrl;
  }

  public void setTwitterUrl(String twitterUrl) {
    this.twitterUrl = twitterUrl;
  }

  @Override public String toString() {
    // Prints uaUrl under the label uaURL.
    return "InitData{" +
        "content='" + content + '\'' +
        ", loginUrl='" + loginUrl + '\'' +
        ", payUrl='" + payUrl + '\'' +
        ", reportUrl='" + reportUrl + '\'' +
        ", hasUpdate=" + hasUpdate +
        ", updateContent='" + updateContent + '\'' +
        ", updatePackage='" + updatePackage + '\'' +
        ", noticeUrl='" + noticeUrl + '\'' +
        ", showNoticeCount=" + showNoticeCount +
        ", uaURL='" + uaUrl + '\'' +
        ", serviceEmail='" + serviceEmail + '\'' +
        ", logEnable=" + logEnable +
        ", csUrl='" + csUrl + '\'' +
        ", officialUrl='" + officialUrl + '\'' +
        ", twitterUrl='" + twitterUrl + '\'' +
        '}';
  }
}
