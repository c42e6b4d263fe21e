/*
 * Integer view IDs used by the message center's layouts, one constant per view. As static final
 * ints they are inlined into any class that reads them, so a changed value only takes effect after
 * those classes are recompiled. The private constructor blocks instantiation.
 */
package com.galrenex.business.message.center;

public final class R$id {
  public static final int badgeAlarm = 2131361971;

  public static final int badgeFault = 2131361972;

  public static final int badgeNotice = 2131361973;

  /**
   * （公用）无设备布局文本
   */
  public static final int device_error_view = 2131362217;

  public static final int frame = 2131362433;

  public static final int ivBack = 2131362609;

  /**
   * 移除公告Tip
   */
  public static final int ivRemoveNoticeTip = 2131362673;

  /**
   * 喇叭
   */
  public static final int iv_notice = 2131362761;

  /**
   * 报警
   */
  public static final int layAlarm = 2131362863;

  /**
   * 故障
   */
  public static final int layFault = 2131362875;

  /**
   * 公告
   */
  public static final int layNotice = 2131362880;

  /**
   * 公告开关布局
   */
  public static final int layNoticeSwitch = 2131362881;

  /**
   * 无数据时的布局
   */
  public static final int layoutNoData = 2131362897;

  /**
   * 报警底部线
   */
  public static final int lineAlarm = 2131362928;

  /**
   * 故障底部线
   */
  public static final int lineFault = 2131362929;

  /**
   * 公告底部线
   */
  public static final int lineNotice = 2131362930;

  /**
   * Declaration order does not follow value order, e.g. layoutInfo at 2131362895 sits after
   * lineNotice at 2131362930; the order has no effect on lookups.
   */
  public static final int layoutInfo = 2131362895;

  public static final int ll_title = 2131363015;

  public static final int recyclerView = 2131363557;

  /**
   * 已读
   */
  public static final int rlMarkRead = 2131363607;

  public static final int smart_refresh_layout = 2131363805;

  /**
   * 报警
   */
  public static final int tvAlarm = 2131363991;

  /**
   * 文本内容
   */
  public static final int tvContent = 2131364014;

  /**
   * 时间（时、分、秒）
   */
  public static final int tvDateTime = 2131364021;

  /**
   * 故障
   */
  public static final int tvFault = 2131364043;

  /**
   * 已读
   */
  public static final int tvMarkRead = 2131364071;

  /**
   * 公告
   */
  public static final int tvNotice = 2131364077;

  /**
   * Likewise out of value order: titleBar's value is lower than tvNotice's above it.
   */
  public static final int titleBar = 2131363939;

  /**
   * 时间（年、月、日）
   */
  public static final int tvTime = 2131364116;

  /**
   * 公告Tip
   */
  public static final int tvTip = 2131364119;

  public static final int tvTitle = 2131364124;

  /**
   * 开关提示文本
   */
  public static final int tv_tip_open = 2131364339;

  public static final int tv_tips = 2131364340;

  /**
   * 中间竖线
   */
  public static final int v_middle = 2131364434;

  public static final int viewPager2 = 2131364452;

  private R$id() {
  }
}
