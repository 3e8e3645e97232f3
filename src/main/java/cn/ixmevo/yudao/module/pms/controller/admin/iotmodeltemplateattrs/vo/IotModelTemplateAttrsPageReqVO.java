/*
 * Collects the filters and paging values for listing device template attributes. It extends
 * PageParam, and with callSuper = true the inherited paging fields join equals, hashCode and
 * toString. Several filters come in both a single and a list form: deviceCategoryId with
 * deviceCategoryIds, and code with codes. Both forms can arrive in one request. The lists are
 * bound as sent, with no removal of duplicates.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备模板属性分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotModelTemplateAttrsPageReqVO extends PageParam {

    @Schema(description = "设备分类id")
    private Long deviceCategoryId;

    @Schema(description = "设备分类id集合")
    private List<Long> deviceCategoryIds;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "模板id")
    private Long templateId;

    @Schema(description = "属性名称")
    private String name;

    @Schema(description = "属性编码")
    private String code;

    @Schema(description = "属性编码集合")
    private List<String> codes;

    @Schema(description = "数据类型")
    private String type;

    /**
     * requiredFlag, isCollection and isSum are Integer rather than int, so a parameter that is not
     * sent stays null and is distinct from any number that is sent.
     */
    @Schema(description = "是否必填")
    private Integer requiredFlag;

    @Schema(description = "默认值")
    private String defaultValue;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "描述")
    private String description;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "物模型属性标识")
    private String modelAttr;

    @Schema(description = "是否采集")
    private Integer isCollection;

    @Schema(description = "是否累计属性")
    private Integer isSum;

    /**
     * multipleFlag is a String, so it binds whatever text is sent without converting it to a
     * boolean.
     */
    @Schema(description = "为 Y 时只查未设置编码的属性")
    private String multipleFlag;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "下拉选项")
    private String selectOptions;

    @Schema(description = "版本")
    private Integer version;

    /**
     * Each createTime element must match the pattern, or binding fails.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
