package cn.ixmevo.yudao.module.member.controller.app.profile.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * APP 端 - 用户评论分页请求 Request VO
 */
@Schema(description = "APP 端 - 用户评论分页请求")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AppUserCommentPageReqVO extends PageParam {

}
