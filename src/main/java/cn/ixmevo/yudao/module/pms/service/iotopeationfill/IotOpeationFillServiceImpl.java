/*
 * Implements the fill service on two MyBatis-Plus mappers, one for fill records and one for fill
 * orders, plus the department service for expanding a department into its child departments. Most
 * methods forward their argument to the mapper call of the same name and return its result
 * unchanged. The methods with their own logic are update and delete with an existence check,
 * upFill1's two-step update, the paged queries that turn a page request into a Page and back into
 * a PageResult, and reportMethod. reportMethod assembles report rows for orders from department
 * membership, team type and random device ids checked against existing rows.
 */
package cn.ixmevo.yudao.module.pms.service.iotopeationfill;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecountdata.IotDeviceCountData;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillOrderDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillOrderMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 设备运行情况填报 Service 实现类
 *
 */
@Service
@Validated
public class IotOpeationFillServiceImpl implements IotOpeationFillService {

    /**
     * Mapper for fill records, run logs and count queries; most methods here delegate to it.
     */
    @Resource
    private IotOpeationFillMapper iotOpeationFillMapper;

    /**
     * Fill-order mapper, used only by fillList1 and fillList2 for paging.
     */
    @Resource
    private IotOpeationFillOrderMapper iotOpeationFillOrderMapper;

    /**
     * Used only to expand a department id into its child department ids from cache, in
     * getFillDevices1 and reportMethod.
     */
    @Resource
    private DeptService deptService;

    /**
     * Category ids written onto generated report rows in reportMethod; which one applies depends
     * on the order's department set and team type.
     */
    private static Long RH_CLASS_ID = 226L;
    private static Long RY_ZJ_CLASS_ID = 227L;
    private static Long RY_XJ_CLASS_ID = 228L;

    @Override
    public Long createIotOpeationFill(IotOpeationFillSaveReqVO createReqVO) {
        // 插入
        IotOpeationFillDO iotOpeationFill = BeanUtils.toBean(createReqVO, IotOpeationFillDO.class);
        // The id is read from the entity after insert, relying on MyBatis-Plus writing the
        // generated key back into it.
        iotOpeationFillMapper.insert(iotOpeationFill);
        // 返回
        return iotOpeationFill.getId();
    }

    @Override
    public void updateIotOpeationFill(IotOpeationFillSaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotOpeationFillExists(updateReqVO.getId());
        // 更新
        IotOpeationFillDO updateObj = BeanUtils.toBean(updateReqVO, IotOpeationFillDO.class);
        // Reached only after the existence check passed, so a missing id raises
        // IOT_OPEATION_FILL_NOT_EXISTS rather than updating zero rows.
        iotOpeationFillMapper.updateById(updateObj);
    }

    /**
     * Deletes by primary key after the same existence check, so an unknown or already deleted id
     * fails with a service exception instead of returning quietly.
     */
    @Override
    public void deleteIotOpeationFill(Long id) {
        // 校验存在
        this.validateIotOpeationFillExists(id);
        // 删除
        iotOpeationFillMapper.deleteById(id);
    }

    @Override
    public int upFill1(IotOpeationFillSaveReqVO vo) {
        // This first update's count is the only one returned; upFill2's result below is not used.
        int count = iotOpeationFillMapper.upFill1(vo);
        // Must be set before upFill2 runs, since both calls share the same request object; this
        // also leaves the caller's request with orderId equal to its id.
        vo.setOrderId(vo.getId());
        iotOpeationFillMapper.upFill2(vo);
        return count;
    }

    @Override
    public int upFill2(IotOpeationFillSaveReqVO vo) {
        return  iotOpeationFillMapper.upFill2(vo);
    }

