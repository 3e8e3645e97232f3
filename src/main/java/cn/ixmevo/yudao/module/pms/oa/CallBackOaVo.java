/*
 * Request body an OA workflow posts back with an external repair outcome. Lombok supplies getters
 * and chainable setters.
 */
package cn.ixmevo.yudao.module.pms.oa;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "OA 外修流程回调 Request VO")
@Data
@Accessors(chain = true)
public class CallBackOaVo {

    @Schema(description = "OA流程请求id")
    private String requestId;

    @Schema(description = "是否通过，0为退回")
    private String ifSuccess;

    @Schema(description = "OA流程编号")
    private String flowNo;

    /**
     * Declared as Object, so JSON binding keeps whatever structure arrives.
     */
    @Schema(description = "OA主表数据")
    private Object mainData;

}
