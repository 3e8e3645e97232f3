/*
 * Response body for a member's shipping address in the admin API. It inherits the address fields
 * from AddressBaseVO and adds the id, creation time and a display area name. Lombok generates
 * accessors, chained setters, and equality and toString that include the parent's fields.
 */
package cn.ixmevo.yudao.module.member.controller.admin.address.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 用户收件地址 Response VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class AddressRespVO extends AddressBaseVO {

    @Schema(description = "收件地址编号", requiredMode = Schema.RequiredMode.REQUIRED, example = "7380")
    private Long id;

    @Schema(description = "创建时间", requiredMode = Schema.RequiredMode.REQUIRED)
    private LocalDateTime createTime;

    /**
     * The only field here without a required mark, unlike id and createTime.
     */
    @Schema(description = "地区名称", example = "上海上海市普陀区")
    private String areaName;

}
