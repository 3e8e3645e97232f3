package cn.ixmevo.yudao.module.member.controller.admin.address.vo;

import lombok.Data;

/**
 * 用户收件地址 Base VO
 */
@Data
public class AddressBaseVO {

}
