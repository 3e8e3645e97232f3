package cn.ixmevo.yudao.module.system;

import cn.hutool.core.util.IdUtil;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.module.infra.service.file.FileService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.sms.SmsCodeApi;
import cn.ixmevo.yudao.module.system.api.sms.dto.code.SmsCodeSendReqDTO;
import cn.ixmevo.yudao.module.system.api.sms.dto.code.SmsCodeValidateReqDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.deptsaporg.DeptSapOrgDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.deptsaporg.DeptSapOrgMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.sms.SmsCodeMapper;
import cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.system.enums.sms.SmsSceneEnum;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 其他模块调用的系统服务：验证码、文件、部门与用户
 */
class SystemServicesTest extends BaseApiTest {

    @Autowired
    private SmsCodeApi smsCodeApi;
    @Autowired
    private SmsCodeMapper smsCodeMapper;
    @Autowired
    private FileService fileService;
    @Autowired
    private DeptApi deptApi;
    @Autowired
    private AdminUserApi adminUserApi;
    @Autowired
    private DeptMapper deptMapper;
    @Autowired
    private DeptSapOrgMapper deptSapOrgMapper;

    @Test
    void smsCodeValidatesOnceThenFails() {
        String mobile = "139" + System.nanoTime() % 100_000_000;
        SmsCodeSendReqDTO send = new SmsCodeSendReqDTO();
        send.setMobile(mobile);
        send.setScene(SmsSceneEnum.MEMBER_LOGIN.getScene());
        smsCodeApi.sendSmsCode(send);
        String code = smsCodeMapper.selectLastByMobile(mobile, send.getScene()).getCode();

        SmsCodeValidateReqDTO validate = new SmsCodeValidateReqDTO();
        validate.setMobile(mobile);
        validate.setScene(send.getScene());
        validate.setCode(code.equals("000000") ? "111111" : "000000");
        assertEquals(ErrorCodeConstants.SMS_CODE_NOT_CORRECT.getCode(),
                assertThrows(ServiceException.class, () -> smsCodeApi.validateSmsCode(validate)).getCode());
        validate.setCode(code);
        smsCodeApi.validateSmsCode(validate);
        assertEquals(ErrorCodeConstants.SMS_CODE_USED.getCode(),
                assertThrows(ServiceException.class, () -> smsCodeApi.validateSmsCode(validate)).getCode());
    }

    @Test
    void storedFileIsServedFromItsUrl() throws Exception {
        byte[] content = "设备说明".getBytes(StandardCharsets.UTF_8);
        String url = fileService.createFile("说明 1.txt", "dev" + IdUtil.fastSimpleUUID() + "/说明 1.txt", content);
        String path = url.substring(url.indexOf("/admin-api/"));
        MockHttpServletResponse response = mockMvc.perform(get(path)).andReturn().getResponse();
        assertEquals(200, response.getStatus());
        assertArrayEquals(content, response.getContentAsByteArray());
        assertThrows(IllegalArgumentException.class, () -> fileService.createFile("x", "../x", content));
    }

    @Test
    void deptAndUserLookupsFollowTheTree() {
        DeptDO parent = new DeptDO();
        parent.setName("片区" + IdUtil.fastSimpleUUID().substring(0, 6));
        parent.setParentId(100L);
        deptMapper.insert(parent);
        DeptDO child = new DeptDO();
        child.setName("班组");
        child.setParentId(parent.getId());
        deptMapper.insert(child);
        AdminUserDO inParent = newUser(parent.getId());
        AdminUserDO inChild = newUser(child.getId());
        deptSapOrgMapper.insert(new DeptSapOrgDO().setDeptId(child.getId()).setCostCenterId(7L).setStockLocationId(8L));

        assertEquals(Set.of(inParent.getId(), inChild.getId()),
                Set.copyOf(adminUserApi.getUserListByDept(parent.getId()).stream().map(AdminUserRespDTO::getId).toList()));
        assertEquals(List.of(inParent.getId()),
                adminUserApi.getUserListByDeptId(parent.getId()).stream().map(AdminUserRespDTO::getId).toList());
        List<DeptRespDTO> children = deptApi.getChildDeptList(parent.getId());
        assertEquals(1, children.size());
        assertEquals(Set.of(7L), children.get(0).getCostCenterIds());
        assertEquals(Set.of(8L), deptApi.getDept(child.getId()).getStockLocationIds());
    }

    private AdminUserDO newUser(Long deptId) {
        AdminUserDO user = new AdminUserDO();
        user.setUsername("d" + IdUtil.fastSimpleUUID().substring(0, 12));
        user.setNickname(user.getUsername());
        user.setPassword("-");
        user.setDeptId(deptId);
        user.setStatus(0);
        adminUserMapper.insert(user);
        return user;
    }

}
