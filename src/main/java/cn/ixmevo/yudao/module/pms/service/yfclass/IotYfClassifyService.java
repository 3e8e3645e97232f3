/*
 * Contract for classification records. It covers create, update and delete with validated save
 * requests, paging, and lookups by id, by filter and by id set. It also builds a code/name tree
 * from parent links and runs a pass that copies each root's code into the company field of the
 * rows below it.
 */
package cn.ixmevo.yudao.module.pms.service.yfclass;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfCasCaderVo;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfClassifyPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo.IotYfClassifySaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yfclass.IotYfClassifyDO;

import java.util.Collection;
import java.util.List;

import javax.validation.Valid;

/**
 * Iot彦梵分类 Service 接口
 *
 */
public interface IotYfClassifyService {

    /**
     * Only top-level nodes are returned, with children nested inside them. A node whose parent id
     * matches no row also appears at the top.
     */
    List<IotYfCasCaderVo> getCasCaderList();

    /**
     * Only two levels below each root are updated; deeper rows keep their company value.
     */
    void initClassify();

    /**
     * The result is ordered by the sort field, ascending.
     */
    List<IotYfClassifyDO> getYfClassifyList(IotProductClassifyListReqVO reqVO);

    /**
     * An empty or null collection yields an empty list without a query.
     */
    List<IotYfClassifyDO> getYfClassifyList(Collection<Long> ids);
    /**
     * 创建Iot彦梵分类
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotYfClassify(@Valid IotYfClassifySaveReqVO createReqVO);

    /**
     * 更新Iot彦梵分类
     *
     * @param updateReqVO 更新信息
     */
    void updateIotYfClassify(@Valid IotYfClassifySaveReqVO updateReqVO);

    /**
     * 删除Iot彦梵分类
     *
     * @param id 编号
     */
    void deleteIotYfClassify(Long id);

    /**
     * 获得Iot彦梵分类
     *
     * @param id 编号
     * @return Iot彦梵分类
     */
    IotYfClassifyDO getIotYfClassify(Long id);


    /**
     * 获得Iot彦梵分类分页
     *
     * @param pageReqVO 分页查询
     * @return Iot彦梵分类分页
     */
    PageResult<IotYfClassifyDO> getIotYfClassifyPage(IotYfClassifyPageReqVO pageReqVO);

}
