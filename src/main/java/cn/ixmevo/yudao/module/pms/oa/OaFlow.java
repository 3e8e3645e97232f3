/*
 * Connects this module to an external OA system over HTTP. It registers once to obtain an
 * spk/secret pair, exchanges that pair for a token, and then uses the token to copy the OA's
 * company, department and person lists into local tables, or to start an outsourced-repair
 * workflow for a maintenance record. Every public call goes through getToken, which calls register
 * only while either static value is blank, so the pair is filled on first use and shared by all
 * instances. Each sync method replaces its whole local table. createOutRepairFlow relies on the
 * person sync having run, and it writes the OA request id back to the maintenance record.
 */
package cn.ixmevo.yudao.module.pms.oa;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.util.io.FileUtils;
import cn.ixmevo.yudao.framework.tenant.core.util.TenantUtils;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaCompanyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaDepartDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaPersonDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaCompanyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaDepartMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaPersonMapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.RequiredArgsConstructor;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * @Description oa审批接口
 */

@Component
@RequiredArgsConstructor
public class OaFlow {

    /**
     * 公司
     */
    private final IotOaCompanyMapper iotOaCompanyMapper;
    /**
     * 部门
     */
    private final IotOaDepartMapper iotOaDepartMapper;
    /**
     * 人员
     */
    private final IotOaPersonMapper iotOaPersonMapper;
    /**
     * 维修
     */
    private final IotMaintainMapper iotMaintainMapper;

    /**
     * Sent as the appid header on every OA request, including registration and the token exchange.
     */
    @Value("${oa.appid}")
    private String appid;

    /**
     * Used only by register, as the cpk header.
     */
    @Value("${oa.cpk}")
    private String cpk;

    @Value("${oa.register}")
    private String registerUrl;

    @Value("${oa.gettoken}")
    private String tokenUrl;
    /**
     * 公司信息
     */
    @Value("${oa.companyUrl}")
    private String companyUrl;

    /**
     * 部门信息
     */
    @Value("${oa.departmentUrl}")
    private String departmentUrl;
    /**
     * 用户信息
     */
    @Value("${oa.userUrl}")
    private String userUrl;


    /**
     * 外修流程id
     */
    @Value("${oa.workflowId}")
    private String workflowId;
    /**
     * 外修流程标题
     */
    @Value("${oa.requestName}")
    private String requestName;
    /**
     * 外修流程url
     */
    @Value("${oa.outMaintain}")
    private String outMaintainUrl;
    /**
     * 同步人员时使用的oa用户标识
     */
    @Value("${oa.userid}")
    private String userid;

    /**
     * 注册返回的公钥
     */
    private static String spk = "";

    /**
     * 注册返回的密钥
     */
    private static String secret = "";
    /**
     * 发起外修流程使用的请求模板
     */
    @Autowired
    private RestTemplate restTemplate;


    /**
     * 注册
     *
     * @throws Exception 请求失败
     */
    public void register() throws Exception {
        // Registration sends only headers and no body; the reply is expected to carry spk and
        // secret.
        HttpHeaders headers = new HttpHeaders();
        headers.add("appid", appid);
        headers.add("cpk", cpk);
        HttpEntity<MultiValueMap<String, String>> requestEntity =
                new HttpEntity<>(headers);
        // A new RestTemplate is built here and in the sync methods; the injected field is used
        // only by createOutRepairFlow.
        RestTemplate restTemplate = new RestTemplate();
        String result = restTemplate.postForObject(registerUrl, requestEntity, String.class);
        JSONObject jsonObject = JSON.parseObject(result);
        // getString leaves a missing key as null, which is blank, so getToken will register again
        // after such a reply.
        spk = jsonObject.getString("spk");
        // spk and secret are replaced together, so a later getToken sees either the old pair or
        // the new one.
        secret = jsonObject.getString("secret");
        System.out.println("result register: spk/secret received");
    }

