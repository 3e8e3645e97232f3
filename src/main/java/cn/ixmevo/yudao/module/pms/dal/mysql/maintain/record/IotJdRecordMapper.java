/*
 * Builds the paged lookup of repair records. A page request becomes a condition chain over the
 * record columns, which the base mapper's paging query then runs.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.maintain.record;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.record.vo.IotJdRecordPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.record.IotJdRecordDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface IotJdRecordMapper extends BaseMapperX<IotJdRecordDO> {

    /**
     * Repair time and creation time are range filters, and device name is a substring match. Every
     * other field needs exact equality, including free-text ones such as repair content and
     * solution, so part of a sentence will not match. Results come highest id first.
     */
    default PageResult<IotJdRecordDO> selectPage(IotJdRecordPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotJdRecordDO>()
                .eqIfPresent(IotJdRecordDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotJdRecordDO::getRepairId, reqVO.getRepairId())
                .betweenIfPresent(IotJdRecordDO::getRepairTime, reqVO.getRepairTime())
                .eqIfPresent(IotJdRecordDO::getRepairContent, reqVO.getRepairContent())
                .eqIfPresent(IotJdRecordDO::getPic, reqVO.getPic())
                .eqIfPresent(IotJdRecordDO::getSolution, reqVO.getSolution())
                .eqIfPresent(IotJdRecordDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotJdRecordDO::getCreateTime, reqVO.getCreateTime())
                .likeIfPresent(IotJdRecordDO::getDeviceName, reqVO.getDeviceName())
                .orderByDesc(IotJdRecordDO::getId));
    }

}