    private void validateIotOpeationFillExists(Long id) {
        // Any id with no matching row ends here as the not-exists service exception.
        if (iotOpeationFillMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_OPEATION_FILL_NOT_EXISTS);
        }
    }

    @Override
    public IotOpeationFillDO getIotOpeationFill(Long id) {
        return iotOpeationFillMapper.selectById(id);
    }

    @Override
    public IotOpeationFillDO getFillById(IotOpeationFillDO fillDO) {
        return iotOpeationFillMapper.getFillById(fillDO);
    }

    @Override
    public PageResult<IotOpeationFillDO> getIotOpeationFillPage(IotOpeationFillPageReqVO pageReqVO) {
        return iotOpeationFillMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotOpeationFillDO> getFillDevices(List<Long> deviceIds) {
        return iotOpeationFillMapper.getFillDevices(deviceIds);
    }

    @Override
    public List<IotModelTemplateAttrsDO> getAttrsById(IotModelTemplateAttrsRespVO vo) {
        return iotOpeationFillMapper.getAttrsById(vo);
    }

    @Override
    public int insertFill(List<IotOpeationFillDO> vo) {
        return  iotOpeationFillMapper.insertFill(vo);
    }

    @Override
    public List<IotOpeationFillDO> fillList(IotOpeationFillPageReqVO vo) {
        return  iotOpeationFillMapper.fillList(vo);
    }

    @Override
    public List<IotOpeationFillDO> fillListByUserId(IotOpeationFillRespVO vo) {
        return  iotOpeationFillMapper.fillListByUserId(vo);
    }

    @Override
    public void syncWordOrderData(List<Long> deviceIds, List<Long> oldDeptIds, Long deptId) {
        // Only decides whether to update: the update runs when this lookup returns at least one
        // fill for the given devices, otherwise nothing is written.
        List<IotOpeationFillDO> fills = iotOpeationFillMapper.fills(deviceIds);
        if(fills.size()>0){
            // Passes the new department id and the same device id list to the mapper's upFill in
            // one call.
            iotOpeationFillMapper.upFill(deptId,deviceIds);
        }
    }

    @Override
    public List<IotOpeationFillDO> fillListByDeptId(IotOpeationFillRespVO vo) {
        return  iotOpeationFillMapper.fillListByDeptId(vo);
    }

    @Override
    public IotOpeationFillDO devListByOrderId(IotOpeationFillRespVO vo) {
        return iotOpeationFillMapper.devListByOrderId(vo);
    }

    @Override
    public List<IotOpeationFillDO> deviceList(IotOpeationFillRespVO vo) {
        return iotOpeationFillMapper.deviceList(vo);
    }

    @Override
    public PageResult<IotOpeationFillOrderDO> fillList1(IotOpeationFillPageReqVO vo) {
        return iotOpeationFillOrderMapper.selectPage(vo);
    }

    @Override
    public List<IotOpeationFillDO> pdList1(IotOpeationFillDO vo) {
        return iotOpeationFillMapper.pdList1(vo);
    }

    @Override
    public List<IotOpeationFillDO> flList(IotOpeationFillDO vo) {
        return iotOpeationFillMapper.flList(vo);
    }

    @Override
    public PageResult<IotOpeationFillOrderDO> fillList2(IotOpeationFillPageReqVO vo, Collection<Long> deptIds) {
        IotOpeationFillRespVO fillRespVO = new IotOpeationFillRespVO();
        // The request's order name is copied into the org-name field used by getOrderIds, together
        // with its department id.
        fillRespVO.setOrgName(vo.getOrderName());
        fillRespVO.setDeptId(vo.getDeptId());
        List<IotOpeationFillDO> fillList = iotOpeationFillMapper.getOrderIds(fillRespVO);
        // Order ids of the matching fills; an empty lookup yields an empty list, which is passed
        // to selectPage1 as is.
        List<Long> orderIds = fillList.stream().map(IotOpeationFillDO::getOrderId).collect(Collectors.toList());
        // The final page is filtered by the request, the caller's department ids and the order ids
        // found above.
        return iotOpeationFillOrderMapper.selectPage1(vo,deptIds,orderIds);
    }

    @Override
    public int insertLog(List<IotDeviceRunLogDO> logDO) {
        return iotOpeationFillMapper.insertLog(logDO);
    }

    @Override
    public int insertLog1(IotDeviceRunLogDO logDO) {
        return iotOpeationFillMapper.insertLog1(logDO);
    }

    @Override
    public int updateLog(IotDeviceRunLogDO logDO) {
        return iotOpeationFillMapper.updateLog(logDO);
    }

    @Override
    public int updateSumLog(IotDeviceRunLogDO logDO) {
        return iotOpeationFillMapper.updateSumLog(logDO);
    }

    @Override
    public int updateFill(IotOpeationFillSaveReqVO vo) {
        return iotOpeationFillMapper.updateFill(vo);
    }

    @Override
    public List<IotOpeationFillRespVO> getFillList(IotOpeationFillRespVO vo) {
        return iotOpeationFillMapper.getFillList(vo);
    }

    @Override
    public List<IotDeviceRunLogDO> getDeivceFillInfo(IotDeviceRunLogDO vo) {
        return iotOpeationFillMapper.getDeivceFillInfo(vo);
    }

    @Override
    public IotDeviceRunLogDO getLogInfo(IotDeviceRunLogDO vo) {
        return iotOpeationFillMapper.getLogInfo(vo);
    }

    @Override
    public IotDeviceRunLogDO getMaxFillInfo(IotDeviceRunLogDO vo) {
        return iotOpeationFillMapper.getMaxFillInfo(vo);
    }

    @Override
    public int updateFillOrder(IotDeviceRunLogDO vo) {
        return iotOpeationFillMapper.updateFillOrder(vo);
    }

    @Override
    public int updateFillOrder1(IotDeviceRunLogDO vo) {
        return iotOpeationFillMapper.updateFillOrder1(vo);
    }

    @Override
    public int updateFillOrder2(IotDeviceRunLogDO vo) {
        return iotOpeationFillMapper.updateFillOrder2(vo);
    }

    @Override
    public List<IotOpeationFillDO> devList(IotOpeationFillDO fillDO) {
        return iotOpeationFillMapper.devList(fillDO);
    }

    @Override
    public List<IotOpeationFillDO> orderList(IotOpeationFillDO fillDO) {
        return iotOpeationFillMapper.orderList(fillDO);
    }

    @Override
    public List<IotOpeationFillDO> delList(IotOpeationFillDO fillDO) {
        return iotOpeationFillMapper.delList(fillDO);
    }

    @Override
    public int delRepeat(IotOpeationFillDO fillDO) {
        return iotOpeationFillMapper.delRepeat(fillDO);
    }

    @Override
    public int delRepeatOrder(IotOpeationFillDO fillDO) {
        return iotOpeationFillMapper.delRepeatOrder(fillDO);
    }

    @Override
    public PageResult<IotOpeationFillOrderDO> fillRecords(IotOpeationFillPageReqVO vo) {
        // Page.of turns the page number and size into a MyBatis-Plus page, e.g. pageNo 2 with
        // pageSize 10 asks for rows 11 to 20; only deviceId, orderName and orderStatus are passed
        // as filters.
        IPage<IotOpeationFillOrderDO> fillOrderDOIPage = iotOpeationFillMapper.fillRecords(Page.of(vo.getPageNo(), vo.getPageSize()), vo.getDeviceId(), vo.getOrderName(), vo.getOrderStatus());
        // Records and total count are copied from the IPage into the framework's PageResult.
        return new PageResult<>(fillOrderDOIPage.getRecords(), fillOrderDOIPage.getTotal());
    }

    @Override
    public PageResult<IotDeviceRespVO> getFillDevices1(IotOpeationFillPageReqVO vo) {
        // Starts empty so that, without a department filter, an empty id set is passed to the
        // mapper.
        Set<Long> idList=new HashSet<>();
        if (Objects.nonNull(vo.getDeptId())){
            idList = deptService.getChildDeptIdListFromCache(vo.getDeptId());
            // Added so the department's own id is in the set alongside its children.
            idList.add(vo.getDeptId());
        }
        IPage<IotDeviceRespVO> fillOrderDOIPage = iotOpeationFillMapper.getFillDevices1(Page.of(vo.getPageNo(), vo.getPageSize()),idList);
        return new PageResult<>(fillOrderDOIPage.getRecords(), fillOrderDOIPage.getTotal());
    }


    @Override
    public PageResult<IotDeviceCountData> deviceCountList(IotOpeationFillPageReqVO vo) {
        // Filters passed are department id, creation time, the fill flag and order name, with the
        // same page-to-PageResult conversion as fillRecords.
        IPage<IotDeviceCountData> countDataIPage = iotOpeationFillMapper.deviceCountList(Page.of(vo.getPageNo(), vo.getPageSize()), vo.getDeptId(), vo.getCreateTime(), vo.getIsFill(),vo.getOrderName());
        return new PageResult<>(countDataIPage.getRecords(), countDataIPage.getTotal());
    }

    @Override
    public List<IotCountDataDO> countList(IotCountDataDO dataDO) {
        return iotOpeationFillMapper.countList(dataDO);
    }

    @Override
    public List<IotCountDataDO> countDeviceList(IotCountDataDO dataDO) {
        return iotOpeationFillMapper.countDeviceList(dataDO);
    }

    @Override
    public List<IotOpeationFillDO> reportMethod(List<IotOpeationFillOrderDO> orderList) {
        // Collects the new report rows; nothing is inserted here, so saving them is left to
        // whoever receives the list.
        List<IotOpeationFillDO> devList=new ArrayList<>();
        // Each department set is built once per call, before the loop, and has its root id added
        // on the next line.
        Set<Long> rhIdList = deptService.getChildDeptIdListFromCache(157L);
        rhIdList.add(157L);
        Set<Long> ryIdList = deptService.getChildDeptIdListFromCache(158L);
        ryIdList.add(158L);
        // With an empty order list the loop is skipped and an empty list is returned, though the
        // two department lookups above have already run.
        if(orderList.size()>0){
            for(IotOpeationFillOrderDO orderDO:orderList){
                IotDeviceRunLogDO runLogDO =new IotDeviceRunLogDO();
                runLogDO.setDeptId(orderDO.getDeptId());
                // Team type is looked up by the order's department and may be null; it is only
                // read when the department falls in the second department set.
                IotDeviceRunLogDO teamType = iotOpeationFillMapper.getTeamType(runLogDO);
                // Child orders of this order; only orders with none get a report row.
                List<IotOpeationFillOrderDO> childList = iotOpeationFillMapper.childList(orderDO);
                int randomNum;
                IotOpeationFillDO fillDO = new IotOpeationFillDO();
                IotOpeationFillDO exitDev;

                // 循环生成随机数，直到找到不重复的值
                do {
                    // Draws eight-digit candidates until the mapper's orderDO1 finds no row with
                    // that device id.
                    randomNum = generate8DigitInteger();
                    // The candidate is stored on the probe record so orderDO1 can look it up by
                    // device id.
                    fillDO.setDeviceId((long)randomNum);
                    exitDev = iotOpeationFillMapper.orderDO1(fillDO);
                } while (exitDev != null);

                // 当找到不重复的随机数时，childList.size() == 0 进行新增操作
                if(childList.size()==0){
                    IotOpeationFillDO devOrder =new IotOpeationFillDO();
                    devOrder.setDeviceCode("");
                    devOrder.setDeviceName("生产日报");
                    // The first department set wins; otherwise, in the second set with a known
                    // team type, point code zj gives RY_ZJ_CLASS_ID and any other code
                    // RY_XJ_CLASS_ID; a department in neither set, or without a team type, leaves
                    // the category unset.
                    if(rhIdList.contains(orderDO.getDeptId())){
                        devOrder.setDeviceCategoryId(RH_CLASS_ID);
                    }else if(ryIdList.contains(orderDO.getDeptId())&&teamType !=null){
                        if(teamType.getPointCode().equals("zj")){
                            devOrder.setDeviceCategoryId(RY_ZJ_CLASS_ID);
                        }else {
                            devOrder.setDeviceCategoryId(RY_XJ_CLASS_ID);
                        }
                    }
                    devOrder.setDeptId(orderDO.getDeptId());
                    // Marks the row as a report entry and ties it to the order through the order's
                    // id.
                    devOrder.setIsReport(1);
                    devOrder.setOrderId(orderDO.getId());
                    // 使用不重复的随机数
                    devOrder.setDeviceId((long)randomNum);
                    // The row's creation time is copied from the order, not taken as the current
                    // time.
                    devOrder.setCreateTime(orderDO.getCreateTime());
                    devList.add(devOrder);
                }
            }
        }
        return devList;

    }

    /**
     * One static generator shared by every call to generate8DigitInteger.
     */
    private static final SecureRandom random = new SecureRandom();

    // 8位数的最小值和最大值（含）
    private static final int MIN_8_DIGIT = 10_000_000;
    /**
     * Both bounds are inclusive, so 90,000,000 values are possible.
     */
    private static final int MAX_8_DIGIT = 99_999_999;

    /**
     * nextInt receives 99,999,999 - 10,000,000 + 1 = 90,000,000 and returns 0 to 89,999,999;
     * adding 10,000,000 gives 10,000,000 to 99,999,999, so the result always has exactly eight
     * digits and fits in an int.
     */
    public static int generate8DigitInteger() {
        // 生成一个范围在 0 到 (MAX_8_DIGIT - MIN_8_DIGIT) 之间的随机数，然后加上 MIN_8_DIGIT
        return MIN_8_DIGIT + random.nextInt(MAX_8_DIGIT - MIN_8_DIGIT + 1);
    }

    @Override
    public IotOpeationFillDO isReport(IotOpeationFillDO fillDO) {
        return iotOpeationFillMapper.isReport(fillDO);
    }

    @Override
    public IotOpeationFillDO orderDO(IotOpeationFillDO fillDO) {
        return iotOpeationFillMapper.orderDO(fillDO);
    }

    @Override
    public List<IotOpeationFillDO> reportList(IotOpeationFillDO fillDO) {
        // reportList and reportList1 each pass the record to their own mapper query and return its
        // list unchanged.
        return iotOpeationFillMapper.reportList(fillDO);
    }
    @Override
    public List<IotOpeationFillDO> reportList1(IotOpeationFillDO fillDO) {
        return iotOpeationFillMapper.reportList1(fillDO);
    }

    /**
     * Like the other run-log lookups below, this returns the mapper's single record unchanged,
     * with no extra filtering or defaulting here.
     */
    @Override
    public IotDeviceRunLogDO reportData(IotDeviceRunLogDO runLogDO) {
        return iotOpeationFillMapper.reportData(runLogDO);
    }

    @Override
    public IotDeviceRunLogDO reportData1(IotDeviceRunLogDO runLogDO) {
        return iotOpeationFillMapper.reportData1(runLogDO);
    }

    @Override
    public IotDeviceRunLogDO getDesc(IotDeviceRunLogDO runLogDO) {
        return iotOpeationFillMapper.getDesc(runLogDO);
    }
}
