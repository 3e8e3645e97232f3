/*
 * Spring service that keeps device records and the records that hang off them. Creating a device
 * checks for duplicate codes, then adds a document-library root, a tree node and a model entry,
 * and copies a BOM. Updates and deletes keep the tree node in step with the device. Most list and
 * page queries first expand a department id into itself plus its cached child departments, then
 * call the mapper. getTdParams merges a remote HTTP things-model list with live values from Redis
 * hashes keyed by device code, and records newly seen parameters in the background. The BOM views
 * join device rows with materials, BOM full paths and accumulated run-time and mileage records.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.pojo.SortablePageParam;
import cn.ixmevo.yudao.framework.common.util.number.NumberUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.common.util.object.PageUtils;
import cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils;
import cn.ixmevo.yudao.module.pms.ThingsModelDTO;
import cn.ixmevo.yudao.module.pms.controller.admin.TableDataInfo;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceProperty;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.excel.DeviceImportExcelVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD.DeviceZHBDDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodel.IotModelDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.tdparams.IotTdParamsDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotInfoClassifyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotTreeMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.TDDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicerunlog.IotDeviceRunLogMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmodel.IotModelMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.tdparams.IotTdParamsMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.iotbom.IotBomService;
import cn.ixmevo.yudao.module.pms.service.iotdevicebom.IotDeviceBomService;
import cn.ixmevo.yudao.module.pms.service.iotdevicematerial.IotDeviceMaterialService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.pms.service.iotdevicerunlog.IotDeviceRunLogService;
import cn.ixmevo.yudao.module.pms.service.iotmodeltemplateattrs.IotModelTemplateAttrsService;
import cn.ixmevo.yudao.module.pms.service.yanfan.ThingsModelService;
import cn.ixmevo.yudao.module.pms.service.yanfan.YfDeviceService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;
import cn.ixmevo.yudao.module.system.service.user.AdminUserService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.xingyuv.captcha.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.client.RestTemplate;

/**
 * 设备 Service 实现类
 */
@Service
@Validated
public class IotDeviceServiceImpl implements IotDeviceService {

    @Resource
    private IotDeviceMapper iotDeviceMapper;

    @Resource
    private IotInfoClassifyMapper iotInfoClassifyMapper;

    @Resource
    private IotTreeMapper iotTreeMapper;

    @Resource
    private DeptService deptService;

    @Resource
    private IotModelMapper iotModelMapper;

    @Resource
    private DictDataService dictDataService;

    @Resource
    private YfDeviceService yfDeviceService;

    @Autowired
    private ThingsModelService thingsModelService;

    @Autowired
    private TDDeviceMapper deviceMapper;

    @Autowired
    private IotBomService iotBomService;

    @Resource
    private RestTemplate restTemplate;

    /**
     * Base URL of the remote service that getTdParams calls for a device's things-model list.
     */
    @Value("${yanfan.url}")
    private String yanfanUrl;

    @Autowired
    private IotDeviceBomService iotDeviceBomService;

    @Resource
    private IotModelTemplateAttrsService iotModelTemplateAttrsService;

    @Resource
    private IotDeviceRunLogService iotDeviceRunLogService;

    @Resource
    private IotDeviceRunLogMapper iotDeviceRunLogMapper;



    /**
     * Holds live parameter values in hashes keyed TSLV:<deviceCode>, with one field per
     * identifier, each holding a JSON object with a value entry.
     */
    @Autowired
    private StringRedisTemplate redisTemplate;

    @Autowired
    private AdminUserService adminUserService;

    @Autowired
    private AdminUserApi adminUserApi;

    @Autowired
    private IotDevicePersonService iotDevicePersonService;

    @Autowired
    private IotDeviceMaterialService iotDeviceMaterialService;

    /**
     * Supplies the car list whose device codes send getTdParams down the Redis-only merge path.
     */
    @Autowired
    private IotOpeationFillMapper zhbdmapper;

    /**
     * Comma-separated identifier~~label pairs; for example lng~~经度 gives identifier lng and label
     * 经度. getTdParams reads Redis fields by identifier and uses the label as the model name for
     * rows it adds for cars.
     */
    private static final String parameter = "lng~~经度,lat~~纬度,today_distance~~当日里程,distance~~总里程,todayoil~~当日油量,totaloil~~总油量,online~~是否在线,oil1~~1路油量,oil2~~2路油量,oil3~~3路油量,oil4~~4路油量,vehicle_name~~车牌号码";

    @Autowired
    private DeptApi deptApi;

    /**
     * Stores one parameter record per device and identifier; getTdParams reads it for alarm flags
     * and fills in missing records asynchronously.
     */
    @Autowired
    private IotTdParamsMapper iotTdParamsMapper;

    /**
     * Classifies a device's department into a short code. Each of three department names is looked
     * up with a permission-aware query. When a name is found, its cached child departments plus
     * the department itself form a membership set; otherwise the set stays empty, so the check
     * falls through. The device's dept is tested against the first set (rh), then the second (rd).
     * Any other department yields ry.
     */
    @Override
    public String getDeviceCompany(Long id) {
        List<DeptRespDTO> rhdept = deptApi.getDeptByNamePermission("瑞恒兴域");
        Set<Long> rhDeptIds = Collections.emptySet();
        if (CollUtil.isNotEmpty(rhdept)) {
            Long deptId = rhdept.get(0).getId();
            rhDeptIds = deptService.getChildDeptIdListFromCache(deptId);
            // Adds the group's own id so that devices filed directly under the group also match,
            // whether or not the cached child list includes it.
            rhDeptIds.add(deptId);
        }
        List<DeptRespDTO> rddept = deptApi.getDeptByNamePermission("四川瑞都");

        Set<Long> rdDeptIds = Collections.emptySet();
        if (CollUtil.isNotEmpty(rddept)) {
            Long deptId = rddept.get(0).getId();
            rdDeptIds = deptService.getChildDeptIdListFromCache(deptId);
            rdDeptIds.add(deptId);
        }
        List<DeptRespDTO> rydept = deptApi.getDeptByNamePermission("瑞鹰国际");

        if (CollUtil.isNotEmpty(rydept)) {
            Long deptId = rydept.get(0).getId();
            Set<Long> ryDeptIds = deptService.getChildDeptIdListFromCache(deptId);
            ryDeptIds.add(deptId);
        }

        IotDeviceDO iotDeviceDO = iotDeviceMapper.selectById(id);
        Long deviceDept = iotDeviceDO.getDeptId();
        if (rhDeptIds.contains(deviceDept)) {
            return "rh";
        } else if (rdDeptIds.contains(deviceDept)) {
            return "rd";
        } else {
            return "ry";
        }
    }

