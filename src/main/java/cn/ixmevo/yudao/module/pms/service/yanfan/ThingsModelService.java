/*
 * Read contract for things-model records: a list where one named column equals one value, a single
 * record by id, and a filtered page.
 */
package cn.ixmevo.yudao.module.pms.service.yanfan;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.yanfan.vo.ThingsModelPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan.ThingsModelDO;

import java.util.List;

public interface ThingsModelService {

    List<ThingsModelDO> selectList(String column, String value);

    ThingsModelDO getThingsModel(Long id);


    PageResult<ThingsModelDO> getThingsModelPage(ThingsModelPageReqVO pageReqVO);

}
