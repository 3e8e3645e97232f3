/*
 * Covers content tags and topics: admin create, update, delete, audit, paging and ranked lists,
 * and the member app endpoints that list them without login and let members follow and create
 * topics. Names carry a unique prefix, so page totals and lists can be asserted exactly. Tag heat
 * and note counts are driven by a member creating a note that names an existing tag. A topic's
 * presence in member lists depends on the audit status set through the admin API.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.TAG_HAS_NOTE;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.TAG_NAME_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.TOPIC_NAME_EXISTS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 内容标签与超话：管理端维护、审核与列表，会员端（开放）列表、关注与创建
 */
class MemberTagTopicTest extends MemberContentTestSupport {

    private static final String TAG = "/admin-api/member/content-tag";
    private static final String TOPIC = "/admin-api/member/topic";

    /**
     * Reads the owner's social account name, which the topic detail must show as its creator.
     */
    @Autowired
    private SocialAccountMapper socialAccountMapper;

    /**
     * Creates a tag under the given category, or with none when categoryId is null, and returns
     * its id.
     */
    private Long createTag(String admin, String name, Long categoryId) throws Exception {
        return ((Number) ok(postJson(TAG + "/create", new JSONObject().set("name", name).set("categoryId", categoryId), admin))).longValue();
    }

    @Test
    void tagCrudListsAndCategories() throws Exception {
        String admin = adminToken();
        String prefix = unique("标签");
        // Category ids refer to the service's tag categories; the test expects 1 to be named 美食
        // and 3 to be named 穿搭.
        Long food = createTag(admin, prefix + "甜品", 1L);
        Long trip = createTag(admin, prefix + "露营", 2L);
        Long plain = createTag(admin, prefix + "日常", null);
        // A duplicate name is rejected with TAG_NAME_EXISTS even when no category is sent.
        assertError(TAG_NAME_EXISTS, postJson(TAG + "/create", new JSONObject().set("name", prefix + "甜品"), admin));
        assertEquals("美食", ((JSONObject) getOk(TAG + "/get", admin, "id", food)).getStr("categoryName"));

        // 更新时不带分类即清空分类
        ok(putJson(TAG + "/update", new JSONObject().set("id", trip).set("alias", "camp"), admin));
        // Both the category id and its resolved name come back null after the update without a
        // category.
        JSONObject cleared = (JSONObject) getOk(TAG + "/get", admin, "id", trip);
        assertTrue(cleared.isNull("categoryId"));
        assertTrue(cleared.isNull("categoryName"));
        // Setting category 3 and the recommend flag here makes this tag show up in the category-3
        // group and in recommend lists below.
        ok(putJson(TAG + "/update", new JSONObject().set("id", plain).set("categoryId", 3).set("isRecommend", true), admin));
        assertEquals("穿搭", ((JSONObject) getOk(TAG + "/get", admin, "id", plain)).getStr("categoryName"));
        // 会员端发笔记带已有标签，标签热度与笔记数加一；有笔记的标签不能删
        Member member = newMember();
        // Creating a note in the app with an existing tag name links the note to that tag, and the
        // tag's noteCount becomes 1.
        ok(postJson(APP + "/note/create", note(unique("标签笔记")).set("noteType", 1).set("tags", List.of(prefix + "露营")), member.token()));
        assertEquals(1, ((JSONObject) ok(call(get(TAG + "/get").param("id", trip.toString()), admin))).getInt("noteCount"));
        // Delete goes through call so the TAG_HAS_NOTE code can be read from the failed response.
        assertEquals(TAG_HAS_NOTE.getCode(), call(delete(TAG + "/delete").param("id", trip.toString()), admin).getInt("code"));

        // A member token can read the tag page; the prefix finds all three tags, with the tag that
        // now has a note first.
        JSONObject page = (JSONObject) getOk(TAG + "/page", member.token(), "name", prefix);
        assertEquals(3, page.getInt("total"));
        assertEquals(trip, ids(page).get(0));
        // Members cannot create tags: 403.
        assertEquals(403, postJson(TAG + "/create", new JSONObject().set("name", prefix + "x"), member.token()).getInt("code"));
        // The tag with a note ranks above the food tag, which has none; limit 1000 keeps both in
        // the list.
        List<Long> hot = ids(getOk(TAG + "/hot", admin, "limit", 1000));
        assertTrue(hot.indexOf(trip) < hot.indexOf(food));
        // The full list is capped at 100 entries.
        assertTrue(ids(getOk(TAG + "/list", admin)).size() <= 100);
        // The tag marked isRecommend appears among the recommended tags.
        assertTrue(ids(getOk(TAG + "/recommend", admin, "limit", 1000)).contains(plain));

        // 会员端标签接口不需登录
        assertTrue(ids(getOk(APP + "/tag/recommend", null, "limit", 1000)).contains(plain));
        assertTrue(ids(getOk(APP + "/tag/hot", null, "limit", 1000)).contains(food));
        // The app list and the admin list return the same ids in the same order.
        assertEquals(ids(getOk(TAG + "/list", admin)), ids(getOk(APP + "/tag/list", null)));
        assertTrue(ids(getOk(APP + "/tag/category", null, "categoryId", 1, "limit", 1000)).contains(food));
        // The groups response is searched for category 3 rather than indexed, since other groups
        // may come first.
        JSONObject group = ((JSONArray) getOk(APP + "/tag/groups", null)).stream().map(o -> (JSONObject) o)
                .filter(g -> g.getLong("categoryId") == 3).findFirst().orElseThrow();
        assertEquals("穿搭", group.getStr("categoryName"));
        // Note categories include 美食, the same name the tag category uses.
        assertTrue(((JSONArray) getOk("/admin-api/member/note/categories", admin)).stream()
                .anyMatch(c -> "美食".equals(((JSONObject) c).getStr("name"))));

        deleteOk(TAG + "/delete", admin, "id", plain);
        // A deleted tag reads back as JSON null and drops out of the page.
        assertTrue(JSONUtil.isNull(getOk(TAG + "/get", admin, "id", plain)));
        assertFalse(ids(getOk(TAG + "/page", admin, "name", prefix)).contains(plain));
        // Unlike the app tag endpoints, the admin hot list requires a token: 401.
        assertEquals(401, call(get(TAG + "/hot"), null).getInt("code"));
    }

