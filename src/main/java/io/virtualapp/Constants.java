/*
 * Shared constant values: an enum of input states, an enum of item kinds for an app list, a set of
 * string names, and one layout parameters object that fills its parent in both directions.
 */
package io.virtualapp;

import android.view.ViewGroup;

/**
 * @Description: 常量
 */
public class Constants {

    /**
     * 输入状态
     */
    public enum STATUS {
        NORMAL, INPUT_LESS, INPUT_COMPLETE, CONFIRM, CONFIRM_FAILED, CONFIRM_COMPLETED
    }

    // 锁定状态
    public static String lockStatue = "LOCK_STATUE";
    public static String lockOpenState = "LOCK_OPEN_STATE";
    // 口令
    public static String lockPwd = "LOCK_PWD";
    // 口令类型
    public static String keyLockType = "KEY_LOCK_TYPE";
    // 泄密询问状态
    public static String lockSecurityQuestionStatue = "LOCK_SECURITY_QUESTION_STATUE";
    // 重锁模式
    public static String reLockMode = "RE_LOCK_MODE";
    public static String screenLockedStatus = "SCREEN_LOCKED_STATUS";
    // 卸载程序
    public static String uninstallAppState = "UNINSTALL_APP_STATE";
    public static String msgLockGuideState = "MSG_LOCK_GUIDE_STATE";
    // 是否开启解锁振动
    public static String lockVibrate = "LOCK_VIBRATE";
    // 广告位
    public static String adSlotHead = "AD_SLOT_HEAD";


    // 密码检索时的错误次数
    public static String incorrectAttemptsTimes = "INCORRECT_ATTEMPTS_TIMES";
    // 密码存储名称
    public static String keystoreName = "KEYSTORE_NAME";

    // 当前锁定的应用
    public static String currentLockApp = "CURRENT_LOCK_APP";

    public static String lockLastRunApp = "LOCK_LAST_RUN_APP";

    public static String lockRecentApps = "LOCK_RECENT_APPS";

    public static String mxIntAlarmTime = "MX_INT_ALARM_TIME"; // 最大输入错误之后闹钟倒计时

    /**
     * App 显示状态
     */
    public enum APPDATA_TYPE {
        APPINFO, ADD, AD, EMPTY
    } // 应用 新增 广告 空

    /**
     * Unlike the other names here, this value is lowercase and does not match the field name in
     * upper case.
     */
    public static String lockPatternEnable = "lock_pattern_enable";

    /**
     * A single LayoutParams instance is shared by every user of this field, so changing its width
     * or height changes it for all of them.
     */
    public static final ViewGroup.LayoutParams layoutMatchParent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

}
