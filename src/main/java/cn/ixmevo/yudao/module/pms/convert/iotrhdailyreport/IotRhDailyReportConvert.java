/*
 * Converts daily report rows into admin response objects and attaches the department name from a
 * map keyed by dept id. The caller must fill that map, since convertList only reads it.
 */
package cn.ixmevo.yudao.module.pms.convert.iotrhdailyreport;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrhdailyreport.IotRhDailyReportDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface IotRhDailyReportConvert {
    /**
     * MapStruct loads IotRhDailyReportConvertImpl from this package for this instance.
     */
    IotRhDailyReportConvert INSTANCE = Mappers.getMapper(IotRhDailyReportConvert.class);


    default List<IotRhDailyReportRespVO> convertList(List<IotRhDailyReportDO> list, Map<Long, DeptDO> deptMap) {
        return CollectionUtils.convertList(list, de -> convert(de, deptMap.get(de.getDeptId())));
    }

    default IotRhDailyReportRespVO convert(IotRhDailyReportDO user, DeptDO dept){
        IotRhDailyReportRespVO userVO = BeanUtils.toBean(user, IotRhDailyReportRespVO.class);
        // A report whose deptId is absent from the map keeps its copied deptName.
        if (dept != null){
            userVO.setDeptName(dept.getName());
        }
        return userVO;
    }

}
