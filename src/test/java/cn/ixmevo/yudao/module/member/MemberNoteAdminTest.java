/*
 * Drives the admin note, note audit and comment endpoints over HTTP and checks the answers against
 * both responses and social account rows read straight from the mapper. Notes created through the
 * admin API belong to the system member account, so the first test reads that account's note count
 * before creating anything and compares it after publishing. Tokens, fresh members, unique titles
 * and unwrapping of results come from the shared content test base. Each test makes its own data
 * under a unique keyword, so page totals can be asserted exactly.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountMapper;
import cn.ixmevo.yudao.module.member.service.user.SystemMemberService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Set;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.COMMENT_NOT_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.NOTE_ALREADY_PUBLISHED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.NOTE_NOT_REVIEWING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 管理后台笔记：增改删、发布、浏览量、置顶、分页、审核与评论列表（后台笔记归系统会员账号）
 */
class MemberNoteAdminTest extends MemberContentTestSupport {

    private static final String NOTE = "/admin-api/member/note";

    /**
     * Gives the id of the system member account, which the detail check below expects as the owner
     * of admin-created notes.
     */
    @Autowired
    private SystemMemberService systemMemberService;
    /**
     * Used to read an account's noteCount directly, so counter changes can be checked apart from
     * the API.
     */
    @Autowired
    private SocialAccountMapper socialAccountMapper;

    /**
     * Creates a note with the given token, adding note type 1, permission type 1 and two tags to
     * the base request, and returns the new id as a Long whatever numeric type the JSON held.
     */
    private Long createNote(String token, String title) throws Exception {
        JSONObject req = note(title).set("noteType", 1).set("permissionType", 1).set("tags", List.of("后台", "咖啡"));
        return ((Number) ok(postJson(NOTE + "/create", req, token))).longValue();
    }

    @Test
    void noteCrudPublishViewsTopAndPage() throws Exception {
        String admin = adminToken();
        String kw = unique("后台笔记");
        Long systemAccountId = systemMemberService.getSystemMemberAccountId();
        // Read before creating because the system account may already hold notes from other tests;
        // only the difference is asserted.
        int notesBefore = socialAccountMapper.selectById(systemAccountId).getNoteCount();
        Long first = createNote(admin, kw + "一");
        Long second = createNote(admin, kw + "二");

        ok(putJson(NOTE + "/update", new JSONObject().set("id", first).set("title", kw + "一改").set("tags", List.of("旅行")), admin));
        // Publishing is what raises the owner's note count: the two creates above left it
        // unchanged, and after both publishes it is the starting value plus 2.
        postOk(NOTE + "/publish", admin, "id", first);
        postOk(NOTE + "/publish", admin, "id", second);
        assertEquals(notesBefore + 2, socialAccountMapper.selectById(systemAccountId).getNoteCount());
        // Once published, a note can no longer be edited through update, and the service answers
        // NOTE_ALREADY_PUBLISHED.
        assertError(NOTE_ALREADY_PUBLISHED, putJson(NOTE + "/update", new JSONObject().set("id", first).set("title", "x"), admin));

        ok(putJson(NOTE + "/views/update", new JSONObject().set("id", first).set("viewsCount", 50), admin));
        // Delta mode adds to each listed note's current value, so the first note goes from 50 to
        // 57 and the second gets 7 on top of whatever it had.
        ok(putJson(NOTE + "/views/batch-update", new JSONObject().set("mode", "delta").set("delta", 7)
                .set("items", List.of(new JSONObject().set("id", first), new JSONObject().set("id", second))), admin));
        JSONObject detail = (JSONObject) getOk(NOTE + "/detail", admin, "id", first);
        assertEquals(kw + "一改", detail.getStr("title"));
        assertEquals(57, detail.getInt("viewsCount"));
        assertEquals(systemAccountId, detail.getLong("accountId"));
        // Update replaced the tag list rather than merging it: the two tags from create are gone
        // and only the one sent in the update remains.
        assertEquals(List.of("旅行"), detail.getJSONArray("tagList").toList(String.class));

        // Sorting by views puts the first note (57) ahead of the second, which only received the
        // delta of 7.
        JSONObject page = (JSONObject) getOk(NOTE + "/page", admin, "keyword", kw, "sortField", "views");
        assertEquals(2, page.getInt("total"));
        assertEquals(List.of(first, second), ids(page));

        // Pinning outranks views in my-list: once marked top, the second note must come before the
        // first despite fewer views. pageSize 100 keeps both on one page.
        postOk(NOTE + "/top", admin, "id", second, "isTop", true);
        List<Long> mine = ids(getOk(NOTE + "/my-list", admin, "status", 1, "pageSize", 100));
        assertTrue(mine.indexOf(second) >= 0 && mine.indexOf(second) < mine.indexOf(first), mine.toString());
        assertTrue(((JSONObject) getOk(NOTE + "/detail", admin, "id", second)).getBool("isTop"));
        assertTrue(getOk(NOTE + "/categories", admin) instanceof JSONArray);

        // After deletion the keyword page holds only the first note.
        deleteOk(NOTE + "/delete", admin, "id", second);
        assertEquals(List.of(first), ids(getOk(NOTE + "/page", admin, "keyword", kw)));
    }

