/*
 * Serves spare-part rows stored as IotMaintainMaterialDO through IotMaintainMaterialMapper, and
 * uses DeptService only for the department-scoped page query. Writes convert the save request to a
 * DO. Update and delete check that the row exists first and throw IOT_MAINTAIN_MATERIAL_NOT_EXISTS
 * for an unknown id. getIotMaintainMaterialPage passes its request straight to the mapper.
 * getIotMaintainMaterials first resolves the department, so that rows of that department and of
 * its parent are paged together.
 */
package cn.ixmevo.yudao.module.pms.service.maintain.material;

import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo.IotMaintainMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo.IotMaintainMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.material.IotMaintainMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.material.IotMaintainMaterialMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 维修单的零配件订单 Service 实现类
 *
 */
@Service
@Validated
public class IotMaintainMaterialServiceImpl implements IotMaintainMaterialService {

    @Resource
    private IotMaintainMaterialMapper iotMaintainMaterialMapper;
    @Autowired
    private DeptService deptService;

    @Override
    public List<IotMaintainMaterialDO> getListByMaintainId(Long maintainId){
        // Returns every row whose maintain_id column equals the argument, unpaged; the list is
        // empty when the order has none.
        return iotMaintainMaterialMapper.selectList("maintain_id", maintainId);
    }

    @Override
    public Long createIotMaintainMaterial(IotMaintainMaterialSaveReqVO createReqVO) {
        // 插入
        IotMaintainMaterialDO iotMaintainMaterial = BeanUtils.toBean(createReqVO, IotMaintainMaterialDO.class);
        // The generated id is read back from this object below, so this call must come first.
        iotMaintainMaterialMapper.insert(iotMaintainMaterial);
        // 返回
        return iotMaintainMaterial.getId();
    }

    @Override
    public void updateIotMaintainMaterial(IotMaintainMaterialSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaintainMaterialExists(updateReqVO.getId());
        // 更新
        IotMaintainMaterialDO updateObj = BeanUtils.toBean(updateReqVO, IotMaintainMaterialDO.class);
        iotMaintainMaterialMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMaintainMaterial(Long id) {
        // 校验存在
        validateIotMaintainMaterialExists(id);
        // 删除
        iotMaintainMaterialMapper.deleteById(id);
    }

    private void validateIotMaintainMaterialExists(Long id) {
        if (iotMaintainMaterialMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAINTAIN_MATERIAL_NOT_EXISTS);
        }
    }

    @Override
    public IotMaintainMaterialDO getIotMaintainMaterial(Long id) {
        return iotMaintainMaterialMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaintainMaterialDO> getIotMaintainMaterials(IotMaintainMaterialPageReqVO pageReqVO) {
        // The department is loaded only for its parent id, and only that direct parent is passed
        // to the query below, not any higher ancestors.
        DeptDO dept = deptService.getDept(pageReqVO.getDeptId());
        // A missing department ends the call with a no-argument ServiceException before any
        // material query runs.
        if (Objects.isNull(dept))
            throw new ServiceException();
        // 按部门及其上级部门查询零配件
        IPage<IotMaintainMaterialDO> iotMaintainMaterialDOIPage = iotMaintainMaterialMapper.selectMaterialsByDept(
                Page.of(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO.getDeptId(), dept.getParentId());
        // For example, pageNo 2 and pageSize 10 give Page.of(2, 10), which asks for matches 11 to
        // 20. getRecords holds just those rows, while getTotal counts all matches, and both are
        // copied into the PageResult.
        return new PageResult<>(iotMaintainMaterialDOIPage.getRecords(), iotMaintainMaterialDOIPage.getTotal());
    }

    @Override
    public PageResult<IotMaintainMaterialDO> getIotMaintainMaterialPage(IotMaintainMaterialPageReqVO pageReqVO) {
        // There is no department lookup here; the request's own filters and paging go straight to
        // selectPage.
        return iotMaintainMaterialMapper.selectPage(pageReqVO);
    }

}
