/*
 * Exposes HTTP endpoints under /member-app/yunche, open without login, that pass region, warehouse
 * and freight price lookups to YunCheApiService and wrap each result in CommonResult.success. The
 * flat warehouse list and the warehouse tree both call queryWarehouses and differ only in the
 * includeChildren flag, which the controller always sets itself. The two price endpoints validate
 * their bodies before delegating. debugAll runs all five lookups in a fixed order, each in its own
 * try/catch so one failure does not stop the rest, and the warehouse price step reuses the flat
 * list from the step before it.
 */
package cn.ixmevo.yudao.module.member.controller.app.yunche;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheDebugResultVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunChePriceVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheRegionPriceReqVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheRegionVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheWarehousePriceReqVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheWarehouseReqVO;
import cn.ixmevo.yudao.module.member.controller.app.yunche.vo.YunCheWarehouseVO;
import cn.ixmevo.yudao.module.member.service.yunche.YunCheApiService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "用户 APP - 运车网")
@RestController
@RequestMapping("/member-app/yunche")
@Slf4j
public class AppYunCheController {

    /**
     * This service is the only collaborator, and the controller keeps no state of its own.
     */
    @Resource
    private YunCheApiService yunCheApiService;

    @GetMapping("/region/list")
    @Operation(summary = "获取省市区行政区划树")
    @PermitAll
    public CommonResult<List<YunCheRegionVO>> getRegionList() {
         // Exceptions from the service are not caught here and leave the method.
         List<YunCheRegionVO> data = yunCheApiService.queryRegions();
         return CommonResult.success(data);
    }

    @PostMapping("/warehouse/list")
    @Operation(summary = "查询仓库列表（平铺，含联系人）")
    @PermitAll
    public CommonResult<List<YunCheWarehouseVO>> getWarehouseList(@RequestBody(required = false) YunCheWarehouseReqVO reqVO) {
        // The body is optional, so a request without one arrives as null; a default request
        // replaces it so the setter below cannot throw a NullPointerException.
        if (reqVO == null) {
            reqVO = new YunCheWarehouseReqVO();
        }
        // 强制不获取树形结构，只平铺
        reqVO.setIncludeChildren(false);
        // Because includeChildren was just forced to false, a client cannot get the tree through
        // this endpoint even if its body asks for one.
        List<YunCheWarehouseVO> data = yunCheApiService.queryWarehouses(reqVO);
        return CommonResult.success(data);
    }

    @GetMapping("/warehouse/tree")
    @Operation(summary = "查询仓库树")
    @PermitAll
    public CommonResult<List<YunCheWarehouseVO>> getWarehouseTree() {
        // This endpoint takes no input: the request has only includeChildren set to true and every
        // other field left at its default.
        YunCheWarehouseReqVO reqVO = new YunCheWarehouseReqVO();
        reqVO.setIncludeChildren(true);
        List<YunCheWarehouseVO> data = yunCheApiService.queryWarehouses(reqVO);
        return CommonResult.success(data);
    }

    @PostMapping("/price/warehouse")
    @Operation(summary = "仓对仓查价")
    @PermitAll
    public CommonResult<List<YunChePriceVO>> getPriceByWarehouse(@Valid @RequestBody YunCheWarehousePriceReqVO reqVO) {
        // @Valid runs bean validation on the body first, so a body that breaks its constraints
        // never reaches this call.
        List<YunChePriceVO> data = yunCheApiService.queryPriceByWarehouse(reqVO);
        return CommonResult.success(data);
    }

    @PostMapping("/price/region")
    @Operation(summary = "城市参考查价")
    @PermitAll
    public CommonResult<List<YunChePriceVO>> getPriceByRegion(@Valid @RequestBody YunCheRegionPriceReqVO reqVO) {
        List<YunChePriceVO> data = yunCheApiService.queryPriceByRegion(reqVO);
        return CommonResult.success(data);
    }