    /**
     * Finds the next free three-digit suffix for a yf device code prefix, from the devices the
     * mapper returns for that prefix. When no devices are returned at all, the result is 001.
     */
    @Override
    public String getMaxCode(String prefix) {
        IotDevicePageReqVO iotDevicePageReqVO = new IotDevicePageReqVO();
        iotDevicePageReqVO.setYfDeviceCode(prefix);
        List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectList(iotDevicePageReqVO);
        if (iotDeviceDOS == null || iotDeviceDOS.isEmpty()) {
            return "001";
        }

        // 编码校验正则：匹配 前缀 + 3位数字格式
        Pattern CODE_PATTERN = Pattern.compile(prefix + "(\\d{3})");

        // Keeps only well-formed suffixes, because matches() needs the whole code to be the prefix
        // followed by exactly three digits. For example, prefix AB01 with codes AB01003, AB01007
        // and AB01007X gives [3, 7]. Codes of any other shape map to null and the filter drops
        // them.
        List<Integer> suffixNumbers = iotDeviceDOS.stream()
                .map(code -> {
                    // 只取符合格式的编码
                    Matcher matcher = CODE_PATTERN.matcher(code.getYfDeviceCode());
                    if (matcher.matches()) {
                        try {
                            return Integer.parseInt(matcher.group(1));
                        } catch (NumberFormatException e) {
                            return null; // 防御性处理
                        }
                    }
                    return null;
                }).filter(num -> num != null)
                .collect(Collectors.toList());

        // 处理空集合情况（返回默认值）
        Integer maxNum = suffixNumbers.stream()
                .mapToInt(Integer::intValue)
                .max()
                .orElse(-1); // 无有效数字时返回-1
        // With suffixes [3, 7], the max is 7, so the result is 008. When rows exist but none fit
        // the pattern, the max is -1 and the result is 000. A max of 999 formats as 1000, which
        // has four digits.
        int nextNum = maxNum + 1;
        return String.format("%03d", nextNum);

    }

