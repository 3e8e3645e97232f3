/*
 * Exercises social account management and the personal-to-enterprise change request over HTTP,
 * both as the owning member and as an administrator. The first test covers reading, updating,
 * password setting and admin paging of accounts, plus the checks that keep other members out. The
 * other two take an application through apply, duplicate refusal, cancel, resubmit, rejection and
 * approval. Each test makes fresh members, so tests share no rows, and results are checked through
 * both the API and the mappers. Approval turns the account into the enterprise type, after which
 * it may no longer apply.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.mysql.account.AccountTypeChangeApplyMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_CHANGE_APPLY_ALREADY_PROCESSED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_CHANGE_APPLY_PENDING;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_NOT_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.AUTH_ACCOUNT_NOT_OWNED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 社交账号管理，以及个人转企业申请（会员端与管理端、审核）
 */
class MemberAccountTest extends MemberTestSupport {

    /**
     * Member-side endpoints, limited by the caller's token to the caller's own accounts; the ADMIN
     * paths instead take an explicit memberUserId so the administrator can act for a member.
     */
    private static final String APP = "/app-api/member-app/account/change-type";
    private static final String ADMIN = "/admin-api/member/account/change-type";
    /**
     * Licence number sent in every application; keeping it constant lets the stored, displayed and
     * copied forms be compared with it.
     */
    private static final String LICENCE = "91140100MA0TEST01X";

    @Autowired
    private SocialAccountService socialAccountService;
    @Autowired
    private SocialAccountMapper socialAccountMapper;
    @Autowired
    private AccountTypeChangeApplyMapper applyMapper;

    /**
     * Builds an application for the member's current account; the company name carries the
     * member's mobile so names differ between members, which the company-name searches below
     * depend on.
     */
    private static JSONObject applyReq(Member member) {
        return new JSONObject().set("accountId", member.accountId()).set("companyName", "测试公司" + member.mobile())
                .set("businessLicense", LICENCE).set("contactPhone", member.mobile()).set("applyVerified", true)
                .set("verifiedInfo", "官方认证");
    }

    @Test
    void socialAccountListGetUpdatePasswordAndPage() throws Exception {
        Member member = newMember();
        // A new member has exactly one account, so the list holds one entry with the member's
        // account id.
        JSONArray list = (JSONArray) ok(call(get("/admin-api/member/account/list"), member.token()));
        assertEquals(1, list.size());
        assertEquals(member.accountId(), list.getJSONObject(0).getLong("id"));

        ok(putJson("/admin-api/member/account/update",
                new JSONObject().set("id", member.accountId()).set("bio", "新简介").set("area", "太原市小店区"), member.token()));
        JSONObject account = (JSONObject) ok(call(get("/admin-api/member/account/get").param("id", member.accountId().toString()), member.token()));
        assertEquals("新简介", account.getStr("bio"));
        assertEquals("太原市小店区", account.getStr("area"));
        // 别的会员既看不到也改不了这个账号
        String other = newMember().token();
        // Another member's token is refused with AUTH_ACCOUNT_NOT_OWNED for both read and update,
        // and the stored bio is unchanged, so the refused update wrote nothing.
        assertEquals(AUTH_ACCOUNT_NOT_OWNED.getCode(),
                call(get("/admin-api/member/account/get").param("id", member.accountId().toString()), other).getInt("code"));
        assertEquals(AUTH_ACCOUNT_NOT_OWNED.getCode(), putJson("/admin-api/member/account/update",
                new JSONObject().set("id", member.accountId()).set("bio", "别人改的"), other).getInt("code"));
        assertEquals("新简介", socialAccountMapper.selectById(member.accountId()).getBio());

        // A password set through the account endpoint works for password login right away.
        ok(call(post("/admin-api/member/account/set-password").param("accountId", member.accountId().toString())
                .param("password", "another99"), member.token()));
        passwordLogin(member.mobile(), member.accountId(), "another99");

        // The enterprise account is made through the service; the admin page filtered by its name
        // and accountType 2 must return exactly that row.
        SocialAccountDO enterprise = socialAccountService.createEnterpriseAccount(member.memberUserId(), "企业" + member.mobile(), member.mobile());
        JSONObject page = (JSONObject) ok(call(get("/admin-api/member/account/page").param("accountName", enterprise.getAccountName())
                .param("accountType", "2"), adminToken()));
        assertEquals(1, page.getInt("total"));
        assertEquals(enterprise.getId(), page.getJSONArray("list").getJSONObject(0).getLong("id"));
        // 没有账号查询权限的登录不能分页查全部账号
        assertEquals(403, call(get("/admin-api/member/account/page"), userWithPermissions(100L, "member:tag:query")).getInt("code"));
    }

