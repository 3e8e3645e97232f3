/*
 * Builds admin response objects for project task templates and adds the department name. The name
 * comes from a caller-supplied map keyed by dept id, and convertList applies convert to each
 * template in list order.
 */
package cn.ixmevo.yudao.module.pms.convert.iotprojecttasktemplate;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo.IotProjectTaskTemplateRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttasktemplate.IotProjectTaskTemplateDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface IotProjectTaskTemplateConvert {
    /**
     * MapStruct resolves this to IotProjectTaskTemplateConvertImpl in the same package.
     */
    IotProjectTaskTemplateConvert INSTANCE = Mappers.getMapper(IotProjectTaskTemplateConvert.class);


    default List<IotProjectTaskTemplateRespVO> convertList(List<IotProjectTaskTemplateDO> list, Map<Long, DeptDO> deptMap) {
        return CollectionUtils.convertList(list, de -> convert(de, deptMap.get(de.getDeptId())));
    }

    default IotProjectTaskTemplateRespVO convert(IotProjectTaskTemplateDO user, DeptDO dept){
        IotProjectTaskTemplateRespVO userVO = BeanUtils.toBean(user, IotProjectTaskTemplateRespVO.class);
        // When deptMap has no entry for the template's deptId, dept is null and deptName stays as
        // copied.
        if (dept != null){
            userVO.setDeptName(dept.getName());
        }
        return userVO;
    }

}
