/*
 * Request for paging participation records. It adds no fields, so only PageParam's paging
 * parameters apply, and equals and toString include them.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(description = "APP 端 - 参与记录分页请求")
public class AppTaskParticipationPageReqVO extends PageParam {
}
