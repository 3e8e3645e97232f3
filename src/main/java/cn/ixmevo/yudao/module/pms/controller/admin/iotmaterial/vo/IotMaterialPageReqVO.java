/*
 * Collects the filters for a paged material search, inheriting paging fields from PageParam so
 * that Lombok's equals, hashCode and toString include them. Alongside the single-value fields it
 * takes codes, a list of material codes, and two time arrays bound from text in a fixed pattern.
 * Every filter is nullable.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * PMS 物料分页 Request VO
 */
@Schema(description = "管理后台 - PMS 物料分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaterialPageReqVO extends PageParam {

    /**
     * This is the single-code filter; the codes list at the end takes several codes in one
     * request, and both may be sent together.
     */
    @Schema(description = "物料编码", example = "3000000689")
    private String code;

    @Schema(description = "物料名称", example = "活塞")
    private String name;

    @Schema(description = "物料组id", example = "1024")
    private Long materialGroupId;

    @Schema(description = "BOM节点id", example = "2048")
    private Long bomId;

    @Schema(description = "物料类型", example = "Z003")
    private String type;

    @Schema(description = "规格型号")
    private String model;

    @Schema(description = "单位", example = "个")
    private String unit;

    @Schema(description = "SAP物料编码")
    private String sapCode;

    /**
     * The sync fields record the result of a sync: a numeric status, a time array and error text,
     * each a separate nullable filter.
     */
    @Schema(description = "同步状态")
    private Integer syncStatus;

    /**
     * Spring parses each element with the pattern below, so text such as a time without seconds
     * fails binding; the array allows more than one value, typically a start and an end.
     */
    @Schema(description = "同步时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] syncTime;

    @Schema(description = "同步错误信息")
    private String syncError;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "状态 0启用 1停用", example = "0")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    /**
     * A List<String>, so the request can name many materials at once; it may be null or empty
     * independently of code.
     */
    @Schema(description = "物料编码集合")
    private List<String> codes;

}
