/*
 * Create, update, delete, single fetch and paged queries for project daily reports, all delegated
 * to IotProjectDailyReportMapper. Each request object is converted to an IotProjectDailyReportDO
 * with BeanUtils before writing. Update and delete share one existence check that throws a service
 * exception with IOT_PROJECT_DAILY_REPORT_NOT_EXISTS before any write, so an id with no row never
 * reaches the mapper's update or delete.
 */
package cn.ixmevo.yudao.module.pms.service.iotprojectdailyreport;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo.IotProjectDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo.IotProjectDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectdailyreport.IotProjectDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojectdailyreport.IotProjectDailyReportMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 项目日报 Service 实现类
 */
@Service
@Validated
public class IotProjectDailyReportServiceImpl implements IotProjectDailyReportService {

    @Resource
    private IotProjectDailyReportMapper iotProjectDailyReportMapper;

    @Override
    public Long createIotProjectDailyReport(IotProjectDailyReportSaveReqVO createReqVO) {
        // 插入
        IotProjectDailyReportDO iotProjectDailyReport = BeanUtils.toBean(createReqVO, IotProjectDailyReportDO.class);
        // The id returned below is the key the insert writes back onto this object; the request's
        // own id is not what gets returned.
        iotProjectDailyReportMapper.insert(iotProjectDailyReport);
        // 返回
        return iotProjectDailyReport.getId();
    }

    @Override
    public void updateIotProjectDailyReport(IotProjectDailyReportSaveReqVO updateReqVO) {
        // 校验存在
        validateIotProjectDailyReportExists(updateReqVO.getId());
        // 更新
        IotProjectDailyReportDO updateObj = BeanUtils.toBean(updateReqVO, IotProjectDailyReportDO.class);
        // The check above must run first: it is what turns an unknown id into an error instead of
        // an update that touches no row.
        iotProjectDailyReportMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotProjectDailyReport(Long id) {
        // 校验存在
        validateIotProjectDailyReportExists(id);
        // 删除
        iotProjectDailyReportMapper.deleteById(id);
    }

    private void validateIotProjectDailyReportExists(Long id) {
        // A row is fetched only to test for null; its content is thrown away.
        if (iotProjectDailyReportMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_PROJECT_DAILY_REPORT_NOT_EXISTS);
        }
    }

    @Override
    public IotProjectDailyReportDO getIotProjectDailyReport(Long id) {
        // Unknown ids give null here rather than an exception.
        return iotProjectDailyReportMapper.selectById(id);
    }

    @Override
    public PageResult<IotProjectDailyReportDO> getIotProjectDailyReportPage(IotProjectDailyReportPageReqVO pageReqVO) {
        // Filtering and page bounds come entirely from pageReqVO as the mapper reads it.
        return iotProjectDailyReportMapper.selectPage(pageReqVO);
    }

}
