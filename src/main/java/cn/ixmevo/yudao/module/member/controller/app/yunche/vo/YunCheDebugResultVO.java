/*
 * Carries the outcome of a debug run over the 运车网 endpoints as one response object. Each call gets
 * a Boolean success flag, followed by its count and its data or sample. Lombok @Data with chained
 * @Accessors makes every setter return this, so a caller can fill in results step by step.
 */
package cn.ixmevo.yudao.module.member.controller.app.yunche.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "运车网 - 全接口测试结果")
@Data
@Accessors(chain = true)
public class YunCheDebugResultVO {

    @Schema(description = "省市区接口调用是否成功")
    private Boolean regionSuccess;

    /**
     * Counts only the top-level province nodes, so it can be larger than the list held in
     * regionSample.
     */
    @Schema(description = "省市区节点数量（仅省级）")
    private Integer regionProvinceCount;

    @Schema(description = "省市区数据（节选前2个省）")
    private List<YunCheRegionVO> regionSample;

    @Schema(description = "仓库树接口调用是否成功")
    private Boolean warehouseTreeSuccess;

    @Schema(description = "仓库树顶级节点数量")
    private Integer warehouseTreeCount;

    @Schema(description = "仓库树数据")
    private List<YunCheWarehouseVO> warehouseTree;

    @Schema(description = "仓库平铺列表接口调用是否成功")
    private Boolean warehouseListSuccess;

    @Schema(description = "仓库平铺列表数量")
    private Integer warehouseListCount;

    @Schema(description = "仓库平铺列表数据（节选前5条）")
    private List<YunCheWarehouseVO> warehouseListSample;

    @Schema(description = "仓对仓查价是否成功")
    private Boolean priceByWarehouseSuccess;

    @Schema(description = "仓对仓查价结果")
    private List<YunChePriceVO> priceByWarehouse;

    @Schema(description = "城市参考查价是否成功")
    private Boolean priceByRegionSuccess;

    @Schema(description = "城市参考查价结果")
    private List<YunChePriceVO> priceByRegion;

    @Schema(description = "异常信息，全部成功时为空")
    private String errorMsg;

}
