/*
 * Provides single-table create, update, delete and read operations on requisition detail lines
 * through one mapper, with no call into the header service. Update and delete share an existence
 * check that throws the detail not-exists error for an unknown id, while reads return null for a
 * missing row.
 */
package cn.ixmevo.yudao.module.pms.service.iotmaterialrequisitiondetail;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisitiondetail.IotMaterialRequisitionDetailDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterialrequisitiondetail.IotMaterialRequisitionDetailMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 物料领用明细 Service 实现类
 *
 */
@Service
@Validated
public class IotMaterialRequisitionDetailServiceImpl implements IotMaterialRequisitionDetailService {

    @Resource
    private IotMaterialRequisitionDetailMapper iotMaterialRequisitionDetailMapper;

    /**
     * The line is inserted as copied from the request; this method sets no requisitionId itself,
     * unlike addMaterialRequisition, which sets it on each line. The returned id is the one the
     * insert filled in.
     */
    @Override
    public Long createIotMaterialRequisitionDetail(IotMaterialRequisitionDetailSaveReqVO createReqVO) {
        // 插入
        IotMaterialRequisitionDetailDO iotMaterialRequisitionDetail = BeanUtils.toBean(createReqVO, IotMaterialRequisitionDetailDO.class);
        iotMaterialRequisitionDetailMapper.insert(iotMaterialRequisitionDetail);
        // 返回
        return iotMaterialRequisitionDetail.getId();
    }

    /**
     * Existence is checked first, so updating an unknown id fails before any write.
     */
    @Override
    public void updateIotMaterialRequisitionDetail(IotMaterialRequisitionDetailSaveReqVO updateReqVO) {
        // 校验存在
        validateIotMaterialRequisitionDetailExists(updateReqVO.getId());
        // 更新
        IotMaterialRequisitionDetailDO updateObj = BeanUtils.toBean(updateReqVO, IotMaterialRequisitionDetailDO.class);
        iotMaterialRequisitionDetailMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotMaterialRequisitionDetail(Long id) {
        // 校验存在
        validateIotMaterialRequisitionDetailExists(id);
        // 删除
        iotMaterialRequisitionDetailMapper.deleteById(id);
    }

    /**
     * A null from selectById means no row; the error code differs from the header's, so callers
     * can tell which table lacked the id.
     */
    private void validateIotMaterialRequisitionDetailExists(Long id) {
        if (iotMaterialRequisitionDetailMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MATERIAL_REQUISITION_DETAIL_NOT_EXISTS);
        }
    }

    @Override
    public IotMaterialRequisitionDetailDO getIotMaterialRequisitionDetail(Long id) {
        return iotMaterialRequisitionDetailMapper.selectById(id);
    }

    @Override
    public PageResult<IotMaterialRequisitionDetailDO> getIotMaterialRequisitionDetailPage(IotMaterialRequisitionDetailPageReqVO pageReqVO) {
        return iotMaterialRequisitionDetailMapper.selectPage(pageReqVO);
    }

    /**
     * Same filter as the paged query but through selectList, so all matching rows come back in one
     * list.
     */
    @Override
    public List<IotMaterialRequisitionDetailDO> getIotMaterialRequisitionDetailList(IotMaterialRequisitionDetailPageReqVO pageReqVO) {
        return iotMaterialRequisitionDetailMapper.selectList(pageReqVO);
    }

}