    @Test
    void topicCrudAuditAndLists() throws Exception {
        String admin = adminToken();
        Member owner = newMember();
        String name = unique("超话");
        // A topic created for a member stores that member's user id and shows the member's account
        // name as creator; the second topic is created without an owner.
        Long own = ((Number) ok(postJson(TOPIC + "/create", new JSONObject().set("topicName", name + "甲")
                .set("memberUserId", owner.memberUserId()).set("categoryId", 1), admin))).longValue();
        Long system = ((Number) ok(postJson(TOPIC + "/create", new JSONObject().set("topicName", name + "乙"), admin))).longValue();
        // A second topic with the same name is rejected with TOPIC_NAME_EXISTS.
        assertError(TOPIC_NAME_EXISTS, postJson(TOPIC + "/create", new JSONObject().set("topicName", name + "甲"), admin));

        JSONObject detail = (JSONObject) getOk(TOPIC + "/get", admin, "id", own);
        assertEquals(owner.memberUserId(), detail.getLong("memberUserId"));
        assertEquals(socialAccountMapper.selectById(owner.accountId()).getAccountName(), detail.getStr("creatorAccountName"));
        // For topics, category 1 is expected to be named 生活, unlike tag category 1.
        assertEquals("生活", detail.getStr("categoryName"));
        // New topics start unaudited (0).
        assertEquals(0, detail.getInt("auditStatus"));

        // The update carries no categoryId, which clears the category name.
        ok(putJson(TOPIC + "/update", new JSONObject().set("id", own).set("description", "新简介").set("isRecommend", true), admin));
        JSONObject updated = (JSONObject) getOk(TOPIC + "/get", admin, "id", own);
        assertEquals("新简介", updated.getStr("description"));
        assertTrue(updated.isNull("categoryName"));
        // The owned topic is approved (1) and the other is rejected (2); the lists below split on
        // this.
        ok(postJson(TOPIC + "/audit", new JSONObject().set("id", own).set("auditStatus", 1).set("auditRemark", "好"), admin));
        ok(postJson(TOPIC + "/audit", new JSONObject().set("id", system).set("auditStatus", 2), admin));
        // 个人账号角色能查、不能审
        assertEquals(403, postJson(TOPIC + "/audit", new JSONObject().set("id", own).set("auditStatus", 1), owner.token()).getInt("code"));
        // Both topics match the keyword, so the audit status filter alone leaves only the rejected
        // one.
        assertEquals(List.of(system), ids(getOk(TOPIC + "/page", owner.token(), "keyword", name, "auditStatus", 2)));
        // simple-list holds approved topics only, so the rejected one is missing.
        assertTrue(ids(getOk(TOPIC + "/simple-list", owner.token())).contains(own));
        assertFalse(ids(getOk(TOPIC + "/simple-list", owner.token())).contains(system));
        assertTrue(ids(getOk(TOPIC + "/recommend", admin, "limit", 1000)).contains(own));
        List<Long> hot = ids(getOk(TOPIC + "/hot", admin, "limit", 1000));
        // The hot list likewise shows only the approved topic.
        assertTrue(hot.contains(own) && !hot.contains(system));
        deleteOk(TOPIC + "/delete", admin, "id", system);
        // After deletion the rejected topic no longer matches its own name.
        assertEquals(0, ((JSONObject) getOk(TOPIC + "/page", admin, "keyword", name + "乙")).getInt("total"));

        // 会员端：开放的列表与详情，登录后关注、我的超话与创建（待审核）
        assertTrue(ids(getOk(APP + "/topic/recommend", null, "limit", 1000)).contains(own));
        assertTrue(ids(getOk(APP + "/topic/hot", null, "limit", 1000)).contains(own));
        assertTrue(ids(getOk("/app-api/member-app/discover/hot-topics", null, "limit", 1000)).contains(own));
        // Of the topics with this prefix, only the approved one is public, so the newest-first
        // page lists exactly that one.
        assertEquals(List.of(own), ids(getOk(APP + "/topic/page", null, "keyword", name, "sortBy", "new")));
        Member fan = newMember();
        postOk(APP + "/topic/follow", fan.token(), "topicId", own, "followed", true);
        // Following twice counts once: followersCount is 1.
        postOk(APP + "/topic/follow", fan.token(), "topicId", own, "followed", true);
        assertEquals(1, ((JSONObject) getOk(APP + "/topic/detail", null, "id", own)).getInt("followersCount"));
        assertEquals(List.of(own), ids(getOk(APP + "/topic/my-topics", fan.token())));
        postOk(APP + "/topic/follow", fan.token(), "topicId", own, "followed", false);
        // Unfollowing brings followersCount back to 0.
        assertEquals(0, ((JSONObject) getOk(APP + "/topic/detail", null, "id", own)).getInt("followersCount"));
        assertEquals(401, call(get(APP + "/topic/my-topics"), null).getInt("code"));
        // A topic created by a member starts pending (0), belongs to that member, and stays out of
        // the public page until approved.
        JSONObject created = (JSONObject) ok(postJson(APP + "/topic/create", new JSONObject().set("topicName", name + "丙"), fan.token()));
        assertEquals(0, created.getInt("auditStatus"));
        JSONObject pending = (JSONObject) getOk(TOPIC + "/get", admin, "id", created.getLong("id"));
        assertEquals(fan.memberUserId(), pending.getLong("memberUserId"));
        assertEquals(0, ((JSONObject) getOk(APP + "/topic/page", null, "keyword", name + "丙")).getInt("total"));
    }

}
