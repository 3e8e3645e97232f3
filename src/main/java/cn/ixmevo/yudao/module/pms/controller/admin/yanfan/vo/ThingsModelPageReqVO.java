/*
 * Holds filter criteria for a paged query of thing-model definitions on the data-collection
 * platform. It extends PageParam, so the paging fields come along and take part in equals,
 * hashCode and toString. The fields cover a model's identity, its data definition, display flags
 * and register-read settings; all are optional and none is validated.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.yanfan.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 数采平台物模型分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ThingsModelPageReqVO extends PageParam {

    @Schema(description = "物模型名称")
    private String modelName;

    @Schema(description = "产品id")
    private Long productId;

    @Schema(description = "产品名称")
    private String productName;

    @Schema(description = "租户名称")
    private String tenantName;

    @Schema(description = "标识符")
    private String identifier;

    @Schema(description = "模型类别")
    private Integer type;

    @Schema(description = "数据类型")
    private String datatype;

    /**
     * Raw JSON text, kept as a string without parsing.
     */
    @Schema(description = "数据定义（JSON）")
    private String specs;

    /**
     * The is* flags are Integers rather than booleans, so null is distinct from any value; the
     * meaning of each number is not fixed here.
     */
    @Schema(description = "是否图表展示")
    private Integer isChart;

    @Schema(description = "是否实时监测")
    private Integer isMonitor;

    @Schema(description = "是否历史存储")
    private Integer isHistory;

    @Schema(description = "是否只读")
    private Integer isReadonly;

    @Schema(description = "是否设备分享权限")
    private Integer isSharePerm;

    @Schema(description = "排序")
    private Integer modelOrder;

    @Schema(description = "删除标志")
    private String delFlag;

    @Schema(description = "创建者")
    private String createBy;

    @Schema(description = "更新者")
    private String updateBy;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "从机编号")
    private String tempSlaveId;

    /**
     * The formula text is kept exactly as given; nothing here evaluates it or checks it against
     * reverseFormula.
     */
    @Schema(description = "计算公式")
    private String formula;

    @Schema(description = "反向公式")
    private String reverseFormula;

    /**
     * No range is enforced, so negative or out-of-range addresses pass through.
     */
    @Schema(description = "寄存器地址")
    private Integer regAddr;

    @Schema(description = "位定义选项")
    private String bitOption;

    @Schema(description = "值类型")
    private String valueType;

    @Schema(description = "是否参数")
    private Integer isParams;

    @Schema(description = "读取数量")
    private Integer quantity;

    @Schema(description = "功能码")
    private String code;

    @Schema(description = "解析类型")
    private String parseType;

    @Schema(description = "是否在应用显示")
    private Integer isApp;

}