    /**
     * Brings every device of a category in line with the category's current property template,
     * which is stored as a JSON array on each device.
     */
    @Override
    public void templateChange(String categoryId, List<IotDeviceProperty> properties) {
        List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectList("asset_class", categoryId);
        // Devices whose template JSON is null, empty or an empty array are left untouched.
        List<IotDeviceDO> collect = iotDeviceDOS.stream().filter(e -> !"".equals(e.getTemplateJson()) && Objects.nonNull(e.getTemplateJson()) && !"[]".equals(e.getTemplateJson())).collect(Collectors.toList());
        List<String> codes = properties.stream().map(IotDeviceProperty::getCode).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(collect)) {
            // The add and delete lists are computed once, from the first device's codes, and then
            // applied to every device in the category. For example, template codes [a, b, c]
            // against first-device codes [a, b, d] give needAdd [c] and needDelete [d].
            List<IotDeviceProperty> properties1 = JSON.parseArray(collect.get(0).getTemplateJson(), IotDeviceProperty.class);
            List<String> devicePropertyCodes = properties1.stream().map(IotDeviceProperty::getCode).collect(Collectors.toList());
            List<String> needAdd = BeanUtils.getElementsOnlyInFirstList(codes, devicePropertyCodes);
            List<String> needDelete = BeanUtils.getElementsOnlyInFirstList(devicePropertyCodes, codes);
            collect.forEach(device -> {
                List<IotDeviceProperty> deviceProperties = JSON.parseArray(device.getTemplateJson(), IotDeviceProperty.class);
                // A property whose code is in both the template and the device keeps the device's
                // own copy, so its other fields are not refreshed. Only added properties carry the
                // template's values.
                deviceProperties.removeIf(item -> needDelete.contains(item.getCode()));
                properties.forEach(property -> {
                    if (needAdd.contains(property.getCode())) {
                        deviceProperties.add(property);
                    }
                });
                device.setTemplateJson(JSON.toJSONString(deviceProperties));
                // Each device is written back with its own update.
                iotDeviceMapper.updateById(device);
            });
        }
    }

    /**
     * Applies yf device codes from imported Excel rows to existing devices, matched by device
     * code.
     */
    @Override
    public void importDevice(List<DeviceImportExcelVO> list) {
        // Loads all devices once and matches each row in memory. A row with no matching device is
        // skipped, and a device code shared by several devices updates every one of them.
        List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectList();
        for (DeviceImportExcelVO deviceImportExcelVO : list) {
            iotDeviceDOS.stream().filter(e -> e.getDeviceCode().equals(deviceImportExcelVO.getDeviceCode())).forEach(f -> {
                // A row with a null or blank yf code leaves the device unchanged.
                if (Objects.nonNull(deviceImportExcelVO.getYfDeviceCode()) && StringUtils.isNotBlank(deviceImportExcelVO.getYfDeviceCode())) {
                    // yfClass is built from the character ranges [0,2), [2,4) and [4,7), so
                    // AB12345 becomes AB,12,345. The commons-lang3 substring clamps out-of-range
                    // bounds, so a short code such as AB1 gives AB,1, instead of throwing.
                    String de = org.apache.commons.lang3.StringUtils.substring(deviceImportExcelVO.getYfDeviceCode(), 0, 2);
                    String ee = org.apache.commons.lang3.StringUtils.substring(deviceImportExcelVO.getYfDeviceCode(), 2, 4);
                    String ff = org.apache.commons.lang3.StringUtils.substring(deviceImportExcelVO.getYfDeviceCode(), 4, 7);
                    f.setYfClass(de + "," + ee + "," + ff);
                    f.setYfDeviceCode(deviceImportExcelVO.getYfDeviceCode());
                    iotDeviceMapper.updateById(f);
                }
            });

        }
    }

    /**
     * Widens a single dept filter to that dept plus the child list from the dept API, and clears
     * deptId so the mapper filters by the list alone. The caller's request object is changed in
     * place.
     */
    @Override
    public List<IotDeviceDO> getMapDevice(IotDevicePageReqVO reqVO) {
        Long deptId = reqVO.getDeptId();
        if (Objects.nonNull(deptId)) {
            List<Long> collect = deptApi.getChildDeptList(deptId).stream().map(DeptRespDTO::getId).collect(Collectors.toList());
            collect.add(deptId);
            reqVO.setDeptId(null);
            reqVO.setDeptIds(collect);
        }
        return iotDeviceMapper.selectDataCollect(reqVO);
    }

    /**
     * Writes two fields, each holding the JSON {"id":"123"}, into a fixed Redis hash, reads one of
     * them back without using the value, and prints a marker to standard output.
     */
    public void init() {
        // 初始化 redis 信息
        Map<String, String> abc = new HashMap<>();
        abc.put("id", "123");
        Map<String, String> abcMap = new HashMap<>();
        abcMap.put("abc", JSON.toJSONString(abc));
        abcMap.put("def", JSON.toJSONString(abc));

        redisTemplate.opsForHash().putAll("TSLV:123_YF214", abcMap);
        redisTemplate.opsForHash().get("TSLV:123_YF214", "abc");
        System.out.println("333");

    }

    /**
     * Builds the parameter list shown for one device. It fetches the remote things-model rows over
     * HTTP (the first page, up to 200 rows) and flags a row when its stored parameter record is
     * marked alarm. Live values then come from the Redis hash TSLV:<deviceCode>: car devices get
     * Redis-only rows appended, and other devices have their matching rows overwritten. Three
     * identifiers are removed, the rest are sorted by identifier, and missing parameter records
     * are created in the background after the list is returned.
     */
    @Override
    public List<ThingsModelDTO> getTdParams(IotDeviceDO iotDeviceDO) {
        // Stored records for this device, read before any new records are inserted below and used
        // only to set the alarm flag.
        List<IotTdParamsDO> paramsDOS1 = iotTdParamsMapper.selectList("device_id", iotDeviceDO.getId());

        TableDataInfo tableDataInfo = restTemplate.getForObject(yanfanUrl + "/prod-api/iot/device/listThingsModel?deviceId=" + iotDeviceDO.getYfDeviceId() + "&pageNum=1&pageSize=200", TableDataInfo.class);
        // A null HTTP body returns an empty list, and the Redis merge and record creation are
        // skipped.
        if (tableDataInfo == null) {
            return new ArrayList<>();
        }
        // Round-trips the untyped rows through JSON to bind them to ThingsModelDTO.
        List<ThingsModelDTO> rows = JSON.parseArray(JSON.toJSONString(tableDataInfo.getRows()), ThingsModelDTO.class);
        rows.forEach(e -> {
            // Rows are matched by identifier. Only the first stored record counts, and only the
            // exact value alarm sets the flag.
            IotTdParamsDO paramsDO = paramsDOS1.stream().filter(f -> f.getIdentifier().equals(e.getIdentifier())).findFirst().orElse(null);
            if (Objects.nonNull(paramsDO) && "alarm".equals(paramsDO.getIfAlarm())) {
                e.setIfAlarm("alarm");
            }
        });
        // zhbds holds the identifiers from parameter in their order: lng, lat, today_distance, and
        // so on up to vehicle_name.
        LinkedList<String> zhbds = new LinkedList<>();
        String[] split1 = parameter.split(",");
        List<String> collect1 = Arrays.stream(split1).collect(Collectors.toList());
        collect1.forEach(e -> {
            String[] split2 = e.split("~~");
            zhbds.add(split2[0]);
        });

        List<String> identifiers = rows.stream().map(ThingsModelDTO::getIdentifier).collect(Collectors.toList());
        // The car list's device codes decide which of the two merge paths below runs.
        List<String> carCodes = zhbdmapper.carList().stream().map(DeviceZHBDDO::getDeviceCode).collect(Collectors.toList());
        // 添加数据
        if (carCodes.contains(iotDeviceDO.getDeviceCode())) {
            // For cars, each identifier in parameter that has a Redis field becomes a new row,
            // with the label after ~~ as its model name. Identifiers without a field are skipped.
            for (String s : split1) {
                String[] split = s.split("~~");
                if(split[0].equals(zhbds.get(2))){

                }
                Object o = redisTemplate.opsForHash().get("TSLV:" + iotDeviceDO.getDeviceCode(), split[0]);
                if (Objects.nonNull(o)) {
                    // Only the value entry of the stored JSON object is used. A missing entry
                    // becomes the string null through String.valueOf.
                    JSONObject jsonObject = JSON.parseObject(o.toString());
                    ThingsModelDTO modelDTO = new ThingsModelDTO();
                    modelDTO.setIdentifier(split[0]);
                    modelDTO.setModelName(split[1]);
                    // online shows 是 when the stored value reads true, and 否 for anything else,
                    // including a missing value.
                    if ("online".equals(split[0])) {
                        String value = String.valueOf(jsonObject.get("value"));
                        modelDTO.setValue(("true".equals(value) ? "是" : "否"));
                    } else {
                        String value = String.valueOf(jsonObject.get("value"));
                        modelDTO.setValue(value);
                    }
                    rows.add(modelDTO);
                }
            }
        } else {
            // For other devices, only rows already present whose identifier is listed in parameter
            // are updated. Rows with no Redis field keep their remote value.
            rows.forEach(e -> {
                if (zhbds.contains(e.getIdentifier())) {
                    Object o1 = redisTemplate.opsForHash().get("TSLV:" + iotDeviceDO.getDeviceCode(), e.getIdentifier());
                    if (Objects.nonNull(o1)) {
                        JSONObject jsonObject = JSON.parseObject(o1.toString());
                        if ("online".equals(e.getIdentifier())) {
                            String value = String.valueOf(jsonObject.get("value"));
                            e.setValue(("true".equals(value) ? "是" : "否"));
                        } else {
                            String value = String.valueOf(jsonObject.get("value"));
                            e.setValue(value);
                        }
                    }
                }
            });
        }

        // lac, cell_id and mcc_mnc are dropped before sorting. The sorted list is both returned
        // and used for the record creation below.
        List<ThingsModelDTO> collect = rows.stream().filter(e -> !"lac".equals(e.getIdentifier()) && !"cell_id".equals(e.getIdentifier()) && !"mcc_mnc".equals(e.getIdentifier())).sorted(Comparator.comparing(ThingsModelDTO::getIdentifier)).collect(Collectors.toList());
        // runAsync runs on the common ForkJoin pool, so the caller gets the list before the
        // inserts finish, and any failure in them does not reach the caller. Synchronizing on this
        // service instance serialises concurrent calls, so within this instance two requests
        // cannot both find no record for an identifier and both insert one.
        CompletableFuture.runAsync(() -> {
            synchronized (this) {
            collect.forEach(thingsModelDTO -> {
                // Looks up by device id and identifier. An existing record is left as it is, so a
                // name or order changed remotely is not written back.
                List<IotTdParamsDO> paramsDOS = iotTdParamsMapper.selectByMap(ImmutableMap.of("device_id", iotDeviceDO.getId(), "identifier", thingsModelDTO.getIdentifier()));
                if (CollUtil.isEmpty(paramsDOS)) {
                    IotTdParamsDO iotTdParamsDO = new IotTdParamsDO();
                    iotTdParamsDO.setDeviceId(iotDeviceDO.getId());
                    iotTdParamsDO.setDeviceCode(iotDeviceDO.getDeviceCode());
                    iotTdParamsDO.setDeviceName(iotDeviceDO.getDeviceName());
                    iotTdParamsDO.setYfCode(iotDeviceDO.getYfDeviceCode());
                    iotTdParamsDO.setIdentifier(thingsModelDTO.getIdentifier());
                    iotTdParamsDO.setModelName(thingsModelDTO.getModelName());
                    // Rows added from Redis (car devices) carry no model order.
                    iotTdParamsDO.setModelOrder(Objects.isNull(thingsModelDTO.getModelOrder()) ? null : thingsModelDTO.getModelOrder().longValue());
                    iotTdParamsDO.setDeleted(false);
                    iotTdParamsMapper.insert(iotTdParamsDO);
                }
            });
            }
        });
        return collect;
    }

    /**
     * Creates a device and its companion records in one transaction that rolls back on any
     * exception, so a failure in a later step also removes the device row.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createIotDevice(IotDeviceSaveReqVO createReqVO) {
        // 1. 插入设备
        List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectList("device_code", createReqVO.getDeviceCode());
        if (CollUtil.isNotEmpty(iotDeviceDOS)) {
            throw new ServiceException(ErrorCodeConstant.IOT_DEVICE_EXISTED);
        }
        List<IotDeviceDO> iotDeviceDOSS = iotDeviceMapper.selectList("yf_device_code", createReqVO.getYfDeviceCode());
        if (CollUtil.isNotEmpty(iotDeviceDOSS)) {
            throw new ServiceException(ErrorCodeConstant.IOT_DEVICE_EXISTED);
        }

        IotDeviceDO iotDevice = BeanUtils.toBean(createReqVO, IotDeviceDO.class);
        // sortColumn holds the number that NumberUtils extracts from the device code. The page
        // queries set it as their default sort field.
        iotDevice.setSortColumn(NumberUtils.extractNumber(iotDevice.getDeviceCode()));

        iotDevice.setDeleted(false);
        if (Objects.nonNull(createReqVO.getBrand())) {
            // brandName becomes the label of the dictionary data found for the brand. When none is
            // found, it stays as copied from the request.
            DictDataDO dictData = dictDataService.getDictData(createReqVO.getBrand());
            if (Objects.nonNull(dictData)) {
                iotDevice.setBrandName(dictData.getLabel());
            }
        }
        // The insert fills in iotDevice's id, which every following step uses to link its record
        // to the device.
        iotDeviceMapper.insert(iotDevice);

        // 2. 插入资料库根节点
        IotInfoClassifyDO infoClassifyDO = new IotInfoClassifyDO();
        infoClassifyDO.setName(iotDevice.getDeviceName() + "设备资料");
        // A root folder named after the device, with parent id 0 and status 0.
        infoClassifyDO.setStatus(0);
        infoClassifyDO.setParentId(0L);
        infoClassifyDO.setDeviceId(iotDevice.getId());
        iotInfoClassifyMapper.insert(infoClassifyDO);

        // 3.插入树
        IotTreeDO iotTreeDO = new IotTreeDO();
        iotTreeDO.setType("device");
        iotTreeDO.setOriginId(iotDevice.getId());
        // The tree label is the yf code plus the name when the yf code is not blank, otherwise the
        // device code plus the name. For example, AB01001 and Pump give AB01001Pump.
        iotTreeDO.setName(StringUtils.isNotBlank(iotDevice.getYfDeviceCode()) ? (iotDevice.getYfDeviceCode() + iotDevice.getDeviceName()) : (iotDevice.getDeviceCode() + iotDevice.getDeviceName()));
        iotTreeDO.setDeptId(iotDevice.getDeptId());
        // The parent is the tree node whose origin is the device's dept. When the dept has no
        // node, no device node is inserted, and a later updateIotDevice call for this device
        // raises its missing-node error.
        List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectListByOriginId(iotDevice.getDeptId(), "dept");
        if (CollUtil.isNotEmpty(iotTreeDOS)) {
            iotTreeDO.setParentId(Objects.nonNull(iotTreeDOS.get(0)) ? iotTreeDOS.get(0).getId() : 0L);
            iotTreeMapper.insert(iotTreeDO);
        }

        // A model entry is created only when no model with this brand and name exists. Its brand
        // label falls back to an empty string when no dictionary data is found.
        if (Objects.nonNull(createReqVO.getModel())) {
            List<IotModelDO> iotModelDOS = iotModelMapper.selectByMap(ImmutableMap.of("brand", createReqVO.getBrand(), "name", createReqVO.getModel()));
            if (CollUtil.isEmpty(iotModelDOS)) {
                IotModelDO iotModelDO = new IotModelDO();
                iotModelDO.setBrand(createReqVO.getBrand());
                DictDataDO dictData = dictDataService.getDictData(createReqVO.getBrand());
                iotModelDO.setBrandName(Objects.nonNull(dictData) ? dictData.getLabel() : "");
                iotModelDO.setName(createReqVO.getModel());
                iotModelDO.setStatus(CommonStatusEnum.ENABLE.getStatus());
                iotModelMapper.insert(iotModelDO);
            }
        }

        // 4.生成bom
        iotBomService.copyBomByCategory(iotDevice.getAssetClass(), iotDevice.getId());

        return iotDevice.getId();
    }

    /**
     * Copies the request onto a new DO and updates the row by id. It then renames the device's
     * tree node by the same rule createIotDevice uses and moves the node to the new dept; the
     * node's parent id is not changed.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateIotDevice(IotDeviceSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceExists(updateReqVO.getId());
        // 更新
        IotDeviceDO updateObj = BeanUtils.toBean(updateReqVO, IotDeviceDO.class);

        // Same brand-label lookup as in creation.
        if (Objects.nonNull(updateReqVO.getBrand())) {
            DictDataDO dictData = dictDataService.getDictData(updateReqVO.getBrand());
            if (Objects.nonNull(dictData)) {
                updateObj.setBrandName(dictData.getLabel());
            }
        }
        iotDeviceMapper.updateById(updateObj);

        // The device row is already updated before this check. Without a tree node an exception is
        // raised, and the transaction rolls the device update back.
        List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectListByOriginId(updateObj.getId(), "device");
        if (CollectionUtils.isEmpty(iotTreeDOS)) {
            throw new ServiceException(ErrorCodeConstants.DEPT_NOT_FOUND.getCode(), "无资料库信息");
        }
        // Only the first node found is updated.
        IotTreeDO iotTreeDO = iotTreeDOS.get(0);
        iotTreeDO.setName(StringUtils.isNotBlank(updateObj.getYfDeviceCode()) ? (updateObj.getYfDeviceCode() + updateObj.getDeviceName()) : (updateObj.getDeviceCode() + updateObj.getDeviceName()));
        iotTreeDO.setDeptId(updateObj.getDeptId());
        iotTreeMapper.updateById(iotTreeDO);
    }

    /**
     * The existence check raises IOT_DEVICE_NOT_EXISTS for an unknown id before anything is
     * removed.
     */
    @Override
    public void deleteIotDevice(Long id) {
        // 校验存在
        validateIotDeviceExists(id);
        // 删除
        iotDeviceMapper.deleteById(id);
        // Only the device's own tree node is removed; dept and file nodes may carry the same origin id.
        iotTreeMapper.deleteByMap(ImmutableMap.of("origin_id", id, "type", "device"));
    }

    /**
     * Shared guard for update and delete that turns a missing row into a ServiceException with
     * IOT_DEVICE_NOT_EXISTS.
     */
    private void validateIotDeviceExists(Long id) {
        if (iotDeviceMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_NOT_EXISTS);
        }
    }

    @Override
    public IotDeviceDO getIotDevice(Long id) {
        return iotDeviceMapper.selectById(id);
    }

    /**
     * Sets sortColumn as the default sort field through PageUtils, and expands deptId to itself
     * plus its cached children. With no deptId, an empty set is handed to the mapper.
     */
    @Override
    public PageResult<IotDeviceDO> getIotDevicePage(IotDevicePageReqVO pageReqVO, SortablePageParam sortablePageParam) {
        PageUtils.buildDefaultSortingField(sortablePageParam, IotDeviceDO::getSortColumn);
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            // 查父节点+所有子节点
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotDeviceMapper.selectPage(pageReqVO, ids, sortablePageParam);
    }

    /**
     * Applies the same dept expansion as the admin page. A non-blank commonParam is also tried as
     * a department name; when it matches, the first match's id replaces deptId on the request. The
     * id set is built before that replacement, so it still reflects the dept that was originally
     * passed.
     */
    @Override
    public PageResult<IotDeviceDO> getIotDevicePageApp(IotDevicePageReqVO pageReqVO, SortablePageParam sortablePageParam) {
        PageUtils.buildDefaultSortingField(sortablePageParam, IotDeviceDO::getSortColumn);
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            // 查父节点+所有子节点
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        if (StringUtils.isNotBlank(pageReqVO.getCommonParam())) {
            List<DeptRespDTO> deptByName = deptApi.getDeptByName(pageReqVO.getCommonParam());
            if (CollUtil.isNotEmpty(deptByName)) {
                pageReqVO.setDeptId(deptByName.get(0).getId());

            }
        }
        return iotDeviceMapper.selectPageApp(pageReqVO, ids, sortablePageParam);
    }

    /**
     * Recomputes sortColumn from the device code for every device, with one update per row.
     */
    @Override
    public void updateSort() {
        List<IotDeviceDO> deviceDOS = iotDeviceMapper.selectList();
        deviceDOS.forEach(deviceDO -> {
            deviceDO.setSortColumn(NumberUtils.extractNumber(deviceDO.getDeviceCode()));
            iotDeviceMapper.updateById(deviceDO);
        });
    }

    /**
     * Refreshes brandName from dictionary data for every device. Rows without a match are still
     * written back with their current values.
     */
    @Override
    public void updateBrandName() {
        List<IotDeviceDO> deviceDOS = iotDeviceMapper.selectList();
        deviceDOS.forEach(deviceDO -> {
            DictDataDO dictData = dictDataService.getDictData(deviceDO.getBrand());
            if (Objects.nonNull(dictData)) {
                deviceDO.setBrandName(dictData.getLabel());
            }
            iotDeviceMapper.updateById(deviceDO);
        });
    }

    /**
     * Sets chargeName from the device-person service, asking about one device at a time. A device
     * missing from the returned map gets a null chargeName before the update.
     */
    @Override
    public void updateCharge() {
        List<IotDeviceDO> deviceDOS = iotDeviceMapper.selectList();
        deviceDOS.forEach(deviceDO -> {
            Map<Long, String> iotDevicePerson = iotDevicePersonService.getIotDevicePerson(ImmutableList.of(deviceDO.getId()));
            if (Objects.nonNull(iotDevicePerson)) {
                deviceDO.setChargeName(iotDevicePerson.get(deviceDO.getId()));
            }
            iotDeviceMapper.updateById(deviceDO);
        });
    }

    /**
     * Applies the same dept expansion as the page queries, then runs an unpaged simple list.
     */
    @Override
    public List<IotDeviceDO> getSimpleDeviceList(IotDevicePageReqVO reqVO) {
        // 查父节点+所有子节点
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(reqVO.getDeptId())) {
            // 查父节点+所有子节点
            ids = deptService.getChildDeptIdListFromCache(reqVO.getDeptId());
            ids.add(reqVO.getDeptId());
        }
        return iotDeviceMapper.selectSimpleList(reqVO, ids);
    }

    /**
     * Returns the devices for the selected devices or departments, with data permission ignored
     * for the main query. A null or empty request, or one with neither device ids nor dept ids,
     * raises IOT_DEPT_NOT_SELECTED.
     */
    @Override
    public List<IotDeviceDO> getDevicesByDepts(IotDevicePageReqVO reqVO) {
        if (ObjUtil.isEmpty(reqVO)) {
            throw new ServiceException(ErrorCodeConstant.IOT_DEPT_NOT_SELECTED);
        }
        if (CollUtil.isEmpty(reqVO.getDeviceIds()) && CollUtil.isEmpty(reqVO.getDeptIds())) {
            throw new ServiceException(ErrorCodeConstant.IOT_DEPT_NOT_SELECTED);
        }
        // 所选部门属于部门 163 的子部门时，查询其下全部子部门的设备，并将所选部门的设备排在前面
        List<IotDeviceDO> rdDevices = new ArrayList<>();
        if (CollUtil.isNotEmpty(reqVO.getDeptIds())) {
            List<Long> deptIds = reqVO.getDeptIds();
            // Only the first selected dept decides whether the query is widened; the other
            // selected depts are not checked.
            Long randomDeptId = deptIds.get(0);
            Set<Long> childDeptIds = deptService.getChildDeptIdListFromCache(163L);
            if (childDeptIds.contains(randomDeptId)) {
                // Widens the main query to every cached child of 163, while the original selection
                // is queried separately so its devices can be ranked first. That separate query is
                // not wrapped in executeIgnore.
                reqVO.setDeptIds(new ArrayList<>(childDeptIds));
                IotDevicePageReqVO rdReqVO = new IotDevicePageReqVO();
                rdReqVO.setDeptIds(deptIds);
                rdDevices = iotDeviceMapper.selectSimpleList(rdReqVO,null);
            }
        }

        // The AtomicReference lets the lambda hand its result out, since a lambda cannot assign to
        // a local variable.
        AtomicReference<List<IotDeviceDO>> devices = new AtomicReference<>(new ArrayList<>());

        // An effectively final copy, so the lambda can capture it.
        List<IotDeviceDO> finalRdDevices = rdDevices;
        DataPermissionUtils.executeIgnore(() -> {
            List<IotDeviceDO> resultDevices = iotDeviceMapper.selectSimpleList(reqVO,null);
            devices.set(resultDevices);
            // List.sort is stable, so devices keep the mapper's order within each group. For
            // example, a result of [A, B, C] with selected-dept devices {C} becomes [C, A, B].
            // When the selection has no devices, the mapper order is returned unchanged.
            if (CollUtil.isNotEmpty(resultDevices) && CollUtil.isNotEmpty(finalRdDevices)) {
                // 使用 Set 加速查找（将 O(n) 查找降为 O(1)）
                Set<Long> rdDeviceIds = finalRdDevices.stream()
                        .map(IotDeviceDO::getId)
                        .collect(Collectors.toSet());

                // 排序逻辑：属于 rdDevices 的元素靠前，其余靠后
                resultDevices.sort(Comparator.comparingInt(u -> rdDeviceIds.contains(u.getId()) ? 0 : 1));

                devices.set(resultDevices);
            }
        });
        return devices.get();
    }

    /**
     * Applies the same dept expansion, then runs the mapper's TD page query.
     */
    @Override
    public PageResult<IotDeviceDO> getIotDeviceTdPage(IotDevicePageReqVO pageReqVO, List<String> codes) {
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            // 查父节点+所有子节点
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotDeviceMapper.selectTdPage(pageReqVO, ids);
    }

    /**
     * The app variant of the TD page, with the same dept expansion.
     */
    @Override
    public PageResult<IotDeviceDO> getIotDeviceTdPageApp(IotDevicePageReqVO pageReqVO, List<String> codes) {
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            // 查父节点+所有子节点
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotDeviceMapper.selectTdPageApp(pageReqVO, ids);
    }

    /**
     * Pages devices joined with their BOM. An exception whose message contains Table does not
     * exist becomes an empty page, and any other exception is rethrown unchanged. The rethrow
     * compiles without a throws clause because the try block throws only unchecked exceptions.
     */
    @Override
    public PageResult<IotDeviceRespVO> deviceAssociateBomPage(IotDevicePageReqVO pageReqVO) {
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            // 查父节点+所有子节点
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }

        try {
            IPage<IotDeviceRespVO> page = iotDeviceMapper.deviceAssociateBomPage(new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO,ids);
            return new PageResult<>(page.getRecords(), page.getTotal());
        } catch (Exception exception) {
            // 如果表不存在返回空集合
            if (exception.getMessage().contains("Table does not exist")) {
                return PageResult.empty();
            } else {
                throw exception;
            }
        }
    }

    /**
     * With a blank nickname, only the dept filter applies and deviceIds stays empty. Otherwise,
     * users matched by nickname and by username are merged by id, and their device-person links
     * give the device ids. A miss at any step returns an empty page without running the page
     * query.
     */
    @Override
    public PageResult<IotDeviceRespVO> personRelationDevices(IotDevicePageReqVO pageReqVO) {
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            // 查父节点+所有子节点
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }

        Set<Long> deviceIds = new HashSet<>();
        if (StrUtil.isNotBlank(pageReqVO.getNickname())) {
            Set<Long> userIds = new HashSet<>();
            List<AdminUserDO> users = adminUserService.getUserListByNickname(pageReqVO.getNickname());
            List<AdminUserRespDTO> partUsers = adminUserApi.getUserListByUsername(pageReqVO.getNickname());
            if (CollUtil.isNotEmpty(partUsers)) {
                partUsers.forEach(user -> userIds.add(user.getId()));
            }
            if (CollUtil.isNotEmpty(users)) {
                users.forEach(user -> userIds.add(user.getId()));
            }
            if (CollUtil.isNotEmpty(userIds)) {
                IotDevicePersonPageReqVO reqVO = new IotDevicePersonPageReqVO();
                reqVO.setPersonIds(userIds);
                List<IotDevicePersonDO> devicePersons = iotDevicePersonService.getByPersonIds(reqVO);
                if (CollUtil.isNotEmpty(devicePersons)) {
                    devicePersons.forEach(devicePerson -> deviceIds.add(devicePerson.getDeviceId()));
                }
            }
            // 若未查询到人员对应的设备，则直接返回无数据
            if (CollUtil.isEmpty(deviceIds)) {
                return PageResult.empty();
            }
        }

        try {
            IPage<IotDeviceRespVO> page = iotDeviceMapper.personRelationDevices(new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO, ids, deviceIds);
            return new PageResult<>(page.getRecords(), page.getTotal());
        } catch (Exception exception) {
            // 如果表不存在返回空集合
            if (exception.getMessage().contains("Table does not exist")) {
                return PageResult.empty();
            } else {
                throw exception;
            }
        }
    }

    /**
     * Same dept expansion and missing-table handling as deviceAssociateBomPage, applied to the
     * mapper's device status query.
     */
    @Override
    public PageResult<IotDeviceRespVO> statusRelationDevices(IotDevicePageReqVO pageReqVO) {
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            // 查父节点+所有子节点
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }

        try {
            IPage<IotDeviceRespVO> page = iotDeviceMapper.deviceStatuses(new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO, ids);
            return new PageResult<>(page.getRecords(), page.getTotal());
        } catch (Exception exception) {
            // 如果表不存在返回空集合
            if (exception.getMessage().contains("Table does not exist")) {
                return PageResult.empty();
            } else {
                throw exception;
            }
        }
    }

    /**
     * Same dept expansion and missing-table handling as deviceAssociateBomPage, applied to the
     * mapper's allot query.
     */
    @Override
    public PageResult<IotDeviceRespVO> allotRelationDevices(IotDevicePageReqVO pageReqVO) {
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            // 查父节点+所有子节点
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        try {
            IPage<IotDeviceRespVO> page = iotDeviceMapper.deviceAllots(new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO,ids);

            return new PageResult<>(page.getRecords(), page.getTotal());
        } catch (Exception exception) {
            // 如果表不存在返回空集合
            if (exception.getMessage().contains("Table does not exist")) {
                return PageResult.empty();
            } else {
                throw exception;
            }
        }
    }

    /**
     * Lists devices with their BOM nodes and adds BOM materials, the BOM full path as the name,
     * and accumulated run-time and mileage figures. Template attributes with isSum 1 supply the
     * accumulated items: codes sc and gls for the automatic totals, and multipleFlag Y for the
     * manually filled items. Items with no logged value get zero placeholders. An empty device
     * list is returned as it is.
     */
    @Override
    public List<IotDeviceRespVO> deviceAssociateBomList(IotDevicePageReqVO pageReqVO) {
        List<IotDeviceRespVO> devices = iotDeviceMapper.deviceAssociateBomList(pageReqVO.getDeviceIds(), pageReqVO.getBomFlag());

        Set<Long> deviceCategoryIds = new HashSet<>();
        Set<Long> deviceIds = new HashSet<>();
        Set<Long> multipleAttrDeviceIds = new HashSet<>();
        Set<String> multipleAttrNames = new HashSet<>();

        // deviceCategoryPair maps each device id to its asset class and drives the
        // category-to-device fan-out below.
        Map<Long, Long> deviceCategoryPair = new HashMap<>();
        Map<Long, List<IotModelTemplateAttrsDO>> deviceAttrsPair = new HashMap<>();
        Map<Long, List<IotModelTemplateAttrsDO>> deviceMultiAttrsPair = new HashMap<>();

        // bomNodeIds is a list so it can be passed to buildBomFullPaths; the materials query gets
        // a set copy of it.
        List<Long> bomNodeIds = new ArrayList<>();
        // deviceRunLogPair collects, per device, the manual accumulated items that become that
        // device's time and mileage lists.
        Map<Long, List<IotDeviceRunLogRespVO>> deviceRunLogPair = new HashMap<>();
        Set<Long> deptIds = new HashSet<>();


        // 查找是否有累计值
        Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = new HashMap<>();
        if (CollUtil.isNotEmpty(devices)) {
            devices.forEach(device -> {
                deviceIds.add(device.getId());
                // Rows are keyed by device and BOM node, so the sets collapse repeated device,
                // category and dept ids.
                bomNodeIds.add(Long.valueOf(device.getBomNodeId()));
                deviceCategoryIds.add(device.getAssetClass());
                deviceCategoryPair.put(device.getId(), device.getAssetClass());
                deptIds.add(device.getDeptId());
            });

            // 获取 BOM 物料
            Map<String, List<IotDeviceMaterialRespVO>> bomMaterialsPair = iotDeviceMaterialService.bomMaterials(deptIds, deviceIds, new HashSet<>(bomNodeIds));

            // 物模型模板中设置的累计项
            if (CollUtil.isNotEmpty(deviceCategoryIds)) {
                // 使用 xias_model_template_attrs 模板属性
                IotModelTemplateAttrsPageReqVO singleAttrreqVO = new IotModelTemplateAttrsPageReqVO();
                // Only template attributes with code sc or gls and isSum 1 count as automatic
                // accumulated items.
                List<String> codes = new ArrayList<>(Arrays.asList("sc", "gls"));
                singleAttrreqVO.setCodes(codes);
                singleAttrreqVO.setDeviceCategoryIds(new ArrayList<>(deviceCategoryIds));
                singleAttrreqVO.setIsSum(1);
                List<IotModelTemplateAttrsDO> accumulatedAttrs = iotModelTemplateAttrsService.getIotDeviceTemplateAttrs(singleAttrreqVO);
                Map<Long, List<IotModelTemplateAttrsDO>> accumulatedAttrPair = new HashMap<>();
                // Groups the attributes by device category id.
                if (CollUtil.isNotEmpty(accumulatedAttrs)) {
                    accumulatedAttrs.forEach(attr -> {
                        if (accumulatedAttrPair.containsKey(attr.getDeviceCategoryId())) {
                            List<IotModelTemplateAttrsDO> tempAttrs = accumulatedAttrPair.get(attr.getDeviceCategoryId());
                            tempAttrs.add(attr);
                            accumulatedAttrPair.put(attr.getDeviceCategoryId(), tempAttrs);
                        } else {
                            List<IotModelTemplateAttrsDO> tempAttrs = new ArrayList<>();
                            tempAttrs.add(attr);
                            accumulatedAttrPair.put(attr.getDeviceCategoryId(), tempAttrs);
                        }
                    });
                }
                // 为设备关联累计项
                if (CollUtil.isNotEmpty(accumulatedAttrPair)) {
                    // Fans each category's attributes out to every device of that category. A
                    // device whose category has no attribute gets no entry.
                    accumulatedAttrPair.forEach((k, v) -> {
                        deviceCategoryPair.forEach((ik, iv) -> {
                            if (iv.equals(k)) {
                                deviceAttrsPair.put(ik, v);
                            }
                        });
                    });
                }

                // 使用 xias_model_template_attrs 模板属性 查找开启了隐藏属性的累计项
                IotModelTemplateAttrsPageReqVO reqVO = new IotModelTemplateAttrsPageReqVO();
                // The second query takes attributes with multipleFlag Y and isSum 1, whatever
                // their code. Their names feed the run-log lookup below.
                reqVO.setMultipleFlag("Y");
                reqVO.setDeviceCategoryIds(new ArrayList<>(deviceCategoryIds));
                reqVO.setIsSum(1);
                List<IotModelTemplateAttrsDO> multiAccumulatedAttrs = iotModelTemplateAttrsService.getIotDeviceTemplateAttrs(reqVO);
                Map<Long, List<IotModelTemplateAttrsDO>> multiAccumulatedAttrPair = new HashMap<>();
                if (CollUtil.isNotEmpty(multiAccumulatedAttrs)) {
                    multiAccumulatedAttrs.forEach(attr -> {
                        if (multiAccumulatedAttrPair.containsKey(attr.getDeviceCategoryId())) {
                            List<IotModelTemplateAttrsDO> tempAttrs = multiAccumulatedAttrPair.get(attr.getDeviceCategoryId());
                            tempAttrs.add(attr);
                            multiAccumulatedAttrPair.put(attr.getDeviceCategoryId(), tempAttrs);
                        } else {
                            List<IotModelTemplateAttrsDO> tempAttrs = new ArrayList<>();
                            tempAttrs.add(attr);
                            multiAccumulatedAttrPair.put(attr.getDeviceCategoryId(), tempAttrs);
                        }
                        multipleAttrNames.add(attr.getName());
                    });
                }
                // 为设备关联累计项与属性名称
                if (CollUtil.isNotEmpty(multiAccumulatedAttrPair)) {
                    // Each device of a matching category gets the category's attributes and is
                    // added to multipleAttrDeviceIds.
                    multiAccumulatedAttrPair.forEach((k, v) -> {
                        deviceCategoryPair.forEach((ik, iv) -> {
                            if (iv.equals(k)) {
                                deviceMultiAttrsPair.put(ik, v);
                                multipleAttrDeviceIds.add(ik);
                            }
                        });
                    });
                }

                // Per-device totals come from the run-log service for these devices and
                // categories.
                deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(new ArrayList<>(deviceIds), new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);
                Map<Long, IotDeviceRunLogRespVO> finalDeviceRunLogMap = deviceRunLogMap;
                if (CollUtil.isNotEmpty(deviceAttrsPair)) {
                    deviceAttrsPair.forEach((deviceId, attrs) -> {
                        // A device with automatic items but no run log gets one placeholder with
                        // zero run time and zero mileage. When there are several attributes, the
                        // map keeps the name of the last one.
                        if (!finalDeviceRunLogMap.containsKey(deviceId)) {
                            attrs.forEach(attr -> {
                                IotDeviceRunLogRespVO runLog = new IotDeviceRunLogRespVO();
                                runLog.setTotalRunTime((BigDecimal.ZERO));
                                runLog.setTotalMileage((BigDecimal.ZERO));
                                runLog.setPointName(attr.getName());
                                finalDeviceRunLogMap.put(deviceId, runLog);
                            });
                        }
                    });
                }

                // 查询手动填写累计项的具体数据
                if (CollUtil.isNotEmpty(multipleAttrDeviceIds) && CollUtil.isNotEmpty(multipleAttrNames)) {
                    // 获取隐藏属性累计项的历史记录中属性名称，用以和设备累计项的属性名称相比较
                    List<IotDeviceRunLogRespVO> accumulatedData = iotDeviceRunLogMapper.multipleAccumulatedData(multipleAttrDeviceIds, multipleAttrNames, null);
                    // Records already logged for the manual items, grouped per device both as run
                    // logs and as logged point names.
                    Map<Long, List<String>> loggedAttrNamePair = new HashMap<>();
                    if (CollUtil.isNotEmpty(accumulatedData)) {
                        accumulatedData.forEach(data -> {
                            if (deviceRunLogPair.containsKey(data.getDeviceId())) {
                                List<IotDeviceRunLogRespVO> tempRunLogs = deviceRunLogPair.get(data.getDeviceId());
                                tempRunLogs.add(data);
                                deviceRunLogPair.put(data.getDeviceId(), tempRunLogs);
                            } else {
                                List<IotDeviceRunLogRespVO> tempRunLogs = new ArrayList<>();
                                tempRunLogs.add(data);
                                deviceRunLogPair.put(data.getDeviceId(), tempRunLogs);
                            }
                            if (loggedAttrNamePair.containsKey(data.getDeviceId())) {
                                List<String> tempAttrNames = loggedAttrNamePair.get(data.getDeviceId());
                                tempAttrNames.add(data.getPointName());
                                loggedAttrNamePair.put(data.getDeviceId(), tempAttrNames);
                            } else {
                                List<String> tempAttrNames = new ArrayList<>();
                                tempAttrNames.add(data.getPointName());
                                loggedAttrNamePair.put(data.getDeviceId(), tempAttrNames);
                            }
                        });
                    }

                    // For each device with manual items, every template attribute not yet logged
                    // is appended as a record with zero run time and zero mileage. For example,
                    // template items X and Y with only X logged give the logged X record plus a
                    // zero Y record.
                    deviceMultiAttrsPair.forEach((deviceId, templateAttrs) -> {
                        List<String> loggedAttrNames;
                        if (loggedAttrNamePair.containsKey(deviceId)) {
                            loggedAttrNames = loggedAttrNamePair.get(deviceId);
                        } else {
                            loggedAttrNames = new ArrayList<>();
                        }

                        List<IotDeviceRunLogRespVO> loggedRunLogs;
                        if (deviceRunLogPair.containsKey(deviceId)) {
                            loggedRunLogs = deviceRunLogPair.get(deviceId);
                        } else {
                            loggedRunLogs = new ArrayList<>();
                        }

                        templateAttrs.forEach(attr -> {
                            if (!loggedAttrNames.contains(attr.getName())) {
                                IotDeviceRunLogRespVO tempRunLog = new IotDeviceRunLogRespVO();
                                tempRunLog.setDeviceId(deviceId);
                                tempRunLog.setPointName(attr.getName());
                                tempRunLog.setTotalMileage(BigDecimal.ZERO);
                                tempRunLog.setTotalRunTime(BigDecimal.ZERO);
                                loggedRunLogs.add(tempRunLog);
                            }
                        });
                        deviceRunLogPair.put(deviceId, loggedRunLogs);
                    });
                }

                // 查询 Bom 全路径
                Map<Long, String> bomFullPaths = iotDeviceBomService.buildBomFullPaths(bomNodeIds);

                // 设备赋值
                Map<Long, IotDeviceRunLogRespVO> finalDeviceRunLogMap1 = deviceRunLogMap;
                // The final pass writes materials, the BOM path name, the accumulated lists and
                // the totals onto each row. Rows without matching entries keep their mapper
                // values.
                devices.forEach(device -> {
                    // Materials are keyed deviceId-bomNodeId, so device 5 on node 12 looks up
                    // 5-12.
                    String uniqueKey = StrUtil.join("-", device.getId(), device.getBomNodeId());
                    if (bomMaterialsPair.containsKey(uniqueKey)) {
                        device.setDeviceBomMaterials(bomMaterialsPair.get(uniqueKey));
                    }

                    // The BOM full path replaces the name only when it is present and not blank.
                    if (bomFullPaths.containsKey(Long.valueOf(device.getBomNodeId())) && StrUtil.isNotBlank(bomFullPaths.get(Long.valueOf(device.getBomNodeId())))) {
                        device.setName(bomFullPaths.get(Long.valueOf(device.getBomNodeId())));
                    }

                    if (deviceRunLogPair.containsKey(device.getId())) {
                        List<IotDeviceRunLogRespVO> mileageRunLogs = new ArrayList<>();
                        List<IotDeviceRunLogRespVO> timeRunLogs = deviceRunLogPair.get(device.getId());
                        // Each manual record is tagged type 1 for the time list, and a property
                        // copy tagged type 2 goes to the mileage list. The copy keeps the two
                        // lists from sharing objects, so setting type 2 does not change the time
                        // entry.
                        timeRunLogs.forEach(log -> {
                            log.setType(1);

                            IotDeviceRunLogRespVO tempRunLog1 = new IotDeviceRunLogRespVO();
                            BeanUtils.copyProperties(log, tempRunLog1);
                            tempRunLog1.setType(2);
                            mileageRunLogs.add(tempRunLog1);
                        });

                        device.setTimeAccumulatedAttrs(timeRunLogs);
                        device.setMileageAccumulatedAttrs(mileageRunLogs);
                    }

                    // Totals come from the run-log map, including the zero placeholders added
                    // above.
                    if (CollUtil.isNotEmpty(finalDeviceRunLogMap1) && finalDeviceRunLogMap1.containsKey(device.getId())) {
                        IotDeviceRunLogRespVO tempRunLog = finalDeviceRunLogMap1.get(device.getId());
                        device.setTotalRunTime(tempRunLog.getTotalRunTime());
                        device.setTotalMileage(tempRunLog.getTotalMileage());
                    }

                });
            }
        }

        return devices;

    }

    /**
     * Paged form of deviceAssociateBomList that sets only the BOM path names and materials;
     * accumulated figures are left as the mapper returns them.
     */
    @Override
    public PageResult<IotDeviceRespVO> deviceAssociateBomListPage(IotDevicePageReqVO pageReqVO) {
        IPage<IotDeviceRespVO> page = iotDeviceMapper.deviceAssociateBomListPage(new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO.getDeviceIds(), pageReqVO.getBomFlag());
        List<Long> bomNodeIds = new ArrayList<>();
        Set<Long> deptIds = new HashSet<>();
        Set<Long> deviceIds = new HashSet<>();

        if (CollUtil.isNotEmpty(page.getRecords())) {
            page.getRecords().forEach(device -> {
                bomNodeIds.add(Long.valueOf(device.getBomNodeId()));
                deptIds.add(device.getDeptId());
                deviceIds.add(device.getId());
            });

            // 查询 Bom 全路径
            Map<Long, String> bomFullPaths = iotDeviceBomService.buildBomFullPaths(bomNodeIds);
            page.getRecords().forEach(device -> {
                if (bomFullPaths.containsKey(Long.valueOf(device.getBomNodeId())) && StrUtil.isNotBlank(bomFullPaths.get(Long.valueOf(device.getBomNodeId())))) {
                    device.setName(bomFullPaths.get(Long.valueOf(device.getBomNodeId())));
                }
            });
        }

        // 获取 BOM 物料
        Map<String, List<IotDeviceMaterialRespVO>> bomMaterialsPair = iotDeviceMaterialService.bomMaterials(deptIds, deviceIds, new HashSet<>(bomNodeIds));
        // The materials query runs even for an empty page, with empty id sets. Matching uses the
        // same deviceId-bomNodeId key as the list form.
        page.getRecords().forEach(device -> {
            String uniqueKey = StrUtil.join("-", device.getId(), device.getBomNodeId());
            if (bomMaterialsPair.containsKey(uniqueKey)) {
                device.setDeviceBomMaterials(bomMaterialsPair.get(uniqueKey));
            }
        });
        return new PageResult<>(page.getRecords(), page.getTotal());
    }

    /**
     * Null or empty ids return an immutable empty list without querying. Otherwise, rows are
     * loaded by id and mapped to response VOs, and ids with no row are simply absent.
     */
    @Override
    public List<IotDeviceRespVO> getDeviceList(Collection<Long> ids) {
        if (CollUtil.isEmpty(ids)) {
            return Collections.emptyList();
        }
        List<IotDeviceDO> devices = iotDeviceMapper.selectBatchIds(ids);
        return BeanUtils.toBean(devices, IotDeviceRespVO.class);
    }

    /**
     * Unpaged list that uses the request as the mapper filter, without dept expansion.
     */
    @Override
    public List<IotDeviceDO> getAllDevices(IotDevicePageReqVO pageReqVO) {
        return iotDeviceMapper.selectList(pageReqVO);
    }

}