    @Test
    void auditNeedsPermissionAndAReviewingNote() throws Exception {
        Member author = newMember();
        // A note created from the member app is expected to start in the reviewing state, which
        // the audit endpoint requires.
        Long id = ((Number) ok(postJson(APP + "/note/create", note(unique("待审")).set("noteType", 1), author.token()))).longValue();
        JSONObject audit = new JSONObject().set("id", id).set("status", 1).set("remark", "通过");
        // 个人账号角色没有 member:note:audit
        assertEquals(403, postJson(NOTE + "/audit", audit, author.token()).getInt("code"));
        // Approval sets status 1 and raises the author's note count from 0 to 1, the same counter
        // that publishing raises for admin notes.
        ok(postJson(NOTE + "/audit", audit, adminToken()));
        JSONObject detail = (JSONObject) getOk(NOTE + "/detail", adminToken(), "id", id);
        assertEquals(1, detail.getInt("status"));
        assertEquals(1, socialAccountMapper.selectById(author.accountId()).getNoteCount());
        // Approving the same note again fails because it is no longer reviewing.
        assertError(NOTE_NOT_REVIEWING, postJson(NOTE + "/audit", audit, adminToken()));
    }

    @Test
    void commentsAndRepliesWithCounters() throws Exception {
        Member author = newMember();
        Member fan = newMember();
        Long noteId = publishedAppNote(author, note(unique("评论笔记")));
        String comment = "/admin-api/member/comment";
        // Two top-level comments from the fan and one reply from the author under the first make
        // three comments in all.
        Long top1 = ((Number) ok(postJson(comment + "/create", new JSONObject().set("noteId", noteId).set("content", "一楼"), fan.token()))).longValue();
        Long top2 = ((Number) ok(postJson(comment + "/create", new JSONObject().set("noteId", noteId).set("content", "二楼"), fan.token()))).longValue();
        Long reply = ((Number) ok(postJson(comment + "/create", new JSONObject().set("noteId", noteId).set("content", "回复")
                .set("parentCommentId", top1), author.token()))).longValue();

        JSONObject page = (JSONObject) getOk(comment + "/page", fan.token(), "noteId", noteId);
        // The comment page counts only top-level comments (2), while the note's commentsCount
        // further down includes the reply (3).
        assertEquals(2, page.getInt("total"));
        JSONObject comments = (JSONObject) getOk(NOTE + "/comments", fan.token(), "noteId", noteId);
        // The order of the comment list is not asserted, so ids are compared as sets.
        assertEquals(Set.of(top2, top1), Set.copyOf(ids(comments)));
        assertEquals(1, byId(comments, top1).getInt("replyCount"));
        assertEquals(List.of(reply), ids(getOk(NOTE + "/comment/replies", fan.token(), "commentId", top1)));
        assertEquals(3, ((JSONObject) getOk(APP + "/note/detail", null, "id", noteId)).getInt("commentsCount"));

        // 删除一次扣一次计数；已删除的评论再删报不存在，计数不再变
        deleteOk(comment + "/delete", fan.token(), "id", reply);
        // The second delete goes through call so the error response can be read; the service
        // reports COMMENT_NOT_EXISTS and the counters stay as they were after the first delete.
        assertError(COMMENT_NOT_EXISTS, call(delete(comment + "/delete").param("id", reply.toString()), fan.token()));
        JSONObject after = (JSONObject) getOk(NOTE + "/comments", fan.token(), "noteId", noteId);
        // The first comment's replyCount falls from 1 to 0, and the note's commentsCount from 3 to
        // 2.
        assertEquals(0, byId(after, top1).getInt("replyCount"));
        assertEquals(2, ((JSONObject) getOk(APP + "/note/detail", null, "id", noteId)).getInt("commentsCount"));
        assertFalse(ids(getOk(NOTE + "/comment/replies", fan.token(), "commentId", top1)).contains(reply));
        // Creating a comment without a token is refused with 401.
        assertEquals(401, call(post(comment + "/create"), null).getInt("code"));
    }

}
