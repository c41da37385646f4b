/*
 * Builds a Member for the logged-in user from a Gravida, preferring the bound card's patient
 * fields whenever they are not blank. Blank here follows StringUtil.isNotEmpty, so a
 * whitespace-only card value falls back to the account value.
 */
package com.tortalix.pregnancyandroid.util;

import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.Member;

/**
 * 模型之间的转换。
 */
public class ParseUtils {

    /**
     * 把登录用户（孕妇本人）转成就诊人 Member。
     * 已绑定就诊卡时用卡上的姓名、手机、证件号（patient* 字段），否则用账号本身的；
     * 就诊卡号、病历号、patid 来自已绑定的卡，未绑卡时 patid 为 null。
     * 本人不是家庭成员记录，所以 id 为 null。
     */
    public static Member parseMember(Gravida gravida) {
        Member member = new Member();
        // A null gravida yields a Member with no fields set.
        if (gravida == null) {
            return member;
        }
        String name = firstNotEmpty(gravida.getPatientName(), gravida.getName());
        String mobile = firstNotEmpty(gravida.getPatientMobile(), gravida.getMobile());
        String idNo = firstNotEmpty(gravida.getPatientIdno(), gravida.getIdNo());
        member.setName(name);
        member.setHzxm(name);
        member.setLxdh(mobile);
        member.setSfzh(idNo);
        member.setCertno(idNo);
        // 使用本应用的是孕妇本人
        member.setXb(2);
        member.setXbDis("女");
        member.setLxdz(gravida.getAddress());
        // Reformats "1990-05-06" as "19900506"; a blank or unparsable birthday leaves birth unset.
        String birth = MyTimeUtil.DateToStr(MyTimeUtil.yyyyMMdd,
                MyTimeUtil.strToDate(MyTimeUtil.yyyy_MM_dd, gravida.getBirthday()));
        if (birth != null) {
            member.setBirth(birth);
        }
        // The numeric patient ID is stored as text, e.g. 123 becomes "123".
        member.setPatid(gravida.getPatientID() == null ? null : String.valueOf(gravida.getPatientID()));
        member.setCardno(gravida.getCardNo());
        member.setCardtypeDis(gravida.getCardTypeDis());
        member.setBlh(gravida.getMedicalNo());
        member.setYydm(gravida.getHospitalCode());
        member.setYymc(gravida.getHospitalName());
        return member;
    }

    private static String firstNotEmpty(String a, String b) {
        return StringUtil.isNotEmpty(a) ? a : b;
    }
}