    /**
     * 获取token
     *
     * @return token
     * @throws Exception 请求失败
     */
    public String getToken() throws Exception {
        // Registration happens only while a value is blank; after that each call reuses the stored
        // pair but still asks the OA for a fresh token, since no token is cached.
        if (StringUtils.isBlank(spk) || StringUtils.isBlank(secret)) {
            register();
        }
        // The secret is not sent as received: it is passed through E9ApiTokenUtil.encryptString
        // with spk, and the result goes into the secret header.
        String secretEn = E9ApiTokenUtil.encryptString(spk, secret);
        HttpHeaders headers = new HttpHeaders();
        headers.add("appid", appid);
        headers.add("secret", secretEn);
        HttpEntity<MultiValueMap<String, String>> requestEntity =
                new HttpEntity<>(headers);

        RestTemplate restTemplate = new RestTemplate();
        String result = restTemplate.postForObject(tokenUrl, requestEntity, String.class);
        JSONObject jsonObject = JSON.parseObject(result);
        // String.valueOf turns a missing token into the text "null", and callers then send that
        // text as their token header.
        String token = String.valueOf(jsonObject.get("token"));
        System.out.println("result token: received");
        return token;
    }

    /**
     * 获取公司信息
     */
    public void getCompany() throws Exception {
        // Each sync method needs a fresh token first, because the token, appid and userid headers
        // go together on the data request.
        String token = getToken();
        HttpHeaders headersOut = new HttpHeaders();
        headersOut.add("token", token);
        headersOut.add("appid", appid);
        // This userid is a fixed literal, the same one getDepart uses, whereas getPerson sends the
        // configured oa.userid.
        String userid = "cLPEaFs9moW6b3xZMl1kNNWAAo7bp61ZRRTKmpiJUe56hSxQvrC2vWtY5ogj7g5FAnUOlzYjYg9MRktKXcseh/nsvZCQGa3BAlYixlDJruV19y4Omx5dYnqu/qv2rJAqTzUS71sOwuB1M2nKlLVsphw1GF74UhGP4xsjpZP7mC8=";
        headersOut.add("userid", userid);

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // A page size of one million asks for the whole list in one page; only this one page is
        // read, with no paging loop.
        map.put("pagesize", 1000000);
        params.put("params", map);
        HttpEntity<Map<String, Object>> requestEntityOut =
                new HttpEntity<>(params, headersOut);
        RestTemplate restTemplate = new RestTemplate();
        String company = restTemplate.postForObject(companyUrl, requestEntityOut, String.class);
        JSONObject companyInfo = JSON.parseObject(company);
        // The code is compared as text against "1". Any other code, or a reply that parses to
        // null, leaves the local table unchanged.
        if (Objects.nonNull(companyInfo) && "1".equals(String.valueOf(companyInfo.get("code")))) {
            if (Objects.nonNull(companyInfo.get("data"))) {
                JSONObject resultJson = JSON.parseObject(companyInfo.get("data").toString());
                // The wipe happens only when dataList is present. A missing list keeps the old
                // rows, but an empty array still deletes every row and inserts none.
                if (Objects.nonNull(resultJson.get("dataList"))) {
                    // Every current row id is collected first, because deleteByIds needs the
                    // explicit ids of the rows being replaced.
                    List<Long> ids = iotOaCompanyMapper.selectList().stream().map(IotOaCompanyDO::getId).collect(Collectors.toList());
                    iotOaCompanyMapper.deleteByIds(ids);

                    // The OA record's own id is parsed into the id field and then moved to oaId.
                    // For example, OA id 12 becomes oaId "12" with id null, so insert assigns a
                    // new local key. A record without an id gets oaId "null".
                    JSON.parseArray(resultJson.get("dataList").toString(), IotOaCompanyDO.class).forEach(item -> {
                        IotOaCompanyDO companyDO = new IotOaCompanyDO();
                        BeanUtils.copyProperties(item, companyDO);
                        companyDO.setOaId(String.valueOf(companyDO.getId()));
                        companyDO.setId(null);
                        // Deleted is set to false on each copy so every inserted row is marked
                        // live.
                        companyDO.setDeleted(false);
                        iotOaCompanyMapper.insert(companyDO);
                    });
                }

            }
        }
    }

