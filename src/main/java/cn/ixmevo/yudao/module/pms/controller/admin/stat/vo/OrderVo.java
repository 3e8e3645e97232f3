/*
 * Declares no fields of its own, so a request bound to it carries only the paging fields inherited
 * from PageParam. Those inherited fields also drive its equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.stat.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 客户预警信息")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OrderVo extends PageParam {

}
