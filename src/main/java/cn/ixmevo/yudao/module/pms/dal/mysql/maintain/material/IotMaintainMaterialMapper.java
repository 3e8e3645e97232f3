/*
 * Serves as the data access for maintenance material rows. A default method turns a page request
 * into a filtered, paged query through the shared base mapper. A declared method pages materials
 * for a department. Each filter is combined with AND, and only request fields that are set narrow
 * the result.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.maintain.material;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo.IotMaintainMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.material.IotMaintainMaterialDO;

import com.baomidou.mybatisplus.core.metadata.IPage;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface IotMaintainMaterialMapper extends BaseMapperX<IotMaintainMaterialDO> {

    /**
     * Code, unit, price, source type, both counts, SAP code, status and remark must match exactly.
     * Name is a substring match, so "pump" finds "oil pump seal". Creation time is a range, and
     * rows come highest id first.
     */
    default PageResult<IotMaintainMaterialDO> selectPage(IotMaintainMaterialPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaintainMaterialDO>()
                .eqIfPresent(IotMaintainMaterialDO::getCode, reqVO.getCode())
                .likeIfPresent(IotMaintainMaterialDO::getName, reqVO.getName())
                .eqIfPresent(IotMaintainMaterialDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotMaintainMaterialDO::getPrice, reqVO.getPrice())
                .eqIfPresent(IotMaintainMaterialDO::getSourceType, reqVO.getSourceType())
                .eqIfPresent(IotMaintainMaterialDO::getDepleteCount, reqVO.getDepleteCount())
                .eqIfPresent(IotMaintainMaterialDO::getTotalCount, reqVO.getTotalCount())
                .eqIfPresent(IotMaintainMaterialDO::getSapCode, reqVO.getSapCode())
                .eqIfPresent(IotMaintainMaterialDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaintainMaterialDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMaintainMaterialDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaintainMaterialDO::getId));
    }

    /**
     * Has no default body, so MyBatis binds it to a mapped statement of the same name. That
     * statement reads the two values by the names deptId and parentDept, and the IPage argument
     * carries the page number and size.
     */
    IPage<IotMaintainMaterialDO> selectMaterialsByDept(IPage<IotMaintainMaterialDO> iPage, @Param("deptId") Long deptId, @Param("parentDept") Long parentDept);

}