    /**
     * 获取部门信息
     */
    public void getDepart() throws Exception {
        // Follows getCompany step for step, but against departmentUrl and the department table.
        String token = getToken();
        HttpHeaders headersOut = new HttpHeaders();
        headersOut.add("token", token);
        headersOut.add("appid", appid);
        String userid = "cLPEaFs9moW6b3xZMl1kNNWAAo7bp61ZRRTKmpiJUe56hSxQvrC2vWtY5ogj7g5FAnUOlzYjYg9MRktKXcseh/nsvZCQGa3BAlYixlDJruV19y4Omx5dYnqu/qv2rJAqTzUS71sOwuB1M2nKlLVsphw1GF74UhGP4xsjpZP7mC8=";
        headersOut.add("userid", userid);

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("pagesize", 1000000);
        params.put("params", map);
        HttpEntity<Map<String, Object>> requestEntityOut =
                new HttpEntity<>(params, headersOut);
        RestTemplate restTemplate = new RestTemplate();
        String company = restTemplate.postForObject(departmentUrl, requestEntityOut, String.class);
        JSONObject companyInfo = JSON.parseObject(company);
        if (Objects.nonNull(companyInfo) && "1".equals(String.valueOf(companyInfo.get("code")))) {
            if (Objects.nonNull(companyInfo.get("data"))) {
                JSONObject resultJson = JSON.parseObject(companyInfo.get("data").toString());
                if (Objects.nonNull(resultJson.get("dataList"))) {
                    List<Long> ids = iotOaDepartMapper.selectList().stream().map(IotOaDepartDO::getId).collect(Collectors.toList());
                    iotOaDepartMapper.deleteByIds(ids);

                    JSON.parseArray(resultJson.get("dataList").toString(), IotOaDepartDO.class).forEach(item -> {
                        IotOaDepartDO iotOaDepartDO = new IotOaDepartDO();
                        BeanUtils.copyProperties(item, iotOaDepartDO);
                        iotOaDepartDO.setOaId(String.valueOf(iotOaDepartDO.getId()));
                        iotOaDepartDO.setId(null);
                        iotOaDepartDO.setDeleted(false);
                        iotOaDepartMapper.insert(iotOaDepartDO);
                    });
                }

            }
        }
    }

    /**
     * 获取人员信息
     */
    public void getPerson() throws Exception {
        // Unlike the company and department syncs, this request sends the configured oa.userid as
        // its userid header.
        String token = getToken();
        HttpHeaders headersOut = new HttpHeaders();
        headersOut.add("token", token);
        headersOut.add("appid", appid);
        headersOut.add("userid", userid);

        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("pagesize", 1000000);
        params.put("params", map);
        HttpEntity<Map<String, Object>> requestEntityOut =
                new HttpEntity<>(params, headersOut);
        RestTemplate restTemplate = new RestTemplate();
        String company = restTemplate.postForObject(userUrl, requestEntityOut, String.class);
        JSONObject companyInfo = JSON.parseObject(company);
        if (Objects.nonNull(companyInfo) && "1".equals(String.valueOf(companyInfo.get("code")))) {
            if (Objects.nonNull(companyInfo.get("data"))) {
                JSONObject resultJson = JSON.parseObject(companyInfo.get("data").toString());
                if (Objects.nonNull(resultJson.get("dataList"))) {
                    List<Long> ids = iotOaPersonMapper.selectList().stream().map(IotOaPersonDO::getId).collect(Collectors.toList());
                    iotOaPersonMapper.deleteByIds(ids);
                    // The inserts run inside TenantUtils.execute with tenant id 1, while the
                    // delete above runs in the caller's tenant context.
                    TenantUtils.execute(1L, () -> {
                        JSON.parseArray(resultJson.get("dataList").toString(), IotOaPersonDO.class).forEach(item -> {
                            IotOaPersonDO iotOaPersonDO = new IotOaPersonDO();
                            BeanUtils.copyProperties(item, iotOaPersonDO);
                            iotOaPersonDO.setOaId(String.valueOf(iotOaPersonDO.getId()));
                            iotOaPersonDO.setId(null);
                            iotOaPersonDO.setDeleted(false);
                            iotOaPersonMapper.insert(iotOaPersonDO);
                        });
                    });

                }

            }
        }
    }