    @Test
    void memberAppliesCancelsAndResubmits() throws Exception {
        Member member = newMember();
        String token = member.token();
        String accountId = member.accountId().toString();
        // A member with no application yet may apply.
        assertTrue(((JSONObject) ok(call(get(APP + "/status").param("accountId", accountId), token))).getBool("canApply"));

        // The apply call returns the new application id; a second apply while that one is pending
        // fails with ACCOUNT_CHANGE_APPLY_PENDING.
        Long applyId = Long.valueOf(ok(postJson(APP + "/apply", applyReq(member), token)).toString());
        assertEquals(ACCOUNT_CHANGE_APPLY_PENDING.getCode(), postJson(APP + "/apply", applyReq(member), token).getInt("code"));
        JSONObject status = (JSONObject) ok(call(get(APP + "/status").param("accountId", accountId), token));
        assertTrue(status.getBool("hasPendingApply"));
        // Status shows businessLicenseMask equal to the plain licence, while the stored column
        // differs from it, so the value is stored in another form and turned back for display.
        assertEquals(LICENCE, status.getStr("businessLicenseMask"));
        assertNotEquals(LICENCE, applyMapper.selectById(applyId).getBusinessLicense());
        assertEquals(applyId, ((JSONObject) ok(call(get(APP + "/apply/detail").param("applyId", applyId.toString()), token))).getLong("id"));
        assertEquals(1, ((JSONObject) ok(call(get(APP + "/apply/list").param("accountId", accountId), token))).getInt("total"));

        // The enterprise info reflects the pending application: its id and company name.
        JSONObject info = (JSONObject) ok(call(get(APP + "/enterprise-info").param("accountId", accountId), token));
        assertEquals(applyId, info.getLong("applyId"));
        assertEquals("测试公司" + member.mobile(), info.getStr("companyName"));

        // Cancelling sets the application's status to 4; resubmitting with the cancelled applyId
        // returns an id whose row has status 0.
        ok(call(post(APP + "/apply/cancel").param("applyId", applyId.toString()), token));
        assertEquals(4, applyMapper.selectById(applyId).getStatus());
        Long newId = Long.valueOf(ok(postJson(APP + "/resubmit", applyReq(member).set("applyId", applyId), token)).toString());
        assertEquals(0, applyMapper.selectById(newId).getStatus());

        Member other = newMember();
        // Another member asking for this application's detail gets ACCOUNT_NOT_EXISTS and not the
        // record.
        assertEquals(ACCOUNT_NOT_EXISTS.getCode(),
                call(get(APP + "/apply/detail").param("applyId", newId.toString()), other.token()).getInt("code"));
    }

    @Test
    void adminActsForMemberAndReviews() throws Exception {
        Member member = newMember();
        String admin = adminToken();
        String memberUserId = member.memberUserId().toString();
        // For POSTs the memberUserId goes on the query string, because the body is the application
        // JSON; GETs pass it as a parameter.
        Long first = Long.valueOf(ok(postJson(ADMIN + "/apply?memberUserId=" + memberUserId, applyReq(member), admin)).toString());
        ok(call(get(ADMIN + "/apply/detail").param("applyId", first.toString()).param("memberUserId", memberUserId), admin));
        assertEquals(1, ((JSONObject) ok(call(get(ADMIN + "/apply/list").param("memberUserId", memberUserId), admin))).getInt("total"));
        ok(call(post(ADMIN + "/apply/cancel").param("applyId", first.toString()).param("memberUserId", memberUserId), admin));
        Long second = Long.valueOf(ok(postJson(ADMIN + "/resubmit?memberUserId=" + memberUserId,
                applyReq(member).set("applyId", first), admin)).toString());

        // 驳回后不能再审
        ok(postJson(ADMIN + "/audit", new JSONObject().set("applyId", second).set("status", 3).set("auditRemark", "材料不清"), admin));
        // After the status-3 audit above, auditing the same application again fails with
        // ACCOUNT_CHANGE_APPLY_ALREADY_PROCESSED, and its remark can still be read through admin
        // detail.
        assertEquals(ACCOUNT_CHANGE_APPLY_ALREADY_PROCESSED.getCode(),
                postJson(ADMIN + "/audit", new JSONObject().set("applyId", second).set("status", 2), admin).getInt("code"));
        assertEquals("材料不清", ((JSONObject) ok(call(get(ADMIN + "/detail").param("applyId", second.toString()), admin))).getStr("auditRemark"));

        // The member applies again from the app side; the pending count is checked as at least 1
        // because applications from other tests may also be pending.
        Long third = Long.valueOf(ok(postJson(APP + "/apply", applyReq(member), member.token())).toString());
        assertTrue(Long.parseLong(ok(call(get(ADMIN + "/count-pending"), admin)).toString()) >= 1);
        // 账号名在 social_account 表里，按账号名与公司名都能查到
        String accountName = socialAccountMapper.selectById(member.accountId()).getAccountName();
        // Filtering by account name and company name together must match only the third
        // application, since the first was cancelled and the second rejected.
        JSONObject pending = (JSONObject) ok(call(get(ADMIN + "/pending/page").param("accountName", accountName)
                .param("companyName", "测试公司" + member.mobile()), admin));
        assertEquals(third, pending.getJSONArray("list").getJSONObject(0).getLong("id"));
        assertEquals(1, pending.getInt("total"));
        // The general page, not limited to pending, counts all three applications under this
        // company name: cancelled, rejected and pending.
        assertEquals(3, ((JSONObject) ok(call(get(ADMIN + "/page").param("companyName", "测试公司" + member.mobile()), admin))).getInt("total"));

        // Approving with status 2 updates the social account itself: its type becomes
        // TYPE_ENTERPRISE, its verified type VERIFIED_ENTERPRISE_V, and it receives the licence in
        // plain form.
        ok(postJson(ADMIN + "/audit", new JSONObject().set("applyId", third).set("status", 2), admin));
        SocialAccountDO account = socialAccountMapper.selectById(member.accountId());
        assertEquals(SocialAccountDO.TYPE_ENTERPRISE, account.getAccountType());
        assertEquals(SocialAccountDO.VERIFIED_ENTERPRISE_V, account.getVerifiedType());
        assertEquals(LICENCE, account.getBusinessLicense());
        // Once the account is enterprise, it can no longer apply.
        assertFalse(((JSONObject) ok(call(get(ADMIN + "/status").param("accountId", member.accountId().toString())
                .param("memberUserId", memberUserId), admin))).getBool("canApply"));
    }

}
