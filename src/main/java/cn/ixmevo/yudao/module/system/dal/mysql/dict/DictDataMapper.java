/*
 * MyBatis-Plus mapper for system_dict_data with lookups keyed on dictionary type.
 */
package cn.ixmevo.yudao.module.system.dal.mysql.dict;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import org.apache.ibatis.annotations.Mapper;

import java.util.List;

/**
 * 字典数据 Mapper
 */
@Mapper
public interface DictDataMapper extends BaseMapperX<DictDataDO> {

    default DictDataDO selectByDictTypeAndValue(String dictType, String value) {
        // Matches both dictType and value; selectOne expects at most one row for the pair.
        return selectOne(DictDataDO::getDictType, dictType, DictDataDO::getValue, value);
    }

    default List<DictDataDO> selectListByDictType(String dictType) {
        // Entries come back in ascending sort order, so the sort field controls display order.
        return selectList(new LambdaQueryWrapperX<DictDataDO>()
                .eq(DictDataDO::getDictType, dictType)
                .orderByAsc(DictDataDO::getSort));
    }

}