    /**
     * 外修流程发起
     *
     * @param iotMaintainDO 维修记录
     */
    public void createOutRepairFlow(IotMaintainDO iotMaintainDO) throws Exception {
        // getToken must run first: besides fetching the token, it makes sure spk is set for the
        // encryption two lines below.
        String token = getToken();
        HttpHeaders headersOut = new HttpHeaders();
        headersOut.add("token", token);
        headersOut.add("appid", appid);
        // The applicant's id, encrypted with spk, becomes the userid header, so the flow is
        // started on the applicant's behalf.
        String person = E9ApiTokenUtil.encryptString(spk, iotMaintainDO.getApplyPersonId());
        headersOut.add("userid", person);
        // The body is form-urlencoded, which is why the parameters are sent as a MultiValueMap
        // rather than as JSON.
        headersOut.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // Each OutRepairFlow pairs an OA form field key with its value; the keys must match the
        // fields of the configured workflow.
        OutRepairFlow flow = new OutRepairFlow().setFieldName("xmjl").setFieldValue(iotMaintainDO.getProjectManager());
        OutRepairFlow flow1 = new OutRepairFlow().setFieldName("sqr").setFieldValue(iotMaintainDO.getApplyPersonId());
        // The applicant is looked up among the synced persons by oa_id. If there is no match,
        // ServiceException 111 is thrown before any request is sent, so a person sync must have
        // run first.
        List<IotOaPersonDO> dos = iotOaPersonMapper.selectList("oa_id", iotMaintainDO.getApplyPersonId());
        if (CollUtil.isEmpty(dos)){
            throw new ServiceException(new ErrorCode(111,"不存在oa部门"));
        }
        // Only the first matching person is used, and its departmentid fills the
        // applying-department field.
        OutRepairFlow flow2 = new OutRepairFlow().setFieldName("sqbm").setFieldValue(dos.get(0).getDepartmentid());
        // The application date is today, formatted as yyyy-MM-dd.
        OutRepairFlow flow3 = new OutRepairFlow().setFieldName("sqrq").setFieldValue(DateUtil.format(new Date(), "yyyy-MM-dd"));
        OutRepairFlow flow4 = new OutRepairFlow().setFieldName("clxh").setFieldValue(iotMaintainDO.getDeviceName());
        OutRepairFlow flow5 = new OutRepairFlow().setFieldName("cph").setFieldValue(iotMaintainDO.getDeviceName());
        OutRepairFlow flow6 = new OutRepairFlow().setFieldName("wxyy").setFieldValue(iotMaintainDO.getMaintainDescription());
        // String.valueOf sends a null fee as the text "null", whereas address and kmHour fall back
        // to an empty string.
        OutRepairFlow flow7 = new OutRepairFlow().setFieldName("ygjey").setFieldValue(String.valueOf(iotMaintainDO.getMaintainFee()));
        OutRepairFlow flow8 = new OutRepairFlow().setFieldName("wxdd").setFieldValue(Objects.isNull(iotMaintainDO.getAddress())?"":iotMaintainDO.getAddress());
        OutRepairFlow flow9 = new OutRepairFlow().setFieldName("ggxh").setFieldValue(String.valueOf(iotMaintainDO.getModel()));
        // Only the first ten characters of the enable date are kept, so "YYYY-MM-DD hh:mm:ss"
        // becomes "YYYY-MM-DD". Shorter values pass through unchanged, and null stays null.
        OutRepairFlow flow10 = new OutRepairFlow().setFieldName("qyrq").setFieldValue(StringUtils.substring(iotMaintainDO.getEnableDate(), 0, 10));
        OutRepairFlow flow11 = new OutRepairFlow().setFieldName("wxlb").setFieldValue(String.valueOf(iotMaintainDO.getMaintainClassify()));
        OutRepairFlow flow12 = new OutRepairFlow().setFieldName("yzglxs").setFieldValue(Objects.isNull(iotMaintainDO.getKmHour())?"":iotMaintainDO.getKmHour());
        OutRepairFlow flow13 = new OutRepairFlow().setFieldName("wxcj").setFieldValue(String.valueOf(iotMaintainDO.getSupplier()));
        OutRepairFlow flow14 = new OutRepairFlow().setFieldName("gzms").setFieldValue(String.valueOf(iotMaintainDO.getDescription()));
        OutRepairFlow flow15 = new OutRepairFlow().setFieldName("wxxm").setFieldValue(String.valueOf(iotMaintainDO.getMaintainItem()));
        String outFile = iotMaintainDO.getOutFile();
        // outFile holds a JSON array of file URLs. emptyIfNull covers the case where parsing
        // yields null, and the attachment field then gets an empty list.
        List<String> strings = JSON.parseArray(outFile, String.class);
        List<ImmutableMap> files = new ArrayList<>();
        CollUtil.emptyIfNull(strings).forEach(e -> {
            // For each URL, only the last path segment is encoded and then joined back to the
            // directory part. For example, ".../files/a b.pdf" gives filePath ".../files/" plus
            // the encoded name and fileName "a b.pdf".
            String fileName = FileUtils.getFileNameByUrlParse(e);
            String s1 = FileUtils.encodePathSegment(fileName);

            String s = StringUtils.substringBeforeLast(e, "/");
            files.add(ImmutableMap.of("filePath", s + "/" + s1, "fileName", fileName));

        });
        // The attachment list is serialised to a JSON string and sent as the fjsc field's value.
        OutRepairFlow flow16 = new OutRepairFlow().setFieldName("fjsc").setFieldValue(JSON.toJSONString(files));
        OutRepairFlow flow17 = new OutRepairFlow().setFieldName("sfdy").setFieldValue("1");

        // The list order is the order the fields appear in mainData; it holds all eighteen pairs
        // built above.
        final ImmutableList<OutRepairFlow> outRepairFlows =
                ImmutableList.of(flow16, flow12, flow3, flow4, flow5, flow6, flow7, flow8, flow9,
                        flow10, flow11, flow2, flow,
                        flow14,
                        flow1,
                        flow15,
                        flow13, flow17
                );
        final MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("workflowId", workflowId);
        params.add("requestName", requestName);
        // mainData is a JSON array of objects with fieldName and fieldValue.
        params.add("mainData", JSON.toJSONString(outRepairFlows));
        final Map<String, String> other = new HashMap<>();
        // isnextflow "1" goes in otherParams, a separate JSON-string parameter next to mainData.
        other.put("isnextflow", "1");
        params.add("otherParams", JSON.toJSONString(other));
        System.out.println("------------" + JSON.toJSONString(outRepairFlows));
        HttpEntity<MultiValueMap<String, Object>> requestEntityOut =
                new HttpEntity<>(params, headersOut);
        // This call uses the injected RestTemplate, unlike the register, token and sync requests.
        String out = restTemplate.postForObject(outMaintainUrl, requestEntityOut, String.class);
        JSONObject outInfo = JSON.parseObject(out);
        // This endpoint signals success with the code "success", checked case-insensitively, not
        // with the "1" that the sync endpoints use.
        if (!Objects.isNull(outInfo) && "success".equalsIgnoreCase(String.valueOf(outInfo.get("code")))) {
            // The new request id is stored on the record, and updateById then saves the whole
            // record.
            JSONObject jsonObject = JSON.parseObject(outInfo.get("data").toString());
            String requestid = String.valueOf(jsonObject.get("requestid"));
            iotMaintainDO.setRequestId(requestid);
            iotMaintainMapper.updateById(iotMaintainDO);

        }else {
            // Any other code raises ServiceException 777 carrying the OA's msg text, and the
            // record keeps no request id.
            throw new ServiceException(new ErrorCode(777,String.valueOf(outInfo.get("msg"))));
        }
    }

    /**
     * One OA form field as a name/value pair. Chained setters let each field be built in one
     * expression, and fastjson writes it as fieldName and fieldValue in mainData.
     */
    @Data
    @Accessors(chain = true)
    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    public static class OutRepairFlow{
        /**
         * oa字段名称
         */
        private String fieldName;
        /**
         * oa字段值
         */
        private String fieldValue;


    }

}
