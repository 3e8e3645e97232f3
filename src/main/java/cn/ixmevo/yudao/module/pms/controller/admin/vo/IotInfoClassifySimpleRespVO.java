/*
 * A minimal category view holding only id, name and parentId. That is enough for a client to
 * rebuild the category tree by matching each parentId to another entry's id.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 资料分类精简信息 Response VO")
@Data
@Accessors(chain = true)
public class IotInfoClassifySimpleRespVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "分类名称")
    private String name;

    @Schema(description = "父分类id")
    private Long parentId;

}
