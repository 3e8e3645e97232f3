/*
 * Create-or-update request for one dictionary entry, stored as DictDataDO. label, value and
 * dictType must be non-blank; id, sort, status and remark are optional.
 */
package cn.ixmevo.yudao.module.system.controller.admin.dict.vo.data;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Schema(description = "管理后台 - 字典数据创建/修改 Request VO")
@Data
public class DictDataSaveReqVO {

    @Schema(description = "字典数据编号", example = "1024")
    private Long id;

    @Schema(description = "显示顺序", example = "1")
    private Integer sort;

    @Schema(description = "字典标签", requiredMode = Schema.RequiredMode.REQUIRED, example = "正常")
    @NotBlank(message = "字典标签不能为空")
    private String label;

    /**
     * Kept as a string even for numeric codes. DictDataMapper.selectByDictTypeAndValue matches it
     * together with dictType.
     */
    @Schema(description = "字典值", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotBlank(message = "字典键值不能为空")
    private String value;

    /**
     * Entries are listed per dictType by DictDataMapper.selectListByDictType, ordered by sort
     * ascending.
     */
    @Schema(description = "字典类型", requiredMode = Schema.RequiredMode.REQUIRED, example = "pms_device_status")
    @NotBlank(message = "字典类型不能为空")
    private String dictType;

    @Schema(description = "状态", example = "0")
    private Integer status;

    @Schema(description = "备注", example = "备注")
    private String remark;

}
