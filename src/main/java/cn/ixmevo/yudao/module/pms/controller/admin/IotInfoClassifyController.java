/*
 * Serves create, update, move, delete, list and get endpoints for information classifications.
 * Each converts between request VOs, IotInfoClassifyDO and response VOs, and delegates storage to
 * IotInfoClassifyService. Create and update share one save VO. Update and the move endpoint both
 * call updateIotInfoClassify but pass a different mode string, 'update' or 'remove'. Every
 * endpoint except the simple list carries a PreAuthorize check through the ss bean.
 */
package cn.ixmevo.yudao.module.pms.controller.admin;

import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifyRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifySaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifySimpleRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoClassifyDO;
import cn.ixmevo.yudao.module.pms.service.IotInfoClassifyService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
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

/**
 * IoT 资料分类
 */
@Tag(name = "管理后台 - 资料分类")
@RestController
@RequestMapping("/rq/iot-info-classify")
@Validated
public class IotInfoClassifyController {

    @Autowired
    private IotInfoClassifyService iotInfoClassifyService;

    @PostMapping("create")
    @Operation(summary = "创建资料分类")
    @PreAuthorize("@ss.hasPermission('iot:info-classify:create')")
    public CommonResult<Long> createIotInfoClassify(@Valid @RequestBody IotInfoClassifySaveReqVO createReqVO) {
        // Returns the id the service assigns to the new record.
        Long deptId = iotInfoClassifyService.createIotInfoClassify(createReqVO);
        return success(deptId);
    }

    @PutMapping("update")
    @Operation(summary = "更新资料分类")
    @PreAuthorize("@ss.hasPermission('iot:info-classify:update')")
    public CommonResult<Boolean> updateIotInfoClassify(@Valid @RequestBody IotInfoClassifySaveReqVO updateReqVO) {
        // The mode string 'update' sets this call apart from the 'remove' call on the move
        // endpoint; the service decides what each mode does.
        iotInfoClassifyService.updateIotInfoClassify(updateReqVO, "update");
        return success(true);
    }

    @PutMapping("/update/remove")
    @Operation(summary = "更新资料分类")
    @PreAuthorize("@ss.hasPermission('rq:iot-classify:update')")
    public CommonResult<Boolean> removeIotInfo(@Valid @RequestBody IotInfoClassifySaveReqVO updateReqVO) {
        // The move endpoint takes only parentId from the request. It loads the stored record,
        // gives it the new parent, and copies its properties onto the request VO, so other request
        // fields are replaced by stored values before the service call.
        IotInfoClassifyDO classify = iotInfoClassifyService.getIotInfoClassify(updateReqVO.getId());
        classify.setParentId(updateReqVO.getParentId());
        // Copying runs from the stored record into the VO, so the order of the two arguments
        // decides which side's values win.
        BeanUtils.copyProperties(classify, updateReqVO);
        iotInfoClassifyService.updateIotInfoClassify(updateReqVO, "remove");
        return success(true);
    }

    @DeleteMapping("delete")
    @Operation(summary = "删除资料分类")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('iot:info-classify:delete')")
    public CommonResult<Boolean> deleteIotInfoClassify(@RequestParam("id") Long id) {
        // Deletion is handed to the service with the raw id.
        iotInfoClassifyService.deleteIotInfoClassify(id);
        return success(true);
    }

    @GetMapping("/list")
    @Operation(summary = "获取资料分类列表")
    @PreAuthorize("@ss.hasPermission('iot:info-classify:query')")
    public CommonResult<List<IotInfoClassifyRespVO>> getIotInfoClassifyList(IotInfoClassifyListReqVO reqVO) {
        List<IotInfoClassifyDO>  list = iotInfoClassifyService.getIotInfoClassifyList(reqVO);
        // Each stored record is mapped to the full response VO by matching property names.
        return success(BeanUtils.toBean(list, IotInfoClassifyRespVO.class));
    }

    /**
     * Reachable under two paths, and unlike the other endpoints it carries no PreAuthorize check.
     */
    @GetMapping({"/list-all-simple", "/simple-list"})
    @Operation(summary = "获取资料分类精简信息列表", description = "只包含被开启的资料分类，主要用于前端的下拉选项")
    public CommonResult<List<IotInfoClassifySimpleRespVO>> getSimpleIotInfoClassifyList(Long deviceId) {
        // 獲取所有開啓的資料分類
        List<IotInfoClassifyDO> list = iotInfoClassifyService.getIotInfoClassifyList(new IotInfoClassifyListReqVO()
                .setStatus(CommonStatusEnum.ENABLE.getStatus()).setDeviceId(deviceId));
        // The filter fixes status to the enabled value and adds the deviceId parameter, which may
        // be absent because it is not marked required; results use the slimmer simple VO.
        return success(BeanUtils.toBean(list, IotInfoClassifySimpleRespVO.class));
    }

    @GetMapping(value = "/get")
    @Operation(summary = "获得资料分类信息")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('iot:info-classify:query')")
    public CommonResult<IotInfoClassifyRespVO> getIotInfoClassify(@RequestParam("id") Long id) {
        IotInfoClassifyDO dept = iotInfoClassifyService.getIotInfoClassify(id);
        return success(BeanUtils.toBean(dept, IotInfoClassifyRespVO.class));
    }
}
