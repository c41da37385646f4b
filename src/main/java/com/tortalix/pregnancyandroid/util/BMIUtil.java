package com.tortalix.pregnancyandroid.util;

/**
 * 体重指数（BMI）及按中国成人标准的体型判断。
 */
public class BMIUtil {

    /**
     * BMI = 体重(kg) / 身高(m)²。
     *
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（千克）
     * @return BMI；身高或体重不为正数时返回 0
     */
    public static double bmi(int heightCm, int weightKg) {
        if (heightCm <= 0 || weightKg <= 0) {
            return 0;
        }
        double heightM = heightCm / 100.0;
        return weightKg / (heightM * heightM);
    }

    /**
     * 体型：&lt;18.5 偏瘦，18.5~24 正常，24~28 超重，≥28 肥胖；BMI 不为正数时返回空串。
     */
    public static String weightState(double bmi) {
        if (!(bmi > 0) || Double.isInfinite(bmi)) {
            return "";
        }
        if (bmi < 18.5) {
            return "偏瘦";
        } else if (bmi < 24) {
            return "正常";
        } else if (bmi < 28) {
            return "超重";
        } else {
            return "肥胖";
        }
    }
}
