/*
 * REST endpoints under /rq/iot-tree for the pms tree: node CRUD, paging and Excel export, handlers
 * that pass department records to the service, two initialisation triggers, and lookups for a
 * node's ancestor path and for the node linked to a device. Most handlers pass requests straight
 * to IotTreeService and turn IotTreeDO results into VOs through BeanUtils. The dept-deal and init
 * handlers return void, so their responses carry no CommonResult envelope. getSimpleDeptList is
 * open to all through PermitAll, and getTreeIds carries no PreAuthorize check either.
 */
package cn.ixmevo.yudao.module.pms.controller.admin;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreeListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreeRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreeSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;
import cn.ixmevo.yudao.module.pms.service.IotTreeService;
import cn.ixmevo.yudao.module.system.controller.admin.dept.vo.dept.DeptSimpleRespVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - pms树")
@RestController
@RequestMapping("/rq/iot-tree")
@Validated
public class IotTreeController {

    @Resource
    private IotTreeService iotTreeService;

    @PostMapping("/create")
    @Operation(summary = "创建pms树")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:create')")
    public CommonResult<Long> createIotTree(@Valid @RequestBody IotTreeSaveReqVO createReqVO) {
        // Returns the service's Long result directly, while update and delete answer only true.
        return success(iotTreeService.createIotTree(createReqVO));
    }

    @PostMapping("/add-dept-deal")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:create')")
    public void createDeptDeal(@RequestBody DeptDO dept) {
        iotTreeService.addDeptDeal(dept);
    }

    @PostMapping("/update-dept-deal")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:update')")
    public void updateDeptDeal(@RequestBody DeptDO dept) {
        iotTreeService.updateDeptDeal(dept);
    }

    @PostMapping("/delete-dept-deal")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:delete')")
    public void updateDeptDeal(String id) {
        iotTreeService.deleteDeptDeal(id);
    }

    @PutMapping("/update")
    @Operation(summary = "更新pms树")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:update')")
    public CommonResult<Boolean> updateIotTree(@Valid @RequestBody IotTreeSaveReqVO updateReqVO) {
        iotTreeService.updateIotTree(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除pms树")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:delete')")
    public CommonResult<Boolean> deleteIotTree(@RequestParam("id") Long id) {
        // The id is a required query parameter, and the handler answers true once the service call
        // returns without an exception.
        iotTreeService.deleteIotTree(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得pms树")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:query')")
    public CommonResult<IotTreeRespVO> getIotTree(@RequestParam("id") Long id) {
        IotTreeDO iotTree = iotTreeService.getIotTree(id);
        return success(BeanUtils.toBean(iotTree, IotTreeRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得pms树分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:query')")
    public CommonResult<PageResult<IotTreeRespVO>> getIotTreePage(@Valid IotTreePageReqVO pageReqVO) {
        PageResult<IotTreeDO> pageResult = iotTreeService.getIotTreePage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotTreeRespVO.class));
    }

    @GetMapping({"/list-all-simple", "/simple-list"})
    @Operation(summary = "获取部门精简信息列表", description = "只包含被开启的部门，主要用于前端的下拉选项")
    @PermitAll
    public CommonResult<List<DeptSimpleRespVO>> getSimpleDeptList() {
        // A freshly built IotTreeListReqVO sets no filter values. Each node is copied into
        // DeptSimpleRespVO by matching property names, so clients that expect the department
        // dropdown shape can use tree nodes.
        List<IotTreeDO> list = iotTreeService.getIotTreeList(new IotTreeListReqVO());
        return success(BeanUtils.toBean(list, DeptSimpleRespVO.class));
    }


    @GetMapping("/export-excel")
    @Operation(summary = "导出pms树 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotTreeExcel(@Valid IotTreePageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE makes the reused page query return every matching node rather than one
        // page, so the exported sheet covers the whole filter result. The request object is
        // changed in place.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotTreeDO> list = iotTreeService.getIotTreePage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "pms树.xls", "数据", IotTreeRespVO.class,
                        BeanUtils.toBean(list, IotTreeRespVO.class));
    }

    @GetMapping("/init/tree")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:create')")
    public void initTree() {
        // Takes no input and returns nothing. Although mapped to GET, it still needs the create
        // permission.
        iotTreeService.initTree();
    }

    @GetMapping("/ids/{id}")
    @Operation(summary = "获取某个节点的所有上级节点")
    public CommonResult<LinkedList<Map<String, Object>>> getTreeIds(@PathVariable("id") Long id) {
        // Ancestors are added first, in the order getAllParentIds returns them. For example,
        // ancestors A and B of node C give the path [A, B, C]. An entry whose name contains the
        // fixed marker text also gets type root; other entries carry only id and name.
        List<IotTreeDO> allParentIds = iotTreeService.getAllParentIds(id);
        LinkedList<Map<String, Object>> list = new LinkedList<>();
        allParentIds.forEach(e -> {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("id", e.getId());
            map1.put("name", e.getName());
            if (e.getName().contains("示例能源集团")) {
                map1.put("type", "root");
            }
            list.add(map1);
        });
        // The requested node is fetched on its own and appended last, with the same root tagging,
        // so the path always ends at the id that was asked for.
        IotTreeDO iotTree = iotTreeService.getIotTree(id);
        Map<String, Object> map = new HashMap<>();
        map.put("id", iotTree.getId());
        map.put("name", iotTree.getName());
        if (iotTree.getName().contains("示例能源集团")) {
            map.put("type", "root");
        }
        list.add(map);
        return success(list);
    }

    @GetMapping("/device/{id}")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:query')")
    public CommonResult<Long> getDeviceTree(@PathVariable("id") Long deviceId) {
        // Only the first node in the service's list is reported. An empty or null list gives a
        // success response with null data rather than an error.
        List<IotTreeDO> iotDeviceTree = iotTreeService.getIotDeviceTree(deviceId);
        if (CollUtil.isEmpty(iotDeviceTree)) {
            return success(null);
        }
        return success(iotDeviceTree.get(0).getId());
    }

    @GetMapping("/init/code")
    @PreAuthorize("@ss.hasPermission('rq:iot-tree:update')")
    public void initTreeCode() {
        // Takes no input and returns nothing. Although mapped to GET, it needs the update
        // permission.
        iotTreeService.initTreeCode();
    }

}
