/*
 * Declares create, update, delete and query operations for device thing-model template attributes,
 * with query variants keyed by id, device id, name or a page request.
 */
package cn.ixmevo.yudao.module.pms.service.iotmodeltemplateattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotThingsModelDO;

import java.util.List;

import javax.validation.Valid;

/**
 * iot设备物模型属性 Service 接口
 *
 */
public interface IotModelTemplateAttrsService {

    /**
     * 创建iot设备物模型属性
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotDeviceTemplateAttrs(@Valid IotModelTemplateAttrsSaveReqVO createReqVO);

    /**
     * 更新iot设备物模型属性
     *
     * @param updateReqVO 更新信息
     */
    void updateIotDeviceTemplateAttrs(@Valid IotModelTemplateAttrsSaveReqVO updateReqVO);

    /**
     * 删除iot设备物模型属性
     *
     * @param id 编号
     */
    void deleteIotDeviceTemplateAttrs(Long id);

    /**
     * 获得iot设备物模型属性
     *
     * @param id 编号
     * @return iot设备物模型属性
     */
    IotModelTemplateAttrsDO getIotDeviceTemplateAttrs(Long id);

    /**
     * Takes a device id and returns every matching attribute record as a list rather than a single
     * object.
     */
    List<IotModelTemplateAttrsDO> getAttrsByDeviceId(Long id);

    /**
     * Unlike the other lookups, this returns IotThingsModelDO rows rather than
     * IotModelTemplateAttrsDO.
     */
    List<IotThingsModelDO> getAttrsByName(String name);

    /**
     * 获得iot设备物模型属性分页
     *
     * @param pageReqVO 分页查询
     * @return iot设备物模型属性分页
     */
    PageResult<IotModelTemplateAttrsDO> getIotDeviceTemplateAttrsPage(IotModelTemplateAttrsPageReqVO pageReqVO);

    /**
     * Overloads the id lookup above: it takes the page request type yet returns a plain list, the
     * implementation calling selectList instead of selectPage.
     */
    List<IotModelTemplateAttrsDO> getIotDeviceTemplateAttrs(IotModelTemplateAttrsPageReqVO pageReqVO);
}
