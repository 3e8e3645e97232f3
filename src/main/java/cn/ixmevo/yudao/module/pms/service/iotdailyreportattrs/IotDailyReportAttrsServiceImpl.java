/*
 * Stores and reads daily-report attribute rows through one injected mapper and keeps no other
 * state. Create and update copy the save VO into a data object with BeanUtils.toBean. Update and
 * delete first run the private existence check, which throws IOT_DAILY_REPORT_ATTRS_NOT_EXISTS
 * before any write. Reads pass straight through to the mapper.
 */
package cn.ixmevo.yudao.module.pms.service.iotdailyreportattrs;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs.vo.IotDailyReportAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs.vo.IotDailyReportAttrsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreportattrs.IotDailyReportAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdailyreportattrs.IotDailyReportAttrsMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 智能点检填报值 Service 实现类
 *
 */
@Service
@Validated
public class IotDailyReportAttrsServiceImpl implements IotDailyReportAttrsService {

    @Resource
    private IotDailyReportAttrsMapper iotDailyReportAttrsMapper;

    @Override
    public Long createIotDailyReportAttrs(IotDailyReportAttrsSaveReqVO createReqVO) {
        // 插入
        IotDailyReportAttrsDO iotDailyReportAttrs = BeanUtils.toBean(createReqVO, IotDailyReportAttrsDO.class);
        // Create makes no existence or duplicate check. The id returned below is read from this
        // same object after the insert, so it depends on the insert filling the id in.
        iotDailyReportAttrsMapper.insert(iotDailyReportAttrs);
        // 返回
        return iotDailyReportAttrs.getId();
    }

    @Override
    public void updateIotDailyReportAttrs(IotDailyReportAttrsSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDailyReportAttrsExists(updateReqVO.getId());
        // 更新
        IotDailyReportAttrsDO updateObj = BeanUtils.toBean(updateReqVO, IotDailyReportAttrsDO.class);
        // This runs only after the existence check has passed, so an unknown id ends in the
        // service exception rather than a silent no-op update.
        iotDailyReportAttrsMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDailyReportAttrs(Long id) {
        // 校验存在
        validateIotDailyReportAttrsExists(id);
        // 删除
        iotDailyReportAttrsMapper.deleteById(id);
    }

    private void validateIotDailyReportAttrsExists(Long id) {
        if (iotDailyReportAttrsMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DAILY_REPORT_ATTRS_NOT_EXISTS);
        }
    }

    @Override
    public IotDailyReportAttrsDO getIotDailyReportAttrs(Long id) {
        // Unlike update and delete, this has no existence check: a missing id returns whatever
        // selectById gives, unchanged.
        return iotDailyReportAttrsMapper.selectById(id);
    }

    @Override
    public PageResult<IotDailyReportAttrsDO> getIotDailyReportAttrsPage(IotDailyReportAttrsPageReqVO pageReqVO) {
        return iotDailyReportAttrsMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotDailyReportAttrsDO> getIotDailyReportAttrs(IotDailyReportAttrsPageReqVO reqVO){
        // This overloads the single-id getter. It passes the whole page request to the mapper's
        // dailyReportAttrs query and returns the rows as a plain list, not a PageResult.
        return iotDailyReportAttrsMapper.dailyReportAttrs(reqVO);
    }
}
