/*
 * Declares the service operations on file records: two child-file listings keyed by a device id,
 * and create, update, remove and delete. It also covers a lookup by id and two paged queries over
 * IotInfoPageReqVO. The save requests for create, update and remove carry @Valid, marking them for
 * bean validation.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoDO;

import java.util.List;

import javax.validation.Valid;

public interface IotInfoService {
    List<IotInfoRespVO> getChildContentFile(Long deviceId);
    List<IotInfoRespVO> getAllChildContentFile(Long deviceId);
    void createIotInfo(@Valid IotInfoSaveReqVO createReqVO);
    void updateIotInfo(@Valid IotInfoSaveReqVO updateReqVO);
    void removeIotInfo(@Valid IotInfoSaveReqVO updateReqVO);

    /**
     * 删除文件信息
     *
     * @param id 编号
     */
    void deleteIotInfo(Long id);

    /**
     * 获得文件信息
     *
     * @param id 编号
     * @return 文件信息
     */
    IotInfoDO getIotInfo(Long id);

    /**
     * 获得文件信息分页
     *
     * @param pageVO 分页查询
     * @return 文件信息分页
     */
    PageResult<IotInfoDO> getIotInfoPage(IotInfoPageReqVO pageVO);

    PageResult<IotInfoDO> getIotInfoFilePage(IotInfoPageReqVO pageReqVO);
}
