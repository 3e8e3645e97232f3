/*
 * Checks likes, collects, comments, comment likes and follows through both the admin interaction
 * and relation endpoints and the member app endpoints. Both sets of endpoints act on the same
 * stored state and counters. Repeating a request that does not change state leaves its count as it
 * is, and undoing a state lowers the count by one. Admin calls act as the system member account,
 * whose id comes from SystemMemberService. Public reads such as note detail and comment lists go
 * without a token, and each write tried here without one answers 401.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.member.service.user.SystemMemberService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 点赞、收藏、评论与关注：管理端与会员端两套接口，计数只随状态的真实变化而变
 */
class MemberSocialTest extends MemberContentTestSupport {

    private static final String INTERACTION = "/admin-api/member/interaction";
    private static final String RELATION = "/admin-api/member/relation";

    @Autowired
    private SystemMemberService systemMemberService;

    /**
     * Sets like or collect state on a note through the admin interaction endpoint named by path,
     * using the member's token, and returns the unwrapped result holding the new counts.
     */
    private JSONObject adminInteract(String path, Long noteId, boolean state, Member member) throws Exception {
        return (JSONObject) ok(postJson(INTERACTION + path, new JSONObject().set("noteId", noteId).set("interacted", state), member.token()));
    }

    /**
     * Reads note detail from the app without a token, so counters are checked as an anonymous
     * viewer sees them.
     */
    private JSONObject noteDetail(Long noteId) throws Exception {
        return (JSONObject) getOk(APP + "/note/detail", null, "id", noteId);
    }

    @Test
    void likesCollectsCommentsAndCommentLikes() throws Exception {
        Member author = newMember();
        Member fan = newMember();
        Member other = newMember();
        Long noteId = publishedAppNote(author, note(unique("互动笔记")));

        // Liking twice with the same state keeps likeCount at 1; the repeated call is not counted.
        assertEquals(1, adminInteract("/like", noteId, true, fan).getInt("likeCount"));
        assertEquals(1, adminInteract("/like", noteId, true, fan).getInt("likeCount"));
        // The app endpoint adds the other member's like to the same counter, giving 2.
        assertEquals(2, ((JSONObject) postOk(APP + "/interaction/like", other.token(), "noteId", noteId, "liked", true)).getInt("likeCount"));
        assertEquals(true, getOk(INTERACTION + "/has-liked", fan.token(), "noteId", noteId));
        // The author never liked the note, so has-liked is false for the author.
        assertEquals(false, getOk(INTERACTION + "/has-liked", author.token(), "noteId", noteId));
        assertEquals(1, adminInteract("/collect", noteId, true, fan).getInt("collectCount"));
        assertEquals(true, getOk(INTERACTION + "/has-collected", fan.token(), "noteId", noteId));
        // The fan's like, set through the admin endpoint, is removed through the app one: 2
        // becomes 1, and has-liked then reports false.
        assertEquals(1, ((JSONObject) postOk(APP + "/interaction/like", fan.token(), "noteId", noteId, "liked", false)).getInt("likeCount"));
        assertEquals(2, ((JSONObject) postOk(APP + "/interaction/collect", other.token(), "noteId", noteId, "collected", true)).getInt("collectCount"));
        assertEquals(false, getOk(INTERACTION + "/has-liked", fan.token(), "noteId", noteId));
        assertEquals(401, call(post(APP + "/interaction/like").param("noteId", noteId.toString()).param("liked", "true"), null).getInt("code"));

        Long comment = ((Number) ok(postJson(APP + "/interaction/comment", new JSONObject().set("noteId", noteId).set("content", "好看"), fan.token()))).longValue();
        Long reply = ((Number) ok(postJson(APP + "/interaction/comment", new JSONObject().set("noteId", noteId).set("content", "谢谢")
                .set("parentCommentId", comment), author.token()))).longValue();
        // Liking a comment without a token is refused with 401.
        assertEquals(401, call(post(APP + "/interaction/comment-like").param("commentId", comment.toString()).param("liked", "true"), null).getInt("code"));
        postOk(APP + "/interaction/comment-like", other.token(), "commentId", comment, "liked", true);
        // Liking the same comment twice leaves its likeCount at 1.
        JSONObject liked = (JSONObject) postOk(APP + "/interaction/comment-like", other.token(), "commentId", comment, "liked", true);
        assertEquals(1, liked.getInt("likeCount"));
        // 评论列表不需登录；登录者看到自己是否赞过
        JSONObject listed = byId(getOk(APP + "/interaction/comments", other.token(), "noteId", noteId), comment);
        assertTrue(listed.getBool("liked"));
        // Replies are nested under their parent comment instead of listed beside it.
        assertEquals(List.of(reply), ids(listed.getJSONArray("replies")));
        assertFalse(byId(getOk(APP + "/interaction/comments", null, "noteId", noteId), comment).getBool("liked"));
        // commentsCount counts the reply as well: one comment plus one reply is 2.
        assertEquals(2, noteDetail(noteId).getInt("commentsCount"));

        // Deleting the reply empties the parent's replies and lowers commentsCount to 1.
        deleteOk(APP + "/interaction/comment", author.token(), "id", reply);
        assertTrue(byId(getOk(APP + "/interaction/comments", null, "noteId", noteId), comment).getJSONArray("replies").isEmpty());
        JSONObject detail = noteDetail(noteId);
        // One like remains (the other member's, after the fan unliked), two collects (fan and
        // other) and one comment.
        assertEquals(1, detail.getInt("likesCount"));
        assertEquals(2, detail.getInt("collectsCount"));
        assertEquals(1, detail.getInt("commentsCount"));
    }

