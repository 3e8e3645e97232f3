/*
 * Carries a request to change the view counts of many notes in one call. A mode picks between
 * setting one value and adding a delta, and items name the target notes. Validation requires a
 * mode and a non-empty items list, and checks each Item for an id.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "笔记批量浏览量修改请求")
@Data
@Accessors(chain = true)
public class ContentNoteBatchUpdateViewsReqVO {

    /**
     * 统一设置（覆盖原有基数）
     */
    public static final String MODE_SET = "set";

    /**
     * 增减：在现有基数上加 delta（可为负）
     */
    public static final String MODE_DELTA = "delta";

    /**
     * Only presence is checked; a string other than MODE_SET or MODE_DELTA still passes
     * validation.
     */
    @Schema(description = "修改模式：set-统一设为固定值 delta-在现有基础上增减", requiredMode = Schema.RequiredMode.REQUIRED, example = "set")
    @NotNull(message = "修改模式不能为空")
    private String mode;

    /**
     * Has no constraint, so null or a negative number passes validation even when mode is set.
     */
    @Schema(description = "统一值（mode=set 时生效）", example = "10000")
    private Integer value;

    /**
     * Also unconstrained, so a null delta is accepted in delta mode.
     */
    @Schema(description = "增减量（mode=delta 时生效，可为负）", example = "100")
    private Integer delta;

    @Schema(description = "笔记明细列表（差异化设置时使用）", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "笔记列表不能为空")
    @Valid
    private List<Item> items;

    @Schema(description = "单条笔记修改项")
    @Data
    @Accessors(chain = true)
    public static class Item {

        @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
        @NotNull(message = "笔记ID不能为空")
        private Long id;

        @Schema(description = "浏览数（差异化设置时生效，优先级高于统一值）", example = "5000")
        @Min(value = 0, message = "浏览数不能小于0")
        private Integer viewsCount;
    }
}
