/*
 * Holds dictionary type keys used to look up dictionary data.
 */
package cn.ixmevo.yudao.module.member.enums;

/**
 * 字典类型的枚举类
 */
public interface DictTypeConstants {

    String MEMBER_EXPERIENCE_BIZ_TYPE = "member_experience_biz_type"; // 会员经验业务类型

}