    @Test
    void followsFansFollowingAndFollowFeed() throws Exception {
        String admin = adminToken();
        Member author = newMember();
        Member fan = newMember();
        Long systemAccountId = systemMemberService.getSystemMemberAccountId();
        // 管理端以系统会员账号关注
        ok(postJson(RELATION + "/follow", new JSONObject().set("followingAccountId", author.accountId()).set("followed", true), admin));
        // The author is new, so the system account is its only fan.
        assertEquals(List.of(systemAccountId), ids(getOk(RELATION + "/fans/page", admin, "accountId", author.accountId())));
        // contains is checked over a large page, so the author is found whatever else the system
        // account follows.
        assertTrue(ids(getOk(RELATION + "/following/page", admin, "accountId", systemAccountId, "pageSize", 1000)).contains(author.accountId()));
        assertEquals(true, getOk(RELATION + "/is-following", admin, "followingAccountId", author.accountId()));
        assertEquals(false, getOk(RELATION + "/is-following", admin, "followingAccountId", fan.accountId()));

        JSONObject followed = (JSONObject) ok(postJson(APP + "/interaction/follow", new JSONObject().set("followingAccountId", author.accountId()), fan.token()));
        // Following through the app brings the author to 2 fans: the system account and the fan.
        assertEquals(2, followed.getInt("fansCount"));
        assertEquals(true, getOk(APP + "/interaction/check-follow", fan.token(), "followingAccountId", author.accountId()));
        ok(postJson(RELATION + "/follow", new JSONObject().set("followingAccountId", author.accountId()).set("followed", false), admin));
        // After the admin unfollows, the fan is the only fan left.
        assertEquals(List.of(fan.accountId()), ids(getOk(RELATION + "/fans/page", admin, "accountId", author.accountId())));
        JSONObject unfollowed = (JSONObject) ok(postJson(APP + "/interaction/unfollow", new JSONObject().set("followingAccountId", author.accountId()), fan.token()));
        // The fan's unfollow brings fansCount back to 0.
        assertEquals(0, unfollowed.getInt("fansCount"));
        assertEquals(false, getOk(APP + "/interaction/check-follow", fan.token(), "followingAccountId", author.accountId()));
        // The fan follows again, so the feed checks below have an active follow.
        ok(postJson(APP + "/interaction/follow", new JSONObject().set("followingAccountId", author.accountId()), fan.token()));
        assertEquals(List.of(author.accountId()), ids(getOk(RELATION + "/following/page", admin, "accountId", fan.accountId())));

        // 关注流：所关注作者的笔记；推荐关注不含已关注者；最近关注
        Long first = publishedAppNote(author, note(unique("关注流一")));
        Long second = publishedAppNote(author, note(unique("关注流二")));
        // The feed may hold other content, so only the presence of both notes is asserted.
        List<Long> feed = ids(getOk(APP + "/follow/feed", fan.token()));
        assertTrue(feed.containsAll(List.of(first, second)), feed.toString());
        assertTrue(ids(getOk(APP + "/note/follow", fan.token())).containsAll(List.of(first, second)));
        List<Long> recommended = ids(getOk(APP + "/follow/recommend-follow", fan.token()));
        // Recommendations hold at most five accounts and leave out both the caller and the author
        // it already follows.
        assertTrue(recommended.size() <= 5 && !recommended.contains(author.accountId()) && !recommended.contains(fan.accountId()));
        // The most recent follow comes first in new-follow.
        assertEquals(author.accountId(), ids(getOk(APP + "/follow/new-follow", fan.token())).get(0));
        // The follow feed needs login.
        assertEquals(401, call(get(APP + "/follow/feed"), null).getInt("code"));
    }

}
