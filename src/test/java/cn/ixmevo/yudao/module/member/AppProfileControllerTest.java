/*
 * Drives the member app profile endpoints end to end. It seeds one author and one fan straight
 * through the mappers, then reads each profile page over HTTP and checks the first item returned.
 * The note, like, collect, comment and follow rows are seeded once in the single test and shared
 * by every assertion, so each page call depends on that setup. The author's extra enterprise
 * account makes account ids differ from member ids, so a query that confused the two would return
 * wrong ids and fail.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentNoteDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialCommentDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialInteractionDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialRelationDO;
import cn.ixmevo.yudao.module.member.dal.mysql.content.ContentNoteMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialCommentMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialInteractionMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialRelationMapper;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.time.LocalDateTime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 个人主页：资料、笔记、赞过与收藏的笔记、粉丝、关注、评论
 */
class AppProfileControllerTest extends MemberTestSupport {

    /**
     * Base path that page() and the direct calls append sub-paths such as /get, /notes or /fans
     * to.
     */
    private static final String PROFILE = "/app-api/member-app/profile";

    @Autowired
    private SocialAccountService socialAccountService;
    @Autowired
    private ContentNoteMapper contentNoteMapper;
    @Autowired
    private SocialInteractionMapper socialInteractionMapper;
    @Autowired
    private SocialCommentMapper socialCommentMapper;
    @Autowired
    private SocialRelationMapper socialRelationMapper;

    /**
     * Writes an interaction row directly for the member's current account, without going through
     * the like or collect endpoints; status 1 matches the other rows seeded in this test.
     */
    private void interact(Member member, Long noteId, Integer type) {
        SocialInteractionDO interaction = new SocialInteractionDO();
        interaction.setMemberUserId(member.memberUserId());
        interaction.setAccountId(member.accountId());
        interaction.setNoteId(noteId);
        interaction.setInteractionType(type);
        interaction.setStatus(1);
        socialInteractionMapper.insert(interaction);
    }

    /**
     * Sends a GET on a profile sub-path as the caller; when accountParam is null no accountId is
     * sent, and the liked and collected checks below show the lists then belong to the caller.
     */
    private JSONObject page(String path, String accountParam, Member caller) throws Exception {
        var request = get(PROFILE + path);
        if (accountParam != null) {
            request.param("accountId", accountParam);
        }
        return (JSONObject) ok(call(request, caller.token()));
    }

    @Test
    void profileOfSelfAndOfAFollowedAuthor() throws Exception {
        Member author = newMember();
        // 作者另有企业账号，之后账号编号与会员编号不再相同
        socialAccountService.createEnterpriseAccount(author.memberUserId(), "企业" + author.mobile(), author.mobile());
        Member fan = newMember();
        // Guards the premise: if the fan's two ids were equal, lists keyed by the wrong one would
        // still pass.
        assertNotEquals(fan.memberUserId(), fan.accountId());
        ContentNoteDO note = new ContentNoteDO();
        note.setAccountId(author.accountId());
        note.setMemberUserId(author.memberUserId());
        note.setTitle("笔记" + author.mobile());
        note.setContent("正文");
        note.setNoteType(1);
        note.setStatus(ContentNoteDO.STATUS_PUBLISHED);
        note.setPublishTime(LocalDateTime.now());
        // The id read back from the note after insert is what every list result below is compared
        // against.
        contentNoteMapper.insert(note);
        interact(fan, note.getId(), SocialInteractionDO.TYPE_LIKE);
        interact(fan, note.getId(), SocialInteractionDO.TYPE_COLLECT);
        SocialCommentDO comment = new SocialCommentDO();
        comment.setNoteId(note.getId());
        comment.setAccountId(author.accountId());
        comment.setMemberUserId(author.memberUserId());
        comment.setContent("作者的评论");
        comment.setStatus(1);
        socialCommentMapper.insert(comment);
        SocialRelationDO relation = new SocialRelationDO();
        relation.setFollowerAccountId(fan.accountId());
        relation.setFollowerMemberUserId(fan.memberUserId());
        relation.setFollowingAccountId(author.accountId());
        relation.setFollowingMemberUserId(author.memberUserId());
        relation.setStatus(1);
        socialRelationMapper.insert(relation);

        // Without accountId the profile is the caller's own: its id is the author's account and
        // isSelf is true.
        JSONObject own = (JSONObject) ok(call(get(PROFILE + "/get"), author.token()));
        assertEquals(author.accountId(), own.getLong("id"));
        assertTrue(own.getBool("isSelf"));
        // Seen by the fan, the same profile has isSelf false and followed true because of the
        // seeded relation row.
        JSONObject seen = (JSONObject) ok(call(get(PROFILE + "/get").param("accountId", author.accountId().toString()), fan.token()));
        assertFalse(seen.getBool("isSelf"));
        assertTrue(seen.getBool("followed"));

        String authorId = author.accountId().toString();
        assertEquals(note.getId(), page("/notes", authorId, fan).getJSONArray("list").getJSONObject(0).getLong("id"));
        assertEquals(note.getId(), page("/liked-notes", null, fan).getJSONArray("list").getJSONObject(0).getLong("id"));
        assertEquals(note.getId(), page("/collected-notes", null, fan).getJSONArray("list").getJSONObject(0).getLong("id"));
        // The author liked nothing, so the author's liked list is empty; this shows the list is
        // limited to the caller rather than covering every like.
        assertEquals(0, page("/liked-notes", null, author).getInt("total"));
        // One relation row is checked in both directions: the author's fans list the fan's
        // account, and the fan's following list shows the author's account.
        assertEquals(fan.accountId(), page("/fans", authorId, fan).getJSONArray("list").getJSONObject(0).getLong("id"));
        assertEquals(author.accountId(), page("/following", fan.accountId().toString(), fan).getJSONArray("list").getJSONObject(0).getLong("id"));
        // The comments page for the author returns the comment written on the author's account.
        assertEquals(comment.getId(), page("/comments", authorId, fan).getJSONArray("list").getJSONObject(0).getLong("id"));
    }

}
