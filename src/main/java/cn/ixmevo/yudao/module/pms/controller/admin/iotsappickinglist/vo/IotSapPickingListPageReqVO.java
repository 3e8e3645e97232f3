/*
 * Carries the filter criteria and the inherited paging settings for a paged query of SAP
 * picking-list records, with each field documented for the API schema through its Swagger
 * annotation. Lombok generates the getters and setters. The setters chain, and equals, hashCode
 * and toString also cover the fields inherited from PageParam. The two time fields are arrays
 * whose elements Spring parses from request text.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - PMS SAP 领料单分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotSapPickingListPageReqVO extends PageParam {

    @Schema(description = "组织部门id", example = "24856")
    private Long deptId;

    @Schema(description = "SAP工厂id", example = "13133")
    private Long factoryId;

    @Schema(description = "工厂(SAP)")
    private String factory;

    @Schema(description = "成本中心id", example = "7415")
    private Long costCenterId;

    @Schema(description = "成本中心(SAP)")
    private String costCenter;

    @Schema(description = "库存地点id", example = "20261")
    private Long storageLocationId;

    @Schema(description = "库存地点")
    private String storageLocation;

    @Schema(description = "领料单号")
    private String number;

    @Schema(description = "物料编码")
    private String materialCode;

    @Schema(description = "物料名称", example = "张三")
    private String materialName;

    @Schema(description = "物料组", example = "赵六")
    private String materialGroupName;

    @Schema(description = "物料组id", example = "30688")
    private Long materialGroupId;

    @Schema(description = "数量")
    private BigDecimal quantity;

    @Schema(description = "单价", example = "14631")
    private BigDecimal unitPrice;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "同步状态 0未同步 1同步成功 2同步失败", example = "2")
    private Integer syncStatus;

    /**
     * Spring binds each element of this array from text in the given pattern, so every supplied
     * value must carry both a date and a seconds-precision time.
     */
    @Schema(description = "最后一次同步时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] syncTime;

    @Schema(description = "同步失败时的错误信息")
    private String syncError;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "1")
    private Integer status;

    @Schema(description = "备注", example = "随便")
    private String remark;

    /**
     * Binding follows the same rule as syncTime: every element must match the full date and time
     * pattern.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
