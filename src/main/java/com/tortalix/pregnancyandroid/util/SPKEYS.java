package com.tortalix.pregnancyandroid.util;

/**
 * 保健卡建档表单在公共配置（WinningSoftPregnancyCommon）中使用的键，以及地区选择页的返回码。
 */
public class SPKEYS {

    /** 孕妇基本信息（PregnantMemberBasicInfo 的 JSON），各个表单页共同编辑 */
    public static final String pregnantBasicInfo = "pregnantBasicInfo";
    /** 孕妇基本信息已填完 */
    public static final String pregnantBasicInfoOver = "pregnantBasicInfoOver";
    /** 孕妇户籍信息已填完 */
    public static final String pregnantHouseInfoOver = "pregnantHouseInfoOver";
    /** 丈夫基本信息已填完 */
    public static final String husbandBasicInfoOver = "husbandBasicInfoOver";
    /** 丈夫户籍信息已填完 */
    public static final String husbandHouseInfoOver = "husbandHouseInfoOver";
    /** 孕妇检查信息已填完 */
    public static final String womanCheckInfoOver = "womanCheckInfoOver";

    /**
     * 二级/三级地区选择页的返回码（setResult 的 resultCode）。
     * 不能与 RESULT_OK(-1) 或 RESULT_CANCELED(0) 相同：按返回键时 resultCode 为 0 且 data 为 null。
     */
    public static final int TWO_LEVEL_MENU = 100;
}