    @GetMapping("/debug/all")
    @Operation(summary = "【测试】一次性调用所有接口并返回结果")
    @PermitAll
    public CommonResult<YunCheDebugResultVO> debugAll() {
        // result collects a success flag, count and sample for each step, while errorMsg gathers
        // one "[step]message; " fragment per failed or skipped step.
        YunCheDebugResultVO result = new YunCheDebugResultVO();
        StringBuilder errorMsg = new StringBuilder();

        // 1. 测试获取省市区
        try {
            List<YunCheRegionVO> regions = yunCheApiService.queryRegions();
            result.setRegionSuccess(true);
            // A null list is reported as count 0 with a null sample; the sample below is
            // subList(0, min(2, size)), so 5 provinces give the first 2, 1 gives that 1, and an
            // empty list gives an empty sample.
            result.setRegionProvinceCount(regions != null ? regions.size() : 0);
            // 只返回前2个省份作为示例
            result.setRegionSample(regions != null ? regions.subList(0, Math.min(2, regions.size())) : null);
        } catch (Exception e) {
            result.setRegionSuccess(false);
            // getMessage() can return null, and StringBuilder then appends the text "null".
            errorMsg.append("[省市区]").append(e.getMessage()).append("; ");
        }

        // 2. 测试获取仓库树
        try {
            YunCheWarehouseReqVO treeReq = new YunCheWarehouseReqVO();
            treeReq.setIncludeChildren(true);
            List<YunCheWarehouseVO> warehouseTree = yunCheApiService.queryWarehouses(treeReq);
            result.setWarehouseTreeSuccess(true);
            result.setWarehouseTreeCount(warehouseTree != null ? warehouseTree.size() : 0);
            // Unlike the other steps, the whole tree goes into the result, not a sample.
            result.setWarehouseTree(warehouseTree);
        } catch (Exception e) {
            result.setWarehouseTreeSuccess(false);
            errorMsg.append("[仓库树]").append(e.getMessage()).append("; ");
        }

        // 3. 测试获取仓库列表（平铺）
        List<YunCheWarehouseVO> warehouseList = null;
        // warehouseList is declared before this try so the price step can read it; it stays null
        // if this step throws.
        try {
            YunCheWarehouseReqVO listReq = new YunCheWarehouseReqVO();
            listReq.setIncludeChildren(false); // false = 平铺
            warehouseList = yunCheApiService.queryWarehouses(listReq);
            result.setWarehouseListSuccess(true);
            // The sample takes min(5, size) entries, so 12 warehouses give 5 and 3 give all 3.
            result.setWarehouseListCount(warehouseList != null ? warehouseList.size() : 0);
            // 只返回前5个仓库作为示例
            result.setWarehouseListSample(warehouseList != null ? warehouseList.subList(0, Math.min(5, warehouseList.size())) : null);
        } catch (Exception e) {
            result.setWarehouseListSuccess(false);
            errorMsg.append("[仓库列表]").append(e.getMessage()).append("; ");
        }

        // 4. 测试仓对仓查价（需要有仓库数据）
        if (warehouseList != null && warehouseList.size() >= 2) {
            // This step runs only when the flat list has at least two entries.
            try {
                YunCheWarehousePriceReqVO priceReq = new YunCheWarehousePriceReqVO();
                // The first listed warehouse is the start and the second is the end, so the list
                // order decides the route priced.
                priceReq.setStartWarehouseId(warehouseList.get(0).getValue());
                priceReq.setEndWarehouseId(warehouseList.get(1).getValue());
                List<YunChePriceVO> priceData = yunCheApiService.queryPriceByWarehouse(priceReq);
                result.setPriceByWarehouseSuccess(true);
                result.setPriceByWarehouse(priceData);
            } catch (Exception e) {
                result.setPriceByWarehouseSuccess(false);
                errorMsg.append("[仓对仓查价]").append(e.getMessage()).append("; ");
            }
        } else {
            // A skipped step counts as a failure and adds a fixed message, so errorMsg can be
            // non-empty even when nothing threw.
            result.setPriceByWarehouseSuccess(false);
            errorMsg.append("[仓对仓查价]仓库数量不足2个，跳过; ");
        }

        // 5. 测试城市参考查价
        try {
            // The city pair is fixed and does not depend on earlier steps, so this runs even if
            // the region step failed.
            YunCheRegionPriceReqVO regionPriceReq = new YunCheRegionPriceReqVO();
            regionPriceReq.setStartCityId(140100); // 太原市
            regionPriceReq.setStartCityName("太原市");
            regionPriceReq.setEndCityId(230100); // 哈尔滨市
            regionPriceReq.setEndCityName("哈尔滨市");
            List<YunChePriceVO> regionPriceData = yunCheApiService.queryPriceByRegion(regionPriceReq);
            result.setPriceByRegionSuccess(true);
            result.setPriceByRegion(regionPriceData);
        } catch (Exception e) {
            result.setPriceByRegionSuccess(false);
            errorMsg.append("[城市参考查价]").append(e.getMessage()).append("; ");
        }

        // errorMsg is null only when every step succeeded.
        result.setErrorMsg(errorMsg.length() > 0 ? errorMsg.toString() : null);
        // The wrapper is a success whatever happened in the steps, so callers must read the
        // per-step flags to find failures.
        return CommonResult.success(result);
    }

}
