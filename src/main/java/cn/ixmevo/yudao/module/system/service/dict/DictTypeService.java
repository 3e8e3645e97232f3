package cn.ixmevo.yudao.module.system.service.dict;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.system.controller.admin.dict.vo.type.DictTypePageReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.dict.vo.type.DictTypeSaveReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictTypeDO;

import java.util.List;

/**
 * 字典类型 Service 接口
 *
 */
public interface DictTypeService {

    /**
     * 创建字典类型
     *
     * @param createReqVO 字典类型信息
     * @return 字典类型编号
     */
    Long createDictType(DictTypeSaveReqVO createReqVO);

    /**
     * 更新字典类型
     *
     * @param updateReqVO 字典类型信息
     */
    void updateDictType(DictTypeSaveReqVO updateReqVO);

    /**
     * 删除字典类型
     *
     * @param id 字典类型编号
     */
    void deleteDictType(Long id);

    /**
     * 字典类型分页
     *
     * @param reqVO 分页+排序参数
     * @return 字典类型分页
     */
    PageResult<DictTypeDO> getDictTypePage(DictTypePageReqVO reqVO);

    /**
     * 获得字典类型
     *
     * @param id 字典类型编号
     * @return 字典类型
     */
    DictTypeDO getDictType(Long id);
    /**
     * 获得字典类型
     *
     * @param type 字典类型的类型
     * @return 字典类型
     */
    DictTypeDO getDictType(String type);

    /**
     * 获得字典类型列表
     *
     * @return 字典类型列表
     */
    List<DictTypeDO> getDictTypeList();

}
