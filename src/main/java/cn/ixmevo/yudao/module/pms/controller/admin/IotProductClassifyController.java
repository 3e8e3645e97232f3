/*
 * REST endpoints under /rq/iot-product-classify manage product classifications: create, update,
 * delete, a filtered list, a single fetch and a reduced list for dropdowns. Each handler hands its
 * request data to IotProductClassifyService and turns the returned data objects into response VOs
 * through BeanUtils. Five of the six handlers need an iot:product-classify permission. The simple
 * list has no PreAuthorize check and always asks only for records with the enabled status.
 */
package cn.ixmevo.yudao.module.pms.controller.admin;

import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifySaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifySimpleRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 产品分类")
@RestController
@RequestMapping("/rq/iot-product-classify")
@Validated
public class IotProductClassifyController {

    @Resource
    private IotProductClassifyService iotProductClassifyService;

    /**
     * The path has no leading slash, but Spring joins it with the class prefix all the same,
     * giving /rq/iot-product-classify/create.
     */
    @PostMapping("create")
    @Operation(summary = "创建产品分类")
    @PreAuthorize("@ss.hasPermission('iot:product-classify:create')")
    public CommonResult<Long> createIotProductClassify(@Valid @RequestBody IotProductClassifySaveReqVO createReqVO) {
        // The Long returned by the service goes back to the client as the response data, unlike
        // update and delete, which answer only true.
        Long deptId = iotProductClassifyService.createIotProductClassify(createReqVO);
        return success(deptId);
    }

    @PutMapping("update")
    @Operation(summary = "更新产品分类")
    @PreAuthorize("@ss.hasPermission('iot:product-classify:update')")
    public CommonResult<Boolean> updateIotProductClassify(@Valid @RequestBody IotProductClassifySaveReqVO updateReqVO) {
        iotProductClassifyService.updateIotProductClassify(updateReqVO);
        return success(true);
    }

    @DeleteMapping("delete")
    @Operation(summary = "删除产品分类")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('iot:product-classify:delete')")
    public CommonResult<Boolean> deleteIotProductClassify(@RequestParam("id") Long id) {
        // The id must be present as a query parameter; without it Spring rejects the request
        // before the service runs.
        iotProductClassifyService.deleteIotProductClassify(id);
        return success(true);
    }

    @GetMapping("/list")
    @Operation(summary = "获取产品分类列表")
    @PreAuthorize("@ss.hasPermission('iot:product-classify:query')")
    public CommonResult<List<IotProductClassifyRespVO>> getIotProductClassifyList(IotProductClassifyListReqVO reqVO) {
        // The request VO's fields are passed on unchanged as filter criteria. They are bound from
        // query parameters, and since the parameter has no @Valid, no bean validation runs on it.
        List<IotProductClassifyDO> list = iotProductClassifyService.getIotProductClassifyList(reqVO);
        return success(BeanUtils.toBean(list, IotProductClassifyRespVO.class));
    }

    /**
     * Both paths reach the same handler, so clients using either name get the same list. Because
     * it has no PreAuthorize, no iot:product-classify permission is checked here.
     */
    @GetMapping({"/list-all-simple", "/simple-list"})
    @Operation(summary = "获取产品分类精简信息列表", description = "只包含被开启的产品分类，主要用于前端的下拉选项")
    public CommonResult<List<IotProductClassifySimpleRespVO>> getSimpleIotProductClassifyList() {
        // 获取产品分类列表，只要开启状态的
        List<IotProductClassifyDO> list = iotProductClassifyService.getIotProductClassifyList(
                new IotProductClassifyListReqVO().setStatus(CommonStatusEnum.ENABLE.getStatus()));
        // Converts each enabled record to the simple VO, which is the shape that dropdown clients
        // receive.
        return success(BeanUtils.toBean(list, IotProductClassifySimpleRespVO.class));
    }


    @GetMapping("/get")
    @Operation(summary = "获得产品分类信息")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('iot:product-classify:query')")
    public CommonResult<IotProductClassifyRespVO> getIotProductClassify(@RequestParam("id") Long id) {
        IotProductClassifyDO dept = iotProductClassifyService.getIotProductClassify(id);
        // Converts the fetched data object into the full response VO by copying matching
        // properties.
        return success(BeanUtils.toBean(dept, IotProductClassifyRespVO.class));
    }

}
