/*
 * Runs one long scenario over the member app note endpoints. Notes are created from the app,
 * approved by an admin, then read back through detail, the various feeds and discover lists,
 * filtered lists and the author's own list, and finally deleted. The three notes differ in topic,
 * tag, product and task links, so each filtered list can be checked for what it includes and what
 * it leaves out. Likes are moved partway through to change the hot order, so later assertions
 * depend on the order of the calls.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 会员端笔记：发布（待审）、各种信息流与排序、详情、我的笔记与删除；发现页
 */
class MemberAppNoteTest extends MemberContentTestSupport {

    private static final String NOTE = APP + "/note";

    /**
     * Requires both ids to be present and first to come earlier; the whole list serves as the
     * failure message.
     */
    private static void assertBefore(List<Long> list, Long first, Long second) {
        assertTrue(list.contains(first) && list.contains(second) && list.indexOf(first) < list.indexOf(second), list.toString());
    }

    @Test
    void createFeedsDetailAndDelete() throws Exception {
        String admin = adminToken();
        Member author = newMember();
        Member reader = newMember();
        String tag = unique("笔记标签");
        Long topic = ((Number) ok(postJson("/admin-api/member/topic/create", new JSONObject().set("topicName", unique("笔记超话")), admin))).longValue();
        ok(postJson("/admin-api/member/topic/audit", new JSONObject().set("id", topic).set("auditStatus", 1), admin));
        // Random product id between 800,000,000 and 899,999,999, so the product filter is unlikely
        // to match notes from other runs.
        long productId = 800_000_000L + ThreadLocalRandom.current().nextInt(100_000_000);
        Long task = ((Number) ok(postJson("/admin-api/member/task/create", new JSONObject().set("title", unique("笔记课题"))
                .set("description", "d").set("projectType", 1).set("rewardType", 1)
                .set("startTime", "2026-01-01T00:00:00").set("endTime", "2030-01-01T00:00:00"), admin))).longValue();

        Long withTopic = publishedAppNote(author, note(unique("话题笔记")).set("tags", List.of(tag)).set("topicIds", List.of(topic))
                .set("mainTopicId", topic).set("mediaUrls", List.of("http://127.0.0.1/a.png", "http://127.0.0.1/b.png")));
        Long withProduct = publishedAppNote(author, note(unique("商品笔记")).set("productIds", List.of(productId)).set("relatedTaskId", task)
                .set("topicIds", List.of(topic)));
        Long plain = publishedAppNote(reader, note(unique("普通笔记")).set("relatedTaskId", task));
        // The reader's like gives plain one like and withProduct none, which sets the hot orders
        // checked below.
        postOk(APP + "/interaction/like", reader.token(), "noteId", plain, "liked", true);
        // Creating a note without a token is refused with 401.
        assertEquals(401, postJson(NOTE + "/create", note("x").set("noteType", 1), null).getInt("code"));

        // 详情不需登录，每看一次浏览量加一；登录者看到自己的点赞与关注状态
        JSONObject detail = (JSONObject) getOk(NOTE + "/detail", null, "id", withTopic);
        // Both media URLs come back as resources.
        assertEquals(2, detail.getJSONArray("resources").size());
        assertEquals(topic, detail.getLong("mainTopicId"));
        // The anonymous view above counted one, so this view makes two.
        assertEquals(2, ((JSONObject) getOk(NOTE + "/detail", reader.token(), "id", withTopic)).getInt("viewsCount"));
        assertTrue(((JSONObject) getOk(NOTE + "/detail", reader.token(), "id", plain)).getBool("liked"));

        List<Long> feed = ids(getOk(NOTE + "/feed", null, "pageSize", 100));
        assertTrue(feed.containsAll(List.of(withTopic, withProduct, plain)));
        // Hot feed, discover and discover/hot all rank the liked note above the unliked one; a
        // large pageSize keeps both on one page.
        assertBefore(ids(getOk(NOTE + "/feed", null, "sortBy", "hot", "pageSize", 1000)), plain, withProduct);
        assertBefore(ids(getOk(NOTE + "/discover", null, "pageSize", 1000)), plain, withProduct);
        assertBefore(ids(getOk(APP + "/discover/hot", null, "pageSize", 1000)), plain, withProduct);
        assertTrue(ids(getOk(APP + "/discover/new", reader.token(), "pageSize", 100)).contains(withProduct));
        assertTrue(ids(getOk(APP + "/discover/recommend", null, "pageSize", 100)).contains(withTopic));
        List<Long> noProduct = ids(getOk(NOTE + "/recommend/no-product", null, "pageSize", 100));
        // The no-product list keeps the topic note but leaves out the note linked to a product.
        assertTrue(noProduct.contains(withTopic) && !noProduct.contains(withProduct));

        // pageSize 1 returns one item while total stays 2, because both withTopic and withProduct
        // carry the topic.
        JSONObject byTopic = (JSONObject) getOk(NOTE + "/topic", null, "topicId", topic, "pageSize", 1);
        assertEquals(1, ids(byTopic).size());
        assertEquals(2, byTopic.getInt("total"));
        assertEquals(List.of(withTopic), ids(getOk(NOTE + "/tag", null, "tagName", tag)));
        JSONObject byProduct = (JSONObject) getOk(NOTE + "/product", null, "productId", productId);
        assertEquals(List.of(withProduct), ids(byProduct));
        assertEquals(1, byProduct.getInt("total"));
        assertTrue(ids(getOk(NOTE + "/product-related", null, "pageSize", 100)).contains(withProduct));
        // 关联课题的笔记：热门按点赞，时间按新近
        assertEquals(List.of(plain, withProduct), ids(getOk(NOTE + "/related-task", null, "taskId", task)));
        assertEquals(List.of(plain, withProduct), ids(getOk(NOTE + "/related-task", null, "taskId", task, "sortType", "time")));
        // Moving the like from plain to withProduct flips the hot order, which the time order
        // would not.
        postOk(APP + "/interaction/like", reader.token(), "noteId", plain, "liked", false);
        postOk(APP + "/interaction/like", author.token(), "noteId", withProduct, "liked", true);
        assertEquals(List.of(withProduct, plain), ids(getOk(NOTE + "/related-task", null, "taskId", task, "sortType", "hot")));

        List<Long> mine = ids(getOk(NOTE + "/my-notes", author.token()));
        // Only the author's two notes appear; the reader's plain note is left out.
        assertEquals(2, mine.size());
        assertTrue(mine.containsAll(List.of(withTopic, withProduct)));
        // After delete, the note is gone from both the author's list and the public feed.
        deleteOk(NOTE + "/delete", author.token(), "id", withProduct);
        assertEquals(List.of(withTopic), ids(getOk(NOTE + "/my-notes", author.token())));
        assertFalse(ids(getOk(NOTE + "/feed", null, "pageSize", 100)).contains(withProduct));
        // My-notes without a token is refused with 401.
        assertEquals(401, call(get(NOTE + "/my-notes"), null).getInt("code"));
    }

}
